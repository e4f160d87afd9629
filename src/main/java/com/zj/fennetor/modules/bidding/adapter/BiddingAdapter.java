/*
 * Builds a four-page pager of tender lists, one BiddingFragment per tender type in this order:
 * materiel, labour service, measure, other. Each page receives the flag passed to the constructor
 * and mWarehouseId. getItem keeps the latest fragment for each page so getFragment can return it
 * to the host.
 */
package com.zj.fennetor.modules.bidding.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.fennetor.bean.ne.materiel.TenderType;
import com.zj.fennetor.modules.bidding.fragment.BiddingFragment;

public class BiddingAdapter extends FragmentPagerAdapter {

    private String mWarehouseId;
    private BiddingFragment materialFragment;
    private BiddingFragment labourFragment;
    private BiddingFragment measureFragment;
    private BiddingFragment otherFragment;
    private int flag;
    private BiddingFragment toolsFragment;

    public BiddingAdapter(FragmentManager fm, int flag) {
        super(fm);
        this.flag = flag;
    }

    /**
     * Positions 0, 1 and 2 map explicitly, and every other position, which is 3 given getCount,
     * gets the OTHER type.
     */
    @Override
    public Fragment getItem(int position) {
        if (0 == position) {
            materialFragment = BiddingFragment.newInstance(TenderType.MATERIEL, flag, mWarehouseId);
            return materialFragment;
        } else if (1 == position) {
            labourFragment = BiddingFragment.newInstance(TenderType.LABOUR_SERVICE, flag, mWarehouseId);
            return labourFragment;
        } else if (2 == position) {
            measureFragment = BiddingFragment.newInstance(TenderType.MEASURE, flag, mWarehouseId);
            return measureFragment;
        } else {
            otherFragment = BiddingFragment.newInstance(TenderType.OTHER, flag, mWarehouseId);
            return otherFragment;
        }
    }

    /**
     * Uses the same mapping as getItem but returns the stored instance, so 3 and every higher
     * position give otherFragment.
     */
    public Fragment getFragment(int position) {
        if (0 == position) {
            return materialFragment;
        } else if (1 == position) {
            return labourFragment;
        } else if (2 == position) {
            return measureFragment;
        } else {
            return otherFragment;
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the branches in getItem. A new tender type needs a branch, a
        // field and a higher count here.
        return 4;
    }

}
