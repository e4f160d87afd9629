/*
 * Shows a purchase contract's details and, when opened from an approval workflow, lets the current
 * user confirm, reject or withdraw it. initView chooses between two intent extras: a workflow,
 * from whose first document item the contract is taken and whose authority and confirmation state
 * decide which approval buttons appear, or a bare contract, whose workflow is then fetched with
 * getWorkFlow type 1 so the title-bar approval action has something to open. setViewByType and
 * setCommonView fill the fields. Related-source rows call getWorkFlow to open pricing or bid
 * screens. Rejection arrives as an EventBus event and, like pass and withdraw, goes through
 * approval_pass, which posts to the server and closes the screen on success.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.zj.fennetor.bean.ne.material_new.CbMaterialContractBidInfo;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContractRequirementInfo;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractDetail;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.bidding.activity.ViewCalibrateActivity;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ProgramDetailActivity;
import com.zj.fennetor.modules.material_purchase.adapter.ContractDetailAdapter;
import com.zj.fennetor.modules.material_purchase.adapter.ContractStatisticAdapter;
import com.zj.fennetor.modules.material_purchase.entry.StatisticEntry;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同详情
 */

public class ContractDetailActivity extends BaseActivity {
    /**
     * Set from the "contract" extra or, on the workflow path, from the first document item; every
     * field fill in setCommonView and setViewByType reads it, so it must be non-null before they
     * run.
     */
    CbMaterialContract contract;
    ContentView cv_contract_type;
    ContentView cv_material_type;
    ContentView cv_company_type;
    SimpleAnnex annex_attachment;
    ContractDetailAdapter adapter;
    RecyclerView rv_detail;
    ContentView cv_system_num;
    ContentView cv_contract_price;
    ContentView cv_contract_form;
    ContentView tv_contract_name;
    ContentView tv_contract_num;
    ContentView cv_first;
    ContentView cv_second;
    ContentView cv_invoice_type;
    ContentView cv_sign_date;
    TextView tv_contract_content;
    TextView tv_related_source;
    RecyclerView rv_statistic_detail;
    LinearLayout ll_related_source;
    private ContractStatisticAdapter statisticAdapter;
    private LinearLayout approval_menu;
    private TextView btn_approval_pass;
    private TextView btn_approval_cancel;
    private TextView btn_approval_no_pass;
    private CommomDialog commomDialog;
    /**
     * Tallies of the workflow's confirmation entries by status, reset and recounted in
     * setViewByWorkFlow when a user authority is present.
     */
    private int confirm_confirm;
    private int confirm_reject;
    private int confirm_wait;
    /**
     * Filled by onEvent just before approval_pass(1) reads it for the reject request body.
     */
    private String turnbackReason;
    View ll_attachment;
    View ll_contract_detail;
    /**
     * Only read from the intent on the workflow path; it decides which parts of the approval menu
     * become visible.
     */
    private UserAuthority userAuthority;
    /**
     * Comes from the intent, or on the contract path from the type 1 response of getWorkFlow;
     * approval_pass and the title-bar action both read it.
     */
    WorkFlow workFlow;
    int type;

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView; without it the bus keeps delivering events to
        // a finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Registered first so the rejection event carrying a reason can reach onEvent while this
        // screen is open.
        EventBus.getDefault().register(this);
        contract = (CbMaterialContract) getIntent().getSerializableExtra("contract");
        type = getIntent().getIntExtra("type", 0);
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);
        annex_attachment.needAddWithAnnexListener(false);
        cv_system_num = (ContentView) findViewById(R.id.cv_system_num);
        cv_contract_type = (ContentView) findViewById(R.id.cv_contract_type);
        cv_material_type = (ContentView) findViewById(R.id.cv_material_type);
        cv_company_type = (ContentView) findViewById(R.id.cv_company_type);
        cv_first = (ContentView) findViewById(R.id.cv_first);
        cv_second = (ContentView) findViewById(R.id.cv_second);
        cv_sign_date = (ContentView) findViewById(R.id.cv_sign_date);
        cv_contract_price = (ContentView) findViewById(R.id.cv_contract_price);
        cv_invoice_type = (ContentView) findViewById(R.id.cv_invoice_type);
        tv_contract_name = (ContentView) findViewById(R.id.tv_contract_name);
        tv_contract_num = (ContentView) findViewById(R.id.tv_contract_num);
        tv_contract_content = (TextView) findViewById(R.id.tv_contract_content);
        tv_related_source = (TextView) findViewById(R.id.tv_related_source);
        rv_detail = (RecyclerView) findViewById(R.id.rv_detail);
        ll_related_source = (LinearLayout) findViewById(R.id.ll_related_source);
        cv_contract_form = (ContentView) findViewById(R.id.cv_contract_form);
        rv_detail.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContractDetailAdapter();
        rv_detail.setAdapter(adapter);

        rv_statistic_detail = (RecyclerView) findViewById(R.id.rv_statistic_detail);
        // Two columns, so the six statistic entries built in setCommonView lay out as three rows
        // of two.
        rv_statistic_detail.setLayoutManager(new GridLayoutManager(this, 2));
        statisticAdapter = new ContractStatisticAdapter();
        rv_statistic_detail.setAdapter(statisticAdapter);

        ll_contract_detail = findViewById(R.id.ll_contract_detail);
        ll_attachment = findViewById(R.id.ll_attachment);

        // The workflow extra wins; when present, any "contract" extra is not used and the contract
        // comes from the workflow instead.
        if (workFlow != null) {
            setViewByWorkFlow();
        } else {
            if (contract == null) {
                // With neither extra the views stay empty and no request is sent.
                return;
            }
            setViewByType();
            setCommonView();
            // Type 1 only stores the fetched workflow; approval buttons are not set up on this
            // path because setViewByWorkFlow is not called.
            getWorkFlow(contract.getWorkFlowId(), 1);
        }
    }

    private void setViewByWorkFlow() {
        List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
        // Only the first document item is used; if any link in the chain is null the detail fields
        // stay unfilled, but the approval menu below is still configured.
        if (docInfoList != null && docInfoList.size() > 0) {
            WorkFlowDocItem docItems = docInfoList.get(0);
            if (docItems != null) {
                DocInfo docInfo = docItems.getDocInfo();
                if (docInfo != null) {
                    contract = docInfo.getDocCbMaterialContract();
                    if (contract != null) {
                        setViewByType();
                        setCommonView();
                    }
                }
            }
        }

        if (workFlow != null) {
            userAuthority = (UserAuthority) getIntent().getSerializableExtra("userAuthority");
            approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
            btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
            btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
            btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
            // Empty defaults rather than null, so later comparisons never touch null objects; the
            // default confirm has no id, which the check before showing pass and reject rejects.
            WorkFlowUserAuthority creator_user = new WorkFlowUserAuthority();
            WorkFlowConfirmInfo confirm = new WorkFlowConfirmInfo();
            if (userAuthority != null) {//判断人员权限
                confirm_wait = 0;
                confirm_confirm = 0;
                confirm_reject = 0;
                if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                    for (WorkFlowUserAuthority userAuthority : workFlow.getAuthorityList()) {
                        // Picks the authority entry whose user is the creator of the first
                        // document; if several match, the last one wins.
                        if (userAuthority.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                            creator_user = userAuthority;
                        }
                    }
                }
                if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                    // Walks from the end, so confirm ends as the WAIT entry with the lowest index;
                    // e.g. statuses [CONFIRM, WAIT, WAIT] give confirm = entry 1, confirm_confirm
                    // = 1, confirm_wait = 2.
                    for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                        // Clears the wait flag on each entry of the workflow object itself, which
                        // is the same object later handed to the approval detail screen.
                        workFlow.getConfirmInfoList().get(i).setIsWait(0);
                        if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                            confirm_confirm++;
                        }
                        if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                            confirm = workFlow.getConfirmInfoList().get(i);
                            confirm_wait++;
                        }
                        if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                            confirm_reject++;
                        }
                    }
                }

                if (userAuthority != null) {
                    // VIEW authority hides the whole approval menu.
                    if (userAuthority.equals(UserAuthority.VIEW)) {//查看权限
                        approval_menu.setVisibility(View.GONE);
                    }
                    // EDIT authority shows the menu container but hides all three buttons.
                    if (userAuthority.equals(UserAuthority.EDIT)) {//编辑权限
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.GONE);
                        btn_approval_cancel.setVisibility(View.GONE);
                        if (getCenter().getUserRole().getUserId().equals(creator_user.getUserId()) && confirm_confirm == 0) {
                        }
                    }
                    // Pass and reject appear only when the workflow is submitted, the user holds
                    // CONFIRM authority and the pending entry belongs to the logged-in user.
                    if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM)) {//确认权限
                        if (confirm != null && confirm.getId() != null) {
                            if (confirm.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId())) {
                                if (confirm.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                                    approval_menu.setVisibility(View.VISIBLE);
                                    btn_approval_pass.setVisibility(View.VISIBLE);
                                    btn_approval_no_pass.setVisibility(View.VISIBLE);
                                    btn_approval_cancel.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // ARCHIVE authority on a confirmed workflow shows the container with every
                    // button hidden; the withdraw button is set GONE in each branch of this
                    // method.
                    if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {//归档权限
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
     * Fills the shared fields, related-source rows, detail list, payment statistics and
     * attachments from contract, which must already be set.
     */
    private void setCommonView() {
        cv_system_num.setValue(contract.getContractNum());
        cv_contract_type.setValue(contract.getContractTypeName());
        cv_first.setValue(getCenter().getUserInfoFromSharePre().getCompanyName());//甲方名称默认为当前公司名称
        cv_second.setValue(contract.getSecondParty());
        tv_contract_name.setValue(contract.getContractName());
        tv_contract_num.setValue(contract.getContractCode());
        tv_contract_content.setText(contract.getContractContent());
        cv_sign_date.setValue(DateUtils.getDateFormat("yyyy-MM-dd", contract.getSignDate()));
        cv_invoice_type.setValue(contract.getInvoiceTypeName());

        // A price source of 1 lists pricing requirement rows that open through getWorkFlow type 2;
        // any other value lists bid rows that open through type 3 with a tender id.
        int sourcesOfPrice = contract.getSourcesOfPrice();
        if (sourcesOfPrice == 1) {
            tv_related_source.setText("关联定价信息");
            final List<CbMaterialContractRequirementInfo> cbMaterialContractRequirementInfoList = contract.getCbMaterialContractRequirementInfoList();
            for (int i = 0; cbMaterialContractRequirementInfoList != null && i < cbMaterialContractRequirementInfoList.size(); i++) {
                final CbMaterialContractRequirementInfo cbMaterialContractRequirementInfo = cbMaterialContractRequirementInfoList.get(i);
                // Inflated against the container for its layout params but not attached, since
                // addView below attaches it.
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_contract_resource, ll_related_source, false);
                ((TextView) inflate.findViewById(R.id.name)).setText(cbMaterialContractRequirementInfo.getName());
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row captures its own entry, so a click searches for that row's
                        // workflow id.
                        getWorkFlow(cbMaterialContractRequirementInfo.getWorkFlowId(), 2);
                    }
                });
                ll_related_source.addView(inflate);
            }
        } else {
            tv_related_source.setText("关联定标信息");
            final List<CbMaterialContractBidInfo> cbMaterialContractBidInfoList = contract.getCbMaterialContractBidInfoList();
            for (int i = 0; cbMaterialContractBidInfoList != null && i < cbMaterialContractBidInfoList.size(); i++) {
                final CbMaterialContractBidInfo cbMaterialContractRequirementInfo = cbMaterialContractBidInfoList.get(i);
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_contract_resource, ll_related_source, false);
                ((TextView) inflate.findViewById(R.id.name)).setText(cbMaterialContractRequirementInfo.getContext());
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tender id, which getWorkFlow sends as "tenderId" with the
                        // bid-confirm type instead of "id".
                        getWorkFlow(cbMaterialContractRequirementInfo.getTenderId(), 3);
                    }
                });
                ll_related_source.addView(inflate);
            }
        }
        cv_contract_price.setValue(NumUtil.formatNum(contract.getContractPrice()) + "元");
        int invoiceType = contract.getInvoiceType();
        // Invoice type 3 switches the label from the tax-inclusive amount to the plain amount; the
        // same switch drives the statistic labels and the adapter's column set.
        cv_contract_price.setKey(invoiceType == 3 ? "合同金额" : "合同含税金额");

        // An empty or missing detail list hides the whole detail section, so no totals row is
        // built.
        if (contract.getBusinessContractDetailList() == null || contract.getBusinessContractDetailList().size() == 0) {
            ll_contract_detail.setVisibility(View.GONE);
        } else {
            adapter.setContractType(invoiceType);
            List<DocBusinessContractDetail> businessContractDetailList = contract.getBusinessContractDetailList();

            // A synthetic totals row using the contract-level with-tax, without-tax and tax
            // prices; it is appended to the contract's own list, so it becomes part of the data
            // handed to the adapter.
            DocBusinessContractDetail docBusinessContractDetail = new DocBusinessContractDetail();
            docBusinessContractDetail.setName("合计");
            docBusinessContractDetail.setWithTaxPrice(contract.getWithTaxPrice());
            docBusinessContractDetail.setWithoutTaxPrice(contract.getWithoutTaxPrice());
            docBusinessContractDetail.setTaxPrice(contract.getTaxPrice());
            businessContractDetailList.add(docBusinessContractDetail);

            adapter.setNewData(businessContractDetailList);
        }

        List<StatisticEntry> statisticEntries = new ArrayList<>();
        double contractPrice = contract.getContractPrice();
        statisticEntries.add(new StatisticEntry(invoiceType == 3 ? "合同金额(元)" : "合同含税金额(元)", NumUtil.formatNum(Double.valueOf(contractPrice))));
        Double totalPrice = contract.getTotalPrice();
        statisticEntries.add(new StatisticEntry(invoiceType == 3 ? "结算金额(元)" : "结算含税金额(元)", NumUtil.formatNum(totalPrice)));
        Double totalPayPrice = contract.getTotalPayPrice();
        statisticEntries.add(new StatisticEntry("已付款(元)", NumUtil.formatNum(totalPayPrice)));
        Double totalInvoicePrice = contract.getTotalInvoicePrice();
        statisticEntries.add(new StatisticEntry("已收发票/收据(元)", NumUtil.formatNum(totalInvoicePrice)));
        // Amount still owed is the settlement total, or the contract price when there is none,
        // minus what was paid; e.g. contract 10000, no settlement, paid 4000 gives 6000, and with
        // nothing paid it gives 10000.
        if (totalPayPrice == null) {
            statisticEntries.add(new StatisticEntry("尚欠金额(元)", NumUtil.formatNum(Double.valueOf(totalPrice == null ? contractPrice : totalPrice.doubleValue()))));
        } else {
            statisticEntries.add(new StatisticEntry("尚欠金额(元)", NumUtil.formatNum(Double.valueOf((totalPrice == null ? contractPrice : totalPrice.doubleValue()) - totalPayPrice.doubleValue()))));
        }
        // Uncovered invoice amount follows the same base minus invoices received; e.g. settlement
        // 8000, invoiced 3000 gives 5000, and with no invoices it gives 8000.
        if (totalInvoicePrice == null) {
            statisticEntries.add(new StatisticEntry("欠收发票/收据(元)", NumUtil.formatNum(Double.valueOf(totalPrice != null ? totalPrice.doubleValue() : contractPrice))));
        } else {
            statisticEntries.add(new StatisticEntry("欠收发票/收据(元)", NumUtil.formatNum(Double.valueOf((totalPrice != null ? totalPrice.doubleValue() : contractPrice) - totalInvoicePrice.doubleValue()))));
        }
        statisticAdapter.setNewData(statisticEntries);

        // The attachment section is hidden when there is nothing to show.
        if (contract.getOtherAttachmentList() == null || contract.getOtherAttachmentList().size() == 0) {
            ll_attachment.setVisibility(View.GONE);
        } else {
            annex_attachment.setAnnexResource(contract.getOtherAttachmentList());
        }
    }

    /**
     * Shows or hides the type-specific fields by contract type: material contracts show material
     * type, labour service shows the subcontract type, and measure or any other type hides both.
     */
    private void setViewByType() {
        cv_contract_form.setValue(contract.getContractInfoTypeName());

        if (MaterialType.MATERIEL.equals(contract.getContractType())) {
            cv_company_type.setVisibility(View.GONE);
            // A material contract whose material type is 1 also hides the contract form field.
            if (contract.getMaterialType() == 1) {
                cv_contract_form.setVisibility(View.GONE);
            }
            cv_material_type.setValue(contract.getMaterialTypeName());
        } else if (MaterialType.LABOUR_SERVICE.equals(contract.getContractType())) {
            cv_material_type.setVisibility(View.GONE);
            cv_company_type.setValue(contract.getFenBaoTypeName());
            // Labour service contracts never show the contract form.
            cv_contract_form.setVisibility(View.GONE);
        } else if (MaterialType.MEASURE.equals(contract.getContractType())) {
            cv_company_type.setVisibility(View.GONE);
            cv_material_type.setVisibility(View.GONE);
        } else {
            cv_company_type.setVisibility(View.GONE);
            cv_material_type.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Lets the base class handle its own clicks first.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_approval_pass://合同确认
                // Passing asks for confirmation before approval_pass(0) runs; the dialog is kept
                // in a field so onAfter can dismiss it when the request ends.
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
            case R.id.btn_approval_no_pass://合同驳回
                // No request here; onEvent takes the type 32 event carrying a non-empty reason and
                // then calls approval_pass(1).
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
                break;
            case R.id.btn_approval_cancel://撤销流程
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Withdraw goes through the same request path with mode 2.
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                break;
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_purchase_contract_detail_new;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Right title-bar action that opens the approval detail screen; it does nothing until
        // workFlow is known, which on the contract path means until the type 1 response arrives.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout mRightNavigations) {
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("审批详情");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (workFlow == null) return;
                        ApprovalDetailActivity.launchMe(getActivity(), 0, workFlow);
                    }
                });
                return textView;
            }
        };
    }

    /**
     * Searches workflows by id, or by tender id when type is 3. Type 1 stores the first result,
     * type 2 opens the pricing program detail and type 3 the bid calibration view. Only a result
     * code of 1 acts; an empty list shows a toast, while null data or other codes do nothing.
     */
    public void getWorkFlow(String id, final int type) {
        JsonObject jsonObject = new JsonObject();
        if (type == 3) {//type = 3的时候传入tenderId
            jsonObject.addProperty("type", WorkFlowType.BID_CONFIRM.toString());
            jsonObject.addProperty("tenderId", id);
        } else {
            jsonObject.addProperty("id", id);
        }
        // The session token goes in the query string; the search criteria go in the JSON body.
        OkHttpClientManager.postAsyn("https://www.app-service.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        if (result.getCode() == 1) {
                            DemandEntry data = result.getData();
                            if (data != null) {
                                List<WorkFlow> workFlowList = data.getWorkFlowList();
                                if (workFlowList != null && workFlowList.size() > 0) {
                                    if (type == 2) {
                                        ProgramDetailActivity.launchMe(getActivity(), workFlowList.get(0), UserAuthority.getValue(2));
                                    } else if (type == 1) {
                                        workFlow = workFlowList.get(0);
                                    } else if (type == 3) {
                                        ViewCalibrateActivity.launchMe(getActivity(), 0, workFlowList.get(0), UserAuthority.getValue(2));
                                    }
                                } else {
                                    T.showShort("数据获取失败");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Entry path with a bare contract; the workflow is then fetched in initView.
     */
    public static void launchMe(Activity activity, CbMaterialContract contract) {
        Intent intent = new Intent(activity, ContractDetailActivity.class);
        intent.putExtra("contract", contract);
        activity.startActivity(intent);
    }

    /**
     * Entry path from an approval list; the authority passed here decides the approval buttons.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority userAuthority) {
        Intent intent = new Intent(activity, ContractDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("userAuthority", userAuthority);
        activity.startActivity(intent);
    }

    public void onEvent(EventManager eventManager) {
        // Only event type 32 with a non-empty reason triggers rejection; an empty reason is
        // ignored and nothing is sent.
        if (32 == eventManager.getType()) {//强制驳回
            if (!TextUtils.isEmpty(eventManager.getRefuseReason())) {
                turnbackReason = eventManager.getRefuseReason();
                approval_pass(1);
            }
        }
    }

    /**
     * 审核操作：0 通过，1 驳回，2 撤销
     */
    private void approval_pass(final int i) {
        String url = "";
        // An empty JSON object stays as the body for withdraw, which needs no fields.
        String jsonObjectString = "{}";
        switch (i) {
            case 0:// 通过   确认
                url = "https://www.app-service.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                jsonObjectString = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:// 驳回
                url = "https://www.app-service.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject reasonObject = new JsonObject();
                // Spaces are stripped from the reason before sending, so "not ok" is sent as
                // "notok"; other whitespace is kept.
                reasonObject.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                jsonObjectString = reasonObject.toString();
                break;
            case 2:// 撤销
                // Withdraw identifies the workflow with the "id" query parameter, whereas confirm
                // and reject use "workFlowId".
                url = "https://www.app-service.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
        }
        OkHttpClientManager.postAsyn(url, jsonObjectString,
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        // A null result is ignored; the progress dialog and confirm dialog are
                        // still handled by onAfter.
                        if (result == null) {
                            return;
                        }
                        // Code 1 hides the menu, shows a mode-specific toast and closes; -53
                        // reports an expired token; -96 means this user already approved and
                        // others must follow, and also closes; 0 asks to retry; other codes show
                        // nothing.
                        switch (result.getCode()) {
                            case 1:
                                approval_menu.setVisibility(View.GONE);
                                switch (i) {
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
                            case 0:
                                T.showShort("流程审核失败,请重试");
                                break;
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (commomDialog != null && commomDialog.isShowing()) {
                            commomDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public String getDynTitle() {
        // Title text shown when isDynTitle returns true.
        return "成本管理-合同详情";
    }

    @Override
    public boolean isDynTitle() {
        // Tells the base class to use getDynTitle for the screen title.
        return true;
    }
}
