/*
 * Binds each Guarantee of a personal list into item_guarantee. The cash status comes first: while
 * it is PAY_RECEIVE the apply workflow status is read, and for any other value the return workflow
 * status is read. A REJECT or SUBMIT workflow overrides the numeric status; otherwise the numeric
 * status picks the label and color. The type name, apply time and amount follow the same rules as
 * the management list, but no applicant is shown.
 */
package com.zj.fennetor.modules.finance.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.AssureCashStatus;
import com.zj.fennetor.bean.ne.finance_other.Guarantee;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GuaranteePersonAdapter extends BaseQuickAdapter<Guarantee, BaseViewHolder> {

    public GuaranteePersonAdapter() {
        super(R.layout.item_guarantee);
    }

    @Override
    protected void convert(BaseViewHolder helper, Guarantee item) {
        int status = item.getStatus();
        // A null or any other cash status goes to the return branch further down.
        if (AssureCashStatus.PAY_RECEIVE.equals(item.getAssureCashStatus())) {//表示在收取保证金
            if (WorkFlowStatus.REJECT.equals(item.getApplyWorkFlowStatus())) {//表示收款申请不通过
                helper.setText(R.id.guarantee_status, "审核不通过");
                helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff706c));
            } else if (WorkFlowStatus.SUBMIT.equals(item.getApplyWorkFlowStatus())) {//表示申请中
                helper.setText(R.id.guarantee_status, "申请审核中");
                helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
            } else {//审批通过或未申请情况
                // Any apply workflow other than REJECT, SUBMIT or CONFIRM, including null, falls
                // to the final else. That case also reads 申请审核中.
                if (WorkFlowStatus.CONFIRM.equals(item.getApplyWorkFlowStatus())) {
                    //审批通过
                    if (status == 0 || status == 1) {
                        // In this branch, codes 3, 5 and 7 are not mapped and show no text.
                        helper.setText(R.id.guarantee_status, "财务未开具");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
                    } else if (status == 2) {
                        helper.setText(R.id.guarantee_status, "财务已开具");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    } else if (status == 9) {
                        helper.setText(R.id.guarantee_status, "已退回");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    }else if (status == 4) {
                        helper.setText(R.id.guarantee_status, "已归还");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    }else if (status == 8) {
                        helper.setText(R.id.guarantee_status, "待退回");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
                    } else {
                        helper.setText(R.id.guarantee_status, "");
                    }
                } else {//待申请
                    helper.setText(R.id.guarantee_status, "申请审核中");
                    helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
                }
            }
        } else {
            // In the return branch, returnWorkFlowStatus gates the row in place of the apply
            // workflow status.
            if (WorkFlowStatus.REJECT.equals(item.getReturnWorkFlowStatus())) {
                helper.setText(R.id.guarantee_status, "审核不通过");
                helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff706c));
            } else if (WorkFlowStatus.SUBMIT.equals(item.getReturnWorkFlowStatus())) {//表示申请中
                helper.setText(R.id.guarantee_status, "申请审核中");
                helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
            } else {
                // Codes 2, 3 and 6 are not listed in this table, so no status text or color is set
                // for them.
                if (status == 0 || status == 1) {
                    helper.setText(R.id.guarantee_status, "财务未开具");
                    helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
                } else if (status == 5) {
                    helper.setText(R.id.guarantee_status, "财务未确认");
                    helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_fa9748));
                } else if (status == 7) {
                    // Code 7 takes both its text and its color from the Guarantee bean, not from
                    // fixed values. getStatus7Color must return a color resource id, because it is
                    // passed to getColor.
                    helper.setText(R.id.guarantee_status, item.getStatus7());
                    helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(item.getStatus7Color()));
                } else if (status == 8) {
                    helper.setText(R.id.guarantee_status, "待退回");
                    helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
                } else if (status == 9) {
                    helper.setText(R.id.guarantee_status, "已退回");
                    helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                } else if (status == 4) {
                    helper.setText(R.id.guarantee_status, "已归还");
                    helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                }
            }
        }
        String applyNote = item.getApplyNote();
        String applyNoteRemark = item.getApplyNoteRemark();
        // When the remark is non-empty it is shown in place of the apply note.
        if(!TextUtils.isEmpty(applyNoteRemark)) {
            helper.setText(R.id.guarantee_type_name,applyNoteRemark);
        } else{
            helper.setText(R.id.guarantee_type_name, applyNote);
        }
        long createTime = item.getCreateTime();
        // A timestamp of 0 means absent and is rendered as --.
        if (createTime != 0) {
            SimpleDateFormat ddf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            helper.setText(R.id.guarantee_date, "申请时间：" + ddf.format(new Date(createTime)));
        } else {
            helper.setText(R.id.guarantee_date, "申请时间：--");
        }
        helper.setText(R.id.guarantee_price, NumUtil.formatNum(item.getAmount()) + "元");
    }
}
