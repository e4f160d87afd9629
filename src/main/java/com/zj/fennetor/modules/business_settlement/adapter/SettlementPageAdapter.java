/*
 * Feeds a two-page ViewPager. Page index 0 and page index 1 each get a new SettlementListFragment
 * built with that index, which the fragment uses to choose between the visa list and the
 * settlement list.
 */
package com.zj.fennetor.modules.business_settlement.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.fennetor.modules.business_settlement.fragment.SettlementListFragment;

public class SettlementPageAdapter  extends FragmentPagerAdapter {
    public SettlementPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return SettlementListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
