/*
 * Shows the final settlement of a business contract and, when opened from an approval flow, lets
 * the current user approve, refuse or withdraw that flow. initView picks one of three start modes
 * from the intent extras: a passed workflow, a passed settlement, or neither (history mode, which
 * loads the project's settlement from the server). Settlement values are shown through
 * setViewBySettlement, and the workflow is kept in the shared workFlow field, which the "审批详情"
 * button and approval_pass both read. A refusal is a two-step path: the refuse button opens a
 * dialog, and the reason later comes back as an EventBus event that triggers approval_pass(1).
 * EventBus is registered in initView and unregistered in doInDestroy.
 */
package com.zj.fennetor.modules.business_settlement.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zj.fennetor.bean.ne.business.BusinessContractFinalSettlement;
import com.zj.fennetor.bean.ne.business.DocBusinessContractDetailFinalSettlement;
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

public class SettlementFinalActivity extends BaseActivity {

    /**
     * Set from the intent in workflow mode, or later by getWorkFlowById in the other two modes; it
     * stays null until that request succeeds.
     */
    WorkFlow workFlow;
    /**
     * In workflow mode this is replaced by the settlement taken from the workflow's first
     * document, so it is non-null in every mode once data has loaded.
     */
    BusinessContractFinalSettlement settlement;
    /**
     * True whenever no settlement extra was passed, which also holds in workflow mode, so initView
     * must test workFlow before this flag.
     */
    boolean isShowHistory;
    SimpleAnnex annex_attachment;
    TextView tv_watch;
    View rl_tax;
    RecyclerView rv_tax;
    ContentView cv_contract_price, cv_visa_price, cv_discount_price, cv_award_price,
            cv_discount_note, cv_award_note, cv_final_price;
    TextView tv_with_tax;
    /**
     * Shows the contract detail rows plus an appended "合计" total row built in setViewBySettlement.
     */
    SettleFinalAdapter adapter;
    /**
     * 底部菜单
     */
    private LinearLayout approval_menu;
    /**
     * Looked up only inside setViewByWorkFlow, so they are bound only when the screen was opened
     * with a workflow.
     */
    private TextView btn_approval_pass, btn_approval_cancel, btn_approval_no_pass;
    /**
     * 审批流程流转理由
     */
    private String turnbackReason;
    private UserAuthority userAuthority;
    /**
     * 流程确认状态
     */
    private int confirm_wait, confirm_confirm, confirm_reject;
    /**
     * 确认对话框
     */
    private CommomDialog commomDialog;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a right-side title button that opens the approval detail screen for the current
        // workflow.
        AppPatternLayoutInfo appPatternLayoutInfo = new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightLayout) {
                TextView tv = (TextView) View.inflate(SettlementFinalActivity.this.getActivity(),
                        R.layout.textview_right_top, null);
                tv.setText("审批详情");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In settlement and history modes the workflow arrives asynchronously, so
                        // a tap before getWorkFlowById succeeds does nothing.
                        if (workFlow == null) return;
                        ApprovalDetailActivity.launchMe(SettlementFinalActivity.this.getActivity(), 0, workFlow);

                    }
                });
                return tv;
            }
        };
        return appPatternLayoutInfo;
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    @Override
    protected void initView() {
        //注册eventbus
        EventBus.getDefault().register(this);
        //用来普通获取
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        //用来列表获取 null就是历史单据展示
        settlement = (BusinessContractFinalSettlement) getIntent().getSerializableExtra("settlement");
        // Example: launchMe(activity, workFlow, authority) passes no settlement, so this is true
        // even though the screen is not in history mode.
        isShowHistory = settlement == null;
        annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);
        tv_watch = (TextView) findViewById(R.id.tv_watch);
        rl_tax = findViewById(R.id.rl_tax);
        cv_contract_price = (ContentView) findViewById(R.id.cv_contract_price);
        cv_visa_price = (ContentView) findViewById(R.id.cv_visa_price);
        cv_discount_price = (ContentView) findViewById(R.id.cv_discount_price);
        cv_award_price = (ContentView) findViewById(R.id.cv_award_price);
        cv_discount_note = (ContentView) findViewById(R.id.cv_discount_note);
        cv_award_note = (ContentView) findViewById(R.id.cv_award_note);
        cv_final_price = (ContentView) findViewById(R.id.cv_final_price);
        tv_with_tax = (TextView) findViewById(R.id.tv_with_tax);
        rv_tax = (RecyclerView) findViewById(R.id.rv_tax);
        rv_tax.setLayoutManager(new LinearLayoutManager(this));
        rv_tax.setNestedScrollingEnabled(false);
        adapter = new SettleFinalAdapter();
        adapter.bindToRecyclerView(rv_tax);
        annex_attachment.needAddWithAnnexListener(false);
        //判断初始化
        if (workFlow != null) {
            // Workflow mode is tested first because isShowHistory is also true here; only this
            // branch binds the approval buttons.
            setViewByWorkFlow();
            tv_watch.setVisibility(View.GONE);
        } else if (isShowHistory) {
            tv_watch.setVisibility(View.VISIBLE);
            // History mode shows the link to the history list and fetches the settlement and its
            // workflow from the server.
            getData();
        } else {
            tv_watch.setVisibility(View.GONE);
            // Settlement mode fills the view at once and fetches the workflow only so the approval
            // detail button has something to open.
            setViewBySettlement(settlement);
            //查询流程信息
            getWorkFlowById(settlement.getWorkFlowId());
        }
    }

    /**
     * Posts {"id": workFlowId} with the user token in the query and stores the first workflow
     * returned; it only stores it and does not call setViewByWorkFlow, so the bottom approval menu
     * is never set up in these modes.
     */
    private void getWorkFlowById(String workFlowId) {
        JsonObject param = new JsonObject();
        param.addProperty("id", workFlowId);
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/workFlow/search" +
                        String.format("?token=%s", getCenter().getUserTokenFromSharePre())
                , param.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog() , this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Any code other than 1 is ignored here without a message, and a null data
                        // object also shows nothing.
                        if (response.getCode() == 1) {
                            DemandEntry demandEntry = response.getData();
                            if (demandEntry != null) {
                                List<WorkFlow> workFlowList = demandEntry.getWorkFlowList();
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
     * Requests the final settlements for the logged-in user's company and current project, shows
     * the first one, then chains getWorkFlowById with that settlement's workflow id.
     */
    private void getData() {
        JsonObject param = new JsonObject();
        param.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        param.addProperty("projectId", getCenter().getProjectId());
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/documentation/getBusinessContractFinalSettlement" +
                        String.format("?token=%s", getCenter().getUserTokenFromSharePre())
                , param.toString(), new BaseResultCallback<DataResult<BusinessReturn>>(getProgressDialog() , this) {
                    @Override
                    public void onResponse(DataResult<BusinessReturn> response) {
                        if (response.getCode() == 1) {
                            if (response.getData() != null && response.getData().getFinalSettlementList() != null
                                    && response.getData().getFinalSettlementList().size() > 0) {
                                // Only the first settlement in the returned list is used; any
                                // others are not shown.
                                settlement = response.getData().getFinalSettlementList().get(0);
                                setViewBySettlement(settlement);
                                //获取详情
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

    /**
     * Builds the screen from a workflow: the settlement comes from the first document's DocInfo,
     * and the bottom menu is chosen from the "authority" extra, the flow status and the confirm
     * list.
     */
    private void setViewByWorkFlow() {
        if (workFlow != null) {
            List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
            if (docInfoList != null && docInfoList.size() > 0) {
                WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        // If the doc list is empty or any link in the chain is null, no settlement
                        // values are shown but the menu logic below still runs.
                        settlement = docInfo.getDocContractFinalSettlementNew();
                        setViewBySettlement(settlement);
                    }
                }
            }
            /**
             * 获取详情页权限
             */
            userAuthority = (UserAuthority) getIntent().getSerializableExtra("authority");
            /**
             * 进行的底部按钮初始化
             */
            approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
            btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
            btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
            btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
            /**
             * 初始化判断规则
             */
            WorkFlowUserAuthority workFlowUserAuthorityCpy = new WorkFlowUserAuthority();
            // Starts as an empty placeholder; it is replaced only if the confirm list holds a WAIT
            // entry, and the id check further down tests it against that.
            WorkFlowConfirmInfo workFlowConfirmInfoWait = new WorkFlowConfirmInfo();
            /**
             * 判断展示
             */
            if (userAuthority != null) {
                // Counters are cleared first so each call counts the confirm list from scratch.
                confirm_wait = 0;
                confirm_confirm = 0;
                confirm_reject = 0;

                if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                    // The loop keeps going after a match, so if several authority entries belong
                    // to the document creator, the last one is kept.
                    for (WorkFlowUserAuthority workFlowUserAuthority : workFlow.getAuthorityList()) {

                        if (workFlowUserAuthority.getUserId().equals(workFlow.getDocInfoList()
                                .get(0).getDocInfo().getCreaterId())) {
                            workFlowUserAuthorityCpy = workFlowUserAuthority;
                        }
                    }
                }

                if (workFlow.getConfirmInfoList() != null
                        && workFlow.getConfirmInfoList().size() > 0) {
                    // Walks the list from last to first, clearing each entry's wait flag while
                    // counting the confirm, wait and reject statuses.
                    for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                        workFlow.getConfirmInfoList().get(i).setIsWait(0);
                        if (workFlow.getConfirmInfoList().get(i).getStatus()
                                .equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                            confirm_confirm++;
                        }
                        if (workFlow.getConfirmInfoList().get(i).getStatus()
                                .equals(WorkFlowConfirmInfoStatus.WAIT)) {
                            // Because the walk runs backwards and overwrites, this ends up holding
                            // the WAIT entry with the lowest index, e.g. WAIT entries at indexes 1
                            // and 3 leave index 1.
                            workFlowConfirmInfoWait = workFlow.getConfirmInfoList().get(i);
                            confirm_wait++;
                        }
                        if (workFlow.getConfirmInfoList().get(i).getStatus()
                                .equals(WorkFlowConfirmInfoStatus.REJECT)) {
                            confirm_reject++;
                        }
                    }
                }

                if (userAuthority != null) {
                    // The menu checks run in sequence, so a later matching check overrides the
                    // visibility set by an earlier one.
                    if (userAuthority.equals(UserAuthority.VIEW)) {//可浏览
                        approval_menu.setVisibility(View.GONE);
                    }
                    // Edit authority shows the menu bar but hides all three buttons.
                    if (userAuthority.equals(UserAuthority.EDIT)) {//可编辑
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.GONE);
                        btn_approval_cancel.setVisibility(View.GONE);

                        if (getCenter().getUserRole().getUserId()
                                .equals(workFlowUserAuthorityCpy.getUserId())) {//登录人是单据创建者
                            if (confirm_confirm == 0) {//审批通过人员长度为0
                            }
                        }
                    }
                    // Pass and refuse are shown only while the flow is submitted, the user holds
                    // confirm authority, and the earliest waiting confirm step is assigned to the
                    // logged-in user.
                    if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT)
                            && userAuthority.equals(UserAuthority.CONFIRM)) { //发送确认，待审 提交
                        if (workFlowConfirmInfoWait != null) {
                            // The id check keeps the placeholder from matching when no WAIT entry
                            // was found.
                            if (workFlowConfirmInfoWait.getId() != null
                                    && workFlowConfirmInfoWait.getConfirmerId()
                                    .equals(getCenter().getUserInfoFromSharePre().getId())
                                    && workFlowConfirmInfoWait.getStatus()
                                    .equals(WorkFlowConfirmInfoStatus.WAIT)) {
                                approval_menu.setVisibility(View.VISIBLE);
                                btn_approval_pass.setVisibility(View.VISIBLE);
                                btn_approval_no_pass.setVisibility(View.VISIBLE);
                                btn_approval_cancel.setVisibility(View.GONE);
                            }
                        }
                    }
                    // For an approved flow with archive authority, the menu bar is shown with all
                    // three buttons hidden.
                    if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus())
                            && userAuthority.equals(UserAuthority.ARCHIVE)) {  //已审核通过状态，进行归档
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.GONE);
                        btn_approval_cancel.setVisibility(View.GONE);
                    }


                }
            }
        }
    }

    /**
     * Fills the amount fields with "元" appended and the description fields, binds the attachments,
     * and either builds the tax detail list with a total row or hides that section.
     */
    private void setViewBySettlement(BusinessContractFinalSettlement settlement) {
        // History mode can reach here with no settlement, so null leaves the views as they are.
        if (settlement == null) return;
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
            //构建合计
            DocBusinessContractDetailFinalSettlement countItem = new DocBusinessContractDetailFinalSettlement();
            countItem.setName("合计");
            // Each column is summed over all detail rows with Arith.add, e.g. settlement tax
            // amounts 100.5 and 200.25 give a total of 300.75.
            double withTaxPrice = 0;
            double settlementTaxAmount = 0;
            double settlementNoTaxAmount = 0;
            double settlementTaxes = 0;
            for (DocBusinessContractDetailFinalSettlement detailItem : businessContractDetailList) {
                withTaxPrice = Arith.add(detailItem.getWithTaxPrice(), withTaxPrice);
                settlementTaxAmount = Arith.add(detailItem.getSettlementTaxAmount(), settlementTaxAmount);
                settlementNoTaxAmount = Arith.add(detailItem.getSettlementNoTaxAmount(), settlementNoTaxAmount);
                settlementTaxes = Arith.add(detailItem.getSettlementTaxes(), settlementTaxes);
            }
            countItem.setWithTaxPrice(withTaxPrice);
            countItem.setSettlementTaxAmount(settlementTaxAmount);
            countItem.setSettlementNoTaxAmount(settlementNoTaxAmount);
            countItem.setSettlementTaxes(settlementTaxes);
            // The caption under the list repeats only the total settlement tax amount, not the
            // other summed columns.
            tv_with_tax.setText("合计结算含税金额" + NumUtil.formatNum(settlementTaxAmount) + "元");
            // The total row is appended to the list before it goes to the adapter, so it shows as
            // the last row.
            businessContractDetailList.add(countItem);
            adapter.setNewData(businessContractDetailList);
        } else {
            // With no detail rows, the whole tax detail section is hidden rather than showing an
            // empty list.
            rl_tax.setVisibility(View.GONE);
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_settlement_final;
    }

    @Override
    public String getDynTitle() {
        return "工程最终结算详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * The base class handles the click first; the cases below cover the history link and the three
     * approval buttons.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the settlement history list; this view is visible only in history mode.
            case R.id.tv_watch:
                //进入历史记录
                SettlementHistoryActivity.launchMe(getActivity(), 2);
                break;
            // Approval runs only after the user confirms in the dialog, which stays open until the
            // request callback's onAfter closes it.
            case R.id.btn_approval_pass:
                //确认同意流程审核
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认通过审核?",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    approval_pass(0);
                                }
                            }
                        });
                commomDialog.show();
                break;
            // Withdrawal uses the same confirm dialog pattern and sends mark 2.
            case R.id.btn_approval_cancel:
                //确认撤销流程
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认撤销流程?",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    approval_pass(2);
                                }
                            }
                        });
                commomDialog.show();
                break;
            // No request is sent here; approval_pass(1) runs only later, when onEvent receives a
            // refusal event with a non-empty reason.
            case R.id.btn_approval_no_pass:
                //拒绝同意流程审核
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
                break;
            default:
                break;
        }
    }

    /**
     * Opens the screen in settlement mode: values show at once and the workflow is fetched
     * afterwards.
     */
    public static void launchMe(Activity activity, BusinessContractFinalSettlement settlement) {
        Intent intent = new Intent(activity, SettlementFinalActivity.class);
        intent.putExtra("settlement", settlement);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen in workflow mode, the only mode in which the approval buttons are
     * configured.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority authority) {
        Intent intent = new Intent(activity, SettlementFinalActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        activity.startActivity(intent);
    }


    // eventbus 接收输入的不通过理由
    public void onEvent(EventManager changeResult) {
        // Only refusal events carrying a non-empty reason are acted on; other event types and
        // blank reasons are ignored.
        if (EventManager.TYPE_MATERIAL_APPROVE_REFUSE == changeResult.getType()) {
            if (!TextUtils.isEmpty(changeResult.getRefuseReason())) {
                // The reason must be stored before approval_pass(1), because case 1 reads this
                // field to build the request body.
                turnbackReason = changeResult.getRefuseReason();
                approval_pass(1);
            }
        }
    }


    /**
     * 提交审批流程接口
     *
     * @param mark 0 通过审核，1 不通过审核，2 撤销流程
     */
    private void approval_pass(final int mark) {
        // A mark outside 0 to 2 leaves the URL empty and the body "{}".
        String urlState = "";
        String parm = "{}";

        switch (mark) {
            case 0://通过审核
                // Approval sends the workflow id as workFlowId in the query and
                // {"status":"CONFIRM"} as the body.
                urlState = "https://www.service.example/lwbaoproSvc/gwn/s/workFlow/confirm"
                        + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                parm = "{\"status\":\"CONFIRM\"}";
                break;
            case 1://不通过审核
                // Refusal posts to the cancel endpoint with the reason as turnbackReason.
                urlState = "https://www.service.example/lwbaoproSvc/gwn/s/workFlow/cancel"
                        + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject reasonParam = new JsonObject();
                // All spaces are removed from the reason, e.g. "missing docs here" is sent as
                // "missingdocshere".
                reasonParam.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                parm = reasonParam.toString();
                break;
            case 2://撤销流程
                // Withdrawal passes the workflow id as id rather than workFlowId and sends the
                // default "{}" body.
                urlState = "https://www.service.example/lwbaoproSvc/gwn/s/workFlow/del"
                        + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
            default:
                break;
        }

        // All three actions share this callback; the mark captured in the final parameter picks
        // the success message.
        OkHttpClientManager.postAsyn(urlState
                , parm, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog() , this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (null != response) {
                            int code = response.getCode();
                            // Codes other than -53, 0, 1 and -96 produce no message and leave the
                            // screen open.
                            switch (code) {
                                case -53://Token失效
                                    T.showShort("Token失效,请重新登录");

                                    break;
                                case 0://失败
                                    T.showShort("流程审核失败,请重试");
                                    break;
                                // On success the menu is hidden, so the same action cannot be sent
                                // twice, and the screen closes.
                                case 1://成功
                                    approval_menu.setVisibility(View.GONE);
                                    switch (mark) {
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
                                // -96 means this user's approval was recorded but later reviewers
                                // still have to approve; the screen also closes in this case.
                                case -96://待审核
                                    approval_menu.setVisibility(View.GONE);
                                    T.showShort("您已审核通过，等待后续人员审核");
                                    finish();
                                    break;
                            }
                        }
                    }

                    // onAfter closes the confirmation dialog if it is still showing, since the
                    // dialog stays open while the request runs.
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
