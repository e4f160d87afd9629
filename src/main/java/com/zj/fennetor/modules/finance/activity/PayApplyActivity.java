/*
 * Runs the payment-application screen in four modes: filling in a new application, viewing one
 * that is in approval, uploading invoices for one already submitted, and recording the payment
 * once it is approved. The intent extras read in getAppPatternLayoutInfo set the mode fields, and
 * initView then fills and locks the form from the first doc item of the passed WorkFlow. A single
 * options picker is shared by four form rows: the `index` field records which row opened it, and
 * updateVisible re-derives the visible rows and the price watcher after each pick. Submitting
 * validates the form, uploads the invoice files and then posts a new workflow from commit. Paying
 * uploads certificates and then posts the DocPayment from pay, while approve and reject go through
 * approval_pass.
 */
package com.zj.fennetor.modules.finance.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.DocReimbursement;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocPayment;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowPayment;
import com.zj.fennetor.bean.ne.materiel.InvoiceType;
import com.zj.fennetor.bean.ne.materiel.PaymentType;
import com.zj.fennetor.bean.ne.materiel.ReimbursementStatus;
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
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalMultipleDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 付款申请
 */
public class PayApplyActivity extends BaseActivity {

    /**
     * Invoice upload task, rebuilt by newPicTask on each confirmed submit; when the upload
     * finishes, its listener hands the uploaded resources to commit.
     */
    UploadResourceQiNiuTask mPicTask;
    /**
     * Certificate upload task, rebuilt by newFileTask on each confirmed payment; when the upload
     * finishes, its listener hands the uploaded resources to pay.
     */
    UploadResourceQiNiuTask mFileTask;

    /**
     * Root of the form; setEditableFalse walks it recursively to lock every text field in
     * read-only modes.
     */
    ViewGroup ll_root;

    private TextView star_certificate, star_invoice, invoice_hint_view, pay_confirm;
    private TextView tv_pay_type, tv_has_invoice, tv_invoice_type, tv_invoice_tax_rate;
    private TextView et_pay_content, et_with_price, et_in_price, et_without_price, et_receive_unit;
    private TextView tv_receive_bank, tv_branch_bank, tv_receive_card_num;
    private RelativeLayout ll_invoice, rl_in_price, ll_certificate, rl_without_price, rl_with_price;
    private RelativeLayout rl_invoice_tax_rate;
    private LinearLayout ll_invoice_view, ll_bank;
    private RelativeLayout rl_invoice_type;
    private SimpleAnnex annex_invoice, annex_invoice_view, annex_certificate;

    TextView btn_submit;
    private TextView btn_approval_pass, btn_approval_no_pass;

    private DocReimbursement item;
    private InvoiceType invoiceType;
    private PaymentType payType;

    /**
     * Request code passed when selectPhoto asks for the camera permission.
     */
    protected static final int OPEN_CANMER = 3;
    /**
     * Request code passed when selectFile asks for the storage permissions.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    /**
     * Both come from the intent. isEditable gates the picker rows and the form locking. upload
     * switches commit to the upload workflow and doc types and changes the title.
     */
    private boolean isEditable, upload;

    /**
     * Options currently loaded into pvOptions; the select callback reads it by position, so it
     * must be the same list last given to setPicker.
     */
    private List<String> pickerList = new ArrayList<>();
    private OptionsPickerView<String> pvOptions;
    /**
     * Which row opened the shared picker: 0 pay type, 1 has-invoice, 2 invoice type, 3 tax rate;
     * initOptionPicker's callback branches on it.
     */
    private int index;
    /**
     * Number of certificate paths present once initView has loaded the existing data.
     */
    private int annex_annexSize;

    private DocPayment docPayment;
    private WorkFlow workFlow;
    private DocWorkFlowPayment docWorkFlowPayment;
    /**
     * Certificate pictures of the loaded payment, replaced in initView with the list from the doc.
     */
    private List<Resource> annexList = new ArrayList<>();
    private UserAuthority authority;
    /**
     * Tallies built in initView: confirmed, rejected and waiting confirm entries, plus authority
     * entries with VIEW rights.
     */
    private long confirm_confirm, confirm_reject, confirm_wait, viewer_count;
    private long lastConfirmDate;
    /**
     * Index of the waiting confirm entry, or -1 when none waits; only that entry gets isWait set
     * to 1.
     */
    private int confirmer_index;
    private View approval_menu;
    private String paymentId;
    private CommomDialog commomDialog;
    /**
     * Reject reason stored by onEvent just before approval_pass(1) sends it.
     */
    private String turnbackReason;
    /**
     * Copy of the workflow's confirm entries, cleared and refilled in initView.
     */
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<WorkFlowConfirmInfo>();

    /**
     * Reads the mode extras into fields that initView depends on, then returns layout info whose
     * top-right button opens history for a new application or approval details for an existing
     * workflow.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        isEditable = getIntent().getBooleanExtra("isEditable", false);
        upload = getIntent().getBooleanExtra("upload", false);
        workFlow = (WorkFlow) getIntent().getSerializableExtra("data");
        authority = (UserAuthority) getIntent().getSerializableExtra("authority");
        docPayment = (DocPayment) getIntent().getSerializableExtra("docPayment");
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout content_parent) {
                TextView right_top = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                if (workFlow == null) {
                    right_top.setText("查看历史");
                } else {
                    right_top.setText("审批详情");
                }
                right_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null workFlow means a new application, so the button lists earlier
                        // applications instead of showing a detail page.
                        if (workFlow == null) {
                            PayListActivity.launchMe(getActivity());
                        } else {
                            List<WorkFlowDocItem> infoList = workFlow.getDocInfoList();
                            if (infoList != null && infoList.size() > 0) {
                                WorkFlowDocItem item = infoList.get(0);
                                if (item != null) {
                                    DocInfo docInfo = item.getDocInfo();
                                    if (docInfo != null) {
                                        DocWorkFlowPayment payment = docInfo.getDocWorkFlowPayment();
                                        if (payment != null) {
                                            List<String> ids = payment.getWorkFlowIdList();
                                            // commit stores the original workflow id in this list
                                            // in upload mode, so more than one id means related
                                            // workflows exist and all are fetched. Otherwise only
                                            // the current workflow is shown. A null at any level
                                            // of the chain makes the tap do nothing.
                                            if (ids != null && ids.size() > 1) {
                                                getWorkFlow(ids);
                                            } else {
                                                ApprovalDetailActivity.launchMe(getActivity(), 0, workFlow);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                return right_top;
            }
        };
    }

    /**
     * 按ID批量查询审批单，有多个时打开多审批单详情
     *
     * @param ids 审批单ID列表
     */
    private void getWorkFlow(List<String> ids) {
        // Joins the ids with commas for the query, e.g. ["a","b","c"] becomes "a,b,c"; an empty or
        // null list yields an empty string. The POST body is an empty JSON object because the ids
        // travel in the query.
        StringBuilder builder = new StringBuilder();
        if (ids != null && ids.size() > 0) {
            for (int i = 0; i < ids.size(); i++) {
                if (i == 0) {
                    builder.append(ids.get(i));
                } else {
                    builder.append(",");
                    builder.append(ids.get(i));
                }
            }
        }
        String server_url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/workFlow/batch/search?token=%s&ids=%s", getCenter().getUserTokenFromSharePre(), builder.toString());
        OkHttpClientManager.postAsyn(server_url, "{}", new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(),this) {

            @Override
            public void onResponse(DataResult<DemandEntry> tDataResult) {
                // Only a result code of 1 is acted on. A null data entry is ignored silently, and
                // an empty workflow list shows a failure toast instead of opening the page.
                if (tDataResult.getCode() == 1) {
                    DemandEntry entry = tDataResult.getData();
                    if (entry != null) {
                        List<WorkFlow> flowList = entry.getWorkFlowList();
                        if (flowList != null && flowList.size() > 0) {
                            ApprovalMultipleDetailActivity.launchMe(getActivity(), 0, (ArrayList<WorkFlow>) flowList);
                        } else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The isRegistered guard stops a second register of the same subscriber; doInDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The picker is built before any row can be tapped, and onClick still checks it for null.
        initOptionPicker();
        star_certificate = (TextView) findViewById(R.id.star_certificate);
        star_invoice = (TextView) findViewById(R.id.star_invoice);
        invoice_hint_view = (TextView) findViewById(R.id.invoice_hint_view);
        pay_confirm = (TextView) findViewById(R.id.pay_confirm);

        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_has_invoice = (TextView) findViewById(R.id.tv_has_invoice);
        tv_invoice_type = (TextView) findViewById(R.id.tv_invoice_type);
        tv_invoice_tax_rate = (TextView) findViewById(R.id.tv_invoice_tax_rate);
        et_pay_content = (TextView) findViewById(R.id.et_pay_content);
        et_with_price = (TextView) findViewById(R.id.et_with_price);
        et_in_price = (TextView) findViewById(R.id.et_in_price);
        et_without_price = (TextView) findViewById(R.id.et_without_price);
        et_receive_unit = (TextView) findViewById(R.id.et_receive_unit);
        tv_receive_bank = (TextView) findViewById(R.id.tv_receive_bank);
        tv_branch_bank = (TextView) findViewById(R.id.tv_branch_bank);
        tv_receive_card_num = (TextView) findViewById(R.id.tv_receive_card_num);

        rl_invoice_type = (RelativeLayout) findViewById(R.id.rl_invoice_type);
        rl_in_price = (RelativeLayout) findViewById(R.id.rl_in_price);
        rl_without_price = (RelativeLayout) findViewById(R.id.rl_without_price);
        rl_with_price = (RelativeLayout) findViewById(R.id.rl_with_price);
        rl_invoice_tax_rate = (RelativeLayout) findViewById(R.id.rl_invoice_tax_rate);

        ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
        ll_invoice = (RelativeLayout) findViewById(R.id.ll_invoice);
        ll_invoice_view = (LinearLayout) findViewById(R.id.ll_invoice_view);
        ll_certificate = (RelativeLayout) findViewById(R.id.ll_certificate);
        approval_menu = findViewById(R.id.approval_menu);

        annex_invoice = (SimpleAnnex) findViewById(R.id.annex_invoice);
        annex_invoice_view = (SimpleAnnex) findViewById(R.id.annex_invoice_view);
        // This second invoice annex is display-only and gets no add listener.
        annex_invoice_view.needAddWithAnnexListener(false);
        // Tax, price and bank rows start hidden; updateVisible and the pay-type branch below
        // reveal them according to the loaded or picked values.
        rl_invoice_type.setVisibility(View.GONE);
        rl_in_price.setVisibility(View.GONE);
        rl_invoice_tax_rate.setVisibility(View.GONE);
        rl_with_price.setVisibility(View.GONE);
        ll_bank.setVisibility(View.GONE);
        annex_invoice.bindGetPhotosHelper(getPhotosHelper());

        annex_certificate = (SimpleAnnex) findViewById(R.id.annex_certificate);

        ll_root = (ViewGroup) findViewById(R.id.ll_root);
        btn_submit = (TextView) findViewById(R.id.btn_submit);

        // In read-only modes every field is locked first. Without upload, the screen is pure
        // viewing: submit is hidden and the invoice shows in the view-only annex. In upload mode,
        // the invoice annex stays and its required marker is shown again, after setEditableFalse
        // hid every "*" label.
        if (!isEditable) {
            setEditableFalse(ll_root);
            if (!upload) {
                btn_submit.setVisibility(View.GONE);
                annex_invoice.needAdd(false);
                ll_invoice.setVisibility(View.GONE);
                ll_invoice_view.setVisibility(View.VISIBLE);
            } else {
                ll_invoice.setVisibility(View.VISIBLE);
                star_invoice.setVisibility(View.VISIBLE);
            }
        }

        // Payment step: the workflow is approved and the payment is not yet marked paid. The pay
        // button and the certificate annex are shown, and adding invoices is turned off.
        if (docPayment != null && workFlow != null && WorkFlowStatus.CONFIRM.equals(workFlow.getStatus())) {
            if (!ReimbursementStatus.PAYMENT.equals(docPayment.getStatus())) {
                pay_confirm.setVisibility(View.VISIBLE);
                ll_certificate.setVisibility(View.VISIBLE);
                star_certificate.setVisibility(View.VISIBLE);
                annex_certificate.bindGetPhotosHelper(getPhotosHelper());
                annex_invoice.needAdd(false);
            }
        }

        if (workFlow != null) {
            List<WorkFlowDocItem> infoList = workFlow.getDocInfoList();
            if (infoList != null && infoList.size() > 0) {
                WorkFlowDocItem item = infoList.get(0);
                if (item != null) {
                    DocInfo docInfo = item.getDocInfo();
                    if (docInfo != null) {
                        docWorkFlowPayment = docInfo.getDocWorkFlowPayment();
                        if (docWorkFlowPayment != null) {
                            // Kept so that commit in upload mode can tie the new upload document
                            // to the same payment.
                            paymentId = docWorkFlowPayment.getPaymentId();//支付ID
                            // 付款内容
                            et_pay_content.setText(docWorkFlowPayment.getName());
                            payType = docWorkFlowPayment.getPaymentType();
                            //付款方式
                            if (PaymentType.CASH.equals(payType)) {
                                ll_bank.setVisibility(View.GONE);
                                tv_pay_type.setText("现金");
                            } else if (PaymentType.TRANSFER.equals(payType)) {
                                ll_bank.setVisibility(View.VISIBLE);
                                tv_pay_type.setText("转账");
                            }
                            // true maps to the first has-invoice option and false to the second,
                            // so the label text matches what commit and submitApply compare
                            // against.
                            tv_has_invoice.setText(docWorkFlowPayment.getHasInvoice() ? "是" : "先付款后补发票/收据");
                            invoiceType = docWorkFlowPayment.getInvoiceType();
                            if (InvoiceType.ORDINARY_INVOICE.equals(invoiceType)) {
                                tv_invoice_type.setText("增值税普票");
                            } else if (InvoiceType.VAT_INVOICE.equals(invoiceType)) {
                                tv_invoice_type.setText("增值税专票");
                            }
                            //含税
                            et_with_price.setText(NumUtil.formatNum(docWorkFlowPayment.getWithTaxPrice()));
                            // The rate is stored as a fraction and scaled to percent for display;
                            // a stored 0.13 is passed as about 13. commit reverses this by
                            // dividing by 100.
                            tv_invoice_tax_rate.setText(NumUtil.getTaxRateString(docWorkFlowPayment.getTaxRate() * 100));
                            et_without_price.setText(NumUtil.formatNum(docWorkFlowPayment.getWithoutTaxPrice()));
                            et_receive_unit.setText(docWorkFlowPayment.getReceivingUnit());
                            tv_receive_bank.setText(docWorkFlowPayment.getReceivingBankName());
                            tv_branch_bank.setText(docWorkFlowPayment.getReceivingBankBranch());
                            tv_receive_card_num.setText(docWorkFlowPayment.getReceivingAccount());
                            et_in_price.setText(NumUtil.formatNum(docWorkFlowPayment.getTax()));
                            List<Resource> resources = docWorkFlowPayment.getInvoicePicList();
                            annex_invoice.setAnnexResource(resources);
                            annex_invoice_view.setAnnexResource(resources);
                            // When the application is only viewed and it has no invoice, the
                            // header text gets a red not-uploaded marker.
                            if (!isEditable && !upload && resources.size() <= 0) {
                                invoice_hint_view.setText(Html.fromHtml("发票/收据（<font color='#ff706c'>未上传</font>）"));
                            }
                            // Existing certificates are shown in the certificate section with
                            // adding turned off.
                            annexList = docWorkFlowPayment.getCertificatePicList();
                            if (annexList != null && annexList.size() > 0) {
                                ll_certificate.setVisibility(View.VISIBLE);
                                annex_certificate.setAnnexResource(annexList);
                                annex_certificate.needAddWithAnnexListener(false);
                            }
                        }
                    }
                }
            }
            // Runs after payType and invoiceType are loaded so that the visible rows match the
            // data; because workFlow is set, it also locks the without-tax price.
            updateVisible();
        }
        // Counted after any existing certificates have been loaded into the annex.
        annex_annexSize = annex_certificate.getAnnexPaths().size();

        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        //显示审批信息
        WorkFlowUserAuthority createrUserAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo onflowConfirmInfo = new WorkFlowConfirmInfo();
        if (workFlow != null) {
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority userAuthority : workFlow.getAuthorityList()) {
                    // The creator is matched against the first doc item's creater id, and the last
                    // match wins. Every VIEW entry adds one to viewer_count.
                    if (userAuthority.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        createrUserAuthority = userAuthority;
                    }
                    if (userAuthority.getAuthority().equals(UserAuthority.VIEW)) {
                        viewer_count++;
                    }
                }
            }

            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                // Cleared first so that repeated runs do not duplicate entries.
                if (flowTreeList.size() > 0) {
                    flowTreeList.clear();
                }
                flowTreeList.addAll(workFlow.getConfirmInfoList());
                confirmer_index = -1;
                // The loop walks backwards and overwrites on each hit, so lastConfirmDate and
                // confirmer_index end at the lowest matching index. For example, statuses
                // [CONFIRM, WAIT, WAIT] give confirmer_index 1, with confirm_confirm 1 and
                // confirm_wait 2.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        lastConfirmDate = workFlow.getConfirmInfoList().get(i).getConfirmTime();
                        confirm_confirm++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;
                        onflowConfirmInfo = workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
                // Exactly one entry, the first one waiting, is flagged as waiting.
                if (confirmer_index != -1) {
                    workFlow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
                }
            }
            WorkFlowConfirmInfo createrFlowConfirmInfo = new WorkFlowConfirmInfo();
            if (createrUserAuthority != null && createrUserAuthority.getHeadPic() != null) {
                createrFlowConfirmInfo.setHeadPic(createrUserAuthority.getHeadPic());
            }
            //申请人信息
            createrFlowConfirmInfo.setConfirmer(workFlow.getDocInfoList().get(0).getCreater());
            createrFlowConfirmInfo.setConfirmTime(workFlow.getDocInfoList().get(0).getCreateTime());
            //按登录用户权限显示或隐藏审批按钮，查看和编辑权限隐藏，当前待审批人显示
            if (authority != null) {
                if (authority.equals(UserAuthority.VIEW)) {
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                }
                if (authority.equals(UserAuthority.EDIT)) {
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    if (createrUserAuthority.getUserId() != null && createrUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0) {
                    }
                }
                if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && authority.equals(UserAuthority.CONFIRM)) {
                    // With no waiting entry, onflowConfirmInfo is still the empty object created
                    // above, so its null id skips the check.
                    if (onflowConfirmInfo != null && onflowConfirmInfo.getId() != null) {
                        if (onflowConfirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId())) {
                            if (onflowConfirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                                btn_approval_pass.setVisibility(View.VISIBLE);
                                btn_approval_no_pass.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and returns. The has-invoice check
     * compares the label against an escaped literal and requires at least one invoice file.
     * TRANSFER needs an invoice type. A non-ordinary type also needs the tax rate, the with-tax
     * price, the three bank fields and a passing NumUtil.judgeTax check, while an ordinary invoice
     * needs only the with-tax price. CASH skips all of these.
     */
    @Authority(20041)
    private void submitApply(String hint) {
        if (tv_has_invoice.getText().toString().equals("\u662f") && annex_invoice.getAnnexPaths().size() <= 0) {
            T.showShort("\u8bf7\u4e0a\u4f20\u53d1\u7968");
            return;
        }
        if (TextUtils.isEmpty(et_pay_content.getText().toString())) {
            T.showShort("\u8bf7\u8f93\u5165\u4ed8\u6b3e\u5185\u5bb9");
            return;
        }
        if (payType == null) {
            T.showShort("\u8bf7\u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f");
            return;
        }
        if (TextUtils.isEmpty(tv_has_invoice.getText().toString())) {
            T.showShort("\u8bf7\u9009\u62e9\u6709\u65e0\u53d1\u7968");
            return;
        }
        if (TextUtils.isEmpty(et_without_price.getText().toString())) {
            T.showShort("\u8bf7\u8f93\u5165\u6210\u672c\u91d1\u989d");
            return;
        }
        if (PaymentType.TRANSFER.equals(payType)) {
            if (invoiceType == null) {
                T.showShort("\u8bf7\u9009\u62e9\u53d1\u7968\u7c7b\u578b");
                return;
            }
            if (!InvoiceType.ORDINARY_INVOICE.equals(invoiceType)) {
                if (TextUtils.isEmpty(tv_invoice_tax_rate.getText().toString())) {
                    T.showShort("\u8bf7\u9009\u62e9\u7a0e\u7387");
                    return;
                }
                if (TextUtils.isEmpty(et_with_price.getText().toString())) {
                    T.showShort("\u8bf7\u8f93\u5165\u542b\u7a0e\u91d1\u989d");
                    return;
                }
                if (TextUtils.isEmpty(tv_receive_bank.getText().toString())) {
                    T.showShort("\u8bf7\u8f93\u5165\u6536\u6b3e\u94f6\u884c");
                    return;
                }
                if (TextUtils.isEmpty(tv_branch_bank.getText().toString())) {
                    T.showShort("\u8bf7\u8f93\u5165\u5f00\u6237\u652f\u884c");
                    return;
                }
                if (TextUtils.isEmpty(tv_receive_card_num.getText().toString())) {
                    T.showShort("\u8bf7\u8f93\u5165\u94f6\u884c\u5361\u53f7");
                    return;
                }
                if (!NumUtil.judgeTax(et_with_price.getText().toString(), et_without_price.getText().toString(), et_in_price.getText().toString())) {
                    T.showShort("\u7a0e\u989d\u8ba1\u7b97\u6709\u8bef");
                    return;
                }
            } else if (TextUtils.isEmpty(et_with_price.getText().toString())) {
                T.showShort("\u8bf7\u8f93\u5165\u542b\u7a0e\u91d1\u989d");
                return;
            }
        }
        // The invoice paths are captured before the dialog opens. On confirm, a fresh upload task
        // sends them, and commit runs only when that upload finishes.
        final List<String> photoPaths = annex_invoice.getAnnexPaths();
        commomDialog = new CommomDialog(this, R.style.dialog, hint, new CommomDialog.OnCloseListener(){

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    PayApplyActivity.this.newPicTask();
                    PayApplyActivity.this.mPicTask.doExecute(photoPaths);
                    dialog.dismiss();
                }
            }
        });
        commomDialog.show();
    }

    /**
     * Handles the chooser opened by selectFile with request code 1. A missing file or one of 1
     * byte or less is ignored. One above 209715200 bytes (200 × 1024 × 1024) is refused with a
     * toast. Anything else goes to the certificate annex, unlike getPhoto, which fills the invoice
     * annex.
     */
    @Override
    protected void forResultOk(IActivityExtender iActivityExtender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(iActivityExtender, requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            String uriString = FileUtil.getPath(this, data.getData());
            File file = new File(uriString);
            if (file.exists() && file.length() > 1L) {
                if (file.length() > 209715200L) {
                    T.showShort("\u8be5\u6587\u4ef6\u8fc7\u5927\uff0c\u65e0\u6cd5\u4f7f\u7528");
                } else {
                    this.annex_certificate.addAnnexPath(uriString);
                }
            }
        }
    }

    /**
     * Unregisters from EventBus before the base class tears down, pairing the register in
     * initView.
     */
    @Override
    protected void doInDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.doInDestroy();
    }

    /**
     * An existing workflow shows the upload title in upload mode and the detail title otherwise;
     * with no workflow, it shows the new-application title.
     */
    @Override
    public String getDynTitle() {
        if (workFlow != null) {
            if (upload) {
                return "上传发票";
            } else {
                return "付款申请详情";
            }
        } else {
            return "付款申请";
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_pay_apply;
    }

    /**
     * The extra keys must match those read in getAppPatternLayoutInfo. This overload passes no
     * DocPayment, so the payment step in initView never activates.
     */
    public static void launchMe(Activity activity, boolean isEditable, WorkFlow workFlow, boolean upload, UserAuthority authority) {
        Intent intent = new Intent(activity, PayApplyActivity.class);
        intent.putExtra("isEditable", isEditable);
        intent.putExtra("upload", upload);
        intent.putExtra("authority", authority);
        intent.putExtra("data", workFlow);
        activity.startActivity(intent);
    }

    /**
     * Adds the DocPayment needed for the payment step; pay later posts this same object back with
     * certificates attached.
     */
    public static void launchMe(Activity activity, boolean isEditable, WorkFlow workFlow, boolean upload, UserAuthority authority, DocPayment docPayment) {
        Intent intent = new Intent(activity, PayApplyActivity.class);
        intent.putExtra("isEditable", isEditable);
        intent.putExtra("upload", upload);
        intent.putExtra("authority", authority);
        intent.putExtra("data", workFlow);
        intent.putExtra("docPayment", docPayment);
        activity.startActivity(intent);
    }

    /**
     * Only a refuse event with a non-empty reason triggers the reject call, and the reason is
     * stored first because approval_pass reads it.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE && !TextUtils.isEmpty((CharSequence) eventManager.getRefuseReason())) {
            turnbackReason = eventManager.getRefuseReason();
            approval_pass(1);
        }
    }

    /**
     * Reject opens a dialog and waits for the refuse event; approve asks for confirmation and then
     * calls approval_pass(0). The four picker rows react only when the form is editable. Each one
     * sets index and pickerList, hides the keyboard and then shows the shared picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_approval_no_pass:
                //审批不通过
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_pass:
                //审批通过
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
            case R.id.btn_submit:
                //提交申请
                submitApply("确定提交吗？");
                break;
            case R.id.pay_confirm:
                //打款
                showHint("确定打款吗？");
                break;
            case R.id.rl_has_invoice:
                if (isEditable) {
                    index = 1;
                    // Order matters: the select callback treats position 0 as having an invoice,
                    // which shows the upload section.
                    pickerList = Arrays.asList("是", "先付款后补发票/收据");
                    KeyboardUtil.hideSoftKeyboard(getActivity());
                    if (pvOptions != null) {
                        pvOptions.setPicker(pickerList);
                        pvOptions.show();
                    }
                }
                break;
            case R.id.rl_invoice_tax_rate:
                if (isEditable) {
                    index = 3;
                    // These labels must match the strings in getTax, or the computed rate becomes
                    // 0.
                    pickerList = Arrays.asList("3%", "6%", "9%", "13%");
                    KeyboardUtil.hideSoftKeyboard(getActivity());
                    if (pvOptions != null) {
                        pvOptions.setPicker(pickerList);
                        pvOptions.show();
                    }
                }
                break;
            case R.id.rl_invoice_type:
                if (isEditable) {
                    index = 2;
                    // Position 0 becomes ORDINARY_INVOICE and position 1 becomes VAT_INVOICE in
                    // the select callback.
                    pickerList = Arrays.asList("增值税普票", "增值税专票");
                    KeyboardUtil.hideSoftKeyboard(getActivity());
                    if (pvOptions != null) {
                        pvOptions.setPicker(pickerList);
                        pvOptions.show();
                    }
                }
                break;
            case R.id.rl_pay_type:
                if (isEditable) {
                    index = 0;
                    // Position 0 becomes CASH and any other position becomes TRANSFER in the
                    // select callback.
                    pickerList = Arrays.asList("现金", "转账");
                    KeyboardUtil.hideSoftKeyboard(getActivity());
                    if (pvOptions != null) {
                        pvOptions.setPicker(pickerList);
                        pvOptions.show();
                    }
                }
                break;
        }
    }

    /**
     * Runs after every pick and once from initView. It first drops the watcher saved in the
     * with-price tag, so only one watcher is attached at a time and repeated picks do not stack
     * calculations. CASH keeps only the without-tax row. Otherwise the with-tax price, invoice
     * type and tax rows show, and the invoice type decides which watcher is added.
     */
    private void updateVisible() {
        et_without_price.setFocusable(true);
        et_without_price.setFocusableInTouchMode(true);

        Object tag = et_with_price.getTag();
        if (tag instanceof TextWatcher) {
            et_with_price.removeTextChangedListener((TextWatcher) tag);
        }
        rl_without_price.setVisibility(View.VISIBLE);
        if (PaymentType.CASH.equals(payType)) {
            rl_invoice_type.setVisibility(View.GONE);
            rl_in_price.setVisibility(View.GONE);
            rl_invoice_tax_rate.setVisibility(View.GONE);
            rl_with_price.setVisibility(View.GONE);
        } else {
            rl_with_price.setVisibility(View.VISIBLE);
            rl_invoice_type.setVisibility(View.VISIBLE);
            rl_in_price.setVisibility(View.VISIBLE);
            // Ordinary invoices carry no separate tax, so the without-tax price is locked and
            // mirrors the with-tax text on every edit.
            if (InvoiceType.ORDINARY_INVOICE.equals(invoiceType)) {
                rl_in_price.setVisibility(View.GONE);
                rl_invoice_tax_rate.setVisibility(View.GONE);
                et_without_price.setFocusable(false);
                et_without_price.setFocusableInTouchMode(false);
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        et_without_price.setText(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                et_with_price.addTextChangedListener(textWatcher);
                et_with_price.setTag(textWatcher);
            } else {
                // This watcher also covers a null invoiceType. It derives without = with / (1 +
                // rate) and tax = with − without; for example 113 at "13%" gives 100 and 13.
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String withtax = et_with_price.getText().toString();
                        String tax_rate = tv_invoice_tax_rate.getText().toString();
                        // Nothing changes while the price or rate is empty. Unparseable text, such
                        // as a lone ".", returns early. An unknown rate label makes getTax return
                        // 0, so the without-tax price equals the with-tax price and the tax is 0.
                        if (!TextUtils.isEmpty(withtax) && !TextUtils.isEmpty(tax_rate)) {
                            double withtax_double;
                            try {
                                withtax_double = Double.parseDouble(withtax);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            double with_tax_rate = getTax(tax_rate);
                            double withoutPrice = withtax_double / (1 + with_tax_rate);
                            et_without_price.setText(NumUtil.formatNumScal(withoutPrice));
                            et_in_price.setText(NumUtil.formatNumScal(withtax_double - withoutPrice));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                et_with_price.addTextChangedListener(textWatcher);
                et_with_price.setTag(textWatcher);
                rl_invoice_tax_rate.setVisibility(View.VISIBLE);
            }

        }
        // When viewing an existing workflow, the without-tax price stays locked whatever the
        // branch above set.
        if (workFlow != null) {
            et_without_price.setFocusable(false);
            et_without_price.setFocusableInTouchMode(false);
        }
    }

    /**
     * Maps a picker label to its fraction, e.g. "9%" gives 0.09; any other text, including an
     * empty one, gives 0.
     */
    private double getTax(String tax_rate) {
        if ("3%".equals(tax_rate)) {
            return 0.03;
        } else if ("6%".equals(tax_rate)) {
            return 0.06;
        } else if ("9%".equals(tax_rate)) {
            return 0.09;
        } else if ("13%".equals(tax_rate)) {
            return 0.13;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * A single picker serves all four rows. Only the first-column position is used, read against
     * pickerList, and `index` chooses which field to update before updateVisible rebuilds the rows
     * and the watcher.
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsOne, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (index == 0) {
                    tv_pay_type.setText(pickerList.get(optionsOne));
                    // Position 0 matches "现金" in the list set for index 0, so it means cash and
                    // hides the bank fields.
                    if (optionsOne == 0) {
                        payType = PaymentType.CASH;
                        ll_bank.setVisibility(View.GONE);
                    } else {
                        ll_bank.setVisibility(View.VISIBLE);
                        payType = PaymentType.TRANSFER;
                    }
                } else if (index == 1) {
                    tv_has_invoice.setText(pickerList.get(optionsOne));
                    // Position 0 is the has-invoice option, which shows the invoice upload
                    // section; the later option hides it.
                    if (optionsOne == 0) {
                        ll_invoice.setVisibility(View.VISIBLE);
                    } else {
                        ll_invoice.setVisibility(View.GONE);
                    }
                } else if (index == 2) {
                    tv_invoice_type.setText(pickerList.get(optionsOne));
                    // The price is copied now because the mirror watcher added by updateVisible
                    // reacts only to later edits.
                    if (optionsOne == 0) {
                        invoiceType = InvoiceType.ORDINARY_INVOICE;
                        et_without_price.setText(et_with_price.getText().toString());
                    } else {
                        invoiceType = InvoiceType.VAT_INVOICE;
                        String withtax = et_with_price.getText().toString();
                        String tax_rate = tv_invoice_tax_rate.getText().toString();
                        // The empty and lone-dot guards keep parseDouble away from input it cannot
                        // parse before the without-tax price and tax are recomputed as in the VAT
                        // watcher.
                        if (!TextUtils.isEmpty(withtax) && !".".equals(withtax) && !TextUtils.isEmpty(tax_rate)) {
                            double withtax_double = Double.parseDouble(withtax);
                            double tax_rate_double = getTax(tax_rate);
                            double withoutPrice = withtax_double / (1 + tax_rate_double);
                            et_without_price.setText(NumUtil.formatNumScal(withoutPrice));
                            et_in_price.setText(NumUtil.formatNumScal(withtax_double - withoutPrice));
                        }
                    }
                } else if (index == 3) {
                    // The rate is set first so that the computation below reads the newly picked
                    // label.
                    tv_invoice_tax_rate.setText(pickerList.get(optionsOne));
                    String withtax = et_with_price.getText().toString();
                    String tax_rate = tv_invoice_tax_rate.getText().toString();
                    if (!TextUtils.isEmpty(withtax) && !".".equals(withtax) && !TextUtils.isEmpty(tax_rate)) {
                        double withtax_double = Double.parseDouble(withtax);
                        double with_tax_rate = getTax(tax_rate);
                        double withoutPrice = withtax_double / (1 + with_tax_rate);
                        et_without_price.setText(NumUtil.formatNumScal(withoutPrice));
                        et_in_price.setText(NumUtil.formatNumScal(withtax_double - withoutPrice));
                    }
                }
                // Must follow the field updates above, because it reads payType and invoiceType to
                // choose the rows and the watcher.
                updateVisible();
            }
        })
                .setTitleText("请选择")//标题文字
                .setContentTextSize(20)//滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))//设置分割线的颜色
                .setSelectOptions(0, 1)  //默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs)) //设置选中项文字颜色
                .isRestoreItem(true)//切换时是否还原
                .isCenterLabel(false) //是否只显示中间选中项的label文字
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .build();
    }

    /**
     * result 0 approves with a CONFIRM status body. result 1 cancels with the reject reason.
     * result 2 deletes with an empty body. Any other value leaves the URL empty.
     */
    private void approval_pass(int result) {
        //审批通过0，审批不通过1,删除2，
        String url = "";
        String params = "{}";
        switch (result) {
            case 0:
                //审批通过
                url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/workFlow/confirm?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                params = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                //审批不通过，提交退回原因
                url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/workFlow/cancel?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject body = new JsonObject();
                // The reason set by onEvent is required here, and every space is removed, not just
                // the outer ones; e.g. "too high" is sent as "toohigh".
                body.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                params = body.toString();
                break;
            case 2:
                //删除
                url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/workFlow/del?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
        }
        OkHttpClientManager.postAsyn(url, params, new BaseResultCallback<DataResult<WarehouseResult>>(this) {

            @Override
            public void onResponse(DataResult<WarehouseResult> tDataResult) {
                if (tDataResult != null) {
                    // Code 1 hides the approval menu, shows the toast for this result and closes
                    // the screen. Code 0 asks for a retry. Code -96 also hides the menu and
                    // closes, with an already-approved message. Code -53 reports an expired token.
                    // Any other code is ignored.
                    switch (tDataResult.getCode()) {
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (result) {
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
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes any confirmation dialog still open, whatever the outcome.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    /**
     * At least one certificate is required. On confirm, a fresh file task uploads the paths
     * captured here, and pay runs when the upload finishes.
     */
    @Authority(30042)
    private void showHint(String hint) {
        final List<String> annexPaths = annex_certificate.getAnnexPaths();
        if (annexPaths == null || annexPaths.size() <= 0) {
            T.showShort("\u8bf7\u4e0a\u4f20\u51ed\u8bc1");
            return;
        }
        commomDialog = new CommomDialog(this, R.style.dialog, hint, new CommomDialog.OnCloseListener(){

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    PayApplyActivity.this.newFileTask();
                    PayApplyActivity.this.mFileTask.doExecute(annexPaths);
                    dialog.dismiss();
                }
            }
        });
        commomDialog.show();
    }

    /**
     * Without write permission it requests both storage permissions and returns, so the chooser
     * opens only on a later tap. With permission it opens a chooser for any openable file, and
     * forResultOk handles the result under request code 1.
     */
    private void selectFile() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    1);
        }
    }

    /**
     * Runtime permission checks apply only from API 23; on older versions the photo dialog opens
     * straight away.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        OPEN_CANMER);

            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    /**
     * Applies the same existence and 200 MiB size checks as forResultOk, but adds the file to the
     * invoice annex.
     */
    @Override
    public void getPhoto(String uriString) {
        File file = new File(uriString);
        if (file.exists() && file.length() > 1) {
            if (file.length() > 200 * 1024 * 1024) {
                T.showShort("该文件过大，无法使用");
            } else {
                annex_invoice.addAnnexPath(uriString);
            }
        }
    }

    /**
     * A new task and listener are made for each submit so that each finished upload calls commit
     * exactly once with its own resources.
     */
    final void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {

            @Override
            public void uploadFinish(List<Resource> taskResources) {
                commit(taskResources);
            }
        });
    }

    /**
     * Same pattern for certificates; the finished upload goes to pay.
     */
    final void newFileTask() {
        mFileTask = new UploadResourceQiNiuTask(this);
        mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {

            @Override
            public void uploadFinish(List<Resource> taskResources) {
                pay(taskResources);
            }
        });
    }

    //付款申请
    private void commit(List<Resource> taskResources) {
        // This local shadows the field; the field, reached through this.workFlow, is read only for
        // the linked id.
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem flowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> workFlowDocItems = new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        flowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());

        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        flowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        DocWorkFlowPayment documentContent = new DocWorkFlowPayment();
        WorkFlowType workFlowType = WorkFlowType.PAYMENT_APPLY;
        DocType docType = DocType.DOC_PAYMENT_APPLY;
        if (upload) {
            workFlowType = WorkFlowType.PAYMENT_APPLY_UPLOAD;
            docType = DocType.DOC_PAYMENT_APPLY_UPLOAD;
            List<String> ids = new ArrayList<>();
            if (this.workFlow != null) {
                ids.add(this.workFlow.getId());
            }
            documentContent.setWorkFlowIdList(ids);
            documentContent.setPaymentId(paymentId);
        }
        documentContent.setProjectId(getCenter().getProjectId());
        documentContent.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        documentContent.setName(et_pay_content.getText().toString());
        documentContent.setPaymentType(payType);
        documentContent.setInvoiceType(invoiceType);
        // true only when the label equals the first has-invoice option.
        documentContent.setHasInvoice(tv_has_invoice.getText().toString().equals("是") ? true : false);
        documentContent.setReceivingUnit(et_receive_unit.getText().toString());
        //不含税
        try {
            documentContent.setWithoutTaxPrice(Double.parseDouble(et_without_price.getText().toString().replace(",", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The with-tax price and bank details are sent only for TRANSFER. The rate and tax are
        // sent only for VAT, so cash applications omit them even if the fields hold text.
        if (PaymentType.TRANSFER.equals(payType)) {
            try {
                //含税
                documentContent.setWithTaxPrice(Double.parseDouble(et_with_price.getText().toString().replace(",", "")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //银行信息
            documentContent.setReceivingBankName(tv_receive_bank.getText().toString());
            documentContent.setReceivingBankBranch(tv_branch_bank.getText().toString());
            documentContent.setReceivingAccount(tv_receive_card_num.getText().toString());
            if (InvoiceType.VAT_INVOICE.equals(invoiceType)) {
                //税率
                try {
                    // Converts the percent label back to a fraction, e.g. "13%" gives 13 / 100 =
                    // 0.13.
                    double tax_rate = Double.parseDouble(tv_invoice_tax_rate.getText().toString().replace("%", "")) / 100;
                    documentContent.setTaxRate(tax_rate);
                    documentContent.setTax(Double.parseDouble(et_in_price.getText().toString().replace(",", "")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        documentContent.setInvoicePicList(taskResources);
        documentContent.setCreateUserName(getCenter().getUserRole().getUserName());
        // Carries the loaded certificates into the new document so that an invoice upload keeps
        // them.
        if (docWorkFlowPayment != null) {
            documentContent.setCertificatePicList(docWorkFlowPayment.getCertificatePicList());//若是发票上传的单据
        }
        docInfo.setDocWorkFlowPayment(documentContent);
        workFlow.setType(workFlowType);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(docType);
        flowDocItem.setDocInfo(docInfo);
        workFlowDocItems.add(0, flowDocItem);
        workFlow.setDocInfoList(workFlowDocItems);
        Gson gson = new Gson();
        String result = gson.toJson(workFlow, WorkFlow.class);
        String server_url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/workFlow/submitDoc?token=%s&type=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), workFlowType, getCenter().getProjectId());
        OkHttpClientManager.postAsyn(server_url, result, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(),this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> tDataResult) {
                switch (tDataResult.getCode()) {
                    case -101:
                        T.showShort("金额超过限制");
                        break;
                    case 0:
                        T.showShort("信息保存失败,请重试");
                        break;
                    case 1:
                        PayListActivity.launchMe(getActivity());
                        T.showShort("提交成功");
                        finish();
                        break;
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Attaches the uploaded certificates to the DocPayment from the intent and posts the whole
     * object. Code 1 closes the screen, and codes -101 and 0 show toasts.
     */
    private void pay(List<Resource> taskResources) {
        if (docPayment != null) {
            docPayment.setCertificatePicList(taskResources);
        }
        Gson gson = new Gson();
        String result = gson.toJson(docPayment, DocPayment.class);
        String server_url = String.format("https://api.service.example/lwbaoproSvc/gwn/s/docPayment?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(server_url, result, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(),this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> tDataResult) {
                switch (tDataResult.getCode()) {
                    case -101:
                        T.showShort("金额超过限制");
                        break;
                    case 0:
                        T.showShort("信息保存失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        finish();
                        break;
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                T.showShort("服务器错误");
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Recurses through nested groups. Every TextView, including editable subclasses, becomes
     * unfocusable, gets plain-text input and loses its compound drawables. Labels whose text is
     * exactly "*" are hidden, which is why initView re-shows star markers after calling this.
     */
    private void setEditableFalse(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setFocusable(false);
                textView.setFocusableInTouchMode(false);
                textView.setInputType(InputType.TYPE_CLASS_TEXT);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                if ("*".equals(textView.getText().toString())) {
                    textView.setVisibility(View.GONE);
                }
            } else if (view instanceof ViewGroup) {
                setEditableFalse((ViewGroup) view);
            }
        }
    }
}
