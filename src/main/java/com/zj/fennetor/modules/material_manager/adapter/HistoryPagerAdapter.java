/*
 * Supplies two HistoryFragment pages for a view pager, with materials at position 0 and tools at
 * position 1. It keeps a reference to each page so setToolAndMaterial can push warehouse item
 * lists into them and refresh the pager.
 */
package com.zj.fennetor.modules.material_manager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.material_manager.fragment.HistoryFragment;

import java.util.List;

public class HistoryPagerAdapter extends FragmentPagerAdapter {
  private HistoryFragment mToolFragment;
  private HistoryFragment mMaterialFragment;

  public HistoryPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment;
    // Positions other than 0 and 1 fall back to an empty plain Fragment.
    if (position == 1) {
      mToolFragment = HistoryFragment.newInstance(MaterialType.TOOL);
      fragment = mToolFragment;
    } else if (position == 0) {
      mMaterialFragment = HistoryFragment.newInstance(MaterialType.MATERIEL);
      fragment = mMaterialFragment;
    } else {
      fragment = new Fragment();
    }
    return fragment;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The superclass can return a fragment the FragmentManager already holds, for example after
    // the activity is recreated, without calling getItem. Refreshing the references here keeps
    // them pointing at the fragments actually displayed.
    Object item = super.instantiateItem(container, position);
    if (position == 1) {
      mToolFragment = (HistoryFragment) item;
    } else if (position == 0) {
      mMaterialFragment = (HistoryFragment) item;
    }
    return item;
  }

  /**
   * Both pages must already have been created, because this writes to the fragments stored by
   * instantiateItem.
   */
  public void setToolAndMaterial(List<WarehouseItem> tools, List<WarehouseItem> materials) {
    mToolFragment.setWarehouseItem(tools);
    mMaterialFragment.setWarehouseItem(materials);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // Fixed at two pages, matching the two positions getItem builds.
    return 2;
  }
}
