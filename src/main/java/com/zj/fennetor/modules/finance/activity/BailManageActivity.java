/*
 * Shows one deposit record in one of four modes chosen by the "flag" extra, and in some statuses
 * lets the user finish a payment step by filling fields and attaching vouchers. initView binds the
 * views and reads the record and flag from the intent, then setViewByFlag hands off to the setter
 * for that mode. A tap on commit runs judge, then that mode's validator, a confirm dialog, the
 * upload task, and finally the matching submit method, which posts the changed record as JSON.
 * flag is read again at each of these dispatch points, so it must not change while the screen is
 * open. getWorkFlow loads the linked approval flow in the background and then shows the title-bar
 * button that opens it.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.AssureCash;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述：保证金管理
 */
public class BailManageActivity extends BaseActivity {
    /**
     * Built only by the editable pay branch of setPayView; in every other mode it stays null,
     * which is why the date row's click handler checks it.
     */
    private TimePickerView pvCustomTime;
    /**
     * The picker position is used as the index here and stored in payType. Index 0 is transfer,
     * the only choice that shows and requires the bank fields; this matches the getPayType() == 0
     * checks elsewhere.
     */
    private static final String[] PAY_TYPE = {"转账","现金"};

    /**
     * Last date chosen in the picker. month is stored as Calendar.MONTH plus one, so picking a day
     * in March gives 3, not 2. All three are 0 until the first selection.
     */
    int day;
    int month;
    int year;

    /**
     * Set only by the option picker in the editable receive view. receive() first requires
     * cv_other_pay_type to hold a value, so the default 0 is never used on its own there.
     */
    int payType;

    /**
     * Mode from the intent: 0 pay, 1 return, 2 receive, 3 back, as mapped in setViewByFlag, judge
     * and uploadFile. Any other value configures no view and makes commit do nothing.
     */
    int flag;
    ContentView cv_category;
    ContentView cv_pay_type;
    ContentView cv_content;
    ContentView cv_price;
    ContentView cv_person;
    ContentView cv_get_pay;
    ContentView cv_bank_name;
    ContentView cv_bank_branch;
    ContentView cv_other_pay_type;
    ContentView cv_date;
    ContentView cv_bank_num;
    ContentView cv_get_pay_cash;
    LinearLayout ll_bank;
    TextView tv_commit;
    LinearLayout ll_attachment;
    ContentView cv_cut_payment;
    TextView tv_attachment;
    TextView tv_attachment_star;

    SimpleAnnex annex_attachment;

    TextView tv_detail;

    ContentView cv_pay;

    /**
     * Record passed in under "cash". The setters read it without a null check, and each submit
     * method changes it in place before serializing all of it.
     */
    AssureCash assureCash;


    /**
     * First entry of the workflow search result. It stays null until getWorkFlow succeeds, and the
     * title button ignores taps until then.
     */
    WorkFlow workFlow;

    TextView tv_title;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bail_manage;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Title bar with a custom title and a right-hand button. The button starts hidden, and
        // getWorkFlow's callback makes it visible. The setters later write tv_title and the
        // callback writes tv_detail, both without null checks, so these views must already exist
        // by then.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout titleContainer) {
                tv_detail = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                tv_detail.setText("审批详情");
                tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (workFlow!=null) {
                            ApprovalDetailActivity.launchMe(getActivity(),0,workFlow);
                        }
                    }
                });
                tv_detail.setVisibility(View.GONE);
                return tv_detail;
            }

            @Override
            public View createTitle(FrameLayout titleContainer) {
                tv_title = (TextView) getInflater().inflate(R.layout.part_pattern_header_title, titleContainer, false);
                return tv_title;
            }
        };
    }


    @Override
    protected void initView() {

        cv_category = (ContentView) findViewById(R.id.cv_category);
        cv_pay_type = (ContentView) findViewById(R.id.cv_pay_type);
        cv_content = (ContentView) findViewById(R.id.cv_content);
        cv_price = (ContentView) findViewById(R.id.cv_price);
        cv_person = (ContentView) findViewById(R.id.cv_person);
        cv_get_pay = (ContentView) findViewById(R.id.cv_get_pay);
        cv_bank_name = (ContentView) findViewById(R.id.cv_bank_name);
        cv_bank_branch = (ContentView) findViewById(R.id.cv_bank_branch);
        cv_other_pay_type = (ContentView) findViewById(R.id.cv_other_pay_type);
        cv_bank_num = (ContentView) findViewById(R.id.cv_bank_num);
        ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        ll_attachment = (LinearLayout) findViewById(R.id.ll_attachment);
        cv_cut_payment = (ContentView) findViewById(R.id.cv_cut_payment);
        // This hint is set in every mode, but it only shows where a mode leaves the deduction row
        // visible and editable.
        cv_cut_payment.setHint("请输入扣款说明");
        cv_date = (ContentView) findViewById(R.id.cv_date);
        tv_attachment = (TextView) findViewById(R.id.tv_attachment);
        cv_get_pay_cash = (ContentView) findViewById(R.id.cv_get_pay_cash);
        tv_attachment_star = (TextView) findViewById(R.id.tv_attachment_star);
        annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);
        cv_pay = (ContentView) findViewById(R.id.cv_pay);

        // Both extras are read under the keys launchMe writes. A missing flag defaults to 0, which
        // is pay mode.
        assureCash = (AssureCash) getIntent().getSerializableExtra("cash");
        flag = getIntent().getIntExtra("flag",0);

        // Must come after every findViewById above, because the setters touch almost every bound
        // view.
        setViewByFlag();

    }

    /**
     * Picks the view setup for the mode, using the same flag-to-method mapping as judge and
     * uploadFile.
     */
    private void setViewByFlag() {
        if (flag == 0) {
            setPayView();
        }else if (flag == 1) {
            setReturnView();
        }else if (flag == 2) {
            setGetView();
        }else if (flag == 3) {
            setBackView();
        }
    }


    /**
     * Mode 3. Status 8 gives an editable form to confirm the payment, with a required voucher. Any
     * other status shows a read-only summary with the stored back-certificate list.
     */
    private void setBackView() {
        cv_category.setValue(assureCash.getAssureCashStatusStr());
        cv_content.setValue(assureCash.getApplyNoteDisplay());
        cv_price.setValue(NumUtil.formatNum(assureCash.getReturnAmount()));
        cv_price.setKey("退回金额（元）");
        cv_pay_type.setValue(assureCash.getPayTypeStr());
        cv_person.setVisibility(View.GONE);
        cv_date.setVisibility(View.GONE);

        setPayUnit(assureCash.getPayUnit());
        // Only payType 0 (transfer) fills and shows the bank block. Otherwise ll_bank keeps
        // whatever visibility the layout gives it.
        if (assureCash.getPayType() == 0) {//转账显示银行信息
            ll_bank.setVisibility(View.VISIBLE);
            cv_get_pay.setValue(assureCash.getReceivingUnit());
            cv_bank_branch.setValue(assureCash.getReceivingBankBranch());
            cv_bank_name.setValue(assureCash.getReceivingBankName());
            cv_bank_num.setValue(assureCash.getReceivingAccount());
        }
        // The deduction note is shown only when the record has one, so an empty remark never
        // leaves a blank row.
        if (!TextUtils.isEmpty(assureCash.getDebitsRemark())) {
            cv_cut_payment.setVisibility(View.VISIBLE);
            cv_cut_payment.setValue(assureCash.getDebitsRemark());
        }else {
            cv_cut_payment.setVisibility(View.GONE);
        }
        // Editable state: photos can be added and the star marks the voucher as required, which
        // back() enforces. The workflow is looked up by the return flow id. The read-only branch
        // below makes no lookup, so the approval button stays hidden there.
        if (assureCash.getStatus() == 8) {
            tv_commit.setText("确认打款");
            tv_title.setText("确认打款");
            tv_attachment_star.setVisibility(View.VISIBLE);
            tv_attachment.setText("打款凭证");
            annex_attachment.bindGetPhotosHelper(getPhotosHelper());

            getWorkFlow(assureCash.getReturnWorkFlowId());
        }else {
            // Read-only: the payment type moves from cv_pay_type to cv_other_pay_type, with its
            // key relabelled to the payment-method label.
            cv_pay_type.setVisibility(View.GONE);
            cv_other_pay_type.setKey("付款方式");
            cv_other_pay_type.setVisibility(View.VISIBLE);
            cv_other_pay_type.setValue(assureCash.getPayTypeStr());
            tv_title.setText("退回详情");
            tv_commit.setVisibility(View.GONE);

            // Read-only pattern used by every detail view: turn the annex add-listener off, then
            // load the stored certificate list into it.
            annex_attachment.needAddWithAnnexListener(false);
            annex_attachment.setAnnexResource(assureCash.getBackCertificateList());
        }

    }

    /**
     * Mode 2. Status 5 lets the user pick the other party's payment type and enter bank details.
     * Any other status shows the stored receive details read-only. The lines after the branch run
     * in both states.
     */
    private void setGetView() {

        if (assureCash.getStatus() == 5) {
            tv_commit.setText("确认收款");
            tv_title.setText("确认收款");
            // The picked position drives both payType and the bank block. Picking position 0
            // (transfer) shows the bank inputs, and position 1 hides them. Switching back to
            // transfer keeps any text typed earlier.
            cv_other_pay_type.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
                @Override
                public void onOptionsSelect(int position, int option1, int option2, View v) {
                    cv_other_pay_type.setValue(PAY_TYPE[position]);
                    payType = position;

                    if (position == 0) {//转账 需填写银行信息 显示
                        ll_bank.setVisibility(View.VISIBLE);
                    }else {
                        ll_bank.setVisibility(View.GONE);
                    }
                }
            },PAY_TYPE);

            annex_attachment.bindGetPhotosHelper(getPhotosHelper());

            // These become inputs so that receive() can require them and submit2 can copy them
            // into the record.
            cv_bank_name.setFlag(ContentView.FLAG_INPUT);
            cv_bank_branch.setFlag(ContentView.FLAG_INPUT);
            cv_bank_num.setFlag(ContentView.FLAG_INPUT);
            cv_get_pay.setFlag(ContentView.FLAG_INPUT);

            tv_attachment_star.setVisibility(View.VISIBLE);
        }else {
            tv_title.setText("收款详情");
            tv_commit.setVisibility(View.GONE);
            cv_other_pay_type.setValue(assureCash.getPayTypeStr());
            if (assureCash.getPayType() == 0) {//转账显示银行信息
                ll_bank.setVisibility(View.VISIBLE);
                cv_get_pay.setValue(assureCash.getReceivingUnit());
                cv_bank_branch.setValue(assureCash.getReceivingBankBranch());
                cv_bank_name.setValue(assureCash.getReceivingBankName());
                cv_bank_num.setValue(assureCash.getReceivingAccount());
            }
            annex_attachment.needAddWithAnnexListener(false);
            annex_attachment.setAnnexResource(assureCash.getReceiveCertificateList());
        }

        // Shared part: runs for both the editable and the read-only receive state.
        setPayUnit(assureCash.getPayUnit());

        // Receive mode always uses the cv_other_pay_type row and hides cv_pay_type, in either
        // state.
        cv_other_pay_type.setVisibility(View.VISIBLE);
        cv_pay_type.setVisibility(View.GONE);

        cv_get_pay.setKey("对方银行账户");

        cv_category.setValue(assureCash.getAssureCashStatusStr());
        cv_content.setValue(assureCash.getApplyNoteDisplay());
        // Shows the applied amount. The back view shows the return amount instead.
        cv_price.setValue(NumUtil.formatNum(assureCash.getApplyAmount()));
        cv_person.setValue(assureCash.getSubmitUserName());

        cv_date.setVisibility(View.GONE);
        cv_cut_payment.setVisibility(View.GONE);
        tv_attachment.setText("收款凭证");
    }

    /**
     * Mode 1. Status 4 is a read-only summary of a finished return. Status 2 lets the user enter
     * the returned amount, a deduction note and a voucher. Any other status gets only the shared
     * setup above the status check.
     */
    private void setReturnView() {
        cv_person.setVisibility(View.GONE);
        ll_bank.setVisibility(View.GONE);

        cv_price.setKey("归还金额（元）");
        cv_category.setValue(assureCash.getAssureCashStatusStr());
        cv_pay_type.setValue(assureCash.getPayTypeStr());
        cv_content.setValue(assureCash.getApplyNoteDisplay());

        tv_attachment.setText("收款凭证");
        cv_date.setVisibility(View.GONE);
        tv_commit.setText("确认归还");

        setPayUnit(assureCash.getPayUnit());

        if (assureCash.getStatus() == 4) {
            cv_price.setValue(NumUtil.formatNum(assureCash.getReturnAmount()));
            annex_attachment.needAddWithAnnexListener(false);
            annex_attachment.setAnnexResource(assureCash.getReturnCertificateList());
            tv_commit.setVisibility(View.GONE);
            tv_title.setText("归还详情");

            // A remark, if there is one, goes into the deduction row; with no remark the row is
            // hidden.
            if (!TextUtils.isEmpty(assureCash.getDebitsRemark())) {
                cv_cut_payment.setValue(assureCash.getDebitsRemark());
            }else {
                cv_cut_payment.setVisibility(View.GONE);
            }
        }else if (assureCash.getStatus() == 2){
            tv_title.setText("确认归还");
            cv_price.setFlag(ContentView.FLAG_INPUT);
            cv_price.setValue(NumUtil.getWholeNum(assureCash.getApplyAmount()));
            annex_attachment.bindGetPhotosHelper(getPhotosHelper());
            cv_cut_payment.setFlag(ContentView.FLAG_INPUT);
            cv_cut_payment.hideStar();

            tv_attachment_star.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mode 0. Only schedule 1 together with status 0 gives the editable payment form; every other
     * combination shows a read-only summary. The lines after the branch, including the workflow
     * lookup, run in both cases.
     */
    private void setPayView() {
        if (assureCash.getSchedule()==1&&assureCash.getStatus()==0) {
            annex_attachment.bindGetPhotosHelper(getPhotosHelper());
            // The picker is built only here, so pvCustomTime stays null in the read-only branch.
            initCustomTimePicker();

            cv_cut_payment.setVisibility(View.GONE);
            tv_attachment_star.setVisibility(View.VISIBLE);

            // The date row becomes a chooser that opens the picker. pay() later rejects submission
            // while cv_date is still empty.
            cv_date.setFlag(ContentView.FLAG_CHOOSE);
            cv_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pvCustomTime!=null) {
                        pvCustomTime.show();
                    }
                }
            });

            tv_commit.setText("确认打款");
            tv_title.setText("确认打款");
        }else {
            tv_commit.setVisibility(View.GONE);
            cv_cut_payment.setVisibility(View.GONE);
            // The effective date is shown only when the record has one.
            if (!TextUtils.isEmpty(assureCash.getEffectDate())) {
                cv_date.setValue(assureCash.getEffectDate());
            }else {
                cv_date.setVisibility(View.GONE);
            }

            // With no stored payment vouchers, the whole attachment block is hidden instead of
            // showing an empty list.
            if (assureCash.getPayCertificateList()!=null&&assureCash.getPayCertificateList().size()>0) {
                annex_attachment.needAddWithAnnexListener(false);
                annex_attachment.setAnnexResource(assureCash.getPayCertificateList());
            }else {
                ll_attachment.setVisibility(View.GONE);
            }

            tv_title.setText("打款详情");
        }

        // Uses the apply workflow id. A null id makes getWorkFlow return without a request.
        getWorkFlow(assureCash.getApplyWorkFlowId());

        tv_attachment.setText("打款凭证");

        cv_category.setValue(assureCash.getAssureCashStatusStr());
        cv_pay_type.setValue(assureCash.getPayTypeStr());
        cv_content.setValue(assureCash.getApplyNoteDisplay());
        cv_price.setValue(NumUtil.formatNum(assureCash.getApplyAmount()));
        cv_person.setValue(assureCash.getSubmitUserName());

        setPayUnit(assureCash.getPayUnit());

        // Transfer (payType 0) shows the full bank block. Any other type shows only the receiving
        // unit, in the separate cash row.
        if (assureCash.getPayType() == 0) {//转账显示银行信息
            ll_bank.setVisibility(View.VISIBLE);
            cv_get_pay.setValue(assureCash.getReceivingUnit());
            cv_bank_branch.setValue(assureCash.getReceivingBankBranch());
            cv_bank_name.setValue(assureCash.getReceivingBankName());
            cv_bank_num.setValue(assureCash.getReceivingAccount());
        }else {
            cv_get_pay_cash.setValue(assureCash.getReceivingUnit());
            cv_get_pay_cash.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts this screen. flag picks the mode as in setViewByFlag, and cash is read back with
     * getSerializableExtra in initView.
     */
    public static void launchMe(Activity activity,int flag,AssureCash cash){
        Intent intent = new Intent(activity, BailManageActivity.class);
        intent.putExtra("flag",flag);
        intent.putExtra("cash",cash);
        activity.startActivity(intent);
    }

    /**
     * Only the commit button is handled here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            judge();
        }
    }

    /**
     * Routes a commit tap to the validator for the current mode, with the same flag mapping as
     * setViewByFlag.
     */
    @Authority(30082)
    private void judge()  {
        if (flag == 0) {
            pay();
        }else if (flag == 1) {
            returnBack();
        }else if (flag == 2) {
            receive();
        }else if (flag == 3) {
            back();
        }
    }

    /**
     * Back mode needs only a payment voucher before the confirm dialog.
     */
    private void back() {
        if (annex_attachment.isAttachmentEmpty()){
            T.showShort("请上传打款凭证");
            return;
        }

        // The upload starts only when the user confirms, and the dialog is closed right after it
        // starts. The submit happens later, from the upload callback.
        new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    uploadFile(annex_attachment);
                    dialog.dismiss();
                }
            }
        }).show();
    }
    /**
     * Shows the paying unit only when it has text. For null or empty the row keeps its layout
     * visibility.
     */
    private void setPayUnit(String payUnit) {
        if (!TextUtils.isEmpty(payUnit)){
            cv_pay.setValue(payUnit);
            cv_pay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checked in order, stopping at the first miss: a payment type must be picked, then for
     * transfer all four bank fields must be filled, then a voucher is needed. Cash skips the bank
     * checks.
     */
    private void receive() {
        if (cv_other_pay_type.isValueNull()) {
            T.showShort("请选择对方付款方式");
            return;
        }
        if (payType == 0) {//转账
            if (cv_get_pay.isValueNull()){
                T.showShort("请输入收款方");
                return;
            }else if (cv_bank_name.isValueNull()){
                T.showShort("请输入银行名称");
                return;
            }else if (cv_bank_branch.isValueNull()){
                T.showShort("请输入开户支行");
                return;
            }else if (cv_bank_num.isValueNull()){
                T.showShort("请输入银行卡号");
                return;
            }
        }
        if (annex_attachment.isAttachmentEmpty()){
            T.showShort("请上传收款凭证");
            return;
        }
        new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    uploadFile(annex_attachment);
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * For an applied amount of 1000: "abc" fails isNumber; "0" or "0.00" fails the zero check;
     * "1200" is rejected as over the limit; "800" passes but needs a deduction note; "1000" passes
     * with no note. A voucher is required after that.
     */
    private void returnBack() {
        if (cv_price.isValueNull()) {
            T.showShort("请输入归还金额");
            return;
        }else if (!isNumber(cv_price.getValue())){
            T.showShort("请输入正确的归还金额");
            return;
        }else if (Double.parseDouble(cv_price.getValue())==0){
            T.showShort("归还金额需大于0");
            return;
        }else if (Double.parseDouble(cv_price.getValue())>assureCash.getApplyAmount()){
            T.showShort("归还金额需小于申请金额");
            return;
        }else if (Double.parseDouble(cv_price.getValue())<assureCash.getApplyAmount()){
            if (cv_cut_payment.isValueNull()){
                T.showShort("请输入扣款说明");
                return;
            }
        }
        if (annex_attachment.isAttachmentEmpty()){
            T.showShort("请上传打款凭证");
            return;
        }
        new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    uploadFile(annex_attachment);
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * True for any text Double.parseDouble accepts. For example "12.5" and "1e3" both pass, and
     * "1e3" is later read as 1000.
     */
    private boolean isNumber(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Pay mode needs a chosen effective date and then a payment voucher.
     */
    private void pay() {
        if (cv_date.isValueNull()) {
            T.showShort("请选择有效期");
            return;
        }
        if (annex_attachment.isAttachmentEmpty()){
            T.showShort("请上传打款凭证");
            return;
        }

        new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    uploadFile(annex_attachment);
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Uploads the annex's local files. When the callback returns a non-empty resource list, it
     * calls the submit method for the current flag. A null or empty list ends the flow here with
     * no message.
     */
    protected void uploadFile(SimpleAnnex simpleAnnex) {
        UploadResourceQiNiuTask uploadResourceQiNiuTask = new UploadResourceQiNiuTask(this);
        uploadResourceQiNiuTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                if (resources != null && resources.size() > 0) {
                    if (flag == 0) {
                        submit0(resources);
                    }else if (flag == 1) {
                        submit1(resources);
                    }else if (flag == 2) {
                        submit2(resources);
                    }else if (flag == 3) {
                        submit3(resources);
                    }

                }
            }
        });
        uploadResourceQiNiuTask.doExecute(simpleAnnex.getAnnexPaths());
    }

    /**
     * Back submit: sets status 9, stores the uploaded files as back certificates and posts to the
     * return-pay endpoint. All four submit methods handle the response the same way: code 1 with
     * data shows success, posts an event and closes; code 0 or missing data shows a retry message;
     * any other code is ignored here.
     */
    private void submit3(List<Resource> resources) {
        assureCash.setStatus(9);
        assureCash.setBackCertificateList(resources);

        // The user token from shared preferences is added as a query parameter, as in every
        // request in this class.
        final String url = "https://api.service.example/proSvc/gwn/s/assureCash/assureCashReturnPay"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre());

        // The whole record is serialized, so the fields set above go out together with everything
        // loaded from the intent.
        OkHttpClientManager.postAsyn(url,  GsonUtil.toJson(assureCash),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        switch (result.getCode()) {
                            case 0:
                                T.showShort("信息提交失败,请重试");
                                break;
                            case 1:
                                if (result.getData() != null) {
                                    T.showShort("提交成功");
                                    // The event carries the record from the server response, not
                                    // the local copy, so listeners see the saved state.
                                    EventManager eventManager = new EventManager(EventManager.TYPE_ASSURE_CASH_COMMIT);
                                    eventManager.setAssureCash(result.getData().getAssureCash());
                                    EventBus.getDefault().post(eventManager);
                                    finish();
                                } else {
                                    T.showShort("信息提交失败,请重试");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Receive submit: sets status 7 and the picked payType. Bank fields are copied from the inputs
     * only for transfer, so for cash any bank values already on the record are sent unchanged.
     */
    private void submit2(List<Resource> resources) {
        assureCash.setStatus(7);
        assureCash.setPayType(payType);
        assureCash.setReceiveCertificateList(resources);
        if (payType == 0) {
            assureCash.setReceivingBankBranch(cv_bank_branch.getValue());
            assureCash.setReceivingAccount(cv_bank_num.getValue());
            assureCash.setReceivingBankName(cv_bank_name.getValue());
            assureCash.setReceivingUnit(cv_get_pay.getValue());
        }

        final String url = "https://api.service.example/proSvc/gwn/s/assureCash/assureCashReceive"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre());

        OkHttpClientManager.postAsyn(url,  GsonUtil.toJson(assureCash),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        switch (result.getCode()) {
                            case 0:
                                T.showShort("信息提交失败,请重试");
                                break;
                            case 1:
                                if (result.getData() != null) {
                                    T.showShort("提交成功");
                                    EventManager eventManager = new EventManager(EventManager.TYPE_ASSURE_CASH_COMMIT);
                                    eventManager.setAssureCash(result.getData().getAssureCash());
                                    EventBus.getDefault().post(eventManager);
                                    finish();
                                } else {
                                    T.showShort("信息提交失败,请重试");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

    }

    /**
     * Return submit: sets status 4. The amount is parsed again from the field, which returnBack
     * has already checked, and the deduction note is sent even when empty.
     */
    private void submit1(List<Resource> resources) {
        assureCash.setStatus(4);
        assureCash.setReturnAmount(Double.parseDouble(cv_price.getValue()));
        assureCash.setReturnCertificateList(resources);
        assureCash.setDebitsRemark(cv_cut_payment.getValue());

        final String url = "https://api.service.example/proSvc/gwn/s/assureCash/assureCashBack"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre());

        OkHttpClientManager.postAsyn(url,  GsonUtil.toJson(assureCash),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        switch (result.getCode()) {
                            case 0:
                                T.showShort("信息提交失败,请重试");
                                break;
                            case 1:
                                if (result.getData() != null) {
                                    T.showShort("提交成功");
                                    EventManager eventManager = new EventManager(EventManager.TYPE_ASSURE_CASH_COMMIT);
                                    eventManager.setAssureCash(result.getData().getAssureCash());
                                    EventBus.getDefault().post(eventManager);
                                    finish();
                                } else {
                                    T.showShort("信息提交失败,请重试");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

    }

    /**
     * Pay submit: sets status 2, stores the yyyy-MM-dd date from the picker as the effective date
     * and attaches the uploaded payment vouchers.
     */
    private void submit0(List<Resource> resources) {
        assureCash.setStatus(2);
        assureCash.setEffectDate(cv_date.getValue());
        assureCash.setPayCertificateList(resources);

        final String url = "https://api.service.example/proSvc/gwn/s/assureCash/assureCashPay"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre());

        OkHttpClientManager.postAsyn(url,  GsonUtil.toJson(assureCash),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        switch (result.getCode()) {
                            case 0:
                                T.showShort("信息提交失败,请重试");
                                break;
                            case 1:
                                if (result.getData() != null) {
                                    T.showShort("提交成功");
                                    EventManager eventManager = new EventManager(EventManager.TYPE_ASSURE_CASH_COMMIT);
                                    eventManager.setAssureCash(result.getData().getAssureCash());
                                    EventBus.getDefault().post(eventManager);
                                    finish();
                                } else {
                                    T.showShort("信息提交失败,请重试");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

    }

    /**
     * Builds a date-only picker that opens on today and allows dates from today up to the same
     * calendar day four years later.
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar selDate = Calendar.getInstance();
        selDate.set(year,month,day);

        Calendar startDate = Calendar.getInstance();
        // Copies today's year, month and day into a fresh Calendar. The time of day from
        // getInstance stays as it is.
        startDate.set(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // The upper bound is four years ahead on the same month and day, so a screen opened on day
        // D of year Y allows picks up to day D of year Y+4.
        endDate.set(selectedDate.get(Calendar.YEAR)+4,selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DAY_OF_MONTH));

        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the pick as yyyy-MM-dd for cv_date. This is the string pay() checks and
                // submit0 sends.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateString =sdf.format(date);
                cv_date.setValue(dateString);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH)+1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheel's current date
                                // before closing. Cancel only closes, leaving cv_date as it was.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Posts {"id": workFlowId} to the workflow search. On code 1 it keeps the first flow in the
     * list and shows the approval button. An empty list shows a fetch-failure toast, while any
     * other code or missing data leaves the button hidden with no message.
     */
    protected void getWorkFlow(String workFlowId) {
        if (workFlowId == null) {
            return;
        }
        JsonObject param = new JsonObject();
        param.addProperty("id",workFlowId);

        final String url = "https://api.service.example/proSvc/gwn/s/workFlow/search"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre());

        OkHttpClientManager.postAsyn(url, param.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        if (result.getCode() == 1) {
                            DemandEntry demandEntry = result.getData();
                            if (demandEntry != null) {
                                List<WorkFlow> approvalList = demandEntry.getWorkFlowList();
                                if (approvalList != null && approvalList.size() > 0) {
                                    workFlow = approvalList.get(0);
                                    tv_detail.setVisibility(View.VISIBLE);
                                }else {
                                    T.showShort("数据获取失败");
                                }
                            }
                        }
                    }
                });
    }
}
