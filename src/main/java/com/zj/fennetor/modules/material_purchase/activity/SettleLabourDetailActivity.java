/*
 * Shows one cost settlement's contract name, source count, note, tax-inclusive amount and
 * attachments, and lets the current user approve, reject or withdraw the approval work flow
 * attached to it. The launchMe overloads put either a settlement or a work flow with a user
 * authority into the intent; getAppPatternLayoutInfo copies those extras into fields, and initView
 * relies on them already being set. With a work flow, the settlement is taken from the flow's
 * first document and the approval buttons are configured. With only a settlement, the views are
 * filled and the flow is fetched for the approval-details button. A reject reason arrives through
 * an EventBus event, so the activity registers in initView and unregisters in doInDestroy.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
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
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.CostSettlement;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SettleLabourDetailActivity extends BaseActivity {

    SimpleAnnex annex_attachment;
    ContentView cv_contract_price;
    TextView tv_contract_content;
    TextView contract_name;
    TextView settle_resource_count;
    TextView settle_resource_title;
    /**
     * Comes from the "settlement" extra, or from the first work flow document when opened with a
     * work flow; getWorkFlow and several click cases dereference it.
     */
    CostSettlement settle;
    int type;
    WorkFlow workFlow;
    /**
     * Set from the "history" extra; when true the history button is hidden.
     */
    private boolean history;
    View ll_attachment;
    private TextView btn_view_history;
    private UserAuthority userAuthority;
    /**
     * These three counters are reset and filled in setViewByWorkFlow by counting the flow's
     * confirm entries by status.
     */
    private int confirm_confirm;
    private int confirm_wait;
    private int confirm_reject;
    private LinearLayout approval_menu;
    private TextView btn_approval_pass;
    private TextView btn_approval_cancel;
    private TextView btn_approval_no_pass;
    /**
     * Holds the reject reason delivered by onEvent until approval_pass(1) sends it.
     */
    private String turnbackReason;
    /**
     * Kept as a field so the request callback's onAfter can dismiss whichever confirmation dialog
     * opened it.
     */
    private CommomDialog commomDialog;
    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView, so a destroyed activity no longer receives
        // reject events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Registration lets onEvent receive the reason typed in the reject dialog.
        EventBus.getDefault().register(this);
        annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);
        annex_attachment.needAddWithAnnexListener(false);
        cv_contract_price = (ContentView) findViewById(R.id.cv_contract_price);
        tv_contract_content = (TextView) findViewById(R.id.tv_contract_content);
        contract_name = (TextView) findViewById(R.id.contract_name);
        settle_resource_count = (TextView) findViewById(R.id.settle_resource_count);
        settle_resource_title = (TextView) findViewById(R.id.settle_resource_title);
        ll_attachment = findViewById(R.id.ll_attachment);
        btn_view_history = (TextView) findViewById(R.id.btn_view_history);
        // In the work-flow path the settlement comes from the flow's document, so the early return
        // also skips setCommonView and getWorkFlow here.
        if(workFlow != null){
            btn_view_history.setVisibility(View.GONE);
            setViewByWorkFlow();
            return;
        }
        if(history) {
            btn_view_history.setVisibility(View.GONE);
        }
        // Without a settlement the views stay empty and no fetch is made, because getWorkFlow
        // reads settle's work flow id.
        if(settle == null) return;
        setCommonView();
        getWorkFlow();
    }
    /**
     * Only the first document item is used; if it or its DocInfo is null the settlement views stay
     * unfilled, but the approval buttons are still configured below.
     */
    private void setViewByWorkFlow() {
        List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
        if(docInfoList != null && docInfoList.size() > 0){
            WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
            if(workFlowDocItem != null){
                DocInfo docInfo = workFlowDocItem.getDocInfo();
                if(docInfo != null){
                    settle = docInfo.getDocCostSettlement();
                    setCommonView();
                }
            }
        }
        if(workFlow != null) {
            userAuthority = (UserAuthority) getIntent().getSerializableExtra("userAuthority");
            approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
            btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
            btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
            btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
            // Blank instances rather than null, so the later getUserId and getId calls have an
            // object to call when no matching entry is found.
            WorkFlowUserAuthority workFlowUserAuthority_create = new WorkFlowUserAuthority();
            WorkFlowConfirmInfo workFlowConfirmInfo_wait = new WorkFlowConfirmInfo();
            // Everything below needs the "userAuthority" extra; without it the buttons keep their
            // layout visibility.
            if (userAuthority != null) {
                confirm_wait = 0;
                confirm_confirm = 0;
                confirm_reject = 0;
                if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                    // Picks the authority entry whose user is the first document's creator; if
                    // several match, the last one wins.
                    for (WorkFlowUserAuthority workFlowUserAuthority : workFlow.getAuthorityList()) {
                        if (workFlowUserAuthority.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                            workFlowUserAuthority_create = workFlowUserAuthority;
                        }
                    }
                }
                if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                    // Walks the list from the end, clearing each isWait flag and counting
                    // statuses, so the WAIT entry kept is the one nearest the start; for statuses
                    // [CONFIRM, WAIT, WAIT] this gives confirm_confirm 1, confirm_wait 2 and the
                    // entry at index 1.
                    for (int n = workFlow.getConfirmInfoList().size() - 1; n >= 0; n--) {
                        workFlow.getConfirmInfoList().get(n).setIsWait(0);
                        if (workFlow.getConfirmInfoList().get(n).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                            confirm_confirm++;
                        }
                        if (workFlow.getConfirmInfoList().get(n).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                            workFlowConfirmInfo_wait = workFlow.getConfirmInfoList().get(n);
                            confirm_wait++;
                        }
                        if (workFlow.getConfirmInfoList().get(n).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                            confirm_reject++;
                        }
                    }
                }
                if (userAuthority != null) {
                    // EDIT authority hides all three approval buttons.
                    if (userAuthority.equals(UserAuthority.EDIT)) {
                        btn_approval_pass.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.GONE);
                        btn_approval_cancel.setVisibility(View.GONE);
                        if (workFlowUserAuthority_create.getUserId() != null && workFlowUserAuthority_create.getUserId().equals(getCenter().getUserRole().getUserId())) {
                            if (confirm_confirm == 0) {
                                if (confirm_reject != 0) {
                                }
                            }
                        }
                    }
                    // Pass and reject are shown only when the flow is SUBMIT, the user holds
                    // CONFIRM authority, and the pending entry's confirmer id equals the logged-in
                    // user's id; withdraw stays hidden.
                    if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM)) {
                        if (workFlowConfirmInfo_wait != null && workFlowConfirmInfo_wait.getId() != null) {
                            if (workFlowConfirmInfo_wait.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId())) {
                                if (workFlowConfirmInfo_wait.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                                    btn_approval_pass.setVisibility(View.VISIBLE);
                                    btn_approval_no_pass.setVisibility(View.VISIBLE);
                                    btn_approval_cancel.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // An ARCHIVE user on a confirmed flow gets no approval buttons.
                    if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {
                        btn_approval_pass.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.GONE);
                        btn_approval_cancel.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    /**
     * contractType 1 selects the in-contract settlement labels and any other value the visa-change
     * labels; in both cases the amount shown is getVisaTaxAmount, formatted by NumUtil with a yuan
     * suffix.
     */
    private void setCommonView() {
        contract_name.setText(settle.getCbContractName());
        // The count is shown with a Chinese "items" suffix, for example 3 becomes "3条".
        settle_resource_count.setText(settle.getSourceListSize() + "条");
        tv_contract_content.setText(settle.getNote());
        if(settle.getContractType() == 1){
            settle_resource_title.setText("合同内结算来源");
            cv_contract_price.setKey("合同内结算含税总金额");
        }else{
            settle_resource_title.setText("签证变更来源");
            cv_contract_price.setKey("签证变更含税金额");
        }
        cv_contract_price.setValue(NumUtil.formatNum(settle.getVisaTaxAmount()) + "元");
        // A null or empty picture list hides the whole attachment block instead of showing an
        // empty annex view.
        if(settle.getPicAttachmentList() != null && settle.getPicAttachmentList().size() != 0){
            annex_attachment.setAnnexResource(settle.getPicAttachmentList());
        }else{
            ll_attachment.setVisibility(View.GONE);
        }
    }

    /**
     * Pass and withdraw go through a confirmation dialog to approval_pass(0) and approval_pass(2);
     * reject opens a reason dialog, and its result returns through onEvent as approval_pass(1).
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_view_history:
                // Opens the settlement history with mode 2 for this settlement's id.
                SettlementHistoryActivity.launchMe(this, 2, settle.getId());
                break;
            case R.id.settle_resource:
                SettlementResourceActivity.launchMe(this, 0, settle, "结算资料来源");
                break;
            case R.id.btn_approval_pass:
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_cancel:
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_no_pass:
                // The reason entered in this dialog comes back as an EventBus event handled by
                // onEvent.
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
                break;
            case R.id.contract:
                getContractById(settle.getCbContractId());
                break;
        }
    }

    /**
     * Posts the contract id with the user's token as a query parameter; on code 1 with a contract
     * present it opens the contract details, a missing contract shows a failure toast, and other
     * codes are left to the base callback.
     */
    private void getContractById(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("contractId", id);
        OkHttpClientManager.postAsyn("https://www.construction-service.example/lwbaoproSvc/gwn/s/documentation/getCostContractByConId" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if(result.getCode() == 1){
                    DemandEntry demandEntry = result.getData();
                    if(demandEntry != null){
                        CbMaterialContract cbMaterialContract = demandEntry.getCbMaterialContract();
                        if(cbMaterialContract != null){
                            ContractDetailActivity.launchMe(SettleLabourDetailActivity.this, cbMaterialContract);
                        }else{
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }

    /**
     * A settlement takes priority; otherwise a work flow type value of 41 picks the in-contract
     * title and any other the visa-change title, and with neither the title is empty.
     */
    @Override
    public String getDynTitle() {
        if (settle != null) {
            if (settle.getContractType() == 1) {
                return "合同内结算详情";
            } else {
                return "签证变更详情";
            }
        } else if(workFlow != null){
            if(workFlow.getType().getValue() == 41){
                return "合同内结算详情";
            }else{
                return "签证变更详情";
            }
        }else{
            return "";
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_settle_labour_detail;
    }

    /**
     * Reads all four intent extras into fields before building the title bar, which is why
     * initView can test workFlow, history and settle.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        settle = (CostSettlement) getIntent().getSerializableExtra("settlement");
        type = getIntent().getIntExtra("type", 0);
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        history = getIntent().getBooleanExtra("history", false);
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout titleBar) {
                TextView textView = (TextView) View.inflate(SettleLabourDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                textView.setText("审批详情");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Until a work flow is known, from the intent or from getWorkFlow's
                        // response, tapping approval details does nothing.
                        if(workFlow == null) return;
                        ApprovalDetailActivity.launchMe(getActivity(), 0, workFlow);
                    }
                });
                return textView;
            }
        };
    }
    /**
     * Looks up the settlement's work flow by id and keeps the first result; it only stores the
     * flow, so the views and buttons are not rebuilt when it arrives.
     */
    public void getWorkFlow() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", settle.getWorkFlowId());
        OkHttpClientManager.postAsyn("https://www.construction-service.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result.getCode() == 1) {
                    DemandEntry data = result.getData();
                    if (data != null) {
                        List<WorkFlow> workFlowList = data.getWorkFlowList();
                        if (workFlowList != null && workFlowList.size() > 0) {
                            workFlow = workFlowList.get(0);
                        } else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }
    /**
     * Opens a settlement-only view; history true hides the history button.
     */
    public static void launchMe(Activity activity, CostSettlement settlement, boolean history){
        Intent intent = new Intent(activity, SettleLabourDetailActivity.class);
        intent.putExtra("settlement", settlement);
        intent.putExtra("history", history);
        activity.startActivity(intent);
    }

    /**
     * Same as the overload above with history left at its default of false.
     */
    public static void launchMe(Activity activity, CostSettlement settlement){
        Intent intent = new Intent(activity, SettleLabourDetailActivity.class);
        intent.putExtra("settlement", settlement);
        activity.startActivity(intent);
    }
    /**
     * Opens from a work flow; no settlement extra is set, so the settlement is taken from the
     * flow's first document.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority userAuthority) {
        Intent intent = new Intent(activity, SettleLabourDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("userAuthority", userAuthority);
        activity.startActivity(intent);
    }
    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Only events of type 32 with a non-empty reason trigger a reject; an empty reason is ignored
     * and no request is sent.
     */
    public void onEvent(EventManager eventManager) {
        if (32 == eventManager.getType()) {
            if (!(TextUtils.isEmpty(eventManager.getRefuseReason()))) {
                turnbackReason = eventManager.getRefuseReason();
                approval_pass(1);
            }
        }
    }

    // status: 0 = approve, 1 = reject with turnbackReason, 2 = withdraw the work flow
    private void approval_pass(int status) {
        // The status picks the endpoint and body; withdraw (case 2) sends the default empty JSON
        // object, with the flow id passed as "id" instead of "workFlowId".
        String url = "";
        String json = "{}";
        switch (status) {
            case 0:
                url = "https://www.construction-service.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                json = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                url = "https://www.construction-service.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject reasonObject = new JsonObject();
                // Every ASCII space is removed before sending, so "missing two invoices" becomes
                // "missingtwoinvoices".
                reasonObject.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                json = reasonObject.toString();
                break;
            case 2:
                url = "https://www.construction-service.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
        }
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                // Code 1 and code -96 both hide the approval menu and close the screen; codes 0
                // and -53 only show a message, leaving the menu visible for a retry, and other
                // codes do nothing.
                if (result == null) return;
                switch (result.getCode()) {
                    case 0:
                        T.showShort("流程审核失败,请重试");
                        break;
                    case 1:
                        approval_menu.setVisibility(View.GONE);
                        switch (status) {
                            case 0:
                                T.showShort("审核通过");
                                break;
                            case 1:
                                T.showShort("审核不通过");
                                break;
                            case 2:
                                T.showShort("流程成功撤回");
                                break;
                        }
                        finish();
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

            // Dismisses the confirmation dialog once the request has finished, since the dialog's
            // own listener does not close it.
            @Override
            public void onAfter() {
                super.onAfter();
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }
}
