package com.zj.fennetor.modules.bidding.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.modules.bidding.fragment.BidEvaFragment;

import java.util.List;

/**
 * One evaluation page per WorkFlow. The list is held by reference, so the caller must notify the
 * adapter after changing it.
 */
public class BidEvaPageAdapter extends FragmentPagerAdapter {
    List<WorkFlow> workFlows;

    public BidEvaPageAdapter(FragmentManager fm, List<WorkFlow> workFlows) {
        super(fm);
        this.workFlows = workFlows;
    }

    @Override
    public Fragment getItem(int position) {
        return BidEvaFragment.newInstance(false, workFlows.get(position));

    }

    @Override
    public int getCount() {
        return workFlows.size();
    }

    /**
     * This method may be called by the ViewPager to obtain a title string
     * to describe the specified page. This method may return null
     * indicating no title for this page. The default implementation returns
     * null.
     *
     * @param position The position of the title requested
     * @return A title for the requested page
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Only the first DocInfo entry supplies the title. A null workflow, a null or empty list,
        // or any missing link down to DocWorkflowBid gives an empty title.
        if (workFlows.get(position) != null && workFlows.get(position).getDocInfoList() != null &&
                workFlows.get(position).getDocInfoList().size() >0 && workFlows.get(position).getDocInfoList().get(0) != null
                && workFlows.get(position).getDocInfoList().get(0).getDocInfo() != null
                && workFlows.get(position).getDocInfoList().get(0).getDocInfo().getDocWorkflowBid() != null) {
            return workFlows.get(position).getDocInfoList().get(0).getDocInfo().getDocWorkflowBid().getEvaluationUserNames();
        } else {
            return "";
        }

    }
}
