/*
 * Shows person-grouped warehouse transactions as swipeable pages under a sliding tab strip,
 * handing data straight to a MaterialPersonAdapter built on the child fragment manager.
 */
package com.zj.fennetor.modules.material_warehouse.fragment;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_warehouse.adapter.MaterialPersonAdapter;

import java.util.List;

public class ManagerByPersonFragment extends BaseFragment {

  @BindView(R.id.tab_layout) SlidingTabLayout mTabLayout;
  @BindView(R.id.view_pager) ViewPager mViewPager;

  MaterialPersonAdapter mAdapter;

  @Override protected int getLayoutId() {
    return R.layout.fragment_manager_by_person;
  }

  @Override protected void initView() {
    mAdapter = new MaterialPersonAdapter(getChildFragmentManager());
    mViewPager.setAdapter(mAdapter);
    // Keeps up to two pages on each side of the current one alive while swiping.
    mViewPager.setOffscreenPageLimit(2);
    mTabLayout.setViewPager(mViewPager);
  }

  public static ManagerByPersonFragment newInstance() {
    return new ManagerByPersonFragment();
  }

  /**
   * Valid only after initView, because mAdapter is null until then.
   */
  public void setData(List<WarehouseResult.WarehouseTransaction> data, String wareHouseId) {
    mAdapter.setData(data, wareHouseId);
  }
}
