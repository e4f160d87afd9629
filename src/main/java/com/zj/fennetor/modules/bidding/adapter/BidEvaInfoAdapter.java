/*
 * Feeds a view pager with one fragment per bid evaluation. The page count comes from the
 * evaluation list, and tab titles come from a parallel list of names matched by index. Each page
 * is built through EvaluationFragment.newInstance, which stores the evaluation in the fragment's
 * arguments; onCreateView reads it back from there to fill in the supplier name and comment.
 */
package com.zj.fennetor.modules.bidding.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBidEvaluation;

import java.util.List;

/**
 * One page per evaluation of a bid (supplier and comment); page titles are the evaluator names, by
 * position.
 */
public class BidEvaInfoAdapter extends FragmentPagerAdapter {
    List<DocBidEvaluation> evaluations;
    /**
     * Parallel to evaluations by index. It may be null or shorter than evaluations, and
     * getPageTitle handles both cases.
     */
    List<String> names;

    public BidEvaInfoAdapter(FragmentManager fm, List<DocBidEvaluation> evaluations, List<String> names) {
        super(fm);
        this.evaluations = evaluations;
        this.names = names;
    }

    @Override
    public Fragment getItem(int position) {
        return EvaluationFragment.newInstance(evaluations.get(position));
    }

    @Override
    public int getCount() {
        // The count comes from evaluations alone, so that list must not be null. Names beyond its
        // size are never shown.
        return evaluations.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing name gives an empty title. With three evaluations and two names, page 2 gets
        // "".
        return names != null && position < names.size() ? names.get(position) : "";
    }

    /**
     * Shows one evaluation: the supplier's name and the comment.
     */
    public static class EvaluationFragment extends Fragment {

        static EvaluationFragment newInstance(DocBidEvaluation evaluation) {
            Bundle bundle = new Bundle();
            // The evaluation goes in the arguments bundle rather than a field. That way the
            // framework can restore it when it recreates the fragment with its no-argument
            // constructor. The key "evaluation" must match the one read in onCreateView.
            bundle.putSerializable("evaluation", evaluation);
            EvaluationFragment fragment = new EvaluationFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_bid_eva_detail, container, false);
            DocBidEvaluation evaluation = (DocBidEvaluation) getArguments().getSerializable("evaluation");
            if (evaluation != null) {
                // The supplier is checked separately. An evaluation without one leaves the name
                // view at its layout default, but the comment is still set.
                if (evaluation.getInquirySupplier() != null) {
                    ((TextView) view.findViewById(R.id.name)).setText(evaluation.getInquirySupplier().getName());
                }
                ((TextView) view.findViewById(R.id.content)).setText(evaluation.getBidComment());
            }
            return view;
        }
    }
}
