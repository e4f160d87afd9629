/*
 * Binds each GuaranteeDetail row of one guarantee into item_guaranee_detail_list. Each row gets a
 * status label and color, a type label, the formatted amount and an expiry line. The status is
 * decided in three steps: first the parent Guarantee's cash status, then the row's workflow
 * status, then the row's numeric status. The flag then picks between labels prefixed with 财务 and
 * the short wording. The parent guarantee is read on every bind, so it must be non-null.
 */
package com.zj.fennetor.modules.finance.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.AssureCashStatus;
import com.zj.fennetor.bean.ne.finance_other.Guarantee;
import com.zj.fennetor.bean.ne.finance_other.GuaranteeApplyStatus;
import com.zj.fennetor.bean.ne.finance_other.GuaranteeDetail;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class GuaranteeDetailAdapter extends BaseQuickAdapter<GuaranteeDetail, BaseViewHolder> {
    /**
     * Parent guarantee shared by all rows. Its cash status chooses which status table applies. Its
     * own status code 4 turns off the red expiry color for every row.
     */
    private Guarantee guarantee;
    /**
     * 0 selects the labels prefixed with 财务, e.g. 财务未开具; any other value selects the short form,
     * e.g. 待开具.
     */
    private int flag;

    public GuaranteeDetailAdapter(Guarantee guarantee,int flag) {
        super(R.layout.item_guaranee_detail_list);
        this.guarantee = guarantee;
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuaranteeDetail item) {
        GuaranteeApplyStatus guaranteeApplyStatus = item.getGuaranteeApplyStatus();
        WorkFlowStatus workFlowStatus = item.getWorkFlowStatus();
        // equals is called on the constant, so a null cash status simply fails the test. If the
        // cash status is neither PAY_RECEIVE nor RECEIVE_RETURN, no status text or color is set
        // for the row.
        if (AssureCashStatus.PAY_RECEIVE.equals(guarantee.getAssureCashStatus())) {
            //收取保证金中的 保函中- 0/1 待开具 2已开具  4:已归还
            if (WorkFlowStatus.SUBMIT.equals(workFlowStatus)) {
                helper.setText(R.id.guarantee_status, "审核中");
                helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
            } else if (WorkFlowStatus.REJECT.equals(workFlowStatus)) {
                helper.setText(R.id.guarantee_status, "审核不通过");
                helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff706c));
            } else {
                //上面条件不满足 审批通过 取正常状态
                if (item.getStatus() == 0 || item.getStatus() == 1) {
                    // In the receiving table, codes 0/1, 2, 4 and 7 are mapped, and only 4 has no
                    // flag variant. Any other code, e.g. 5 or 8, sets nothing here.
                    if(flag == 0) {
                        helper.setText(R.id.guarantee_status, "财务未开具");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
                    } else {
                        helper.setText(R.id.guarantee_status, "待开具");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
                    }
                } else if (item.getStatus() == 2) {
                    if(flag== 0) {
                        helper.setText(R.id.guarantee_status, "财务已开具");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    } else{
                        helper.setText(R.id.guarantee_status, "已开具");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    }
                } else if (item.getStatus() == 4) {
                    helper.setText(R.id.guarantee_status, "已归还");
                    helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                } else if (item.getStatus() == 7) {
                    if(flag== 0) {
                        helper.setText(R.id.guarantee_status, "财务已确认");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    } else{
                        helper.setText(R.id.guarantee_status, "已确认");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    }
                }
            }
        } else if (AssureCashStatus.RECEIVE_RETURN.equals(guarantee.getAssureCashStatus())) {
            // The returning branch uses the same workflow gate, but its numeric table covers 0/1,
            // 5, 7, 8 and 9. So 2 and 4 set nothing here, while 5 shows 财务未确认 or 待确认 depending on
            // flag.
            if (WorkFlowStatus.SUBMIT.equals(workFlowStatus)) {
                helper.setText(R.id.guarantee_status, "审核中");
                helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
            } else if (WorkFlowStatus.REJECT.equals(workFlowStatus)) {
                helper.setText(R.id.guarantee_status, "审核不通过");
                helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff706c));
            } else {
                if (item.getStatus() == 0 || item.getStatus() == 1) {
                    if(flag == 0) {
                        helper.setText(R.id.guarantee_status, "财务未开具");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
                    } else{
                        helper.setText(R.id.guarantee_status, "待开具");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
                    }
                } else if (item.getStatus() == 5) {
                    if(flag == 0) {
                        helper.setText(R.id.guarantee_status, "财务未确认");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
                    } else{
                        helper.setText(R.id.guarantee_status, "待确认");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
                    }
                }else if(item.getStatus() == 8) {
                    helper.setText(R.id.guarantee_status, "待退回");
                    helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_ff8d49));
                } else if(item.getStatus() == 9) {
                    helper.setText(R.id.guarantee_status, "已退回");
                    helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                } else if (item.getStatus() == 7) {
                    if(flag== 0) {
                        helper.setText(R.id.guarantee_status, "财务已确认");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    } else{
                        helper.setText(R.id.guarantee_status, "已确认");
                        helper.setTextColor(R.id.guarantee_status, mContext.getResources().getColor(R.color.color_6ad6b4));
                    }

                }
            }
        }
        // The type label follows the row's apply status. A value outside these three constants, or
        // null, leaves guarantee_type unset.
        if (GuaranteeApplyStatus.GUARANTEE_APPLY.equals(guaranteeApplyStatus)) {
            helper.setText(R.id.guarantee_type, "保函申请");
        } else if (GuaranteeApplyStatus.GUARANTEE_BACK.equals(guaranteeApplyStatus)) {
            helper.setText(R.id.guarantee_type, "保函归还");
        } else if (GuaranteeApplyStatus.GUARANTEE_RETURN.equals(guaranteeApplyStatus)) {
            helper.setText(R.id.guarantee_type, "保函退回");
        }
        // The amount goes through NumUtil.formatNum and is wrapped as 保函金额：…元.
        helper.setText(R.id.guarantee_price, "保函金额：" + NumUtil.formatNum(item.getGuaranteeAmount()) + "元");
        String effectDate = item.getEffectDate();
        // A null or empty effect date blanks the expiry line and skips every color change on it.
        if (!TextUtils.isEmpty(effectDate)) {
            long l = DateUtils.transferDateToLong("yyyy-MM-dd", item.getEffectDate());
            // This is the number of milliseconds from now until the effect date, parsed with the
            // yyyy-MM-dd pattern. A date already passed gives a negative value, which also falls
            // under the threshold. Example: a date 10 days away gives about 864,000,000, below
            // 1,296,000,000 (15 × 86,400,000), so the red branch runs.
            long l1 = l - System.currentTimeMillis();
            if (l1 < 1296000000) {//不足15天显示红色
                // This tests the parent guarantee's status, not the row's. Once the guarantee is
                // at 4, every row's near-expiry date stays in color_999999.
                if(guarantee.getStatus() != 4) {
                    helper.setTextColor(R.id.guarantee_data, mContext.getResources().getColor(R.color.color_ff706c));
                } else {
                    helper.setTextColor(R.id.guarantee_data, mContext.getResources().getColor(R.color.color_999999));
                }
            } else {
                helper.setTextColor(R.id.guarantee_data, mContext.getResources().getColor(R.color.color_999999));
            }
            helper.setText(R.id.guarantee_data, "有效期至：" + effectDate);
        } else {
            helper.setText(R.id.guarantee_data, "");
        }
    }
}
