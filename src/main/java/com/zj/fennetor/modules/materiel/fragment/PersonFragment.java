/*
 * Shows PersonAdapter's pages in a ViewPager linked to a SlidingTabLayout and forwards transaction
 * lists, with their warehouse id, to that adapter. setData uses the adapter created in initView,
 * so it is only valid after initView.
 */
package com.zj.fennetor.modules.materiel.fragment;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.materiel.adapter.PersonAdapter;

import java.util.List;

public class PersonFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    PersonAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_materail;
    }

    @Override
    protected void initView() {
        mAdapter = new PersonAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Keeps up to two pages on each side of the current one alive, so their fragments keep
        // their state while the user swipes between them.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setViewPager(mViewPager);
    }

    public void setData(List<WarehouseResult.WarehouseTransaction> datas, String warehouseId) {
        mAdapter.setData(datas, warehouseId);

    }

    public static PersonFragment newInstance() {
        return new PersonFragment();
    }
}
