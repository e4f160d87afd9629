/*
 * Backs a two-page pager for one material type: page 0 lists person entries and page 1 company
 * entries. It keeps references to the two fragments actually attached. setData splits one list by
 * isCompany and pushes each part to its page.
 */
package com.zj.fennetor.modules.material_warehouse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;
import com.zj.fennetor.modules.material_warehouse.fragment.MaterialDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class MaterialDetailPagerAdapter extends FragmentPagerAdapter {

  private MaterialDetailFragment mCompanyFragment;
  private MaterialDetailFragment mPersonFragment;
  /**
   * Passed to both fragments when they are created.
   */
  private MaterialType mType;

  public MaterialDetailPagerAdapter(FragmentManager fm, MaterialType type) {
    super(fm);
    this.mType = type;
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public Fragment getItem(int position) {
    // getItem creates a new fragment and stores it. instantiateItem then overwrites these fields
    // with whichever fragment the superclass actually returns.
    if (position == 0) {
      mPersonFragment = MaterialDetailFragment.newInstance(position, mType);
      return mPersonFragment;
    } else {
      mCompanyFragment = MaterialDetailFragment.newInstance(position, mType);
      return mCompanyFragment;
    }
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The superclass may return a fragment restored by the fragment manager instead of one from
    // getItem, so the fields are refreshed from its result to point at the attached page.
    Object item = super.instantiateItem(container, position);
    if (position == 0) {
      mPersonFragment = (MaterialDetailFragment) item;
    } else {
      mCompanyFragment = (MaterialDetailFragment) item;
    }
    return item;
  }

  /**
   * Both pages must already have been created through instantiateItem, and the list must be
   * non-null, or this throws a NullPointerException.
   */
  public void setData(List<WarehouseSubItem> list) {
    List<WarehouseSubItem> companies = new ArrayList<>();
    List<WarehouseSubItem> persons = new ArrayList<>();
    // Each part keeps the order of the input list.
    for (WarehouseSubItem item : list) {
      if (item.isCompany()) {
        companies.add(item);
      } else {
        persons.add(item);
      }
    }
    mCompanyFragment.setData(companies);
    mPersonFragment.setData(persons);
    notifyDataSetChanged();
  }
}
