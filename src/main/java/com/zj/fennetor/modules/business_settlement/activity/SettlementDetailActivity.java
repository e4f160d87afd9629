/*
 * Shows one business settlement's details and, when opened with a workflow and an authority, an
 * approval action bar. It has two entry points. The settlement launch shows the settlement at once
 * and fetches its workflow in the background. The workflow launch takes the settlement from the
 * workflow's first document item and sets up the approval buttons by the user's authority. The
 * pass and withdraw buttons confirm through a dialog. The reject button opens another dialog whose
 * reason comes back through EventBus. All three end in approval_pass, which posts to a workflow
 * endpoint and closes the screen on success. The position field is assigned only in getDynTitle,
 * and the labels in initView and onClick read it.
 */
package com.zj.fennetor.modules.business_settlement.activity;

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
import com.zj.fennetor.bean.ne.business.BusinessSettlement;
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

/**
 * Detail and approval screen for one settlement; workFlow, settlement and commomDialog are shared
 * between the view setup, the click handlers and the network callbacks.
 */
public class SettlementDetailActivity extends BaseActivity {

    /**
     * 0 selects the visa-change wording; any other value selects the in-contract settlement
     * wording.
     */
    int position;
    ContentView cv_from, cv_price;
    SimpleAnnex annex_certificate;
    TextView tv_note, tv_watch;
    /**
     * Comes from the intent on the settlement launch, or is replaced by the first document's
     * settlement on the workflow launch.
     */
    BusinessSettlement settlement;
    /**
     * Null on the settlement launch until getWorkFlowById returns; the right navigation button and
     * approval_pass both read it.
     */
    WorkFlow workFlow;
    /**
     * Set by onEvent just before approval_pass(1) sends it.
     */
    private String turnbackReason;
    /**
     * Kept as a field so onAfter of the approval request can dismiss whichever confirmation dialog
     * started it.
     */
    private CommomDialog commomDialog;
    private LinearLayout approval_menu;
    private TextView btn_approval_pass, btn_approval_no_pass, btn_approval_cancel;//审核操作按钮
    /**
     * Recounted from zero on each setViewByWorkFlow call; only confirm_confirm and confirm_reject
     * are read, in the EDIT branch.
     */
    private int confirm_confirm, confirm_reject, confirm_wait;//审报确认数量
    /**
     * Present only when the workflow launchMe was used; null otherwise, which skips all approval
     * bar setup.
     */
    private UserAuthority userAuthority;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightContainer) {
                TextView tvRight = (TextView) View.inflate(SettlementDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                tvRight.setText("审批详情");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On the settlement launch the workflow is still loading or failed to
                        // load, so taps are ignored until workFlow is set.
                        if (workFlow == null)
                            return;
                        ApprovalDetailActivity.launchMe(SettlementDetailActivity.this.getActivity(), 0, workFlow);
                    }
                });

                return tvRight;
            }
        };
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected void doInDestroy() {
        // Pairs with the register call in initView, so the event bus stops delivering to, and
        // holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }


    @Override
    protected void initView() {
        // Registered so onEvent receives the rejection reason event; it must happen before the
        // reject dialog can be opened.
        EventBus.getDefault().register(this);
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        settlement = (BusinessSettlement) getIntent().getSerializableExtra("settlement");
        cv_price = (ContentView) findViewById(R.id.cv_price);
        cv_from = (ContentView) findViewById(R.id.cv_from);
        cv_from.hideStar();
        annex_certificate = (SimpleAnnex) findViewById(R.id.annex_certificate);
        annex_certificate.needAddWithAnnexListener(false);
        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_watch = (TextView) findViewById(R.id.tv_watch);

        // Uses whatever position getDynTitle stored; if it has not run yet, the default 0 gives
        // the visa-change labels.
        if (position == 0) {
            cv_from.setKey("签证变更来源");
            cv_price.setKey("签证变更含税金额");
        } else {
            cv_from.setKey("合同内结算来源");
            cv_price.setKey("合同内结算含税总金额");
        }

        // No workflow extra means the settlement launch: show the settlement now and fetch the
        // workflow by its id, and hide the history link when opened from history.
        if (workFlow == null) {
            tv_watch.setVisibility(getIntent().getBooleanExtra("isFromHistory", false) ? View.GONE : View.VISIBLE);
            setViewBySettlement();
            getWorkFlowById(settlement.getWorkFlowId());
        } else {
            // Workflow launch: the settlement is derived from the workflow and the approval bar is
            // configured.
            setViewByWorkFlow();
        }
    }

    /**
     * 赋值
     */
    private void setViewByWorkFlow() {
        if (workFlow == null)
            return;
        // Only the first document item is used; its settlement replaces the field before the views
        // are filled.
        if (workFlow.getDocInfoList() != null && workFlow.getDocInfoList().size() > 0) {
            WorkFlowDocItem workFlowDocItem = workFlow.getDocInfoList().get(0);
            if (workFlowDocItem != null && workFlowDocItem.getDocInfo() != null) {
                DocInfo docInfo = workFlowDocItem.getDocInfo();
                if (docInfo != null) {
                    settlement = docInfo.getDocBusinessSettlement();
                    setViewBySettlement();
                }
            }
        }
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authority");
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        //审报流程表头操作按钮
        WorkFlowUserAuthority workFlowUserAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo workFlowConfirmInfo = new WorkFlowConfirmInfo();
        if (userAuthority != null) {
            //审核流程赋值
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            //获取发起人的权限信息
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                // Picks the authority entry of the first document's creator; if several entries
                // match, the last one in the list wins.
                for (WorkFlowUserAuthority workFlowUserAuthority1 : workFlow.getAuthorityList()) {
                    if (workFlowUserAuthority1.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        workFlowUserAuthority = workFlowUserAuthority1;
                    }
                }
            }
            //统计各状态的审批数量，并记录待审批人
            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                //倒序获取待审批人信息
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    // Clears the wait flag on every entry; nothing here sets it back.
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM))
                        confirm_confirm++;
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        workFlowConfirmInfo = workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT))
                        confirm_reject++;
                }
            }
            if (userAuthority != null) {
                // Each branch keys on a different authority value, so at most one of them applies;
                // other authorities keep the layout's default visibility.
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE);
                }
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    if (workFlowUserAuthority.getUserId() != null && workFlowUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0 && confirm_reject == 0) {
                        // 当前用户是发起人且尚无审批操作：暂不显示其他按钮
                    }
                }
                //提交状态时：若当前用户=待审核人，则显示“审核通过、不通过”按钮。
                if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM)
                        && workFlowConfirmInfo != null && workFlowConfirmInfo.getId() != null
                        && workFlowConfirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId())
                        && workFlowConfirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.VISIBLE);
                    btn_approval_no_pass.setVisibility(View.VISIBLE);
                    btn_approval_cancel.setVisibility(View.GONE);
                }
                //通过状态且有归档权限时：显示操作栏，隐藏审核按钮
                if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 根据workFlowId获取流程
     */
    private void getWorkFlowById(String workFlowId) {
        // The body carries only the workflow id, and the token goes in the query string.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", workFlowId);
        String url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Only code 1 is handled here; the first returned workflow is stored, but
                        // no views are redrawn, so it only serves the approval-details button.
                        if (response.getCode() == 1) {
                            DemandEntry demandEntry = response.getData();
                            if (demandEntry != null) {
                                List<WorkFlow> workFlows = demandEntry.getWorkFlowList();
                                if (workFlows != null && workFlows.size() > 0) {
                                    workFlow = workFlows.get(0);
                                } else {
                                    // An empty or missing list shows a toast, while a null data
                                    // object is ignored without a message.
                                    T.showShort("数据获取失败");
                                }
                            }
                        }
                    }
                });
    }

    private void setViewBySettlement() {
        if (settlement == null)
            return;
        // Shows the source count with a 条 suffix and the tax-inclusive amount formatted by NumUtil
        // with a 元 suffix.
        cv_from.setValue(settlement.getSourceListSize() + "条");
        cv_price.setValue(NumUtil.formatNum(settlement.getVisaTaxAmount()) + "元");
        tv_note.setText(settlement.getNote());
        annex_certificate.setAnnexResource(settlement.getPicAttachmentList());
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_settlement_detail;
    }

    @Override
    public String getDynTitle() {
        // The only place position is assigned; the labels and onClick depend on it.
        position = getIntent().getIntExtra("position", 0);
        if (position == 0)
            return "签证变更详情";
        else
            return "合同内结算详情";
    }

    /**
     * Settlement launch: no workflow or authority is passed, so initView fetches the workflow and
     * leaves the approval bar unset.
     */
    public static void launchMe(Activity activity, int position, boolean isFromHistory,
                                BusinessSettlement settlement) {
        Intent intent = new Intent(activity, SettlementDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("isFromHistory", isFromHistory);
        intent.putExtra("settlement", settlement);
        activity.startActivity(intent);
    }

    /**
     * Workflow launch: the authority decides which approval buttons setViewByWorkFlow shows.
     */
    public static void launchMe(Activity activity, WorkFlow dataBean, UserAuthority authority, int position) {
        Intent intent = new Intent(activity, SettlementDetailActivity.class);
        intent.putExtra("workFlow", dataBean);
        intent.putExtra("authority", authority);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cv_from:
                // The source list title follows the same position rule as the labels.
                SettlementFromActivity.launchMe(getActivity(),
                        position == 0 ? "签证变更来源" : "合同内结算来源",
                        settlement);
                break;
            case R.id.tv_watch:
                // Opens the settlement's history list using the same position.
                SettlementHistoryActivity.launchMe(getActivity(), position, settlement.getId());
                break;
            case R.id.btn_approval_no_pass:
                // The rejection reason is not read here; it comes back later through onEvent,
                // which sends the rejection.
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
                break;
            case R.id.btn_approval_cancel:
                // Withdrawal is confirmed first, then sent as mark 2.
                commomDialog = new CommomDialog(getActivity(),
                        R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_pass:
                // Approval is confirmed first, then sent as mark 0.
                commomDialog = new CommomDialog(getActivity(),
                        R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                        }
                    }
                });
                commomDialog.show();
                break;
        }
    }

    /**
     * Called by EventBus for each posted EventManager. Only the rejection type with a non-empty
     * reason triggers the reject request.
     */
    public void onEvent(EventManager refreshEvent) {
        // 类型32：带回驳回原因
        if (EventManager.TYPE_MATERIAL_APPROVE_REFUSE == refreshEvent.getType() &&
                !TextUtils.isEmpty(refreshEvent.getRefuseReason())) {
            turnbackReason = refreshEvent.getRefuseReason();
            approval_pass(1);
        }
    }

    /**
     * 审核流程或者撤销流程
     */
    private void approval_pass(final int mark) {
        String url = "";
        String json = "{}";
        switch (mark) {
            case 0:
                url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s",
                        getCenter().getUserTokenFromSharePre(), workFlow.getId());
                json = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s",
                        getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject reasonJson = new JsonObject();
                // Removes spaces from the reason before sending, so "材料 不全" is sent as "材料不全".
                reasonJson.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                json = reasonJson.toString();
                break;
            case 2:
                url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s",
                        getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
        }

        OkHttpClientManager.postAsyn(url, json, new
                BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        String result = "";
                        if (response != null) {
                            switch (response.getCode()) {
                                // The server reports this approval was recorded but later
                                // approvers remain; it is treated like success, so the bar is
                                // hidden and the screen closes.
                                case -96://当前审核已通过，仍需后续人员审核
                                    approval_menu.setVisibility(View.GONE);
                                    result = "您已审核通过，等待后续人员审核";
                                    T.showShort(result);
                                    SettlementDetailActivity.this.finish();
                                    break;
                                case 1:
                                    approval_menu.setVisibility(View.GONE);
                                    // The success message is picked from the same mark that chose
                                    // the endpoint.
                                    switch (mark) {
                                        case 0:
                                            result = "审核通过";
                                            break;
                                        case 1:
                                            result = "审核不通过";
                                            break;
                                        case 2:
                                            result = "流程成功撤回";
                                            break;
                                    }
                                    T.showShort(result);
                                    SettlementDetailActivity.this.finish();
                                    break;
                                // Token expiry and failure keep the screen open so the user can
                                // retry; any other code shows nothing.
                                case -53:
                                    result = "Token失效,请重新登录";
                                    T.showShort(result);
                                    break;
                                case 0:
                                    result = "流程审核失败,请重试";
                                    T.showShort(result);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (commomDialog != null && commomDialog.isShowing())
                            commomDialog.dismiss();
                    }
                });
    }
}
