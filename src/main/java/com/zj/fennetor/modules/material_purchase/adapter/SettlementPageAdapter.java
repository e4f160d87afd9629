/*
 * Supplies a pager of SettlementListFragment pages, each created with its page index and the
 * shared contract id cid.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.fennetor.modules.material_purchase.fragment.SettlementListFragment;

public class SettlementPageAdapter extends FragmentPagerAdapter {

    private String cid;

    public SettlementPageAdapter(FragmentManager fm, String cid) {
        super(fm);
        this.cid = cid;
    }

    @Override
    public Fragment getItem(int position) {
        return SettlementListFragment.newInstance(position, cid);
    }

    @Override
    public int getCount() {
        // Fixed at two, so getItem is only asked for positions 0 and 1.
        return 2;
    }
}
