/*
 * Backs a two-page pager with materials on page 0 and tools on page 1, one fragment per material
 * type. It tracks the attached fragments so it can push the lists and the user and company ids
 * into both pages.
 */
package com.zj.fennetor.modules.material_warehouse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.material_warehouse.fragment.MaterialTypeFragment;

import java.util.ArrayList;
import java.util.List;

public class MaterialTypeAdapter extends FragmentPagerAdapter {

  private MaterialTypeFragment mToolFragment;
  private MaterialTypeFragment mMaterialFragment;

  public MaterialTypeAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public Fragment getItem(int position) {
    // Creates a fresh fragment for the page and stores it. instantiateItem later replaces the
    // field if the superclass returns a different fragment.
    if (position == 1) {
      mToolFragment = MaterialTypeFragment.newInstance(MaterialType.TOOL);
      return mToolFragment;
    } else if (position == 0) {
      mMaterialFragment = MaterialTypeFragment.newInstance(MaterialType.MATERIEL);
      return mMaterialFragment;
    } else {
      // Not reached with a count of two.
      return new Fragment();
    }
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The superclass returns either a fragment the fragment manager already holds or the one from
    // getItem. Storing it keeps the fields pointing at the attached pages.
    Object item = super.instantiateItem(container, position);
    if (position == 1) {
      mToolFragment = (MaterialTypeFragment) item;
    } else if (position == 0) {
      mMaterialFragment = (MaterialTypeFragment) item;
    }
    return item;
  }

  public void setToolAndMaterial(List<Material> tools, List<Material> materials) {
    // Null lists become empty ones, so a missing list clears its page instead of failing.
    if (tools == null) {
      tools = new ArrayList<>();
    }
    if (materials == null) {
      materials = new ArrayList<>();
    }
    // Both fragments must already have been created by instantiateItem, or this throws a
    // NullPointerException.
    mToolFragment.setWarehouseItem(tools);
    mMaterialFragment.setWarehouseItem(materials);
    notifyDataSetChanged();
  }

  /**
   * Has the same precondition: instantiateItem must have run for both positions.
   */
  public void setUserAndCompanyId(String userId, String companyId) {
    // Both pages receive the same ids.
    mToolFragment.setUserAndCompanyId(userId, companyId);
    mMaterialFragment.setUserAndCompanyId(userId, companyId);
  }
}
