/*
 * Supplies a two-page pager of PurchaseFragment instances, with position 0 as the material page
 * and position 1 as the tool page, and keeps a reference to each page so the host can push data
 * into them. getItem creates fresh fragments, while instantiateItem re-captures whichever instance
 * the FragmentManager actually uses. setToolAndMaterial and setWarehouseId then forward to both
 * held pages, so both must have been instantiated before either is called.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zj.fennetor.bean.ne.warehouse.MaterialPerchaseCategory;
import com.zj.fennetor.modules.material_purchase.fragment.PurchaseFragment;

import java.util.List;

public class PurchasePagerAdapter extends FragmentPagerAdapter {
    private PurchaseFragment mToolFragment;
    private PurchaseFragment mMaterialFragment;

    public PurchasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Only positions 0 and 1 are reached, because getCount returns 2; the plain Fragment
        // branch only covers any other index.
        if (position == 1) {
            mToolFragment = PurchaseFragment.newInstance();
            fragment = mToolFragment;
        } else if (position == 0) {
            mMaterialFragment = PurchaseFragment.newInstance();
            fragment = mMaterialFragment;
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super can return a fragment the FragmentManager restored without calling getItem, so the
        // fields are reassigned here; otherwise they could point at instances that are never
        // shown.
        Object item = super.instantiateItem(container, position);
        if (position == 1) {
            mToolFragment = (PurchaseFragment) item;
        } else if (position == 0) {
            mMaterialFragment = (PurchaseFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Both tabs must already have been created by instantiateItem, because both fields are
     * dereferenced here.
     */
    public void setToolAndMaterial(List<MaterialPerchaseCategory> toolList, List<MaterialPerchaseCategory> materialList) {
        mToolFragment.setData(toolList);
        mMaterialFragment.setData(materialList);
        // Refreshes the pager after both pages have received their lists.
        notifyDataSetChanged();
    }

    public void setWarehouseId(String warehouseId) {
        mToolFragment.setWarehouseId(warehouseId);
        mMaterialFragment.setWarehouseId(warehouseId);
    }
}
