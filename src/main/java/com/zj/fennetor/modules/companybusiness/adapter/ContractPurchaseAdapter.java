/*
 * Supplies the two pages of a ViewPager: position 0 is a ContractMaterialFragment for materials
 * and position 1 is one for tools. FragmentPagerAdapter calls getItem only when no fragment for
 * that position is already attached, and the fields keep the last instance created.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.companybusiness.fragment.ContractMaterialFragment;

public class ContractPurchaseAdapter extends FragmentPagerAdapter {
    private ContractMaterialFragment mMaterialFragment;
    private ContractMaterialFragment mToolFragment;

    public ContractPurchaseAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position==1){
            mToolFragment = ContractMaterialFragment.newInstance(MaterialType.TOOL);
            return mToolFragment;
        }else if (position==0){
           mMaterialFragment = ContractMaterialFragment.newInstance(MaterialType.MATERIEL);
            return mMaterialFragment;
        }
        // Any other position gets an empty Fragment, though getCount limits positions to 0 and 1.
        return new Fragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
