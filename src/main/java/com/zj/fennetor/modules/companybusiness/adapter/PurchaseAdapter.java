/*
 * Pages two purchase fragments, materials at position 0 and tools at position 1, and keeps
 * references to both so callers can push warehouse items and user and company ids into them. The
 * references are refreshed in instantiateItem as well as in getItem, since the fragment manager
 * can hand back an existing fragment without calling getItem.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.companybusiness.fragment.PurchaseMaterialFragment;

import java.util.List;

public class PurchaseAdapter extends FragmentPagerAdapter {
    private PurchaseMaterialFragment mToolFragment;
    private PurchaseMaterialFragment mMaterialFragment;

    public PurchaseAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            mToolFragment = PurchaseMaterialFragment.newInstance(MaterialType.TOOL);
            return mToolFragment;
        } else if (position == 0) {
            mMaterialFragment = PurchaseMaterialFragment.newInstance(MaterialType.MATERIEL);
            return mMaterialFragment;
        }
        return new Fragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class reuses a fragment the fragment manager already holds for this position
        // and calls getItem only when there is none, so the returned item is the fragment actually
        // shown.
        Object item = super.instantiateItem(container, position);
        if (position == 1) {
            mToolFragment = (PurchaseMaterialFragment) item;
        } else if (position == 0) {
            mMaterialFragment = (PurchaseMaterialFragment) item;
        }
        return item;
    }

    /**
     * Both fragments are assigned in instantiateItem, so both pages must have been created before
     * this call or it throws NullPointerException.
     */
    public void setToolAndMaterial(List<Material> toolList, List<Material> materialList) {
        mToolFragment.setWarehouseItem(toolList);
        mMaterialFragment.setWarehouseItem(materialList);
        notifyDataSetChanged();
    }

    /**
     * Both pages must already be created for this call to work; it does not notify the adapter.
     */
    public void setUserAndCompanyId(String userId, String companyId) {
        mToolFragment.setUserAndCompanyId(userId, companyId);
        mMaterialFragment.setUserAndCompanyId(userId, companyId);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
