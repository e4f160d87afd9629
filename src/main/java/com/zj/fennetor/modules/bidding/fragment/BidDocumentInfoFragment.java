/*
 * Shows the bid document for one DocBid passed in the arguments. A RecyclerView lists its bid book
 * entries, and a footer added to the same adapter holds the attachment grid and a creator name.
 * newInstance stores the DocBid under "docBid". onViewCreated wires the views and footer first and
 * only then reads that argument and binds it.
 */
package com.zj.fennetor.modules.bidding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.modules.bidding.adapter.BidDocAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.view.AnnexSelectView;

public class BidDocumentInfoFragment extends BaseFragment {

	RecyclerView rv_doc;
	TextView tv_name;
	View ll_annex;
	AnnexSelectView annex_annex;
	BidDocAdapter adapter;

	public static BidDocumentInfoFragment newInstance(DocBid docBid) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("docBid", docBid);
		BidDocumentInfoFragment bidDocFrag= new BidDocumentInfoFragment();
		bidDocFrag.setArguments(bundle);
		return bidDocFrag;

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bidd_document;
	}

	@Override
	protected void initView() {

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rv_doc = (RecyclerView) view.findViewById(R.id.rv_doc);
		rv_doc.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new BidDocAdapter();
		rv_doc.setAdapter(adapter);
		View footerView = View.inflate(getActivity(),
				R.layout.footer_bid_docinfo, null);
		//附件
		annex_annex= ((AnnexSelectView) footerView.findViewById(R.id.annex_annex));
		// The attachment grid is read-only here. A click opens the file at the clicked index of
		// getAnnexPaths through FilePreviewUtil.
		annex_annex.needAdd(false);
		annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener(){
			@Override
			public void onAnnexClick(int i) {
				String filePath = annex_annex.getAnnexPaths().get(i);
				FilePreviewUtil.FileClickOpen(mActivity, filePath);
			}
		});
		ll_annex = footerView.findViewById(R.id.ll_annex);
		tv_name= (TextView) footerView.findViewById(R.id.name);
		adapter.addFooterView(footerView);

		DocBid docBid = (DocBid) getArguments().getSerializable("docBid");
		if (docBid != null) {
			adapter.setNewData(docBid.getDocBidBookList());
			// Attachments load only when picList is non-empty. Otherwise the whole attachment row
			// in the footer is hidden, not just the grid.
			if (docBid.getPicList() != null && docBid.getPicList().size() > 0) {
				annex_annex.setAnnexResource(docBid.getPicList());
			}else{
				ll_annex.setVisibility(View.GONE);
			}
			String name ="";
			// The name shown is the creator of the last book entry; for example, with three
			// entries it reads index 2. A null or empty list leaves the text as an empty string.
			if(docBid.getDocBidBookList()!=null&& docBid.getDocBidBookList().size()>0){
				name = docBid.getDocBidBookList().get(docBid.getDocBidBookList().size()-1).getCreateUserName();
			}
			tv_name.setText(name);
		}
	}
}
