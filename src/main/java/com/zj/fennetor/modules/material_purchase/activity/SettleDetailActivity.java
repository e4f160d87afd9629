/*
 * Shows one purchase-contract cost settlement and lets the current approver confirm or reject it.
 * initView reads the history flag, a work flow and a settlement from the intent. With a work flow,
 * the settlement is taken from the flow's documents and setApprovalMenu may reveal the buttons.
 * Without one, the intent settlement is shown and its flow is fetched by id only so the top-right
 * button can open it. Confirm goes through a dialog to approval(0). Reject opens a reason dialog
 * whose result returns through EventBus to onEvent, which calls approval(1). The EventBus
 * registration made in initView is undone in doInDestroy.
 */
package com.zj.fennetor.modules.material_purchase.activity;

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
import com.zj.fennetor.bean.ne.business.DocBusinessContractDetailFinalSettlement;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.ContractCostSettlement;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.material_purchase.adapter.SettleDetailAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购合同结算详情. Opened with a settlement (from the contract list or the history), or with a work
 * flow and the viewer's authority (approval lists); only the latter may show approve / reject.
 */
public class SettleDetailActivity extends BaseActivity {

    ContractCostSettlement settlement;
    /**
     * Null until set from the intent or, in settlement mode, by getWorkFlowById's reply.
     */
    WorkFlow workFlow;
    /**
     * When true, tv_watch is hidden in both launch modes.
     */
    private boolean history;
    /**
     * Written by onEvent just before approval(1) reads it.
     */
    private String turnbackReason;
    /**
     * Kept so approval's onAfter can close the confirm dialog once the request ends.
     */
    private CommomDialog commomDialog;

    TextView contract_name;
    ContentView cv_settle_type;
    ContentView cv_invoice_type;
    ContentView cv_pay_type;
    ContentView cv_settle_price;
    ContentView cv_remarks;
    TextView tv_with_tax;
    TextView settle_resource_count;
    TextView tv_watch;
    View rl_tax;
    SimpleAnnex annex_attachment;
    SettleDetailAdapter adapter;
    LinearLayout approval_menu;
    TextView btn_approval_pass;
    TextView btn_approval_no_pass;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout middle) {
                TextView tv = (TextView) View.inflate(SettleDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                tv.setText("审批详情");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing until a work flow is known, for example while the
                        // settlement-mode lookup is still running or when it found none.
                        if (workFlow == null) return;
                        ApprovalDetailActivity.launchMe(SettleDetailActivity.this.getActivity(), 0, workFlow);
                    }
                });
                return tv;
            }
        };
    }

    @Override
    public String getDynTitle() {
        return "结算详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_settle_detail;
    }

    @Override
    protected void initView() {
        // EventBus 2 delivers EventManager posts to the public onEvent method below. Registering
        // here pairs with unregister in doInDestroy.
        EventBus.getDefault().register(this);
        history = getIntent().getBooleanExtra("history", false);
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        settlement = (ContractCostSettlement) getIntent().getSerializableExtra("settlement");
        contract_name = (TextView) findViewById(R.id.contract_name);
        cv_settle_type = (ContentView) findViewById(R.id.cv_settle_type);
        cv_invoice_type = (ContentView) findViewById(R.id.cv_invoice_type);
        cv_pay_type = (ContentView) findViewById(R.id.cv_pay_type);
        cv_settle_price = (ContentView) findViewById(R.id.cv_settle_price);
        cv_remarks = (ContentView) findViewById(R.id.cv_remarks);
        tv_with_tax = (TextView) findViewById(R.id.tv_with_tax);
        settle_resource_count = (TextView) findViewById(R.id.settle_resource_count);
        tv_watch = (TextView) findViewById(R.id.tv_watch);
        rl_tax = findViewById(R.id.rl_tax);
        annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);
        annex_attachment.needAddWithAnnexListener(false);
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        RecyclerView rv_tax = (RecyclerView) findViewById(R.id.rv_tax);
        rv_tax.setLayoutManager(new LinearLayoutManager(this));
        rv_tax.setNestedScrollingEnabled(false);
        adapter = new SettleDetailAdapter();
        adapter.bindToRecyclerView(rv_tax);
        // Hidden by default; only setApprovalMenu can show it.
        approval_menu.setVisibility(View.GONE);

        if (workFlow != null) {
            // The settlement travels as the first document of the work flow.
            tv_watch.setVisibility(View.GONE);
            // If the flow carries no document, settlement keeps the intent's value. The work-flow
            // launchMe never sets that value, so setViewBySettlement then returns without filling
            // anything.
            if (workFlow.getDocInfoList() != null && workFlow.getDocInfoList().size() > 0
                    && workFlow.getDocInfoList().get(0).getDocInfo() != null) {
                settlement = workFlow.getDocInfoList().get(0).getDocInfo().getDocContractCostSettlement();
            }
            setViewBySettlement();
            setApprovalMenu();
        } else {
            setViewBySettlement();
            // The fetched flow is only stored and setApprovalMenu is not run for it, so the
            // approval buttons stay hidden in this mode.
            if (settlement != null) getWorkFlowById(settlement.getWorkFlowId());
        }
        if (history) tv_watch.setVisibility(View.GONE);
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setViewBySettlement() {
        // With no settlement the layout keeps its default texts.
        if (settlement == null) return;
        contract_name.setText(settlement.getContractName());
        // addType 1 shows 变更; any other value, including 0, shows 新增.
        cv_settle_type.setValue(settlement.getAddType() == 1 ? "变更" : "新增");
        cv_invoice_type.setValue(settlement.getInvoiceTypeStr());
        cv_pay_type.setValue(settlement.getPayTypeStr());
        cv_settle_price.setValue(NumUtil.formatNum(settlement.getInSettlementTaxAmount()) + "元");
        cv_remarks.setValue(settlement.getRemarks());
        settle_resource_count.setText(settlement.getSourceListSize() + "条");
        annex_attachment.setAnnexResource(settlement.getPicAttachmentList());
        adapter.setInvoiceType(settlement.getInvoiceType());
        List<DocBusinessContractDetailFinalSettlement> details = settlement.getBusinessContractDetailList();
        // For example, two detail rows give the adapter three rows. The last is named 合计 and
        // carries the settlement's own totals, not sums recomputed from the rows.
        if (details != null && details.size() > 0) {
            // The rows are copied so that the total row is not added to the settlement itself.
            List<DocBusinessContractDetailFinalSettlement> rows = new ArrayList<>(details);
            DocBusinessContractDetailFinalSettlement total = new DocBusinessContractDetailFinalSettlement();
            total.setName("合计");
            total.setWithTaxPrice(settlement.getWithTaxPriceTotal());
            total.setSettlementTaxAmount(settlement.getSettleWithTaxPriceTotal());
            total.setSettlementNoTaxAmount(settlement.getSettleWithoutTaxPriceTotal());
            total.setSettlementTaxes(settlement.getSettleTaxPriceTotal());
            rows.add(total);
            tv_with_tax.setText("合计结算含税金额" + NumUtil.formatNum(settlement.getSettleWithTaxPriceTotal()) + "元");
            adapter.setNewData(rows);
        } else {
            // With no detail rows the tax block is hidden.
            rl_tax.setVisibility(View.GONE);
        }
    }

    /**
     * Approve and reject are offered only to a CONFIRM viewer of a submitted flow whose earliest
     * waiting confirmation is theirs.
     */
    private void setApprovalMenu() {
        // Needs the authority extra, which the work-flow launchMe sets. Without it, or with no
        // flow status, the buttons stay hidden.
        UserAuthority userAuthority = (UserAuthority) getIntent().getSerializableExtra("authority");
        if (userAuthority == null || workFlow.getStatus() == null) return;
        WorkFlowConfirmInfo wait = null;
        List<WorkFlowConfirmInfo> confirmInfoList = workFlow.getConfirmInfoList();
        if (confirmInfoList != null) {
            // Walking backward and overwriting leaves wait at the lowest-index WAIT entry. For
            // example, statuses CONFIRM, WAIT, WAIT give index 1, and no WAIT entry gives null.
            for (int i = confirmInfoList.size() - 1; i >= 0; i--) {
                WorkFlowConfirmInfo info = confirmInfoList.get(i);
                if (WorkFlowConfirmInfoStatus.WAIT.equals(info.getStatus())) wait = info;
            }
        }
        // The viewer must be that confirmer by user id. If the lowest-index waiter is someone
        // else, the buttons stay hidden even if this user waits later in the list.
        if (WorkFlowStatus.SUBMIT.equals(workFlow.getStatus()) && UserAuthority.CONFIRM.equals(userAuthority) && wait != null
                && getCenter().getUserInfoFromSharePre().getId().equals(wait.getConfirmerId())) {
            approval_menu.setVisibility(View.VISIBLE);
            btn_approval_pass.setVisibility(View.VISIBLE);
            btn_approval_no_pass.setVisibility(View.VISIBLE);
        }
    }

    private void getWorkFlowById(String workFlowId) {
        JsonObject params = new JsonObject();
        params.addProperty("id", workFlowId);
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s",
                getCenter().getUserTokenFromSharePre()), params.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        // A code-1 reply keeps the first matching flow; any other reply leaves
                        // workFlow as it was.
                        if (result.getCode() == 1 && result.getData() != null) {
                            List<WorkFlow> wfList = result.getData().getWorkFlowList();
                            if (wfList != null && wfList.size() > 0) workFlow = wfList.get(0);
                        }
                    }
                });
    }

    /**
     * Fetches the full contract for the settlement's contract id and opens its detail screen. A
     * code-1 reply without a contract shows a failure toast; other codes show nothing here.
     */
    private void getContractById(String contractId) {
        JsonObject params = new JsonObject();
        params.addProperty("contractId", contractId);
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/documentation/getCostContractByConId" + String.format("?token=%s",
                getCenter().getUserTokenFromSharePre()), params.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        if (result.getCode() == 1 && result.getData() != null) {
                            CbMaterialContract contract = result.getData().getCbMaterialContract();
                            if (contract != null) {
                                ContractDetailActivity.launchMe(SettleDetailActivity.this, contract);
                            } else {
                                T.showShort("数据获取失败");
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the ids this screen handles itself.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_watch:
                // History mode 0 lists the contract's cost settlements by contract id.
                SettlementHistoryActivity.launchMe(this, 0, settlement.getContractId());
                break;
            case R.id.settle_resource:
                SettlementResourceActivity.launchMe(this, 0, settlement, "结算资料来源");
                break;
            case R.id.contract:
                if (settlement != null) getContractById(settlement.getContractId());
                break;
            case R.id.btn_approval_pass:
                // approval(0) is sent only on confirm. The dialog stays in commomDialog so onAfter
                // can dismiss it.
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) approval(0);
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_no_pass:
                // The reason comes back as an EventManager of type 32.
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
                break;
        }
    }

    public void onEvent(EventManager eventManager) {
        // Only type 32 with a non-empty reason sends a rejection; a blank reason sends nothing.
        if (32 == eventManager.getType() && !TextUtils.isEmpty(eventManager.getRefuseReason())) {
            turnbackReason = eventManager.getRefuseReason();
            approval(1);
        }
    }

    /**
     * 0 confirms, 1 rejects with turnbackReason.
     */
    private void approval(final int action) {
        String url;
        String json = "{}";
        String token = getCenter().getUserTokenFromSharePre();
        // Both branches put the token and workFlow's id in the query, so workFlow must be set. The
        // body differs: a fixed CONFIRM status for approval, or the reason for rejection.
        if (action == 0) {
            url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", token, workFlow.getId());
            json = "{\"status\":\"CONFIRM\"}";
        } else {
            url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", token, workFlow.getId());
            JsonObject reason = new JsonObject();
            // Only ASCII spaces are stripped. For example, "数量 不符 " is sent as "数量不符", while tabs
            // and full-width spaces stay.
            reason.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
            json = reason.toString();
        }
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result == null) return;
                // Codes 1 and -96 both hide the menu and close the screen, each with its own
                // toast. Codes 0 and -53 keep it open with a toast, and any other code does
                // nothing.
                switch (result.getCode()) {
                    case 1:
                        approval_menu.setVisibility(View.GONE);
                        T.showShort(action == 0 ? "审核通过" : "审核不通过");
                        finish();
                        break;
                    case 0:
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

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the confirm dialog whatever code came back.
                if (commomDialog != null && commomDialog.isShowing()) commomDialog.dismiss();
            }
        });
    }

    /**
     * Settlement mode: no work flow or authority extras, so no approval buttons can appear.
     */
    public static void launchMe(Activity from, ContractCostSettlement settlement, boolean history) {
        Intent intent = new Intent(from, SettleDetailActivity.class);
        intent.putExtra("settlement", settlement);
        intent.putExtra("history", history);
        from.startActivity(intent);
    }

    /**
     * Same as above with history false, so tv_watch stays visible.
     */
    public static void launchMe(Activity from, ContractCostSettlement settlement) {
        launchMe(from, settlement, false);
    }

    /**
     * Work-flow mode: the settlement is read from the flow, and authority decides in
     * setApprovalMenu whether approve and reject show.
     */
    public static void launchMe(Activity from, WorkFlow workFlow, UserAuthority authority) {
        Intent intent = new Intent(from, SettleDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        from.startActivity(intent);
    }
}
