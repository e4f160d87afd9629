/*
 * Shows the bid evaluation stage of a WorkFlow: a RecyclerView of evaluation entries with a footer
 * carrying the evaluator names and read-only attachments. newInstance packs an isMe flag and the
 * WorkFlow into the arguments. onViewCreated builds the adapter, footer and listeners first, then
 * reads the arguments and fills them. Data comes from the first docInfoList entry, through its
 * DocInfo, to the DocWorkFlowBid. Tapping a child view of an entry opens BidDetailActivity for
 * that entry's bid id.
 */
package com.zj.fennetor.modules.bidding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBid;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.modules.bidding.activity.BidDetailActivity;
import com.zj.fennetor.modules.bidding.adapter.BidEvaDetailAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.view.AnnexSelectView;

public class BidEvaFragment extends BaseFragment {

	RelativeLayout rl_person;
	RecyclerView rv_bid;
	BidEvaDetailAdapter detailAdapter;
	TextView name;
	AnnexSelectView annex_annex;
	WorkFlow workFlow;
	boolean isMe;
	View ll_annex;

	public static BidEvaFragment newInstance(boolean isMe, WorkFlow workFlow) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("isMe", isMe);
		bundle.putSerializable("workFlow",workFlow);
		BidEvaFragment frag = new BidEvaFragment();
		frag.setArguments(bundle);
		return frag;

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bid_eva;
	}

	@Override
	protected void initView() {
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rv_bid = (RecyclerView) view.findViewById(R.id.rv_bid);
		rv_bid.setLayoutManager(new LinearLayoutManager(getActivity()));
		detailAdapter = new BidEvaDetailAdapter();
		// The adapter is bound to the RecyclerView rather than set with setAdapter because
		// setEmptyView with a layout id inflates the empty view against the bound RecyclerView.
		// Binding therefore has to come before that call.
		detailAdapter.bindToRecyclerView(rv_bid);
		View footerView = View.inflate(getActivity(),
				R.layout.footer_bid_eva_detail, null);
		rl_person = ((RelativeLayout) footerView
				.findViewById(R.id.rl_person));
		name = (TextView) footerView.findViewById(R.id.name);
		annex_annex = (AnnexSelectView) footerView
				.findViewById(R.id.annex_annex);
		annex_annex.needAdd(false);
		// Only the click callback acts, opening the file at the clicked index. The add and
		// long-click callbacks are empty, matching the grid having adding turned off.
		annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
			@Override
			public void onAnnexClick(int i) {
				String filePath = annex_annex.getAnnexPaths().get(i);
				FilePreviewUtil.FileClickOpen(mActivity, filePath);
			}

			@Override
			public void onAddClick() {
			}

			@Override
			public void onAnnexLongClick(int i) {
			}
		});
		ll_annex = footerView.findViewById(R.id.ll_annex);

		detailAdapter.addFooterView(footerView);
		detailAdapter.setEmptyView(R.layout.empty_view_spray);
		detailAdapter
				.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
					@Override
					public void onItemChildClick(BaseQuickAdapter baseQuickAdapter,
												 View view, int i) {
						BidDetailActivity.launchMe(getActivity(), 0,
								detailAdapter.getItem(i).getBidId(), 2);
					}
				});
		workFlow = (WorkFlow) getArguments().getSerializable("workFlow");
		isMe = getArguments().getBoolean("isMe");
		// isMe decides whether the person row in the footer is shown. getBoolean yields false when
		// the argument is absent, so the row is hidden then.
		if(isMe){
			rl_person.setVisibility(View.VISIBLE);
		}else{
			rl_person.setVisibility(View.GONE);
		}
		// Each link of the chain is null-checked, and only the first docInfoList entry is used. If
		// any link is missing, nothing is bound to the list, the evaluator name or the
		// attachments.
		if(workFlow!=null && workFlow.getDocInfoList()!=null&& workFlow.getDocInfoList().size()>0 && workFlow.getDocInfoList().get(0)!=null){
			DocInfo docInfo = workFlow.getDocInfoList().get(0).getDocInfo();
			if(docInfo!=null){
				DocWorkFlowBid docWorkflowBid = docInfo.getDocWorkflowBid();
				if(docWorkflowBid!=null){
					// setNewData replaces the adapter's list with the evaluation entries. The
					// evaluator names and attachments go into the footer built above.
					detailAdapter.setNewData(docWorkflowBid.getDocBidEvaluationList());
					name.setText(docWorkflowBid.getEvaluationUserNames());
					if (docWorkflowBid.getPicList() != null && docWorkflowBid.getPicList().size() > 0) {
						annex_annex.setAnnexResource(docWorkflowBid.getPicList());
					}else{
						ll_annex.setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
