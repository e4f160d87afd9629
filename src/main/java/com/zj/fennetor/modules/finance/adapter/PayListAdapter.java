/*
 * Binds each WorkFlow into one item_pay_list row, using the payment reached through
 * docInfoList[0], then DocInfo, then DocWorkFlowPayment. Invoice state, upload button visibility,
 * status label, date and total all come from that payment, plus the workflow's own status and
 * creation time. If the list is empty or any link in the chain is null, nothing is bound. Click
 * listeners for the row root and the upload button are still registered, so the hosting screen can
 * tell the two taps apart through the adapter's child-click callback.
 */
package com.zj.fennetor.modules.finance.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowPayment;
import com.zj.fennetor.bean.ne.materiel.InvoiceStatus;
import com.zj.fennetor.bean.ne.materiel.PaymentType;
import com.zj.fennetor.bean.ne.materiel.ReimbursementStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayListAdapter extends BaseQuickAdapter<WorkFlow, BaseViewHolder> {
    public PayListAdapter() {
        super(R.layout.item_pay_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkFlow item) {
        List<WorkFlowDocItem> docItems = item.getDocInfoList();
        WorkFlowStatus workFlowStatus = item.getStatus();
        // Only the first document is read; any further entries do not affect the row.
        if (docItems != null && docItems.size() > 0) {
            WorkFlowDocItem docItem = docItems.get(0);
            if (docItem != null) {
                DocInfo docInfo = docItem.getDocInfo();
                if (docInfo != null) {
                    DocWorkFlowPayment docWorkFlowPayment = docInfo.getDocWorkFlowPayment();
                    if (docWorkFlowPayment != null) {
                        helper.setText(R.id.tv_title, docWorkFlowPayment.getName());
                        // Without an invoice, the upload button is visible only while the workflow
                        // status is CONFIRM.
                        if (!docWorkFlowPayment.isHasInvoice()) {
                            helper.setText(R.id.invoice_status, Html.fromHtml("发票：" + "<font color='#ff706c'>未上传</font>"));
                            if (!WorkFlowStatus.CONFIRM.equals(workFlowStatus)) {
                                helper.setVisible(R.id.upload, false);
                            } else {
                                helper.setVisible(R.id.upload, true);
                            }
                        } else {
                            // With an invoice the upload button is always hidden. INVOICING shows
                            // the under-review text; any other invoice status, null included,
                            // shows uploaded.
                            InvoiceStatus invoiceStatus = docWorkFlowPayment.getInvoiceStatus();
                            if (InvoiceStatus.INVOICING.equals(invoiceStatus)) {
                                helper.setText(R.id.invoice_status, Html.fromHtml("发票：" + "<font color='#ff8d49'>上传审核中</font>"));
                            } else {
                                helper.setText(R.id.invoice_status, Html.fromHtml("发票：" + "<font color='#999999'>已上传</font>"));
                            }
                            helper.setVisible(R.id.upload, false);
                        }
                        // Statuses other than SUBMIT, REJECT and CONFIRM leave the status view's
                        // text and colour untouched.
                        if (WorkFlowStatus.SUBMIT.equals(workFlowStatus)) {
                            helper.setText(R.id.status, "付款申请-审核中");
                            helper.setTextColor(R.id.status, helper.itemView.getResources().getColor(R.color.color_ff8d49));
                        } else if (WorkFlowStatus.REJECT.equals(workFlowStatus)) {
                            helper.setText(R.id.status, "付款申请-审核不通过");
                            helper.setTextColor(R.id.status, helper.itemView.getResources().getColor(R.color.color_ff706c));
                        } else if (WorkFlowStatus.CONFIRM.equals(workFlowStatus)) {
                            helper.setText(R.id.status, "付款申请-审核通过");
                            // Inside CONFIRM, the approved label is overwritten with the paid
                            // label when the payment status is PAYMENT. Both labels get the
                            // color_6ad6b4 colour set afterwards.
                            ReimbursementStatus reimbursementStatus = docWorkFlowPayment.getStatus();
                            if (ReimbursementStatus.PAYMENT.equals(reimbursementStatus)) {
                                helper.setText(R.id.status, "付款申请-财务已打款");
                            }
                            helper.setTextColor(R.id.status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
                        }
                        // The date is the workflow's creation time, not the payment's, formatted
                        // as epoch milliseconds in the default time zone.
                        helper.setText(R.id.date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getCreateTime())));
                        // Cash shows the pre-tax price; every other payment type shows the
                        // tax-inclusive price.
                        if (PaymentType.CASH.equals(docWorkFlowPayment.getPaymentType())) {
                            helper.setText(R.id.with_price, "合计：¥" + NumUtil.formatNum(docWorkFlowPayment.getWithoutTaxPrice()));
                        } else {
                            helper.setText(R.id.with_price, "合计：¥" + NumUtil.formatNum(docWorkFlowPayment.getWithTaxPrice()));
                        }
                    }
                }
            }
        }
        // These run on every bind, outside the null checks, so taps reach the child-click listener
        // even for rows that got no payment data.
        helper.addOnClickListener(R.id.root);
        helper.addOnClickListener(R.id.upload);
    }
}
