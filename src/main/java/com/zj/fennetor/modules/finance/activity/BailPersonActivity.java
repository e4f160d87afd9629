/*
 * Drives one screen for a guarantee-deposit record in several modes, chosen by the integer "flag"
 * extra: filing an application, viewing an application, a return or a receipt, entering a return,
 * and showing approval details. initContentView binds the views and reads the extras into
 * assureCash, flag and workFlowId. setViewByFlag then reshapes the same layout for the mode by
 * hiding, relabelling or unlocking fields. In the editable modes the commit button runs commit or
 * backCommit, which validate and confirm, and then submit1, submit2 or submit3 posts JSON to the
 * server. The workflow-based submits end in bindWorkFlowId, whose success posts an EventBus event
 * and closes the screen.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.fennetor.BaseApprovalActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.ApplyContent;
import com.zj.fennetor.bean.ne.finance_other.AssureCash;
import com.zj.fennetor.bean.ne.finance_other.AssureCashStatus;
import com.zj.fennetor.bean.ne.finance_other.DocAssureCash;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.organization.CompanyContent;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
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
 * The type argument DocAssureCash is what getDocData extracts from a WorkFlow and what
 * setApprovalView receives to fill the approval modes 5 and 6.
 */
public class BailPersonActivity extends BaseApprovalActivity<DocAssureCash> {
    /**
     * Picker labels for the application type. The category picker maps index 0 to PAY_RECEIVE and
     * index 1 to RECEIVE_RETURN. commit compares cv_category's text with CATEGORY[0] to choose its
     * validation branch, so this label text also works as the selection key.
     */
    private final static String[] CATEGORY = new String[]{"先付后收（上家）", "先收后退（下家）"};
    /**
     * Payment method labels. A picked index is stored in payType, where 0 means bank transfer: the
     * bank block is shown and the bank fields are submitted. commit compares the shown text with
     * PAY_TYPE[0].
     */
    private final static String[] PAY_TYPE = new String[]{"转账", "现金"};

    /**
     * The existing record passed as the "cash" extra. It is null when launched through
     * launchMe(Activity, int), and onClick uses that to choose commit over backCommit. Modes 1 to
     * 4 and 7 read it directly, so they must be launched with a record.
     */
    AssureCash assureCash;
    /**
     * Optional. When non-empty it is used instead of the record's own apply or return workflow id
     * when modes 1 and 4 load the workflow.
     */
    String workFlowId;

    ContentView cv_category, cv_pay_type, cv_content,cv_cut_payment, cv_date;
    ContentView cv_price, cv_person, cv_pay, cv_price_back, cv_other_pay_type;
    ContentView cv_get_pay, cv_bank_name, cv_bank_branch, cv_bank_num, cv_get_pay_cash;
    LinearLayout ll_bank, ll_attachment;
    TextView tv_commit, tv_attachment;
    SimpleAnnex annex_attachment;

    /**
     * flag 0:申请 1:查看申请详情 2:查看归还详情 3:退回 4:查看退回详情 5：申请审批详情 6:退回审批详情
     */
    int flag, payType = 0;
    /**
     * Raw text of the option picked from the content list, null until a pick. If it contains "其他",
     * submit1 and submit2 send it as the note and send cv_content's current text as the remark.
     */
    String applyNote;
    /**
     * Set only by the category picker: PAY_RECEIVE for index 0, RECEIVE_RETURN for index 1.
     * commit's confirm dialog dispatches on it to submit1 or submit2, and submit1 copies it into
     * the document.
     */
    AssureCashStatus status;


    @Override
    protected int setContentView() {
        return R.layout.activity_bail_person;
    }

    @Override
    protected void initContentView() {
        cv_category = (ContentView) findViewById(R.id.cv_category);
        cv_pay_type = (ContentView) findViewById(R.id.cv_pay_type);
        cv_content = (ContentView) findViewById(R.id.cv_content);
        cv_price = (ContentView) findViewById(R.id.cv_price);
        cv_price_back = (ContentView) findViewById(R.id.cv_price_back);
        cv_person = (ContentView) findViewById(R.id.cv_person);
        cv_get_pay = (ContentView) findViewById(R.id.cv_get_pay);
        cv_bank_name = (ContentView) findViewById(R.id.cv_bank_name);
        cv_bank_branch = (ContentView) findViewById(R.id.cv_bank_branch);
        cv_bank_num = (ContentView) findViewById(R.id.cv_bank_num);
        ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
        cv_pay = (ContentView) findViewById(R.id.cv_pay);
        cv_other_pay_type = (ContentView) findViewById(R.id.cv_other_pay_type);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        ll_attachment = (LinearLayout) findViewById(R.id.ll_attachment);
        cv_cut_payment = (ContentView) findViewById(R.id.cv_cut_payment);
        cv_cut_payment.setHint("请输入扣款说明");
        cv_date = (ContentView) findViewById(R.id.cv_date);
        cv_get_pay_cash = (ContentView) findViewById(R.id.cv_get_pay_cash);
        tv_attachment = (TextView) findViewById(R.id.tv_attachment);
        annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);
        // Extras are read after every view is bound and before setViewByFlag, because each mode
        // method reads assureCash or flag and writes into these views.
        assureCash = (AssureCash) getIntent().getSerializableExtra("cash");
        // A launch without a flag defaults to 0, which is apply mode.
        flag = getIntent().getIntExtra("flag", 0);
        workFlowId = getIntent().getStringExtra("workFlowId");
        setViewByFlag();
    }

    /**
     * Flags 5 and 6 are not handled here; those modes are filled by setApprovalView from workflow
     * data. Any other unlisted value leaves the layout as inflated.
     */
    private void setViewByFlag() {
        if (flag == 0) setApplyView();
        else if (flag == 1) setWatchApplyView();
        else if (flag == 2) setWatchReturnView();
        else if (flag == 3) setBackView();
        else if (flag == 4) setWatchBackView();
        else if (flag == 7) setReceiveView();

    }

    /**
     * Flag 7: read-only view of a receipt. Receipt certificates are shown, and the payment method
     * row appears unless the record status is 5. The bank block appears only for payType 0, with
     * the payee row relabelled as the counterparty's bank account.
     */
    private void setReceiveView() {
        tv_title.setText("申请详情");
        tv_commit.setVisibility(View.GONE);
        cv_pay_type.setVisibility(View.GONE);
        setPayUnit(assureCash.getPayUnit());
        cv_category.setValue(assureCash.getAssureCashStatusStr());
        cv_content.setValue(assureCash.getApplyNoteDisplay());
        cv_price.setValue(NumUtil.formatNum(assureCash.getApplyAmount()));
        cv_person.setValue(assureCash.getSubmitUserName());
        // Only a null list hides the certificate block. An empty list still shows the block.
        if (assureCash.getReceiveCertificateList() != null) {
            ll_attachment.setVisibility(View.VISIBLE);
            annex_attachment.needAddWithAnnexListener(false);
            annex_attachment.setAnnexResource(assureCash.getReceiveCertificateList());
        }
        tv_attachment.setText("收款凭证");
        // With status 5 the payment method row is hidden, and no bank details are shown even for
        // payType 0.
        if (assureCash.getStatus() != 5) {
            cv_other_pay_type.setValue(assureCash.getPayTypeStr());
            cv_other_pay_type.setVisibility(View.VISIBLE);
            if (assureCash.getPayType() == 0) {
                ll_bank.setVisibility(View.VISIBLE);
                cv_get_pay.setKey("对方银行账户");
                cv_get_pay.setValue(assureCash.getReceivingUnit());
                cv_bank_branch.setValue(assureCash.getReceivingBankBranch());
                cv_bank_name.setValue(assureCash.getReceivingBankName());
                cv_bank_num.setValue(assureCash.getReceivingAccount());
            }
        } else {
            cv_other_pay_type.setVisibility(View.GONE);
        }
    }

    /**
     * Flag 4: read-only return details. The price row is relabelled and shows returnAmount instead
     * of applyAmount. The submitter and our-pay-type rows are hidden, and the counterparty payment
     * method row is shown under its own label.
     */
    private void setWatchBackView() {
        tv_title.setText("退回详情");
        tv_commit.setVisibility(View.GONE);
        setPayUnit(assureCash.getPayUnit());
        cv_category.setValue(assureCash.getAssureCashStatusStr());
        cv_content.setValue(assureCash.getApplyNoteDisplay());
        cv_price.setValue(NumUtil.formatNum(assureCash.getReturnAmount()));
        cv_price.setKey("退回金额（元）");
        cv_person.setVisibility(View.GONE);
        cv_pay_type.setVisibility(View.GONE);
        cv_other_pay_type.setVisibility(View.VISIBLE);
        cv_other_pay_type.setKey("付款方式");
        cv_other_pay_type.setValue(assureCash.getPayTypeStr());
        if (assureCash.getPayType() == 0) {
            ll_bank.setVisibility(View.VISIBLE);
            cv_get_pay.setValue(assureCash.getReceivingUnit());
            cv_bank_branch.setValue(assureCash.getReceivingBankBranch());
            cv_bank_name.setValue(assureCash.getReceivingBankName());
            cv_bank_num.setValue(assureCash.getReceivingAccount());
        }
        // The deduction note row is shown only when the record has a non-empty note, so a full
        // return shows no deduction line.
        if (TextUtils.isEmpty(assureCash.getDebitsRemark())) {
            cv_cut_payment.setVisibility(View.GONE);
        } else {
            cv_cut_payment.setValue(assureCash.getDebitsRemark());
            cv_cut_payment.setVisibility(View.VISIBLE);
        }

        // Unlike the apply view, this requires a non-empty list, so an empty certificate list
        // leaves the block hidden.
        if (assureCash.getBackCertificateList() != null && assureCash.getBackCertificateList().size() > 0) {
            tv_attachment.setText("退回凭证");
            ll_attachment.setVisibility(View.VISIBLE);
            annex_attachment.setAnnexResource(assureCash.getBackCertificateList());
            annex_attachment.needAddWithAnnexListener(false);
        }
        // The workflow id from the extra wins. Otherwise the record's return workflow is loaded.
        if (TextUtils.isEmpty(workFlowId)) getWorkFlow(assureCash.getReturnWorkFlowId());
        else getWorkFlow(workFlowId);
    }

    /**
     * Flag 3: return entry form. Type, pay type and content come read-only from the record. The
     * amount is editable and pre-filled with the whole-number form of the applied amount, so a
     * full return needs no typing. tv_commit stays visible, and because assureCash is non-null,
     * onClick sends it to backCommit.
     */
    private void setBackView() {
        cv_pay_type.setValue(assureCash.getPayTypeStr());
        cv_category.setValue(assureCash.getAssureCashStatusStr());
        cv_content.setValue(assureCash.getApplyNoteDisplay());
        cv_price.setFlag(ContentView.FLAG_INPUT);
        setPayUnit(assureCash.getPayUnit());
        cv_price.setValue(NumUtil.getWholeNum(assureCash.getApplyAmount()));
        cv_person.setVisibility(View.GONE);
        cv_cut_payment.setVisibility(View.VISIBLE);
        // The deduction note is editable and its required star is hidden. backCommit still demands
        // it when the entered amount is below the applied amount.
        cv_cut_payment.setFlag(ContentView.FLAG_INPUT);
        cv_cut_payment.hideStar();
        cv_price.setKey("退回金额（元）");
        tv_title.setText("保证金退回");
        tv_commit.setText("确认退回");
    }

    /**
     * Flag 2: read-only return record. The amount shown is returnAmount under a return label. The
     * certificate block is always shown with the return certificate list. No workflow is loaded in
     * this mode.
     */
    private void setWatchReturnView() {
        tv_title.setText("归还详情");
        tv_commit.setVisibility(View.GONE);
        cv_category.setValue(assureCash.getAssureCashStatusStr());
        cv_pay_type.setValue(assureCash.getPayTypeStr());
        cv_content.setValue(assureCash.getApplyNoteDisplay());
        setPayUnit(assureCash.getPayUnit());
        cv_price.setKey("归还金额（元）");
        cv_price.setValue(NumUtil.formatNum(assureCash.getReturnAmount()));
        if (!TextUtils.isEmpty(assureCash.getDebitsRemark())) {
            cv_cut_payment.setVisibility(View.VISIBLE);
            cv_cut_payment.setValue(assureCash.getDebitsRemark());
        }
        tv_attachment.setText("归还凭证");
        ll_attachment.setVisibility(View.VISIBLE);
        annex_attachment.needAddWithAnnexListener(false);
        annex_attachment.setAnnexResource(assureCash.getReturnCertificateList());
        cv_person.setVisibility(View.GONE);
    }

    /**
     * Flag 1: read-only application. Layout splits on the record's status: PAY_RECEIVE shows our
     * own payment and its approval workflow; any other status shows how the counterparty pays.
     */
    private void setWatchApplyView() {
        tv_title.setText("申请详情");
        tv_commit.setVisibility(View.GONE);
        cv_category.setValue(assureCash.getAssureCashStatusStr());
        cv_content.setValue(assureCash.getApplyNoteDisplay());
        cv_price.setValue(NumUtil.formatNum(assureCash.getApplyAmount()));
        cv_person.setValue(assureCash.getSubmitUserName());
        setPayUnit(assureCash.getPayUnit());
        // Only a null pay-certificate list hides the attachment block; its label is set in the
        // branches below.
        if (assureCash.getPayCertificateList() != null) {
            ll_attachment.setVisibility(View.VISIBLE);
            annex_attachment.needAddWithAnnexListener(false);
            annex_attachment.setAnnexResource(assureCash.getPayCertificateList());
        }
        // In the PAY_RECEIVE branch, payType 0 shows the full bank block, and any other value
        // shows only the cash payee row.
        if (AssureCashStatus.PAY_RECEIVE.equals(assureCash.getAssureCashStatus())) {
            cv_pay_type.setValue(assureCash.getPayTypeStr());
            tv_attachment.setText("打款凭证");
            if (assureCash.getPayType() == 0) {
                ll_bank.setVisibility(View.VISIBLE);
                cv_get_pay.setValue(assureCash.getReceivingUnit());
                cv_bank_branch.setValue(assureCash.getReceivingBankBranch());
                cv_bank_name.setValue(assureCash.getReceivingBankName());
                cv_bank_num.setValue(assureCash.getReceivingAccount());
            } else {
                cv_get_pay_cash.setVisibility(View.VISIBLE);
                cv_get_pay_cash.setValue(assureCash.getReceivingUnit());
            }
            // The effective date row appears only when the record carries a non-empty date.
            if (!TextUtils.isEmpty(assureCash.getEffectDate())) {
                cv_date.setVisibility(View.VISIBLE);
                cv_date.setValue(assureCash.getEffectDate());
            }
            // The workflow is loaded only on this branch: the extra id wins, otherwise the
            // record's apply workflow id is used.
            if(TextUtils.isEmpty(workFlowId)) getWorkFlow(assureCash.getApplyWorkFlowId());
            else getWorkFlow(workFlowId);
        } else {
            // For the counterparty branch, labels switch to the counterparty's payment method and
            // account. Status 5 hides the payment method row, as in setReceiveView.
            tv_attachment.setText("收款凭证");
            if (assureCash.getStatus() != 5) {
                cv_pay_type.setKey("对方付款方式");
                cv_pay_type.setValue(assureCash.getPayTypeStr());
                if (assureCash.getPayType() == 0) {
                    ll_bank.setVisibility(View.VISIBLE);
                    cv_get_pay.setKey("对方银行账户");
                    cv_get_pay.setValue(assureCash.getReceivingUnit());
                    cv_bank_branch.setValue(assureCash.getReceivingBankBranch());
                    cv_bank_name.setValue(assureCash.getReceivingBankName());
                    cv_bank_num.setValue(assureCash.getReceivingAccount());
                }
            } else {
                cv_pay_type.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Flag 0: new application. The company defaults are requested first so the payee and bank
     * fields start pre-filled. Then the two pickers are wired, the input fields are unlocked, and
     * the submitter name is shown.
     */
    private void setApplyView() {
        getCompanyContent();
        tv_title.setText("保证金申请");
        cv_category.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cv_category.setValue(CATEGORY[options1]);
                // Worked case, index 0: status becomes PAY_RECEIVE and the pay type row appears.
                // The content list is reloaded with type 1, replacing any list from a previous
                // pick.
                if (options1 == 0) {
                    status = AssureCashStatus.PAY_RECEIVE;
                    cv_pay_type.setVisibility(View.VISIBLE);
                    // The bank block or the cash payee row follows the pay type currently shown,
                    // so re-picking the category keeps an earlier pay-type choice.
                    if("转账".equals(cv_pay_type.getValue())) ll_bank.setVisibility(View.VISIBLE);
                    else cv_get_pay_cash.setVisibility(View.VISIBLE);
                    cv_pay.setVisibility(View.GONE);
                    getContentData(1);
                } else {
                    // Index 1: status becomes RECEIVE_RETURN. The payer field appears, every
                    // our-payment row is hidden, and the content list is loaded with type 2.
                    cv_pay.setVisibility(View.VISIBLE);
                    status = AssureCashStatus.RECEIVE_RETURN;
                    cv_pay_type.setVisibility(View.GONE);
                    cv_get_pay_cash.setVisibility(View.GONE);
                    ll_bank.setVisibility(View.GONE);
                    getContentData(2);
                }

            }
        }, CATEGORY);
        cv_pay_type.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cv_pay_type.setValue(PAY_TYPE[options1]);
                // The index is kept because submit1 decides from payType, not from the shown text,
                // which payee fields go into the document.
                payType = options1;
                if (options1 == 0) {
                    ll_bank.setVisibility(View.VISIBLE);
                    cv_get_pay_cash.setVisibility(View.GONE);
                } else {
                    ll_bank.setVisibility(View.GONE);
                    cv_get_pay_cash.setVisibility(View.VISIBLE);
                }
            }
        }, PAY_TYPE);

        cv_pay.setFlag(ContentView.FLAG_INPUT);
        cv_price.setFlag(ContentView.FLAG_INPUT);
        cv_bank_name.setFlag(ContentView.FLAG_INPUT);
        cv_bank_branch.setFlag(ContentView.FLAG_INPUT);
        cv_bank_num.setFlag(ContentView.FLAG_INPUT);
        cv_get_pay.setFlag(ContentView.FLAG_INPUT);
        cv_get_pay_cash.setFlag(ContentView.FLAG_INPUT);
        // For display only; the submit methods read the user id and name again from the same
        // stored user info.
        cv_person.setValue(getCenter().getUserInfoFromSharePre().getName());

        cv_content.setFlag(ContentView.FLAG_CHOOSE);
        // Tapping the content field before a category is picked only shows a prompt to choose the
        // type first.
        cv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.showShort("请先选择申请类型");
            }
        });
    }

    /**
     * cv_pay is shown only for a non-empty unit. An empty or null unit leaves its visibility
     * untouched and never hides it.
     */
    private void setPayUnit(String unit) {
        if (!TextUtils.isEmpty(unit)) {
            cv_pay.setValue(unit);
            cv_pay.setVisibility(View.VISIBLE);
        }
    }


    /**
     * i is 1 for the PAY_RECEIVE category and 2 for RECEIVE_RETURN. On success the server's
     * content array becomes the option list of cv_content. A code other than 1 or missing data
     * shows an error toast. A null ApplyContent leaves the picker unchanged without a message.
     */
    private void getContentData(int i) {
        OkHttpClientManager.postAsyn("https://www.app.example/appSvc/gwn/s/guarantee/searchContent" + String.format("?token=%s&type=%d",
                getCenter().getUserTokenFromSharePre(), i), "{}",
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            if (response.getData() != null) {
                                final ApplyContent content = response.getData().getApplyContent();
                                if (content != null) {
                                    cv_content.setOptionPickListenerAndPickList
                                            (new ContentView.OnOptionsPickListener() {
                                                 @Override
                                                 public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                                     // applyNote is updated before the branch, so even
                                                     // the "其他" option records its own text. For that
                                                     // option cv_content is not set here. The dialog
                                                     // opens instead, and onEvent later fills cv_content
                                                     // from a TYPE_GUARANTEE_CONTENT_OTHER event.
                                                     String note = content.getContentArray()[options1];
                                                     applyNote = note;
                                                     if (note != null && note.contains("其他")) {
                                                         CreatFolderDialog.launchMe(BailPersonActivity.this, null, null, "9");
                                                     } else {
                                                         cv_content.setValue(content.getContentArray()[options1]);
                                                     }
                                                 }
                                             },
                                                    content.getContentArray());
                                }
                            } else T.showShort("服务器出错");
                        } else T.showShort("服务器出错");
                    }

                });
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. For category 0 it
     * needs a pay type; transfer then needs payee, bank name, branch and account, while cash needs
     * only the cash payee. For category 1 it needs the payer. Content and amount are checked last.
     */
    @Authority(20081)
    private void commit() {
        if (cv_category.isValueNull()) {
            T.showShort("请选择申请类型");
            return;
        }
        if (CATEGORY[0].equals(cv_category.getValue())) {
            if (cv_pay_type.isValueNull()) {
                T.showShort("请输入付款方式");
                return;
            }
            if (PAY_TYPE[0].equals(cv_pay_type.getValue())) {
                if (cv_get_pay.isValueNull()) {
                    T.showShort("请输入收款方");
                    return;
                }
                if (cv_bank_name.isValueNull()) {
                    T.showShort("请输入银行名称");
                    return;
                }
                if (cv_bank_branch.isValueNull()) {
                    T.showShort("请输入开户支行");
                    return;
                }
                if (cv_bank_num.isValueNull()) {
                    T.showShort("请输入银行卡号");
                    return;
                }
            } else if (cv_get_pay_cash.isValueNull()) {
                T.showShort("请输入收款方");
                return;
            }
        } else if (cv_pay.isValueNull()) {
            T.showShort("请输入付款方");
            return;
        }
        if (cv_content.isValueNull()) {
            T.showShort("请输入申请内容");
            return;
        }
        // A lone "." is caught here so that Double.parseDouble below does not receive it.
        if (cv_price.isValueNull() || ".".equals(cv_price.getValue())) {
            T.showShort("请输入申请金额");
            return;
        }
        // Worked case: "0" and "0.00" both parse to 0.0 and are rejected; "0.01" passes.
        if (Double.parseDouble(cv_price.getValue()) == 0.0) {
            T.showShort("申请金额需大于0");
            return;
        }
        // submit1 builds a workflow document for PAY_RECEIVE, and submit2 posts the record
        // directly for RECEIVE_RETURN. The dialog is dismissed right after the asynchronous
        // request starts.
        new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (status.equals(AssureCashStatus.PAY_RECEIVE)) {
                        submit1();
                    } else if (status.equals(AssureCashStatus.RECEIVE_RETURN)) {
                        submit2();
                    }
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Validates the return amount against the record's applied amount. Worked case with applied
     * 1000: entering 1200 is rejected as too large, 1000 needs no deduction note, and 800 is
     * accepted only when the deduction note has text.
     */
    @Authority(20081)
    private void backCommit() {
        if (cv_price.isValueNull() || ".".equals(cv_price.getValue())) {
            T.showShort("请输入申请金额");
            return;
        }
        if (Double.parseDouble(cv_price.getValue()) == 0.0) {
            T.showShort("退回金额需大于0");
            return;
        }
        if (Double.parseDouble(cv_price.getValue()) > assureCash.getApplyAmount()) {
            T.showShort("退回金额需小于申请金额");
            return;
        }
        // a partial return needs a deduction note
        if (Double.parseDouble(cv_price.getValue()) < assureCash.getApplyAmount()
                && cv_cut_payment.isValueNull()) {
            T.showShort("请输入扣款说明");
            return;
        }
        // After confirmation submit3 sends the return as a workflow document.
        new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    submit3();
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Puts only the flag in the intent, so assureCash stays null; this fits apply mode, where
     * onClick routes to commit.
     */
    @Authority(20081)
    public static void launchMe(Activity activity, int flag) {
        Intent intent = new Intent(activity, BailPersonActivity.class);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    /**
     * Passes the record used by modes 1 to 4 and 7, plus an optional workflow id that overrides
     * the record's own id when a workflow is loaded.
     */
    public static void launchMe(Activity activity, int flag, AssureCash cash, String workFlowId) {
        Intent intent = new Intent(activity, BailPersonActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("workFlowId", workFlowId);
        intent.putExtra("cash", cash);
        activity.startActivity(intent);
    }

    /**
     * Used for approval modes 5 and 6. The workflow and authority extras are read back by
     * getWorkFlow and getUserAuthority. No record is passed, so assureCash stays null.
     */
    public static void launchMe(Activity activity, int flag, WorkFlow workFlow, UserAuthority authority) {
        Intent intent = new Intent(activity, BailPersonActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        activity.startActivity(intent);
    }

    /**
     * Returns the DocAssureCash of the first document item only. It returns null if the workflow,
     * its list, the first item or its DocInfo is missing, or if the list is empty.
     */
    @Override
    protected DocAssureCash getDocData(WorkFlow workFlow) {
        if (workFlow != null && workFlow.getDocInfoList() != null
                && workFlow.getDocInfoList().size() > 0 && workFlow.getDocInfoList().get(0) != null
                && workFlow.getDocInfoList().get(0).getDocInfo() != null) {
            return workFlow.getDocInfoList().get(0).getDocInfo().getDocAssureCash();
        }
        return null;
    }

    /**
     * The base handling runs first. Only TYPE_GUARANTEE_CONTENT_OTHER is handled here, and empty
     * text is ignored so cv_content keeps its current value.
     */
    @Override
    public void onEvent(EventManager event) {
        super.onEvent(event);
        if (event.getType() == EventManager.TYPE_GUARANTEE_CONTENT_OTHER) {
            if (!TextUtils.isEmpty(event.getRefuseReason())) cv_content.setValue(event.getRefuseReason());
        }
    }

    /**
     * Flag 5 shows the application and flag 6 shows the return; the commit button is hidden in
     * both. For flag 6 the applied amount stays in the price row, and the returned amount goes to
     * the separate cv_price_back row.
     */
    @Override
    protected void setApprovalView(DocAssureCash docData) {
        tv_commit.setVisibility(View.GONE);
        if (flag == 5) {
            tv_title.setText("申请详情");
            cv_category.setValue(docData.getAssureCashStatusStr());
            cv_pay_type.setValue(docData.getPayTypeStr());
            cv_content.setValue(docData.getApplyNoteDisplay());
            cv_price.setValue(NumUtil.formatNum(docData.getApplyAmount()));
            cv_person.setValue(docData.getSubmitUserName());
            setPayUnit(docData.getPayUnit());
            // payType 0 fills the bank block; any other value shows only the cash payee row.
            if (docData.getPayType() == 0) {
                ll_bank.setVisibility(View.VISIBLE);
                cv_get_pay.setValue(docData.getReceivingUnit());
                cv_bank_num.setValue(docData.getReceivingAccount());
                cv_bank_branch.setValue(docData.getReceivingBankBranch());
                cv_bank_name.setValue(docData.getReceivingBankName());
            } else {
                cv_get_pay_cash.setValue(docData.getReceivingUnit());
                cv_get_pay_cash.setVisibility(View.VISIBLE);
            }

        } else if (flag == 6) {
            tv_title.setText("退回详情");
            cv_category.setValue(docData.getAssureCashStatusStr());
            cv_pay_type.setValue(docData.getPayTypeStr());
            cv_content.setValue(docData.getApplyNoteDisplay());
            cv_price.setValue(NumUtil.formatNum(docData.getApplyAmount()));
            cv_price_back.setVisibility(View.VISIBLE);
            cv_price_back.setValue(NumUtil.formatNum(docData.getReturnAmount()));
            cv_person.setVisibility(View.GONE);
            setPayUnit(docData.getPayUnit());
            if (!TextUtils.isEmpty(docData.getDebitsRemark())) {
                cv_cut_payment.setVisibility(View.VISIBLE);
                cv_cut_payment.setValue(docData.getDebitsRemark());
            } else {
                cv_cut_payment.setVisibility(View.GONE);
            }
            // In return approval only payType 0 shows payee details; other pay types show no payee
            // row.
            if (docData.getPayType() == 0) {
                ll_bank.setVisibility(View.VISIBLE);
                cv_get_pay.setValue(docData.getReceivingUnit());
                cv_bank_num.setValue(docData.getReceivingAccount());
                cv_bank_branch.setValue(docData.getReceivingBankBranch());
                cv_bank_name.setValue(docData.getReceivingBankName());
            }

        }
    }

    /**
     * Returns null when the activity was not started through the WorkFlow overload of launchMe.
     */
    @Override
    protected WorkFlow getWorkFlow() {
        return (WorkFlow) getIntent().getSerializableExtra("workFlow");
    }

    @Override
    protected UserAuthority getUserAuthority() {
        return (UserAuthority) getIntent().getSerializableExtra("authority");
    }

    @Override
    protected boolean isShowRightTopBtn() {
        // Reads the extra directly instead of the flag field, so the result does not depend on
        // initContentView having run; only approval modes 5 and 6 get the button.
        int flag = getIntent().getIntExtra("flag", 0);
        return (flag == 5 || flag == 6);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A non-null record means return entry (flag 3), so backCommit runs; otherwise this is a
        // new application and commit runs. In the other modes tv_commit is hidden.
        if (v.getId() == R.id.tv_commit) {
            if (assureCash != null) backCommit();
            else commit();
        }
    }

    /**
     * Pre-fills the apply form with the company's default payee and bank account. The company name
     * goes into both payee fields so either pay type starts filled. Code 0 shows a retry toast,
     * and any other code is ignored.
     */
    private void getCompanyContent() {
        OkHttpClientManager.postAsyn("https://www.app.example/appSvc/gwn/s/guarantee/searchCompanyContent" +
                        String.format("?token=%s&companyId=%s&projectId=%s", getCenter().getUserTokenFromSharePre(),
                                getCenter().getUserInfoFromSharePre().getCompanyInfoId(), getCenter().getProjectId())
                , "{}", new BaseResultCallback<DataResult<CompanyContent>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<CompanyContent> response) {
                        switch (response.getCode()) {
                            case 0:
                                T.showShort("服务器出错，请重试");
                                break;
                            case 1:
                                if (response.getData() != null) {
                                    cv_get_pay.setValue(response.getData().getName());
                                    cv_get_pay_cash.setValue(response.getData().getName());
                                    cv_bank_name.setValue(response.getData().getReceivingBankName());
                                    cv_bank_branch.setValue(response.getData().getReceivingBankBranch());
                                    cv_bank_num.setValue(response.getData().getReceivingAccount());
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Builds a WorkFlow holding one WorkFlowDocItem, whose DocInfo wraps the DocAssureCash, and
     * sets project and company ids at each level. The single item sits at index 0, which is where
     * getDocData and the response handler below read it.
     */
    final void submit1() {
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem item = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> itemList = new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        item.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        item.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        DocAssureCash docAssureCash = new DocAssureCash();
        docAssureCash.setAssureCashStatus(status);
        docAssureCash.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docAssureCash.setApplyNote(applyNote);
        // When the picked option contains "其他", the text the user typed is sent as the remark next
        // to the option text.
        if (applyNote.contains("其他")) docAssureCash.setApplyNoteRemark(cv_content.getValue());
        docAssureCash.setApplyAmount(Double.valueOf(cv_price.getValue()));
        docAssureCash.setProjectId(getCenter().getProjectId());
        docAssureCash.setSubmitUserId(getCenter().getUserInfoFromSharePre().getId());
        docAssureCash.setSubmitUserName(getCenter().getUserInfoFromSharePre().getName());
        // Payee details follow payType: transfer sends payee, bank name, branch and account; cash
        // sends only the cash payee.
        if (AssureCashStatus.PAY_RECEIVE.equals(status)) {
            docAssureCash.setPayType(payType);
            if (payType == 0) {
                docAssureCash.setReceivingUnit(cv_get_pay.getValue());
                docAssureCash.setReceivingBankName(cv_bank_name.getValue());
                docAssureCash.setReceivingBankBranch(cv_bank_branch.getValue());
                docAssureCash.setReceivingAccount(cv_bank_num.getValue());
            } else {
                docAssureCash.setReceivingUnit(cv_get_pay_cash.getValue());
            }
        }

        docInfo.setDocAssureCash(docAssureCash);
        workFlow.setType(WorkFlowType.ASSURE_CASH_PAY_RECEIVE_PAY);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(DocType.DOC_ASSURE_CASH_PAY_RECEIVE_PAY);
        item.setDocInfo(docInfo);
        itemList.add(0, item);
        workFlow.setDocInfoList(itemList);
        // The workflow type in the query string matches the type set on the workflow body.
        OkHttpClientManager.postAsyn("https://www.app.example/appSvc/gwn/s/workFlow/submitDoc" + String.format("?token=%s&type=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(), WorkFlowType.ASSURE_CASH_PAY_RECEIVE_PAY.toString(),
                getCenter().getProjectId()), GsonUtil.toJson(workFlow), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                switch (response.getCode()) {
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                    // On success the new workflow id and record id are taken from the response and
                    // bound with type 1. If any part of that structure is missing, nothing
                    // follows: there is no toast and the screen stays open.
                    case 1:
                        if (response.getData() != null) {
                            WorkFlow w = response.getData().getWorkFlow();
                            DocAssureCash doc = null;
                            if (w != null && w.getDocInfoList() != null
                                    && w.getDocInfoList().size() > 0 && w.getDocInfoList().get(0) != null
                                    && w.getDocInfoList().get(0).getDocInfo() != null) {
                                doc = w.getDocInfoList().get(0).getDocInfo().getDocAssureCash();
                            }
                            if (doc != null)
                                bindWorkFlowId(w.getId(), doc.getAssureCashId(), 1);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Sends a RECEIVE_RETURN application as a plain record with no workflow, so no binding step
     * follows. The local variable shadows the assureCash field, which stays null. Success shows a
     * toast, posts TYPE_ASSURE_CASH_COMMIT and closes the screen.
     */
    final void submit2() {
        AssureCash assureCash = new AssureCash();
        assureCash.setApplyAmount(Double.parseDouble(cv_price.getValue()));
        assureCash.setSubmitUserName(getCenter().getUserInfoFromSharePre().getName());
        assureCash.setSubmitUserId(getCenter().getUserInfoFromSharePre().getId());
        assureCash.setApplyNote(applyNote);
        assureCash.setPayUnit(cv_pay.getValue());
        if (applyNote.contains("其他")) assureCash.setApplyNoteRemark(cv_content.getValue());
        assureCash.setAssureCashStatus(AssureCashStatus.RECEIVE_RETURN);
        assureCash.setProjectId(getCenter().getProjectId());
        assureCash.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        OkHttpClientManager.postAsyn("https://www.app.example/appSvc/gwn/s/assureCash/addByPayReturn" +
                        String.format("?token=%s", getCenter().getUserTokenFromSharePre()), GsonUtil.toJson(assureCash),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        switch (response.getCode()) {
                            case 0:
                                T.showShort("信息提交失败,请重试");
                                break;
                            case 1:
                                T.showShort("提交成功");
                                EventManager manager = new EventManager(EventManager.TYPE_ASSURE_CASH_COMMIT);
                                EventBus.getDefault().post(manager);
                                finish();
                                break;
                        }
                    }
                });
    }

    /**
     * Builds a return document from the existing record. It copies the record's id, status, note,
     * remark, applied amount, pay type and pay unit, but takes the return amount from the input.
     * The deduction note is added only when one was entered.
     */
    final void submit3() {
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem item = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> itemList = new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        item.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        item.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        DocAssureCash docAssureCash = new DocAssureCash();

        // The record id ties this return document to the existing deposit record; the server's
        // reply echoes it back for bindWorkFlowId.
        docAssureCash.setAssureCashId(assureCash.getId());
        docAssureCash.setAssureCashStatus(assureCash.getAssureCashStatus());
        docAssureCash.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docAssureCash.setApplyNote(assureCash.getApplyNote());
        docAssureCash.setApplyNoteRemark(assureCash.getApplyNoteRemark());
        docAssureCash.setApplyAmount(assureCash.getApplyAmount());
        docAssureCash.setReturnAmount(Double.valueOf(cv_price.getValue()));
        docAssureCash.setPayType(assureCash.getPayType());
        docAssureCash.setPayUnit(assureCash.getPayUnit());
        if (!cv_cut_payment.isValueNull()) docAssureCash.setDebitsRemark(cv_cut_payment.getValue());
        if (payType == 0) {
            docAssureCash.setReceivingAccount(assureCash.getReceivingAccount());
            docAssureCash.setReceivingBankBranch(assureCash.getReceivingBankBranch());
            docAssureCash.setReceivingBankName(assureCash.getReceivingBankName());
            docAssureCash.setReceivingUnit(assureCash.getReceivingUnit());
        }
        docAssureCash.setProjectId(getCenter().getProjectId());
        docAssureCash.setSubmitUserId(getCenter().getUserInfoFromSharePre().getId());
        docAssureCash.setSubmitUserName(getCenter().getUserInfoFromSharePre().getName());

        docInfo.setDocAssureCash(docAssureCash);
        // The workflow type, the DocInfo type and the type in the query string are all the return
        // variant, unlike submit1.
        workFlow.setType(WorkFlowType.ASSURE_CASH_RECEIVE_RETURN_RETURN);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(DocType.DOC_ASSURE_CASH_RECEIVE_RETURN_RETURN);
        item.setDocInfo(docInfo);
        itemList.add(0, item);
        workFlow.setDocInfoList(itemList);
        OkHttpClientManager.postAsyn("https://www.app.example/appSvc/gwn/s/workFlow/submitDoc" + String.format("?token=%s&type=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(), WorkFlowType.ASSURE_CASH_RECEIVE_RETURN_RETURN.toString(),
                getCenter().getProjectId()), GsonUtil.toJson(workFlow), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                switch (response.getCode()) {
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                    // Extracts the ids as in submit1 but binds with type 2. The screen stays open
                    // when the reply lacks a document.
                    case 1:
                        if (response.getData() != null) {
                            WorkFlow w = response.getData().getWorkFlow();
                            DocAssureCash doc = null;
                            if (w != null && w.getDocInfoList() != null
                                    && w.getDocInfoList().size() > 0 && w.getDocInfoList().get(0) != null
                                    && w.getDocInfoList().get(0).getDocInfo() != null) {
                                doc = w.getDocInfoList().get(0).getDocInfo().getDocAssureCash();
                            }
                            if (doc != null)
                                bindWorkFlowId(w.getId(), doc.getAssureCashId(), 2);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Last step of submit1 (type 1) and submit3 (type 2): links the new workflow id to the record
     * id. Success shows a toast, posts TYPE_ASSURE_CASH_COMMIT on EventBus and finishes the
     * activity. Code 0 shows a retry toast, and other codes do nothing.
     */
    private void bindWorkFlowId(String workflowId, String objectId, int type) {
        OkHttpClientManager.postAsyn("https://www.app.example/appSvc/gwn/s/workflow/bindWorkFlowId" +
                String.format("?token=%s&type=%d&workFlowId=%s&objectId=%s", getCenter().getUserTokenFromSharePre(),
                        type, workflowId, objectId), "{}", new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                switch (response.getCode()) {
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        EventManager manager = new EventManager(EventManager.TYPE_ASSURE_CASH_COMMIT);
                        EventBus.getDefault().post(manager);
                        finish();
                        break;
                }
            }
        });
    }

}
