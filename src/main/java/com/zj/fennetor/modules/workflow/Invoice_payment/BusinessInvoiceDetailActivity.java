/*
 * Shows one contract invoice, either passed in directly or taken from an approval workflow, and
 * offers the approval actions the current user is allowed to take on it. Intent extras are read
 * into fields when the title-bar button is built, and initView uses them to fill the invoice
 * fields and decide which buttons in the approval menu are visible. Pass, reject and withdraw all
 * go through approval_pass, which posts to a workflow endpoint chosen by a numeric mark and
 * finishes the screen on success. A rejection runs only after an EventBus event brings back a
 * non-empty reason. Requesting to void an invoice builds a new workflow around the invoice and
 * submits it from abandon.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.BusinessAddInvoiceActivity;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalMultipleDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.FillReasonDialog;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BusinessInvoiceDetailActivity extends BaseActivity {

    /**
     * Rejection reason taken from the last TYPE_MATERIAL_APPROVE_REFUSE event; approval_pass(1)
     * reads it, so it must be set before that call.
     */
    private String turnbackReason;
    private CommomDialog commomDialog;
    private TextView invoice_type, invoice_name, tv_payment_type, invoice_amount, tax_rate, tax_amount, temp_amount, invoice_date;
    private TextView invoice_num, invoice_id, invoice_address, invoice_mold, payment_order_notes;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    /**
     * Single workflow passed in for approval mode; when non-null it drives the authority checks in
     * initView and the approval endpoints, which all use its id.
     */
    private WorkFlow workFlow;
    /**
     * Role of the current user on the workflow, read from the "authority" extra; VIEW hides the
     * menu, EDIT may withdraw, CONFIRM may pass or reject.
     */
    private UserAuthority userAuthority;
    private AppPreferenceCenter mPCenter;
    private DocBusinessContractInvoice invoice;
    private TextView btn_approval_cancel, btn_approval_pass, btn_approval_no_pass, btn_approval_again, invoice_pic_btn;
    private ProgressDialog mDialog;
    private TextView abandon_note;
    private View approval_menu;
    View abandon_container;
    View image;
    FillReasonDialog reasonDialog;
    private SimpleAnnex pic_invoice;
    private TextView btn_invoice_abandon;
    /**
     * Set from the "abandon" extra; true allows requesting a void of an issued invoice, and false
     * allows re-requesting after a void was rejected.
     */
    private boolean abandon;
    /**
     * Contract the invoice belongs to; abandon dereferences it, so the void button is shown only
     * when it is non-null.
     */
    private DocBusinessContract contract;
    View ll_status_open;
    /**
     * Workflows linked to the invoice in list mode; the first entry's status chooses the amount
     * label, and the title button opens a multi-workflow view with them.
     */
    private ArrayList<WorkFlow> workFlows;
    private UserAuthority authority;
    /**
     * Counts of CONFIRM, REJECT and WAIT entries in the workflow's confirm list, rebuilt on each
     * initView; the withdraw button depends on the first two being zero.
     */
    private int confirm_confirm;
    private int confirm_reject;
    private int confirm_wait;

    public RelativeLayout rootView;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_order_invoice_detail;
    }

    @Override
    protected void initView() {
        // Registration happens before the early return below, so the unregister in doInDestroy
        // always has a matching register.
        EventBus.getDefault().register(this);
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        // An invoice passed directly takes priority; otherwise it is taken from the first invoice
        // of the first document in the workflow.
        invoice = (DocBusinessContractInvoice) getIntent().getSerializableExtra("invoice");
        // workFlow, workFlows, abandon and contract are assigned only in createRightNavigation, so
        // the checks in this method see intent values only if that callback has already run;
        // otherwise they still hold their defaults.
        if (invoice == null && workFlow != null) {
            invoice = workFlow.getDocInfoList().get(0).getDocInfo().getDocContractInvoice().getInvoiceList().get(0);
        }
        // Without an invoice nothing can be shown, so the views are never looked up and every
        // later step is skipped.
        if (invoice == null) {
            return;
        }
        approval_menu = findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_invoice_abandon = (TextView) findViewById(R.id.btn_invoice_abandon);
        ll_status_open = findViewById(R.id.ll_status_open);
        abandon_container = findViewById(R.id.abandon_container);
        invoice_type = (TextView) findViewById(R.id.invoice_type);
        invoice_name = (TextView) findViewById(R.id.invoice_name);
        tv_payment_type = (TextView) findViewById(R.id.tv_payment_type);
        invoice_amount = (TextView) findViewById(R.id.invoice_amount);
        tax_rate = (TextView) findViewById(R.id.tax_rate);
        tax_amount = (TextView) findViewById(R.id.tax_amount);
        temp_amount = (TextView) findViewById(R.id.temp_amount);
        invoice_date = (TextView) findViewById(R.id.invoice_date);
        invoice_num = (TextView) findViewById(R.id.invoice_num);
        invoice_id = (TextView) findViewById(R.id.invoice_id);
        invoice_address = (TextView) findViewById(R.id.invoice_address);
        invoice_mold = (TextView) findViewById(R.id.invoice_mold);
        pic_invoice = (SimpleAnnex) findViewById(R.id.pic_invoice);
        abandon_note = (TextView) findViewById(R.id.abandon_note);
        invoice_pic_btn = (TextView) findViewById(R.id.invoice_pic_btn);
        image = findViewById(R.id.iv);
        pic_invoice.needAddWithAnnexListener(false);
        payment_order_notes = (TextView) findViewById(R.id.payment_order_notes);
        if (invoice != null) {
            // Type code 0 is shown as a special VAT invoice and 1 as an ordinary VAT invoice; any
            // other code leaves the layout's default text.
            switch (invoice.getInvoiceType()) {
                case 0:
                    invoice_type.setText("增值税专用发票");
                    break;
                case 1:
                    invoice_type.setText("增值税普通发票");
                    break;
                default:
                    break;
            }
            ll_status_open.setVisibility(showAllViews() ? View.VISIBLE : View.GONE);
            // With no linked workflows the amount is labelled as the requested amount. It is
            // labelled as the tax-inclusive total when all details are shown or the first workflow
            // is confirmed, and as the requested amount in every other case.
            if (workFlows == null || workFlows.size() == 0) {
                tv_payment_type.setText("申请金额");
            } else {
                if (showAllViews() || WorkFlowStatus.CONFIRM.equals(workFlows.get(0).getStatus())) {
                    tv_payment_type.setText("价税合计");
                } else {
                    tv_payment_type.setText("申请金额");
                }
            }
            invoice_name.setText(invoice.getName());
            double price = invoice.getPrice();
            invoice_amount.setText(String.format("%s元", NumUtil.formatNum(price)));
            // The stored rate is a fraction, so 0.13 is passed to NumUtil as 13 before formatting.
            tax_rate.setText(NumUtil.getTaxRateString(invoice.getTaxRate() * 100));
            double tax = invoice.getTax();
            tax_amount.setText(String.format("%s元", NumUtil.formatNum(tax)));
            double totalTaxPrice = invoice.getTotalTaxPrice();
            temp_amount.setText(String.format("%s元", NumUtil.formatNum(totalTaxPrice)));
            // getDocTime is treated as epoch milliseconds and formatted as a date only, with the
            // device's default time zone.
            invoice_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(invoice.getDocTime())));
            if (!TextUtils.isEmpty(invoice.getCode())) {
                invoice_num.setText(invoice.getCode());
            }
            if (!TextUtils.isEmpty(invoice.getNumber())) {
                invoice_id.setText(invoice.getNumber());
            }
            if (!TextUtils.isEmpty(invoice.getAddress())) {
                invoice_address.setText(invoice.getAddress());
            }
            if (!TextUtils.isEmpty(invoice.getCategoryStr())) {
                invoice_mold.setText(invoice.getCategoryStr());
            }
            // Picture URLs are collected into paths for the full-screen viewer. The count goes
            // into the button label, and the extra indicator view stays visible only when there
            // are more than four pictures.
            List<Resource> invoicePicList = invoice.getInvoicePicList();
            if (invoicePicList != null && invoicePicList.size() > 0) {
                int size = invoicePicList.size() > 4 ? 4 : invoicePicList.size();
                List<String> previewUrls = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    previewUrls.add(invoicePicList.get(i).getQiniuUrl());
                }
                // paths keeps every URL, not just the first four, because the ll_num click passes
                // it to the picture viewer. With 6 pictures the label reads 6 and the indicator
                // stays visible; with 3 it is hidden.
                for (int i = 0; i < invoicePicList.size(); i++) {
                    paths.add(invoicePicList.get(i).getQiniuUrl());
                }
                invoice_pic_btn.setText("发票(" + invoicePicList.size() + "张)");
                if (paths.size() <= 4) {
                    image.setVisibility(View.GONE);
                }
            } else {
                image.setVisibility(View.GONE);
            }
            // Called even when the list is null or empty, so the annex view receives whatever the
            // invoice holds.
            pic_invoice.setAnnexResource(invoicePicList);
            if (!TextUtils.isEmpty(invoice.getNote())) {
                payment_order_notes.setText(invoice.getNote());
            }
            //显示作废备注信息
            if ("WASTEINVOICING".equals(invoice.getInvoiceStatus()) || "INVOICEWASTE".equals(invoice.getInvoiceStatus())) {
                abandon_container.setVisibility(View.VISIBLE);
                abandon_note.setText(invoice.getWasteNote());
                approval_menu.setVisibility(View.GONE);
            }
            //发票作废审批不通过，登陆申请人可选择重新申请作废
            if ("INVOICEWASTE".equals(invoice.getInvoiceStatus()) && !abandon) {
                btn_invoice_abandon.setVisibility(View.GONE);
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                btn_approval_again.setVisibility(View.VISIBLE);
            }
            //申请作费
            if ("INVOICED".equals(invoice.getInvoiceStatus()) && abandon && contract != null) {
                btn_invoice_abandon.setVisibility(View.VISIBLE);
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                btn_approval_again.setVisibility(View.GONE);
            }
        }
        // Default objects so the later getUserId and getId checks read nulls instead of failing
        // when no creator or waiting entry is found.
        WorkFlowUserAuthority workFlowUserAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo workFlowConfirmInfo = new WorkFlowConfirmInfo();
        if (workFlow != null) {
            //信息初始化
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;

            //获取流程创建者对象
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                // Picks the authority entry whose user is the creator of the first document; if
                // several match, the last one in the list wins.
                for (WorkFlowUserAuthority userAuthority : workFlow.getAuthorityList()) {
                    if (userAuthority.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        workFlowUserAuthority = userAuthority;
                    }
                }
            }

            //记录所有待审批定留存当前动作的数据
            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                // Walks the confirm list from the end back to the start, clearing each entry's
                // wait flag and counting statuses. For statuses [CONFIRM, WAIT, WAIT], i=2 and
                // then i=1 match WAIT, so workFlowConfirmInfo ends as index 1, the earliest
                // waiting entry. The counts end as confirm 1, wait 2, reject 0.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    //判断是否有审核人，并计算审批人数
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm++;
                    }
                    //判断当前节点是否有等待审核人
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        workFlowConfirmInfo = workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    //判断是否有审核拒绝人，并计算不通过个数
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
            }

            if (userAuthority != null) {
                //界面数据展示
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE);
                }
                //申请人取消流程
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    btn_approval_again.setVisibility(View.GONE);

                    //只有详情创建者、申请人才能取消当前详情
                    if (workFlowUserAuthority.getUserId() != null && workFlowUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId())) {
                        if (confirm_confirm == 0 && confirm_reject == 0) {
                            btn_approval_cancel.setVisibility(View.VISIBLE);
                        }
                    }

                }
                //审核人审批流程
                if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM)) {
                    //判断当前方案是否有等待审核人，如果有的话，拥有审核操作权利的人为注入的审核人
                    if (workFlowConfirmInfo != null && workFlowConfirmInfo.getId() != null) {
                        // Compares against the user id stored in shared preferences, which is a
                        // different source from getUserRole used for the creator check.
                        if (workFlowConfirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId())) {
                            if (workFlowConfirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                                //审核人可审核（通过、拒绝）
                                approval_menu.setVisibility(View.VISIBLE);
                                btn_approval_pass.setVisibility(View.VISIBLE);
                                btn_approval_no_pass.setVisibility(View.VISIBLE);
                                btn_approval_cancel.setVisibility(View.GONE);
                                btn_approval_again.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Besides building the title-bar button, this callback is the only place the intent extras
        // for workflow, authority, workflow list, abandon flag and contract are copied into
        // fields.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout baseContentLayout) {
                //流程、权限、流程集合、作废标记、合同
                workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
                userAuthority = (UserAuthority) getIntent().getSerializableExtra("authority");
                workFlows = (ArrayList<WorkFlow>) getIntent().getSerializableExtra("workFlows");
                abandon = getIntent().getBooleanExtra("abandon", false);
                contract = (DocBusinessContract) getIntent().getSerializableExtra("contract");
                TextView view = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                view.setText("审批详情");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single workflow opens the single-approval detail view; otherwise the
                        // linked workflow list opens the multi-approval view.
                        if (workFlow != null) {
                            ApprovalDetailActivity.launchMe(getActivity(), 0, workFlow);
                        } else {
                            ApprovalMultipleDetailActivity.launchMe(BusinessInvoiceDetailActivity.this, 0, workFlows);
                        }
                    }
                });
                return view;
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reject does not call approval_pass directly. It opens a dialog, and the rejection is
            // sent later from onEvent once a refusal event arrives with a reason.
            case R.id.btn_approval_no_pass:
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_pass:

                // Confirmation dialogs keep a field reference so approval_pass can dismiss them in
                // onAfter once the request ends.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                        }
                    }
                });
                commomDialog.show();
                break;
            //撤销流程
            case R.id.btn_approval_cancel:
                commomDialog = new CommomDialog(this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                break;
            //重新申请
            case R.id.btn_approval_again:
                // Reapplying opens the add-invoice screen for a contract invoice, prefilled with
                // the current contract and invoice, with an empty string as the third argument.
                BusinessAddInvoiceActivity.launchMe(this, WorkFlowType.CONTRACT_INVOICE, "", contract, invoice);
                break;
            case R.id.rl_invoice_payment:
                break;
            //跳转查看发票大图
            case R.id.ll_num:
                // Nothing opens when the invoice had no pictures, because paths stays empty in
                // that case.
                if (paths == null || paths.size() == 0) {
                    return;
                }
                BusinessInvoicePicActivity.launchMe(getActivity(), paths);
                break;
            case R.id.btn_invoice_abandon:
                abandonHint();
                break;
        }
    }

    /**
     * Shows a reason dialog for voiding the invoice. On confirm with empty text it shows a prompt
     * toast instead of submitting, and it dismisses the dialog in both cases.
     */
    @Authority(40022)
    private void abandonHint() {
        reasonDialog = new FillReasonDialog(this, R.style.dialog, "", true, new FillReasonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    String content = reasonDialog.getContent();
                    if (TextUtils.isEmpty(content)) {
                        T.showShort("请输入废票理由");
                    } else {
                        abandon(content);
                    }
                    dialog.dismiss();
                }
            }
        });
        // The title and both buttons are styled through HTML font colors; setContent(true) is
        // called before show on the same chain.
        reasonDialog.setTitle(Html.fromHtml("<font color='#333333'>废票理由</font>")).setPositiveButton(Html.fromHtml("<font color='#ff8d49'>确定</font>")).setNegativeButton(Html.fromHtml("<font color='#ff8d49'>取消</font>")).setContent(true).show();
    }

    /**
     * Submits a void request as a new workflow. The invoice gets the void note, is wrapped as the
     * only invoice of a contract-invoice document, and is nested as WorkFlow, then one
     * WorkFlowDocItem, then DocInfo. It is posted as JSON to submitDoc with the token, workflow
     * type and project id in the query string. Requires a non-null contract.
     */
    final void abandon(String reasonDialog) {
        List<DocBusinessContractInvoice> contractInvoiceList = new ArrayList<>();
        // The void note is written onto the shared invoice object itself, so it stays set even if
        // the request fails.
        invoice.setWasteNote(reasonDialog);
        contractInvoiceList.add(invoice);
        if (contractInvoiceList.size() <= 0) {
            return;
        }
        WorkFlowType type = WorkFlowType.CUSTOM;
        DocType docType = DocType.CUSTOM;
        //申请作费动作，DocType -> DOC_WASTE_CONTRACT_INVOICE
        DocWorkFlowBusinessContractInvoice workFlowBusinessContractInvoice = new DocWorkFlowBusinessContractInvoice();
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> workFlowDocItemList = new ArrayList<>();
        // Project and company ids are copied onto all three nesting levels, from the preference
        // center.
        workFlow.setProjectId(mPCenter.getProjectId());
        workFlowDocItem.setProjectId(mPCenter.getProjectId());
        docInfo.setProjectId(mPCenter.getProjectId());
        workFlow.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
        //申请作费动作，WorkFlowType -> WASTE_CONTRACT_INVOICE
        type = WorkFlowType.WASTE_CONTRACT_INVOICE;
        docType = DocType.DOC_WASTE_CONTRACT_INVOICE;
        workFlowBusinessContractInvoice.setProjectId(getCenter().getProjectId());
        workFlowBusinessContractInvoice.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        // The contract's id and name become the document's attached object; a null contract throws
        // here.
        workFlowBusinessContractInvoice.setAttachedObjectId(contract.getId());
        workFlowBusinessContractInvoice.setAttachedObjectName(contract.getName());
        // The invoice note shown on screen is copied as the document note only when it has text.
        if (!TextUtils.isEmpty(payment_order_notes.getText().toString())) {
            workFlowBusinessContractInvoice.setNote(payment_order_notes.getText().toString());
        }
        workFlowBusinessContractInvoice.setCreateTime(System.currentTimeMillis());
        workFlowBusinessContractInvoice.setCreateUserId(mPCenter.getUserRole().getUserId());
        workFlowBusinessContractInvoice.setCreateUserName(mPCenter.getUserRole().getUserName());
        workFlowBusinessContractInvoice.setCreateTime(System.currentTimeMillis());
        workFlowBusinessContractInvoice.setInvoiceList(contractInvoiceList);
        docInfo.setDocContractInvoice(workFlowBusinessContractInvoice);
        workFlow.setType(type);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        workFlowDocItem.setDocInfo(docInfo);
        workFlowDocItemList.add(0, workFlowDocItem);
        workFlow.setDocInfoList(workFlowDocItemList);
        Gson gson = new Gson();
        String body = gson.toJson(workFlow, WorkFlow.class);
        // The workflow type in the query, WASTE_CONTRACT_INVOICE, matches the type set on the
        // body.
        String url = "https://api.example/svc/gwn/s/" + "workFlow/submitDoc" + String.format("?token=%s&type=%s&projectId=%s", mPCenter.getUserTokenFromSharePre(), type, mPCenter.getProjectId());
        OkHttpClientManager.postAsyn(url, body, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog, this) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {

                // Code -101 reports an amount over the limit and 0 a save failure, both leaving
                // the screen open. Code 1 broadcasts TYPE_CONTRACT_CREATE so listening screens can
                // react, then closes this one.
                int code = result.getCode();
                switch (code) {
                    case -101:
                        T.showShort("金额超过限制");
                        return;
                    case 0:
                        T.showShort("信息保存失败,请重试");
                        break;
                    case 1:
                        EventManager manager = new EventManager();
                        manager.setType(EventManager.TYPE_CONTRACT_CREATE);
                        EventBus.getDefault().post(manager);
                        T.showShort("提交成功");
                        BusinessInvoiceDetailActivity.this.finish();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * True in approval mode (a workflow is present) or when the invoice's own status flag is set;
     * this decides whether the detail section is shown and which amount label is used.
     */
    private boolean showAllViews() {
        return workFlow != null || (invoice != null && invoice.getStatus());
    }

    /**
     * Delivered by EventBus after registration in initView. A refusal event with a non-empty
     * reason stores it and sends the rejection, and a contract-create event closes this screen.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_MATERIAL_APPROVE_REFUSE:
                String refuseReason = eventManager.getRefuseReason();
                if (!TextUtils.isEmpty(refuseReason)) {
                    turnbackReason = refuseReason;
                    approval_pass(1);
                }
                break;
            case EventManager.TYPE_CONTRACT_CREATE:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * mark 标记审核动作(0:审核通过，1：审批不通过，2：撤销流程)
     *
     * @param mark
     */
    private void approval_pass(final int mark) {
        // The body starts as an empty JSON object, which is what withdraw (mark 2) sends.
        String url = "";
        String body = "{}";
        switch (mark) {
            case 0:
                // Mark 0 confirms the workflow with a CONFIRM status body.
                url = "https://api.example/svc/gwn/s/" + "workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                body = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                // Mark 1 sends the rejection reason with every space removed. For example, "金额 有误"
                // is sent as "金额有误". turnbackReason must be non-null here.
                url = "https://api.example/svc/gwn/s/" + "workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject reasonJson = new JsonObject();
                reasonJson.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                body = reasonJson.toString();
                break;
            case 2:
                // Mark 2 deletes the workflow, passing its id as the id parameter rather than
                // workflowId.
                url = "https://api.example/svc/gwn/s/" + "workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
            default:
                break;
        }
        OkHttpClientManager.postAsyn(url, body, new BaseResultCallback<DataResult<WarehouseResult>>(this) {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                // Code -96 means this user already approved. Code -53 asks the user to log in
                // again, and 0 reports failure. Code 1 hides the menu, shows the action-specific
                // message for the mark and closes the screen, and any other code is ignored.
                if (result != null) {
                    int code = result.getCode();
                    switch (code) {
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            BusinessInvoiceDetailActivity.this.finish();
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case 1:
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
                            BusinessInvoiceDetailActivity.this.finish();
                            break;
                    }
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

    /**
     * Opens in approval mode with a workflow and authority; the order, type and position extras
     * are set as well.
     */
    public static void launchMe(Activity context, WorkFlow workFlow, UserAuthority userAuthority, WorkFlowType type, DocBusinessContract order, int position) {
        Intent intent = new Intent(context, BusinessInvoiceDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", userAuthority);
        intent.putExtra("order", order);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Opens a single invoice with its linked workflows in view mode, without the abandon flag or
     * contract, so the void button cannot appear.
     */
    public static void launchMe(Activity context, DocBusinessContractInvoice invoice, ArrayList<WorkFlow> workFlows) {
        Intent intent = new Intent(context, BusinessInvoiceDetailActivity.class);
        intent.putExtra("invoice", invoice);
        intent.putExtra("workFlows", workFlows);
        context.startActivity(intent);
    }

    /**
     * Like the view-mode launcher but also passes the abandon flag and contract, which enables the
     * void request for an issued invoice.
     */
    public static void launchMe(Activity context, DocBusinessContractInvoice invoice, ArrayList<WorkFlow> workFlows, boolean abandon, DocBusinessContract contract) {
        Intent intent = new Intent(context, BusinessInvoiceDetailActivity.class);
        intent.putExtra("invoice", invoice);
        intent.putExtra("workFlows", workFlows);
        intent.putExtra("abandon", abandon);
        intent.putExtra("contract", contract);
        context.startActivity(intent);
    }

    /**
     * Opens in approval mode; the invoice is then taken from the workflow's first document in
     * initView.
     */
    public static void launchMe(Activity context, WorkFlow workFlow, UserAuthority userAuthority) {
        Intent intent = new Intent(context, BusinessInvoiceDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", userAuthority);
        context.startActivity(intent);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "发票详情";
    }


    /**
     * All picture URLs of the invoice, filled in initView and handed to the picture viewer by the
     * ll_num click; initialised here so it is never null.
     */
    ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }
}
