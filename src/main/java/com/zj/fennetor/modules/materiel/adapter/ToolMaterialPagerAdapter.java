/*
 * Splits warehouse sub-items between a person page and a company page. Each page is a
 * ToolMaterialFragment created with its position and with the material type given to the
 * constructor. Fragment references are refreshed in instantiateItem, and setData pushes the split
 * lists into them. Both pages must therefore be instantiated before setData runs, or it throws a
 * NullPointerException.
 */
package com.zj.fennetor.modules.materiel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;
import com.zj.fennetor.modules.materiel.fragment.ToolMaterialFragment;

import java.util.ArrayList;
import java.util.List;

public class ToolMaterialPagerAdapter extends FragmentPagerAdapter {

    private static final int FRAGMENT_PERSON = 0;  // 人

    private ToolMaterialFragment mPersonFragment;
    private ToolMaterialFragment mCompanyFragment;

    private MaterialType mType;

    public ToolMaterialPagerAdapter(FragmentManager fm, MaterialType type) {
        super(fm);
        mType = type;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 builds the person fragment and every other position builds the company one;
        // getCount limits positions to 0 and 1.
        if (position == FRAGMENT_PERSON) {
            mPersonFragment = ToolMaterialFragment.newInstance(position, mType);
            return mPersonFragment;
        }
        mCompanyFragment = ToolMaterialFragment.newInstance(position, mType);
        return mCompanyFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The field is updated from the superclass result because a fragment restored by the
        // FragmentManager never passes through getItem.
        Object item = super.instantiateItem(container, position);
        if (position == FRAGMENT_PERSON) {
            mPersonFragment = (ToolMaterialFragment) item;
        } else {
            mCompanyFragment = (ToolMaterialFragment) item;
        }
        return item;
    }

    public void setData(List<WarehouseSubItem> data) {
        List<WarehouseSubItem> personData = new ArrayList<>();
        List<WarehouseSubItem> companyData = new ArrayList<>();
        for (WarehouseSubItem item : data) {
            // Items are routed by isCompany alone; the adapter's material type plays no part in
            // the split.
            if (item.isCompany()) companyData.add(item);
            else personData.add(item);
        }
        mCompanyFragment.setData(companyData);
        mPersonFragment.setData(personData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
