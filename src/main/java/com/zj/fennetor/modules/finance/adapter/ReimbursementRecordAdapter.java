/*
 * Binds one reimbursement record per row, showing applicant, creation time, total and a paid or
 * unpaid label. Unlike ReimbursementAdapter, it takes the record directly rather than reaching it
 * through a workflow.
 */
package com.zj.fennetor.modules.finance.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocReimbursement;
import com.zj.fennetor.bean.ne.materiel.ReimbursementStatus;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReimbursementRecordAdapter extends BaseQuickAdapter<DocReimbursement, BaseViewHolder> {
    public ReimbursementRecordAdapter() {
        super(R.layout.item_reimbursement);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocReimbursement item) {
        if (item != null) {
            helper.setText(R.id.apply_person, "申请人：" + item.getCreateUserName());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The creation time is read as epoch milliseconds and formatted in the device's
            // default time zone.
            helper.setText(R.id.date, sdf.format(new Date(item.getCreateTime())));
            helper.setText(R.id.price, "合计：¥" + NumUtil.formatNum(item.getWithTaxPrice()));

            ReimbursementStatus reimbursementStatus = item.getStatus();
            helper.setText(R.id.apply_status, "审核通过");
            // Only PAYMENT counts as paid. Every other value, including null because equals is
            // called on the constant, shows "未打款" in the second colour.
            if (ReimbursementStatus.PAYMENT.equals(reimbursementStatus)) {
                helper.setText(R.id.apply_status, "已打款");
                helper.setTextColor(R.id.apply_status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
            } else {
                helper.setText(R.id.apply_status, "未打款");
                helper.setTextColor(R.id.apply_status, helper.itemView.getResources().getColor(R.color.color_ff706c));
            }
        }
    }
}
