/*
 * Binds each DocPayment record into one item_pay_history row: title, submitter, payment method,
 * invoice upload state, whether finance has paid, creation time and the total amount.
 */
package com.zj.fennetor.modules.finance.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocPayment;
import com.zj.fennetor.bean.ne.materiel.PaymentType;
import com.zj.fennetor.bean.ne.materiel.ReimbursementStatus;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayHistoryAdapter extends BaseQuickAdapter<DocPayment, BaseViewHolder> {
    public PayHistoryAdapter() {
        super(R.layout.item_pay_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocPayment item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.submit_person, "提交人：" + item.getCreateUserName());
        // Only PaymentType.TRANSFER shows 转账; any other value, null included, shows 现金.
        helper.setText(R.id.type, PaymentType.TRANSFER.equals(item.getPaymentType()) ? "转账" : "现金");

        // Html.fromHtml renders the font tag, so only the state word gets the colour.
        if (item.getHasInvoice()) {
            helper.setText(R.id.invoice_status, Html.fromHtml("发票：" + "<font color='#999999'>已上传</font>"));
        } else {
            helper.setText(R.id.invoice_status, Html.fromHtml("发票：" + "<font color='#ff706c'>未上传</font>"));
        }

        ReimbursementStatus reimbursementStatus = item.getStatus();
        // Only PAYMENT counts as paid; every other status, null included, shows not paid.
        if (ReimbursementStatus.PAYMENT.equals(reimbursementStatus)) {
            helper.setText(R.id.status, "财务已打款");
            helper.setTextColor(R.id.status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
        } else {
            helper.setText(R.id.status, "财务未打款");
            helper.setTextColor(R.id.status, helper.itemView.getResources().getColor(R.color.color_ff706c));
        }

        // getCreateTime is used as epoch milliseconds and formatted in the device's default time
        // zone.
        helper.setText(R.id.date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getCreateTime())));
        // Cash payments show the pre-tax price; every other type, null included, shows the
        // tax-inclusive price.
        if (PaymentType.CASH.equals(item.getPaymentType())) {
            helper.setText(R.id.with_price, "合计：¥" + NumUtil.formatNum(item.getWithoutTaxPrice()));
        } else {
            helper.setText(R.id.with_price, "合计：¥" + NumUtil.formatNum(item.getWithTaxPrice()));
        }
    }
}
