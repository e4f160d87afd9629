/*
 * Shows the bidder details for one DocBid: supplier identity and contact fields, the business
 * licence as a one-item attachment grid, the creator name, then rows for qualifications and for
 * question-and-answer entries. Everything is filled once in onViewCreated from the "data"
 * argument. Qualification and Q&A rows are inflated per list item and appended to the same
 * bid_qualification LinearLayout, so qualifications always come before the Q&A rows. Each
 * attachment grid has five columns, holds at most five pictures and opens the tapped file on
 * click.
 */
package com.zj.fennetor.modules.bidding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.bean.ne.materiel.DocBidQA;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;
import com.zj.fennetor.bean.ne.materiel.InquirySupplierQualification;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.view.AnnexSelectView;

import java.util.ArrayList;
import java.util.List;

//投标人信息
public class BidderInfoFragment extends BaseFragment{

	public static BidderInfoFragment newInstance(DocBid docBid){
		Bundle bundle = new Bundle();
		bundle.putSerializable("data",docBid);
		BidderInfoFragment frag = new BidderInfoFragment();
		frag.setArguments(bundle);
		return frag;
	}
	/**
	 * Holds the DocBid read from the arguments. It stays null when no arguments were set, and then
	 * every field keeps its layout default.
	 */
	private DocBid data;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bidder_info;
	}

	@Override
	protected void initView() {

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		LinearLayout bid_qualification = (LinearLayout) view.findViewById(R.id.bid_qualification);
		TextView business_company_name = (TextView) view.findViewById(R.id.business_company_name);
		TextView tv_contact_name = (TextView) view.findViewById(R.id.tv_contact_name);
		TextView tv_contact_phone = (TextView) view.findViewById(R.id.tv_contact_phone);
		TextView tv_social_code = (TextView) view.findViewById(R.id.tv_social_code);
		TextView tv_create_user_name = (TextView) view.findViewById(R.id.tv_create_user_name);
		final AnnexSelectView annex_annex = (AnnexSelectView) view.findViewById(R.id.pic_annex);
		TextView qualification_hint = (TextView) view.findViewById(R.id.bid_qualification_hint);

		// Sets the licence grid to a single row of up to five pictures, with a spacing of 10 both
		// ways.
		annex_annex.setHorizontalSpacing(10);
		annex_annex.setVerticalSpacing(10);
		annex_annex.setMaxPicCount(5);
		annex_annex.setNumColumns(5);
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

		if(bundle!=null) {
			data = ((DocBid) bundle.getSerializable("data"));
		}
		if(data!=null){
			//投标供应商信息
		   InquirySupplier inquirySupplier =data.getInquirySupplier();
		   if(inquirySupplier!=null) {
			   business_company_name.setText(inquirySupplier.getName());
			   tv_contact_name.setText(inquirySupplier.getPrincipal());
			   tv_contact_phone.setText(inquirySupplier.getMobile());
			   tv_social_code.setText(inquirySupplier.getSocialCreditCode());
			   // The licence is wrapped in a list for setAnnexResource. A null licence gives an
			   // empty list, so the grid is still set but shows nothing.
			   Resource businessLicense = inquirySupplier.getBusinessLicense();
				List<Resource> license=new ArrayList<>();
				if(businessLicense!=null){
					license.add(businessLicense);
				}

			   annex_annex.needAdd(false);
			   annex_annex.setAnnexResource(license);
		   }
			tv_create_user_name.setText(data.getCreateUserName());
			//投标人资质列表
			List<InquirySupplierQualification> certificationsList = data.getCertificationsList();

			// The hint is hidden for a null or empty list. The loop below also stops on null, so
			// no qualification rows are added in that case.
			if(certificationsList==null|| certificationsList.size()==0){
				qualification_hint.setVisibility(View.GONE);
			}
			for(int i=0;certificationsList!=null && i<certificationsList.size();i++){
				InquirySupplierQualification supplierQualification = certificationsList.get(i);
				// The row is inflated with the container as parent but not attached, so its layout
				// params come from the LinearLayout. The addView call at the end does the actual
				// attaching.
				View qualificationView = LayoutInflater.from(mActivity).inflate(R.layout.item_bid_detail_qualification, bid_qualification,false);

				TextView tv_qualification_name = (TextView) qualificationView.findViewById(R.id.qualification_name);
				tv_qualification_name.setText(supplierQualification.getName());

				TextView qualification_level = (TextView) qualificationView.findViewById(R.id.qualification_level);
				TextView bid_qualification_level = (TextView) qualificationView.findViewById(R.id.bid_qualification_level);
				List<String> levelList = supplierQualification.getLevelList();
				List<String> requireLevelList = supplierQualification.getRequireLevelList();
				String levelText="投标人资质：";
				// Joins the levels with commas and no trailing comma. For ["A","B","C"] the text
				// grows by "A,", then "B,", then "C" on the last index, giving the prefix followed
				// by "A,B,C". A null or empty list leaves just the prefix.
				for(int j=0;levelList!=null&&j<levelList.size();j++){
					if(j==levelList.size()-1) {
						levelText = levelText + levelList.get(j);
					}else{
						levelText = levelText + levelList.get(j)+",";
					}
				}
				bid_qualification_level.setText(levelText);
				String requireLevelText="资质要求：";
				// The required levels are joined the same way and shown in qualification_level.
				for(int j=0;requireLevelList!=null&&j<requireLevelList.size();j++){
					if(j==requireLevelList.size()-1) {
						requireLevelText = requireLevelText + requireLevelList.get(j);
					}else{
						requireLevelText = requireLevelText + requireLevelList.get(j)+",";
					}
				}
				qualification_level.setText(requireLevelText);
				bid_qualification.addView(qualificationView);
			}
			//拼接答疑问答
			List<DocBidQA> docBidQAList = data.getDocBidQAList();
			for(int i=0;docBidQAList!=null && i<docBidQAList.size();i++){
				DocBidQA docBidQA = docBidQAList.get(i);
				View qaView = LayoutInflater.from(mActivity).inflate(R.layout.item_bid_qa, bid_qualification,false);
				TextView fill_person_name = (TextView) qaView.findViewById(R.id.fill_person_name);
				TextView tv_question = (TextView) qaView.findViewById(R.id.question);
				TextView tv_answer = (TextView) qaView.findViewById(R.id.answer);
				// The grid is final so the anonymous listener can reach this row's own grid. The
				// listener's parameter i shadows the loop index and refers to the tapped
				// attachment.
				final AnnexSelectView question_annex = (AnnexSelectView) qaView.findViewById(R.id.question_annex);

				question_annex.setHorizontalSpacing(10);
				question_annex.setVerticalSpacing(10);
				question_annex.setMaxPicCount(5);
				question_annex.setNumColumns(5);
				question_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
					@Override
					public void onAnnexClick(int i) {
						String filePath = question_annex.getAnnexPaths().get(i);
						FilePreviewUtil.FileClickOpen(mActivity, filePath);
					}

					@Override
					public void onAddClick() {
					}

					@Override
					public void onAnnexLongClick(int i) {
					}
				});

				// Each text is built by string concatenation after its label, so a null value is
				// appended as the text "null".
				tv_question.setText("疑问："+docBidQA.getQuestion());
				tv_answer.setText("回答："+docBidQA.getAnswer());
				fill_person_name.setText("答疑填写人："+docBidQA.getCreateUserName());
				List<Resource> picList = docBidQA.getPicList();
				// A null picList leaves the grid untouched. An empty list is still set and simply
				// shows nothing.
				if(picList!=null) {
					question_annex.needAdd(false);
					question_annex.setAnnexResource(picList);
				}
				bid_qualification.addView(qaView);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
