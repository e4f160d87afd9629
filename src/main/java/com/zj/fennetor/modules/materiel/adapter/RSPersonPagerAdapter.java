/*
 * Splits warehouse sub-items into a material page and a tool page, each shown by its own
 * RSPersonFragment in a two-page fragment pager. The adapter keeps a reference to each fragment.
 * getItem sets a reference when it creates a fragment, and instantiateItem overwrites it with
 * whatever the FragmentManager returns, so restored fragments are tracked too. setType and setData
 * forward to both references.
 */
package com.zj.fennetor.modules.materiel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;
import com.zj.fennetor.modules.materiel.fragment.RSPersonFragment;

import java.util.ArrayList;
import java.util.List;

public class RSPersonPagerAdapter extends FragmentPagerAdapter {

    /**
     * The array length fixes the page count, and its order matches getItem: index 0 is the
     * material page and index 1 is the tool page.
     */
    private static final String[] TITLES = {"物料", "机具"};

    private RSPersonFragment mMaterialFragment;
    private RSPersonFragment mToolFragment;

    public RSPersonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 falls through to the tool fragment.
        if (position == 0) {
            mMaterialFragment = new RSPersonFragment();
            return mMaterialFragment;
        }
        mToolFragment = new RSPersonFragment();
        return mToolFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back an existing fragment found by tag without calling getItem,
        // so the field is refreshed from its result.
        Object item = super.instantiateItem(container, position);
        if (position == 0) {
            mMaterialFragment = (RSPersonFragment) item;
        } else {
            mToolFragment = (RSPersonFragment) item;
        }
        return item;
    }

    /**
     * Both fragments must already exist, which happens only after instantiateItem has run for both
     * pages.
     */
    public void setType(int type) {
        mMaterialFragment.setType(type);
        mToolFragment.setType(type);
    }

    public void setData(List<WarehouseSubItem> data) {
        List<WarehouseSubItem> materialData = new ArrayList<>();
        List<WarehouseSubItem> toolData = new ArrayList<>();
        // Items whose material type is neither MATERIEL nor TOOL are dropped. An empty input gives
        // two empty lists.
        for (WarehouseSubItem item : data) {
            if (MaterialType.MATERIEL.equals(item.getMaterialType())) materialData.add(item);
            else if (MaterialType.TOOL.equals(item.getMaterialType())) toolData.add(item);

        }
        mMaterialFragment.setData(materialData);
        mToolFragment.setData(toolData);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
