/*
 * Hosts two WarehouseFragment pages, material at position 0 and tools at position 1, and forwards
 * stock lists and user and company ids to them. Fragment references come from getItem when a
 * fragment is created. instantiateItem replaces them with the fragments the FragmentManager hands
 * back, including restored ones.
 */
package com.zj.fennetor.modules.materiel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.materiel.fragment.WarehouseFragment;

import java.util.List;

public class WarehousePagerAdapter extends FragmentPagerAdapter {

    private WarehouseFragment mToolFragment;
    private WarehouseFragment mMaterialFragment;

    public WarehousePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            mToolFragment = WarehouseFragment.newInstance(MaterialType.TOOL);
            return mToolFragment;
        }
        if (position == 0) {
            mMaterialFragment = WarehouseFragment.newInstance(MaterialType.MATERIEL);
            return mMaterialFragment;
        }
        // Only reached for positions other than 0 and 1, which getCount excludes; returning a
        // plain fragment keeps getItem from returning null.
        return new Fragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Positions other than 0 and 1 are returned without being cast or stored.
        if (position == 1) {
            mToolFragment = (WarehouseFragment) item;
        } else if (position == 0) {
            mMaterialFragment = (WarehouseFragment) item;
        }
        return item;
    }

    /**
     * Both fragments must already exist, which happens only after instantiateItem has run for
     * positions 0 and 1.
     */
    public void setToolAndMaterial(List<WarehouseItem> tools, List<WarehouseItem> materials) {
        mToolFragment.setWarehouseItem(tools);
        mMaterialFragment.setWarehouseItem(materials);
        notifyDataSetChanged();
    }

    /**
     * Dereferences both fragment references directly, so it has the same ordering requirement as
     * setToolAndMaterial and throws a NullPointerException if either page has not been
     * instantiated.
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
