/*
 * Builds a two-page pager for one bid from the DocBid given to the constructor: page 0 shows
 * bidder information and page 1 shows the bid document information. getItem creates each page and
 * keeps it in a field, so getFragment can later return the most recent instance for a position to
 * the host.
 */
package com.zj.fennetor.modules.bidding.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.modules.bidding.fragment.BidDocumentInfoFragment;
import com.zj.fennetor.modules.bidding.fragment.BidderInfoFragment;

public class BidDetailAdapter extends FragmentPagerAdapter {

    private String mWarehouseId;
    private BidderInfoFragment materialFragment;
    private BidDocumentInfoFragment labourFragment;
    private int size = 2;
    private int flag;
    private DocBid docBid;

    public BidDetailAdapter(FragmentManager fm, DocBid docBid) {
        super(fm);
        this.docBid = docBid;
    }

    /**
     * Any position other than 0 goes to the document page, so with a count of 2, position 1 maps
     * there. Each call builds a new fragment and overwrites the stored reference.
     */
    @Override
    public Fragment getItem(int position) {
        if (0 == position) {
            materialFragment = BidderInfoFragment.newInstance(docBid);
            return materialFragment;
        } else  {
            labourFragment = BidDocumentInfoFragment.newInstance(docBid);
            return labourFragment;
        }
    }

    /**
     * Returns the fragment that getItem last created for that position. Every position above 1
     * also returns the document page.
     */
    public Fragment getFragment(int position) {
        if (0 == position) {
            return materialFragment;
        } else if (1 == position) {
            return labourFragment;
        }
        return labourFragment;
    }

    @Override
    public int getCount() {
        // The page count is the size field, which starts at 2 and is not changed in this class.
        return size;
    }

}
