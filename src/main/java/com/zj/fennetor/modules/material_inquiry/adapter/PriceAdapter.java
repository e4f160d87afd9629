/*
 * Pager with two tabs of PriceMaterialFragment: position 0 is created with "MATERIAL" and position
 * 1 with "TOOLS". Each created fragment is also stored in a field.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.fennetor.modules.material_inquiry.fragment.PriceMaterialFragment;

//物料价格查询的适配器 包含 物资 和 机具两个类型
public class PriceAdapter extends FragmentPagerAdapter{

        private PriceMaterialFragment materialFragment;
        private PriceMaterialFragment toolsFragment;
        public PriceAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Position 0 is material; any other position is tools, and with a count of 2 only
            // position 1 reaches that branch.
            if (position==0){

                materialFragment = PriceMaterialFragment.newInstance("MATERIAL");
                return materialFragment;
            }else {
                toolsFragment = PriceMaterialFragment.newInstance("TOOLS");
                return toolsFragment;
            }
        }
        @Override
        public int getCount() {
            // Must match the two branches in getItem.
            return 2;
        }

}
