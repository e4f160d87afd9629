/*
 * Shows one contract's final settlement and lets approvers act on the workflow behind it. The
 * screen opens in one of two ways. With a WorkFlow and a UserAuthority, the settlement is taken
 * from the workflow's first document and the approval buttons are set up. With a settlement alone,
 * the settlement is drawn directly and its workflow is then fetched by id, so the top-right
 * approval-detail action has something to open. The workFlow and settlement fields are shared by
 * rendering, click handling and the network callbacks. Approval actions first ask for
 * confirmation, then approval_pass posts to the workflow service and closes the screen on success.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.business.DocBusinessContractDetailFinalSettlement;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.ContractCostSettlement;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.datareturn.BusinessReturn;
import com.zj.fennetor.modules.business_settlement.adapter.SettleFinalAdapter;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.Arith;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import java.util.List;

public class SettleFinalDetailActivity extends BaseActivity {

	private LinearLayout approval_menu;
	private TextView btn_approval_pass;
	private TextView btn_approval_cancel;
	private TextView btn_approval_no_pass;

	/**
	 * Filled from the "workFlow" intent extra, or later by getWorkFlowById's callback; it stays
	 * null until one of these happens.
	 */
	WorkFlow workFlow;
	/**
	 * Starts as the "settlement" extra; on the workflow path setViewByWorkFlow replaces it with
	 * the settlement of the workflow's first document. onClick reads it for the history and
	 * contract lookups.
	 */
	ContractCostSettlement settlement;
	/**
	 * Kept as a field so the approval request's onAfter can dismiss whichever confirmation dialog
	 * opened it.
	 */
	private CommomDialog commomDialog;

	TextView contract_name;
	ContentView cv_contract_price;
	ContentView cv_visa_price;
	ContentView cv_discount_price;
	ContentView cv_award_price;
	ContentView cv_discount_note;
	ContentView cv_award_note;
	ContentView cv_final_price;
	SimpleAnnex annex_attachment;
	TextView tv_watch;
	View rl_tax;
	TextView tv_with_tax;
	RecyclerView rv_tax;
	SettleFinalAdapter adapter;
    /**
     * Only the settlement-only launchMe overload sets this; every other entry reads the default
     * false.
     */
    private boolean history;       // 是否是历史记录页面过来

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo() {
			@Override
			public View createRightNavigation(FrameLayout middle) {
				TextView tv = (TextView) View.inflate(SettleFinalDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
				tv.setText("审批详情");
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// On the settlement path the workflow arrives asynchronously, so a tap
						// made before it loads does nothing.
						if (workFlow == null) return;
						ApprovalDetailActivity.launchMe(SettleFinalDetailActivity.this.getActivity(), 0, workFlow);
					}
				});
				return tv;
			}
		};
	}


	@Override
	public String getDynTitle() {
		return "工程最终结算详情";
	}

	@Override
	public boolean isDynTitle() {
		return true;
	}

	@Override
	protected void initView() {
        history = getIntent().getBooleanExtra("history", false);
		workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
		settlement = (ContractCostSettlement) getIntent().getSerializableExtra("settlement");
		annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);
		tv_watch = (TextView) findViewById(R.id.tv_watch);
		rl_tax = findViewById(R.id.rl_tax);
		contract_name = (TextView) findViewById(R.id.contract_name);
		cv_contract_price = (ContentView) findViewById(R.id.cv_contract_price);
		cv_visa_price = (ContentView) findViewById(R.id.cv_visa_price);
		cv_discount_price = (ContentView) findViewById(R.id.cv_discount_price);
		cv_award_price = (ContentView) findViewById(R.id.cv_award_price);
		cv_discount_note = (ContentView) findViewById(R.id.cv_discount_note);
		cv_award_note = (ContentView) findViewById(R.id.cv_award_note);
		cv_final_price = (ContentView) findViewById(R.id.cv_final_price);
		tv_with_tax = (TextView) findViewById(R.id.tv_with_tax);
		rv_tax = (RecyclerView) findViewById(R.id.rv_tax);
		// Nested scrolling is turned off so the tax list does not take part in nested scrolling
		// with its parent.
		rv_tax.setLayoutManager(new LinearLayoutManager(this));
		rv_tax.setNestedScrollingEnabled(false);
		adapter = new SettleFinalAdapter();
		adapter.bindToRecyclerView(rv_tax);

		annex_attachment.needAddWithAnnexListener(false);
		// The history link starts visible and is hidden again when the screen comes from a
		// workflow or from the history page. It therefore only shows for a settlement opened
		// outside the history page.
		tv_watch.setVisibility(View.VISIBLE);
		if (workFlow != null) {
			tv_watch.setVisibility(View.GONE);
			setViewByWorkFlow();
		} else {
			// On this path the settlement extra must be present: setViewBySettlement returns early
			// on null, but the next call reads the workflow id from it directly.
			setViewBySettlement(settlement);
			getWorkFlowById(settlement.getWorkFlowId());
		}
		if (history)
			tv_watch.setVisibility(View.GONE);
	}

	/**
	 * Posts the id and, on result code 1, keeps the first workflow of the returned list. An empty
	 * list shows a failure toast. Null data or any other code leaves workFlow unchanged without a
	 * message. Only the field is updated; nothing is redrawn, and the approval buttons are not set
	 * up here.
	 */
	private void getWorkFlowById(String workFlowId) {
		JsonObject params = new JsonObject();
		params.addProperty("id", workFlowId);
		OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s",
				getCenter().getUserTokenFromSharePre()), params.toString(),
				new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
					@Override
					public void onResponse(DataResult<DemandEntry> result) {
						if (result.getCode() == 1) {
							DemandEntry data = result.getData();
							if (data != null) {
								List<WorkFlow> wfList = data.getWorkFlowList();
								if (wfList != null && wfList.size() > 0)
									workFlow = wfList.get(0);
								else
									T.showShort("数据获取失败");
							}
						}
					}
				});

	}

	private void getData() {
		JsonObject params = new JsonObject();
		params.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
		params.addProperty("projectId", getCenter().getProjectId());
		OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/documentation/getBusinessContractFinalSettlement" + String.format("?token=%s",
				getCenter().getUserTokenFromSharePre()), params.toString(),
				new BaseResultCallback<DataResult<BusinessReturn>>(getProgressDialog(), this) {
					@Override
					public void onResponse(DataResult<BusinessReturn> result) {
						if (result.getCode() == 1) {
							if (result.getData() != null && result.getData().getFinalSettlementList() != null && result.getData().getFinalSettlementList().size() > 0) {
								setViewBySettlement(settlement);
								getWorkFlowById(settlement.getWorkFlowId());
							} else {
								T.showShort("暂无数据");
							}
						} else {
							T.showShort("服务器出错");
						}
					}
				});
	}

	private UserAuthority userAuthority;
	/**
	 * Counts of confirm entries by status, recomputed from zero on each setViewByWorkFlow run.
	 */
	private int confirm_wait;
	private int confirm_confirm;
	private int confirm_reject;
	private String turnbackReason;

	private void setViewByWorkFlow() {
		if (workFlow != null) {
			List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
			if (docInfoList != null && docInfoList.size() > 0) {
				WorkFlowDocItem item = docInfoList.get(0);
				if (item != null) {
					DocInfo docInfo = item.getDocInfo();
					if (docInfo != null) {
						// Replaces the settlement passed in the intent, so the click handlers act
						// on the workflow's own document.
						settlement = docInfo.getDocContractCostSettlement();
						setViewBySettlement(settlement);
					}
				}
			}

			// The approval views are looked up only on this path, so approval_menu stays unbound
			// when the screen is opened with a settlement alone.
			userAuthority = (UserAuthority) getIntent().getSerializableExtra("authority");
			approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
			btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
			btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
			btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
			WorkFlowUserAuthority workFlowAuthority = new WorkFlowUserAuthority();
			WorkFlowConfirmInfo workFlowConfirmInfo = new WorkFlowConfirmInfo();
			// Without an authority extra, none of the steps below run and the approval menu keeps
			// its layout default.
			if (userAuthority != null) {
				confirm_wait = 0;// 等待审批人数初始化
				confirm_confirm = 0;// 审批通过人数初始化
				confirm_reject = 0;// 审批拒绝人数初始化
				if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
					// Looks for the authority entry whose user created the first document. The
					// last match wins, and if none matches the empty object made above is kept.
					for (WorkFlowUserAuthority workFlowUserAuthority : workFlow.getAuthorityList()) {
						if (workFlowUserAuthority.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
							workFlowAuthority = workFlowUserAuthority;
						}
					}
				}
				if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
					// The walk runs from the end to the start and clears isWait on each entry.
					// Because of that, the WAIT entry kept in workFlowConfirmInfo is the one with
					// the lowest index. For example, statuses [CONFIRM, WAIT, WAIT] give
					// confirm_confirm 1, confirm_wait 2, and workFlowConfirmInfo set to the entry
					// at index 1.
					for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
						workFlow.getConfirmInfoList().get(i).setIsWait(0);
						if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
							confirm_confirm++;
						}
						if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
							workFlowConfirmInfo = workFlow.getConfirmInfoList().get(i);
							confirm_wait++;
						}
						if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
							confirm_reject++;
						}
					}
				}
				if (userAuthority != null) {
					// The checks below run in order, and a later matching block overrides the
					// visibility set by an earlier one.
					if (userAuthority.equals(UserAuthority.VIEW)) {
						approval_menu.setVisibility(View.GONE);
					}

					if (userAuthority.equals(UserAuthority.EDIT)) {
						approval_menu.setVisibility(View.VISIBLE);
						btn_approval_pass.setVisibility(View.GONE);
						btn_approval_no_pass.setVisibility(View.GONE);
						btn_approval_cancel.setVisibility(View.GONE);
						if (workFlowAuthority.getUserId() != null && workFlowAuthority.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0) {
						}
					}

					// workFlowConfirmInfo is never null here, since it starts as a new object; a
					// null id means no WAIT entry was found. Pass and reject appear only when the
					// workflow is SUBMIT, the user holds CONFIRM authority, and the earliest
					// waiting confirmer is the signed-in user.
					if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM) && workFlowConfirmInfo != null && workFlowConfirmInfo.getId() != null && workFlowConfirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && workFlowConfirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
						approval_menu.setVisibility(View.VISIBLE);
						btn_approval_pass.setVisibility(View.VISIBLE);
						btn_approval_no_pass.setVisibility(View.VISIBLE);
						btn_approval_cancel.setVisibility(View.GONE);
					}

					// An archiver of a confirmed workflow gets the menu shown, but with all three
					// buttons hidden.
					if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {
						approval_menu.setVisibility(View.VISIBLE);
						btn_approval_pass.setVisibility(View.GONE);
						btn_approval_no_pass.setVisibility(View.GONE);
						btn_approval_cancel.setVisibility(View.GONE);
					}

				}
			}
		}
	}

	private void setViewBySettlement(ContractCostSettlement settlement) {
		// Every field is filled from this object, so a null settlement leaves the screen as laid
		// out.
		if (settlement == null) return;
		adapter.setInvoiceType(settlement.getInvoiceType());
		contract_name.setText(settlement.getContractName());
		// Amounts are formatted by NumUtil.formatNum with the 元 unit appended.
		cv_contract_price.setValue(NumUtil.formatNum(settlement.getInContractTaxAmount()) + "元");
		cv_visa_price.setValue(NumUtil.formatNum(settlement.getOutContractTaxAmount()) + "元");
		cv_discount_price.setValue(NumUtil.formatNum(settlement.getJangliTaxAmount()) + "元");
		cv_award_price.setValue(NumUtil.formatNum(settlement.getRewardTaxAmount()) + "元");
		cv_discount_note.setValue(settlement.getJangliDescription());
		cv_award_note.setValue(settlement.getRewardDescription());
		cv_final_price.setValue(NumUtil.formatNum(settlement.getFinalSettlementTaxAmount()) + "元");
		annex_attachment.setAnnexResource(settlement.getOtherAttachmentList());
		List<DocBusinessContractDetailFinalSettlement> businessContractDetailList = settlement.getBusinessContractDetailList();
		if (businessContractDetailList != null && businessContractDetailList.size() > 0) {
			// Builds a 合计 row whose four columns are the Arith.add sums over all detail rows. For
			// example, settlement tax amounts 100.5 and 200.25 give a total of 300.75, which is
			// shown both in the row and in tv_with_tax. The row is added to the settlement's own
			// list, so rendering the same settlement again appends another total row.
			DocBusinessContractDetailFinalSettlement total = new DocBusinessContractDetailFinalSettlement();
			total.setName("合计");
			double totalWithTaxPrice = 0, totalTaxAmount = 0, totalNoTaxAmount = 0, totalTaxes = 0;
			for (DocBusinessContractDetailFinalSettlement detail : businessContractDetailList) {
				totalWithTaxPrice = Arith.add(detail.getWithTaxPrice(), totalWithTaxPrice);
				totalTaxAmount = Arith.add(detail.getSettlementTaxAmount(), totalTaxAmount);
				totalNoTaxAmount = Arith.add(detail.getSettlementNoTaxAmount(), totalNoTaxAmount);
				totalTaxes = Arith.add(detail.getSettlementTaxes(), totalTaxes);
			}
			total.setWithTaxPrice(totalWithTaxPrice);
			total.setSettlementTaxAmount(totalTaxAmount);
			total.setSettlementNoTaxAmount(totalNoTaxAmount);
			total.setSettlementTaxes(totalTaxes);
			tv_with_tax.setText("合计结算含税金额" + NumUtil.formatNum(totalTaxAmount) + "元");
			businessContractDetailList.add(total);
			adapter.setNewData(businessContractDetailList);
		} else {
			// The tax section is only hidden here and never made visible again in this class.
			rl_tax.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// The base class's click handling runs first, and then this screen's view ids are
		// dispatched.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_watch:
				// Opens the settlement history for this contract with request code 1.
				SettlementHistoryActivity.launchMe(this, 1, settlement.getContractId());
				break;
			case R.id.btn_approval_pass:
				commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							// Code 0 sends a CONFIRM status for the workflow.
							approval_pass(0);
						}
					}
				});
				commomDialog.show();
				break;
			case R.id.btn_approval_cancel://撤销流程
				commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							// Code 2 removes the workflow through the del endpoint.
							approval_pass(2);
						}
					}
				});
				commomDialog.show();
				break;
			case R.id.btn_approval_no_pass:// 审批拒绝
				// Rejection does not go through approval_pass directly; it opens CreatFolderDialog
				// with the argument "6".
				CreatFolderDialog.launchMe(getActivity(), null, null, "6");
				break;
			case R.id.contract:
				if (settlement != null) {
					// The contract tap is ignored until a settlement is available.
					getContractById(settlement.getContractId());
				}
				break;
		}
	}

	/**
	 * Fetches the cost contract by id and opens ContractDetailActivity with it. A missing contract
	 * shows a failure toast; null data or a result code other than 1 does nothing.
	 */
	private void getContractById(String contractId) {
		JsonObject params = new JsonObject();
		params.addProperty("contractId", contractId);
		OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/documentation/getCostContractByConId" + String.format("?token=%s",
				getCenter().getUserTokenFromSharePre()), params.toString(),
				new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
					@Override
					public void onResponse(DataResult<DemandEntry> result) {
						if (result.getCode() == 1) {
							DemandEntry data = result.getData();
							if (data != null) {
								CbMaterialContract cbMaterialContract = data.getCbMaterialContract();
								if (cbMaterialContract != null) {
									ContractDetailActivity.launchMe(SettleFinalDetailActivity.this, cbMaterialContract);
								} else {
									T.showShort("数据获取失败");
								}
							}
						}
					}
				});
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_settle_final_detail;
	}

	/**
	 * Settlement entry that also marks whether the caller is the history page, which hides the
	 * history link.
	 */
	public static void launchMe(Activity from, ContractCostSettlement settlement, boolean history) {
		Intent mIntent = new Intent(from, SettleFinalDetailActivity.class);
		mIntent.putExtra("settlement", settlement);
        mIntent.putExtra("history", history);
		from.startActivity(mIntent);
	}

	public static void launchMe(Activity from, ContractCostSettlement settlement) {
		Intent mIntent = new Intent(from, SettleFinalDetailActivity.class);
		mIntent.putExtra("settlement", settlement);
		from.startActivity(mIntent);
	}

	/**
	 * Workflow entry; the authority decides which approval buttons setViewByWorkFlow shows.
	 */
	public static void launchMe(Activity from, WorkFlow model, UserAuthority authority) {
		Intent mIntent = new Intent(from, SettleFinalDetailActivity.class);
		mIntent.putExtra("workFlow", model);
		mIntent.putExtra("authority", authority);
		from.startActivity(mIntent);
	}

	/**
	 * The code picks the endpoint and body. Code 0 posts {"status":"CONFIRM"} to confirm, and code
	 * 2 calls del with the workflow id and an empty JSON body. The token read from shared
	 * preferences goes into the query string in each case.
	 */
	private void approval_pass(final int i) {// 审批,撤销节点
		String url = "";
		String jsonString = "{}";
		switch (i) {
			case 0://审批
				url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
				jsonString = "{\"status\":\"CONFIRM\"}";
				break;
			case 1://拒绝
				url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
				jsonString = "{\"turnbackReason\":\"" + turnbackReason.replace(" ", "") + "\"}";
				break;
			case 2://撤销
				url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
				break;
		}

		OkHttpClientManager.postAsyn(url, jsonString,
				new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
					@Override
					public void onResponse(DataResult<WarehouseResult> result) {
						if (result != null) {
							// Code 1 hides the menu, shows a toast for the action and closes the
							// screen. Code 0 and -53 only show a toast. Code -96 is handled as
							// "already approved by you" and also closes the screen. Any other code
							// is ignored.
							switch (result.getCode()) {
								case 1:  // 操作成功
									approval_menu.setVisibility(View.GONE);
									switch (i) {
										case 0://审批
											T.showShort("审核通过");
											break;
										case 1://拒绝
											T.showShort("审核不通过");
											break;
										case 2://撤销
											T.showShort("流程成功撤回");
											break;
									}
									finish();
									break;
								case 0:  // 流程审核失败,请重试
									T.showShort("流程审核失败,请重试");
									break;
								case -53:
									T.showShort("Token失效,请重新登录");
									break;
								case -96:
									approval_menu.setVisibility(View.GONE);
									T.showShort("您已审核通过，等待后续人员审核");
									finish();
									break;
							}
						}
					}

					@Override
					public void onAfter() {
						super.onAfter();
						// Closes the confirmation dialog once the request has finished, if it is
						// still showing.
						if (commomDialog != null && commomDialog.isShowing()) commomDialog.dismiss();
					}
				});
	}
}
