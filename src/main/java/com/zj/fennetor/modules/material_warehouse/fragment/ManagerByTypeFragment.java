/*
 * Splits the warehouse into a materials page and a tools page, with an icon tab bar and a
 * ViewPager kept in step. It listens on the default EventBus from initView until onDestroy and
 * switches pages on each BuyEvent. Page data arrives only through setData, which forwards to the
 * MaterialTypeAdapter.
 */
package com.zj.fennetor.modules.material_warehouse.fragment;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.modules.material_warehouse.adapter.MaterialTypeAdapter;
import com.zj.fennetor.modules.materiel.event.BuyEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ManagerByTypeFragment extends BaseFragment {

  @BindView(R.id.tab_layout) CommonTabLayout mTabLayout;
  @BindView(R.id.view_pager) ViewPager mViewPager;

  /**
   * The three arrays are read by the same index, so each needs one entry per tab in the same
   * order.
   */
  private static final String[] TITLES = { "物料管理", "机具管理" };
  private static final int[] SELECTED_ICONS = { R.drawable.material_material, R.drawable.material_tool};
  private static final int[] UNSELECTED_ICONS = { R.drawable.material_material_unselect, R.drawable.material_tool_unselect};

  ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
  MaterialTypeAdapter mPagerAdapter;

  @Override protected int getLayoutId() {
    return R.layout.fragment_manager_by_type;
  }

  @Override protected void initView() {
    // Registration happens only once the view is built, so BuyEvents posted earlier are not
    // received here.
    EventBus.getDefault().register(this);
    mPagerAdapter = new MaterialTypeAdapter(getChildFragmentManager());
    mViewPager.setAdapter(mPagerAdapter);

    for (int i = 0; i < TITLES.length; i++) {
      mTabEntities.add(new TabEntity(TITLES[i], SELECTED_ICONS[i], UNSELECTED_ICONS[i]));
    }

    mTabLayout.setTabData(mTabEntities);
    // The tab listener moves the pager and the page listener moves the tab, so a tap or a swipe
    // leaves both on the same index.
    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
      }

      @Override public void onTabReselect(int position) {

      }
    });

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        mTabLayout.setCurrentTab(position);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * EventBus finds this method by name; a tool event selects index 1, titled for tool management,
   * and any other event selects index 0.
   */
  public void onEvent(BuyEvent event) {
    if (event.isTool()) {
      mViewPager.setCurrentItem(1);
    } else {
      mViewPager.setCurrentItem(0);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public static ManagerByTypeFragment newInstance() {
    return new ManagerByTypeFragment();
  }

  /**
   * Must follow initView, where mPagerAdapter is created; the adapter takes tools before
   * materials, the reverse of this method's parameters.
   */
  public void setData(String userId, String companyId, List<Material> materials,
      List<Material> tools) {
    mPagerAdapter.setUserAndCompanyId(userId, companyId);
    mPagerAdapter.setToolAndMaterial(tools, materials);
  }
}
