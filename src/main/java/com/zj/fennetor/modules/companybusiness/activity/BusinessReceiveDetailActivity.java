/*
 * Shows one income (收款) approval workflow as a read-only form and lets the current user pass,
 * reject, withdraw or resubmit it. initView reads the workflow, the user's authority, the type
 * code and an optional contract from the launching Intent. It then fills the income fields from
 * the first doc info, counts confirm statuses and picks which approval buttons to show. onClick
 * routes taps: passing and withdrawing go through a confirmation dialog to approval_pass, while a
 * rejection is sent only when onEvent receives a refusal reason. A successful POST hides the menu
 * and closes the screen, and the EventBus registration made in initView is removed in doInDestroy.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractIncome;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionType;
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
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 收款详情
 */
public class BusinessReceiveDetailActivity extends BaseActivity {
    private TextView approval_purchase_related_invoice;
    private TextView approval_purchase_out_type;
    private TextView approval_purchase_type;
    private TextView approval_purchase_pay_type;
    private TextView approval_purchase_notes;
    private TextView approval_purchase_tax;
    private RelativeLayout rl_approval_purchase_pic;
    private TextView approval_purchase_bill_type;
    private TextView approval_purchase_pay_bank;
    private TextView approval_purchase_pay_bank_unit;
    private TextView approval_purchase_pay_bank_branch;
    private TextView approval_purchase_pay_bank_no;
    private LinearLayout ll_pay_bank;
    private RelativeLayout rl_purchase_bill_type;
    private LinearLayout approval_menu;
    private TextView btn_approval_pass;
    private TextView btn_approval_no_pass;
    private TextView btn_approval_cancel;
    private TextView btn_approval_again;
    /**
     * Workflow type code from the "type" extra, or -1 when the extra is absent. onClick uses the
     * value 4 to decide whether tapping the receiver row opens the attached file.
     */
    private int type;
    private WorkFlow workflow;
    /**
     * Approval timeline: the workflow's confirm entries copied in order, with a synthetic creator
     * entry inserted at index 0 by initView.
     */
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<>();
    private List<WorkFlowUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowUserAuthority> viewerList = new ArrayList<>();
    /**
     * Incremented once for each VIEW entry in the authority list, so two viewers leave it at 2.
     */
    private int viewer_count = 0;
    private MaterialTransactionType out_type;
    private List<String> pickerList = Arrays.asList("转账", "现金", "汇票");//支付方式
    private UserAuthority userAuthority;
    private AppPreferenceCenter mCenter;
    private DocBusinessContract   contract;
    private PicSelectView pic_annex;
    /**
     * When non-zero, initView hides the rl_title bar.
     */
    private int mark;
    private TextView mTvButton;
    private TextView mLeftTvButton;
    /**
     * The confirm loop runs from the last entry to the first, so this ends up holding the confirm
     * time of the lowest-indexed CONFIRM entry. For example, with entries [CONFIRM t1, CONFIRM t2,
     * WAIT], it is set at i=1 and then at i=0, leaving t1.
     */
    private long lastConfirmDate;
    /**
     * Set by onEvent just before approval_pass(1), which calls replace on it, so it has to be
     * non-null by then. onEvent's isEmpty check guarantees that.
     */
    private String turnbackReason;
    /**
     * Holds the most recently opened confirmation dialog so that the request callback's onAfter
     * can dismiss it if it is still showing.
     */
    private CommomDialog commomDialog;
    /**
     * confirm_wait, confirm_confirm and confirm_reject count entries by status. They are reset to
     * zero each time initView reads a non-null workflow.
     */
    private int confirm_wait;
    private int confirm_confirm;
    private int confirm_reject;
    /**
     * Index of the waiting confirm entry, with -1 meaning none. Because the loop runs downward,
     * the lowest-indexed WAIT entry wins when there are several.
     */
    private int confirmer_index = -1;
    /**
     * Comes from the optional contract extra and stays null when the workflow was launched without
     * a contract. It is passed unchanged to ReceiveInvoiceListActivity.
     */
    private List<DocBusinessContractInvoice> invoiceList;

    @Override
    public String getDynTitle() {
        // Reads the same extras as initView, so the title does not depend on initView having run.
        // The "workflow" extra's type name becomes the title; the single-argument launchMe passes
        // none, and the screen is then titled 收款详情.
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authoritytype");
        type = getIntent().getIntExtra("type", -1);
        return workflow != null ? workflow.getType().getName() : "收款详情";
    }


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_receive_detail;
    }


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a "审批详情" button to the top bar that opens ApprovalDetailActivity for the current
        // workflow. That workflow is null if the screen was started with the single-argument
        // launchMe.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parent) {
                TextView logo = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                logo.setText("审批详情");
                logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(BusinessReceiveDetailActivity.this, 0, workflow);
                    }
                });
                return logo;
            }
        };
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }


    @Override
    protected void initView() {
        // Registered first, so refusal reasons posted from the reject dialog can reach onEvent
        // while this screen is alive. It is paired with the unregister in doInDestroy.
        EventBus.getDefault().register(this);

        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        contract = (DocBusinessContract) getIntent().getSerializableExtra("contract");
        // invoiceList is assigned only when a contract was passed.
        if (contract != null) {
            invoiceList = contract.getContractInvoiceList();
        }
        type = getIntent().getIntExtra("type", -1);
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authoritytype");
        if (mark != 0) {
            findViewById(R.id.rl_title).setVisibility(View.GONE);
        }
        approval_purchase_related_invoice = (TextView) findViewById(R.id.approval_purchase_related_invoice);
        approval_purchase_pay_type = (TextView) findViewById(R.id.approval_purchase_pay_type);
        approval_purchase_pay_bank = (TextView) findViewById(R.id.approval_purchase_pay_bank);
        approval_purchase_tax = (TextView) findViewById(R.id.approval_purchase_tax);
        rl_approval_purchase_pic = (RelativeLayout) findViewById(R.id.rl_approval_purchase_pic);
        approval_purchase_bill_type = (TextView) findViewById(R.id.approval_purchase_bill_type);
        approval_purchase_pay_bank_unit = (TextView) findViewById(R.id.approval_purchase_pay_bank_unit);
        approval_purchase_pay_bank_branch = (TextView) findViewById(R.id.approval_purchase_pay_bank_branch);
        approval_purchase_pay_bank_no = (TextView) findViewById(R.id.approval_purchase_pay_bank_no);
        approval_purchase_out_type = (TextView) findViewById(R.id.approval_purchase_out_type);
        approval_purchase_type = (TextView) findViewById(R.id.approval_purchase_type);
        approval_purchase_notes = (TextView) findViewById(R.id.approval_purchase_notes);
        ll_pay_bank = (LinearLayout) findViewById(R.id.ll_pay_bank);
        rl_purchase_bill_type = (RelativeLayout) findViewById(R.id.rl_purchase_bill_type);

        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);

        // Keeps the text after the last '-' in the type's name; for example "业务-收款" gives "收款".
        // lastIndexOf returns -1 when there is no dash, so +1 keeps the whole name.
        String name = WorkFlowType.getValue(type).getName().substring(WorkFlowType.getValue(type).getName().lastIndexOf("-") + 1);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);//照片最大张数
        pic_annex.setNumColumns(5);//一行多少列
        pic_annex.needAdd(false);
        // Tapping a thumbnail opens PhotoActivity on the tapped path, together with every path so
        // the viewer can page through them.
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onPhotoClick(int adapterPosition) {
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(adapterPosition), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }
        });

        // Empty defaults, so the later getUserId and getId calls still work when no authority
        // matches the creator or no entry is waiting.
        WorkFlowUserAuthority creater = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo wait = new WorkFlowConfirmInfo();


        if (workflow != null) {
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;

            // Assumes getDocInfoList has at least one element. The creator is the authority whose
            // userId equals the first doc's creator id; if several match, the last one wins.
            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority au : workflow.getAuthorityList()) {
                    if (au.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        creater = au;
                    }
                    if (au.getAuthority().equals(UserAuthority.VIEW)) {
                        viewer_count++;
                    }
                }

            }
            if (workflow.getConfirmInfoList() != null && workflow.getConfirmInfoList().size() > 0) {
                // The list is cleared before copying, so the timeline is not duplicated if this
                // code runs again on the same instance.
                if (flowTreeList.size() > 0) {
                    flowTreeList.clear();
                }
                flowTreeList.addAll(workflow.getConfirmInfoList());

                // Each entry's isWait flag is reset to 0 here, and then only the entry at
                // confirmer_index is set to 1 after the loop. This keeps at most one entry marked
                // as waiting.
                for (int i = workflow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workflow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        lastConfirmDate = workflow.getConfirmInfoList().get(i).getConfirmTime();
                        confirm_confirm++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;
                        wait = workflow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
                if (confirmer_index != -1) {
                    workflow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
                }

            }
            // Synthetic first timeline node for the creator. It takes the head picture when
            // present, the creator's name and the creation time, but has no status.
            WorkFlowConfirmInfo c = new WorkFlowConfirmInfo();
            if (creater != null && creater.getHeadPic() != null) {
                c.setHeadPic(creater.getHeadPic());
            }
            c.setConfirmer(workflow.getDocInfoList().get(0).getCreater());
            c.setConfirmTime(workflow.getDocInfoList().get(0).getCreateTime());
            flowTreeList.add(0, c);

            DocWorkFlowBusinessContractIncome income = workflow.getDocInfoList().get(0).getDocInfo().getDocContractIncome();

            if (income != null) {
                approval_purchase_out_type.setText(income.getPaymentUnit());

                // A price of 0 counts as not set and leaves the field at its layout default;
                // otherwise NumUtil formats it and 元 is appended.
                if (income.getPrice() != 0) {
                    Double price = income.getPrice();
                    approval_purchase_related_invoice.setText(NumUtil.formatNum(price) + "元");
                }
                // docTime is taken as epoch milliseconds and formatted as yyyy-MM-dd in the
                // device's default time zone.
                if (income.getDocTime() != 0) {
                    approval_purchase_type.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(income.getDocTime())));

                }

                String bankName = income.getReceivingBankName();
                String branch = income.getBankBranch();
                String account = income.getAccount();
                String receivingUnit = income.getReceivingUnit();

                // The bank block is hidden only when all four bank fields are empty. If any one is
                // present, all four are written, and the empty ones show as blank text.
                if (TextUtils.isEmpty(bankName) && TextUtils.isEmpty(branch) && TextUtils.isEmpty(account) && TextUtils.isEmpty(receivingUnit)) {
                    ll_pay_bank.setVisibility(View.GONE);
                } else {
                    approval_purchase_pay_bank.setText(bankName);
                    approval_purchase_pay_bank_unit.setText(receivingUnit);
                    approval_purchase_pay_bank_branch.setText(branch);
                    approval_purchase_pay_bank_no.setText(account);
                }
                String billType = income.getBillType();
                if (TextUtils.isEmpty(billType)) {
                    rl_purchase_bill_type.setVisibility(View.GONE);
                } else {
                    approval_purchase_bill_type.setText(billType);
                }
                if (income.getNote() != null) {
                    approval_purchase_notes.setText(income.getNote());
                }

                approval_purchase_pay_type.setText(income.getPayTypeStr());
                double taxRate = income.getTaxRate();
                // The stored rate is a fraction, so it is scaled to a percentage first; for
                // example, 0.13 becomes 13.0 before being passed to getTaxRateString.
                approval_purchase_tax.setText(NumUtil.getTaxRateString(taxRate * 100d));
            }

            // Attachments are considered only for type values above 4. For lower values the
            // picture row keeps its layout visibility.
            if (workflow.getType().getValue() > 4) {
                List<String> pics = new ArrayList<>();
                if (workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList() != null && workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size() > 0) {
                    for (Resource resource : workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList()) {
                        pics.add(resource.getQiniuUrl());
                    }
                }
                // With no picture attachments, the whole picture row is hidden rather than showing
                // an empty grid.
                if (pics.size() == 0) {
                    rl_approval_purchase_pic.setVisibility(View.GONE);
                } else {
                    pic_annex.setPhotoPaths(pics);
                }
            }

            if (workflow.getAuthorityList() != null) {
                for (WorkFlowUserAuthority au : workflow.getAuthorityList()) {
                    if (au.getAuthority().equals(UserAuthority.VIEW)) {
                        // Inserting at index 0 reverses the order: authorities [A, B], both VIEW,
                        // become viewerList [B, A].
                        viewerList.add(0, au);
                    }
                }
            }
        }


        // Button visibility depends on the extra authority. VIEW hides the menu, and EDIT shows
        // the menu with pass, no-pass and cancel hidden.
        if (userAuthority != null) {
            if (userAuthority.equals(UserAuthority.VIEW)) {
                approval_menu.setVisibility(View.GONE);
            }
            if (userAuthority.equals(UserAuthority.EDIT)) {
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                if (!mCenter.getUserRole().getUserId().equals(creater.getUserId())) {
                } else {
                    if (confirm_confirm == 0) {
                        if (confirm_reject != 0) {
                        }
                    }

                }
            }
            // Pass and no-pass appear for a CONFIRM user on a SUBMIT workflow, but only when the
            // waiting entry exists and names this user as confirmer. A default wait object with a
            // null id skips the check.
            if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT)) {
                if (userAuthority.equals(UserAuthority.CONFIRM)) {
                    if (wait != null && wait.getId() != null) {

                        if (wait.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId()) && wait.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {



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


        // Handles thumbnail taps the same way as the earlier listener. Long-clicks and the add
        // tile do nothing.
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int adapterPosition) {
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(adapterPosition), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(int adapterPosition) {

            }

            @Override
            public void onAddClick() {

            }
        });


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_purchase_out_type:

                break;
            case R.id.rl_purchase_receiver:
                // Only type 4 opens the workflow's attached file, and only when every link down to
                // a non-empty resource URL is present.
                if (type == 4) {
                    if (workflow.getDocInfoList().get(0).getDocInfo() != null && workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile() != null && workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile().getResource() != null) {
                        Resource resource = workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile().getResource();
                        if (!TextUtils.isEmpty(resource.getQiniuUrl())) {
                            FilePreviewUtil.FileClickOpen(this, resource.getQiniuUrl());
                        }

                    }
                }
                break;
            case R.id.rl_purchase_related_invoice:
                // Opens the invoice list; invoiceList is null when no contract was passed at
                // launch.
                ReceiveInvoiceListActivity.launchMe(this,invoiceList);
                break;

            case R.id.btn_approval_pass:
                commomDialog = new CommomDialog(BusinessReceiveDetailActivity.this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Closing the dialog without confirming leaves it open to the caller and
                        // sends nothing. Confirming sends the pass request and dismisses the
                        // dialog.
                        if (confirm) {
                            approval_pass(0);
                            dialog.dismiss();


                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_no_pass:
                // No request is sent from here. approval_pass(1) runs only from onEvent, once a
                // refusal event with a non-empty reason arrives.
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_cancel:
                commomDialog = new CommomDialog(BusinessReceiveDetailActivity.this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();

                break;
            case R.id.btn_approval_again:
                // Resubmission opens the editor that matches the workflow type: file workflows go
                // to ResSendWorkFlowActivity and all others to WorkFlowBusinessAddActivity, each
                // given the current workflow.
                if (workflow.getType().equals(WorkFlowType.WORKFLOW_FILE)) {
                    ResSendWorkFlowActivity.launchMe(this, workflow.getType(), workflow);
                } else {
                    WorkFlowBusinessAddActivity.launchMe(this, workflow.getType(), workflow);
                }
                break;
            case R.id.btn_finish:
                finish();
                break;


        }
    }

    /**
     * The mark parameter hides the field of the same name. 0 confirms, 1 rejects with
     * turnbackReason, and 2 deletes the workflow; each case sends the stored token and the
     * workflow id in the query string. Any other value leaves url empty.
     */
    private void approval_pass(int mark) {

        String url = "";
        String params = "{}";
        switch (mark) {
            case 0://通过
                url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
                params = "{\"status\":\"CONFIRM\"}";
                break;
            case 1://不通过
                url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
                // Spaces are stripped before JSONObject.quote escapes the reason. For example, "不
                // 同意" gives the body {"turnbackReason":"不同意"}.
                params = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason.replace(" ", "")) + "}";
                break;
            case 2://撤销
                // The delete call passes the workflow id as "id" rather than "workFlowId" and
                // keeps the default "{}" body.
                url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());

                break;
        }
        OkHttpClientManager.postAsyn(url, params, new BaseResultCallback<DataResult<WarehouseResult>>(this) {

            @Override
            public void onError(Request request, Exception e) {
            }

            // Runs after the request finishes either way and closes a confirmation dialog that is
            // still open.
            @Override
            public void onAfter() {
                super.onAfter();
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result != null) {
                    // -53 reports an expired token and 0 reports a failure; both keep the screen
                    // open. 1 hides the menu, shows a message chosen by mark and finishes. -96
                    // means this user has already approved and also finishes. Any other code does
                    // nothing.
                    switch (result.getCode()) {
                        case -53:
                            T.showShort("Token失效,请重新登录");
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
                            finish();
                            break;
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
//                      已审核类型
                        case -96:
                            approval_menu.setVisibility(View.GONE);

                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                    }
                }
            }

        });

    }

    /**
     * Only refusal events with a non-empty reason trigger the reject request; other event types
     * and blank reasons are ignored.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE) {
            if (!TextUtils.isEmpty(event.getRefuseReason())) {
                turnbackReason = event.getRefuseReason();
                approval_pass(1);
            }
        }

    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Balances the register call in initView, so this activity no longer receives events after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the screen with no extras, so workflow and userAuthority are null and type is -1.
     */
    public static void launchMe(Activity activity) {

        activity.startActivity(new Intent(activity, BusinessReceiveDetailActivity.class));
    }

    /**
     * Passes the workflow, type code and authority that getDynTitle and initView read back under
     * the same extra keys.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, int type, UserAuthority authority) {

        Intent intent = new Intent(activity, BusinessReceiveDetailActivity.class);

        intent.putExtra("workflow", workFlow);
        intent.putExtra("type", type);
        intent.putExtra("authoritytype", authority);
        activity.startActivity(intent);
    }

    /**
     * Same as the four-argument launcher, but also passes the contract that supplies invoiceList
     * for the related-invoice row.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, int type, UserAuthority authority, DocBusinessContract contract) {

        Intent intent = new Intent(activity, BusinessReceiveDetailActivity.class);

        intent.putExtra("workflow", workFlow);
        intent.putExtra("type", type);
        intent.putExtra("authoritytype", authority);
        intent.putExtra("contract", contract);
        activity.startActivity(intent);
    }
}
