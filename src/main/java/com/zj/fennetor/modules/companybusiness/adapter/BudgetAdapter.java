/*
 * A two-page fragment pager: position 0 holds a BudgetMaterialFragment for MaterialType.MATERIEL
 * and position 1 holds one for MaterialType.TOOL. References to both fragments are kept so callers
 * can push budget lists and ids into them. The list setters forward to whichever fragments exist
 * and then call notifyDataSetChanged.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.companybusiness.fragment.BudgetMaterialFragment;

import java.util.List;

public class BudgetAdapter extends FragmentPagerAdapter {
    private BudgetMaterialFragment mToolFragment;
    private BudgetMaterialFragment mMaterialFragment;

    public BudgetAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter can reuse fragments already in the FragmentManager without calling
        // getItem, so the fragment fields are also set in instantiateItem below.
        if (position == 1) {
            mToolFragment = BudgetMaterialFragment.newInstance(MaterialType.TOOL);
            return mToolFragment;
        } else if (position == 0) {
            mMaterialFragment = BudgetMaterialFragment.newInstance(MaterialType.MATERIEL);
            return mMaterialFragment;
        }

        return new Fragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (position == 1 && item instanceof BudgetMaterialFragment) {
            mToolFragment = (BudgetMaterialFragment) item;
        } else if (position == 0 && item instanceof BudgetMaterialFragment) {
            mMaterialFragment = (BudgetMaterialFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, so getItem is asked only for positions 0 and 1.
        return 2;
    }

    /**
     * A fragment not yet created misses the list passed here, since nothing is kept for later.
     */
    public void setToolAndMaterial(List<MaterialBudget> tool, List<MaterialBudget> material) {
        if (mToolFragment != null) {
            mToolFragment.setWarehouseItem(tool);
        }
        if (mMaterialFragment != null) {
            mMaterialFragment.setWarehouseItem(material);
        }
        notifyDataSetChanged();
    }

    public void setTool(List<MaterialBudget> data) {
        if (mToolFragment != null) {
            mToolFragment.setWarehouseItem(data);
        }
        notifyDataSetChanged();
    }

    public void setMaterial(List<MaterialBudget> data) {
        if (mMaterialFragment != null) {
            mMaterialFragment.setWarehouseItem(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Both fragments must already exist, because, unlike the list setters, this method does no
     * null check.
     */
    public void setUserAndCompanyId(String userId, String companyId) {
        mToolFragment.setUserAndCompanyId(userId, companyId);
        mMaterialFragment.setUserAndCompanyId(userId, companyId);
    }
}
