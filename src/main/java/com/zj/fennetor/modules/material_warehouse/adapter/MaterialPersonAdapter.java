/*
 * Drives a three-tab pager of transaction lists titled all, personal and company. The three
 * fragments are created up front. setData stores the full list and warehouse id, gives the whole
 * list to the first tab, and splits it by isCompany for the other two. When the superclass returns
 * fragments other than these, for example restored ones, instantiateItem swaps them in and replays
 * the stored data.
 */
package com.zj.fennetor.modules.material_warehouse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_warehouse.fragment.PersonFragment;

import java.util.ArrayList;
import java.util.List;

public class MaterialPersonAdapter extends FragmentPagerAdapter {
  /**
   * Tab titles; the array length also fixes the page count at three.
   */
  private static final String[] TITLE_RECEIVE_SEND = new String[] {"全部", "个人", "公司"};
  private PersonFragment mAll;
  private PersonFragment mPerson;
  private PersonFragment mCompany;
  /**
   * Last list passed to setData, kept so that restored fragments can be filled again. It is null
   * until setData is first called.
   */
  private List<WarehouseResult.WarehouseTransaction> mData;
  private String mWareHouseId;

  public MaterialPersonAdapter(FragmentManager fm) {
    super(fm);
    mAll = PersonFragment.newInstance();
    mPerson = PersonFragment.newInstance();
    mCompany = PersonFragment.newInstance();
  }

  @Override
  public Fragment getItem(int position) {
    if (position == 0) {
      return mAll;
    } else if (position == 1) {
      return mPerson;
    } else if (position == 2) {
      return mCompany;
    } else {
      // Not reached with a page count of three; it returns an empty fragment instead of null.
      return new Fragment();
    }
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    // getItem only returns the current field, so a different instance here means the superclass
    // returned a fragment it already held, and the field is replaced by it.
    if (fragment instanceof PersonFragment && fragment != getItem(position)) {
      PersonFragment restored = (PersonFragment) fragment;
      if (position == 0) {
        mAll = restored;
        if (mData != null) restored.setData(mData, mWareHouseId);
      } else if (position == 1) {
        mPerson = restored;
        if (mData != null) restored.setData(getPersonData(mData), mWareHouseId);
      } else if (position == 2) {
        mCompany = restored;
        if (mData != null) restored.setData(getCompanyData(mData), mWareHouseId);
      }
    }
    return fragment;
  }

  /**
   * Each tab gets its own filtered list, while the all tab receives the caller's list itself. The
   * list must not be null, since both filters iterate over it.
   */
  public void setData(List<WarehouseResult.WarehouseTransaction> list, String wareHouseId) {
    mData = list;
    mWareHouseId = wareHouseId;
    mAll.setData(list, wareHouseId);
    mPerson.setData(getPersonData(list), wareHouseId);
    mCompany.setData(getCompanyData(list), wareHouseId);
  }

  private List<WarehouseResult.WarehouseTransaction> getPersonData(List<WarehouseResult.WarehouseTransaction> list) {
    List<WarehouseResult.WarehouseTransaction> data = new ArrayList<>();
    for (WarehouseResult.WarehouseTransaction item : list) {
      if (!item.isCompany()) {
        data.add(item);
      }
    }
    return data;
  }

  /**
   * Counterpart of getPersonData: together they split the list into two disjoint parts, each in
   * input order.
   */
  public List<WarehouseResult.WarehouseTransaction> getCompanyData(
      List<WarehouseResult.WarehouseTransaction> list) {
    List<WarehouseResult.WarehouseTransaction> data = new ArrayList<>();
    for (WarehouseResult.WarehouseTransaction item : list) {
      if (item.isCompany()) {
        data.add(item);
      }
    }
    return data;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return TITLE_RECEIVE_SEND[position];
  }

  @Override
  public int getCount() {
    return TITLE_RECEIVE_SEND.length;
  }
}
