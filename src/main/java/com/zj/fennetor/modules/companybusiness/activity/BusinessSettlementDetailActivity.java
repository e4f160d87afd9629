/*
 * Shows one business contract settlement, passed in through the launching Intent, as a read-only
 * screen, and can ask the server to delete it. launchMe puts the settlement and an optional delete
 * flag into the Intent. initView reads them back, fills the text fields, and turns the
 * settlement's picture and other attachment lists into URL lists for the two grid views, hiding
 * each section when its list is empty. A tap on the delete control calls delete only when a
 * settlement and the flag are both present; a success reply posts an EventManager event on the
 * default EventBus and closes the screen.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractSettlement;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusinessSettlementDetailActivity extends BaseActivity {

	private TextView business_settlement_related;
	private TextView business_settlement_name;
	private TextView business_submit_value;
	private TextView business_approval_value;
	private TextView approval_purchase_notes;
	private PicSelectView pic_annex;
	private AnnexSelectView annex_annex;
	/**
	 * Labels for contractType, which counts from 1: type 1 shows index 0 ("合同内") and type 3 shows
	 * index 2 ("扣款项").
	 */
	private List<String> pickerList = Arrays.asList("合同内","合同外","扣款项");
	private WorkFlow workflow;
	private DocBusinessContractSettlement settlement;
	/**
	 * Only the three-argument launchMe can set this to true, and it gates the delete tap in
	 * onClick.
	 */
	private boolean delete;
	private View rl_approval_purchase_annex;
	private View rl_approval_purchase_pic;

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_business_settlement_detail;
	}

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo() {

        };
	}

	@Override
	protected void initView() {
		// This registration is undone in doInDestroy, and onEvent is delivered only while it
		// holds.
		EventBus.getDefault().register(this);
		settlement=(DocBusinessContractSettlement) getIntent().getSerializableExtra("settlement");
		// Defaults to false when the two-argument launchMe was used, because that overload never
		// puts this extra.
		delete = getIntent().getBooleanExtra("delete",false);
		business_settlement_related = (TextView) findViewById(R.id.business_settlement_related);
		business_settlement_name = (TextView) findViewById(R.id.business_settlement_name);
		business_submit_value = (TextView) findViewById(R.id.business_submit_value);
		business_approval_value = (TextView) findViewById(R.id.business_approval_value);
		approval_purchase_notes = (TextView) findViewById(R.id.approval_purchase_notes);
		rl_approval_purchase_annex = findViewById(R.id.rl_approval_purchase_annex);
		rl_approval_purchase_pic = findViewById(R.id.rl_approval_purchase_pic);
		pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
		annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
		pic_annex.setHorizontalSpacing(10);
		pic_annex.setVerticalSpacing(10);
		pic_annex.setMaxPicCount(5);
		// A limit of five items in five columns keeps each grid to a single row.
		pic_annex.setNumColumns(5);
		pic_annex.needAdd(false);
		pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
			@Override
			public void onPhotoClick(int position) {
				// Passes the tapped path plus every path as an array, so the viewer gets the whole
				// set; position indexes getPhotoPaths, which is filled at the setPhotoPaths call
				// below.
				PhotoActivity.launchMe(
						getActivity(),
						null,
						pic_annex.getPhotoPaths().get(position),
						pic_annex.getPhotoPaths().toArray(
								new String[pic_annex.getPhotoPaths().size()]));
			}
		});

		annex_annex.setHorizontalSpacing(10);
		annex_annex.setVerticalSpacing(10);
		annex_annex.setMaxPicCount(5);
		annex_annex.setNumColumns(5);
		annex_annex.needAdd(false);
		pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
			@Override
			public void onPhotoClick(int position) {
				PhotoActivity.launchMe(
						getActivity(),
						null,
						pic_annex.getPhotoPaths().get(position),
						pic_annex.getPhotoPaths().toArray(
								new String[pic_annex.getPhotoPaths().size()]));
			}

			@Override
			public void onAddClick() {

			}

			@Override
			public void onPhotoLongClick(int position) {

			}
		});


		annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
			@Override
			public void onAnnexClick(int position) {
				// Opens the attachment URL at the tapped position through FilePreviewUtil.
				String filePath = annex_annex.getAnnexPaths().get(position);
				FilePreviewUtil.FileClickOpen(BusinessSettlementDetailActivity.this, filePath);
			}

			@Override
			public void onAddClick() {

			}

			@Override
			public void onAnnexLongClick(int position) {

			}
		});

		// With no settlement extra, the fields keep their layout values and both attachment
		// sections stay visible.
		if (settlement!=null){
			business_settlement_name.setText(settlement.getName());
			// Concatenating with an empty string turns the numeric values into text before
			// display.
			business_submit_value.setText(settlement.getReportBudgetPrice()+"");
			business_approval_value.setText(settlement.getPrice()+"");
			approval_purchase_notes.setText(settlement.getNote());
			// contractType must be 1 to 3; any other value makes get throw
			// IndexOutOfBoundsException before the attachments are shown.
			business_settlement_related.setText(pickerList.get(settlement.getContractType()-1));

			List<Resource> picAttachmentList = settlement.getPicAttachmentList();
			List<String> list= new ArrayList<String>();
			// A null attachment list is treated the same as an empty one.
			if (picAttachmentList!=null){
				for (Resource resource:picAttachmentList){
					list.add(resource.getQiniuUrl());
				}
			}
			// For example, a null or empty picAttachmentList leaves size 0, so the picture row is
			// hidden, though the empty list is still set on the grid.
			if (list.size()==0){
				rl_approval_purchase_pic.setVisibility(View.GONE);
			}
			pic_annex.setPhotoPaths(list);

			List<Resource> otherAttachmentList = settlement.getOtherAttachmentList();
			List<String> annexPaths= new ArrayList<String>();
			if (otherAttachmentList!=null){
				for (Resource resource:otherAttachmentList){
					annexPaths.add(resource.getQiniuUrl());
				}
			}
			// Same rule as for pictures: with no other attachments the annex row is hidden.
			if (annexPaths.size()==0){
				rl_approval_purchase_annex.setVisibility(View.GONE);
			}
			annex_annex.setAnnexPaths(annexPaths);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_finish:
				finish();
				break;
			case R.id.settlement_delete:
				// Without a settlement there is no id to send, and without the delete flag deletion
				// is not allowed, so in either case the tap does nothing.
				if (settlement!=null && delete){
					this.delete();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * EventBus calls this for each posted EventManager while the activity is registered; only
	 * TYPE_MATERIAL_APPROVE_REFUSE is matched.
	 */
	public void onEvent(EventManager manager) {
		switch (manager.getType()) {
			case EventManager.TYPE_MATERIAL_APPROVE_REFUSE:
				String refuseReason = manager.getRefuseReason();
				if (!TextUtils.isEmpty(refuseReason)){
				}
				break;
		}
	}

	@Override
	protected void doInDestroy() {
		super.doInDestroy();
		// Pairs with the register call in initView, so the bus stops holding this activity once it
		// is destroyed.
		EventBus.getDefault().unregister(this);
	}
	/**
	 * 启动当前Activity
	 * 
	 * @param act
	 */
	public static void launchMe(Activity act, DocBusinessContractSettlement settlement) {
		Intent intent = new Intent(act,BusinessSettlementDetailActivity.class);
		// The settlement must be Serializable, because initView reads it back with
		// getSerializableExtra under the same key.
		intent.putExtra("settlement",settlement);
		act.startActivity(intent);
	}

	/**
	 * 启动当前Activity
	 *
	 * @param act
	 */
	public static void launchMe(Activity act, DocBusinessContractSettlement settlement, boolean delete) {
		Intent intent = new Intent(act,BusinessSettlementDetailActivity.class);
		intent.putExtra("settlement",settlement);
		// Key "delete" must match the getBooleanExtra call in initView.
		intent.putExtra("delete",delete);
		act.startActivity(intent);
	}


	private void delete() {
		JsonObject param = new JsonObject();
		String url = "https://www.construction.example/lwbaoproSvc/gwn/s/businessContractSettlement/delContractSettlement";
		// Sends the token, project id and settlement id as query parameters with an empty JSON
		// object as the body; settlement.getId() is why onClick checks settlement for null first.
		OkHttpClientManager.postAsyn(url + String.format("?token=%s&projectId=%s&id=%s",
				getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), settlement.getId()), param.toString(),
				new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
					@Override
					public void onError(Request request, Exception e) {
						T.showShort("服务器错误");
					}

					@Override
					public void onResponse(DataResult<WarehouseResult> response) {
						// Code 1 posts TYPE_CONTRACT_CREATE so other registered screens can react,
						// then toasts and closes; codes 0 and 1199 only toast and keep the screen
						// open; any other code shows nothing.
						switch (response.getCode()) {
							case 1:
								EventManager manager = new EventManager();
								manager.setType(EventManager.TYPE_CONTRACT_CREATE);
								EventBus.getDefault().post(manager);
								T.showShort("删除成功");
								BusinessSettlementDetailActivity.this.finish();
								break;
							case 0:
								T.showShort("信息保存失败,请重试");
								break;
							case 1199:
								T.showShort("该变更被关联，不可删除");
								break;
						}
					}
				});
	}

	@Override
	public boolean isDynTitle() {
		return true;
	}

	@Override
	public String getDynTitle() {
		// A fixed string, so the title does not depend on the settlement shown.
		return "结算变更详情";
	}
}
