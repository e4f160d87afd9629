/*
 * Binds cost payment rows with creation time, amount and submitter. The status line has two modes
 * chosen by the record flag: review-workflow status or finance transfer status.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.CostPayment;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class PayListAdapter extends BaseQuickAdapter<CostPayment, BaseViewHolder> {

    /**
     * False by default, so a new adapter shows the finance transfer status until setRecord(true)
     * is called.
     */
    private boolean record = false;

    public PayListAdapter() {
        super(R.layout.item_pay_list_purchase);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CostPayment item) {
        // View ids do not match content here: price holds the creation time, date holds the
        // amount, and person holds the submitter.
        helper.setText(R.id.price, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        helper.setText(R.id.date, String.format("付款金额：%s元", NumUtil.formatNum(item.getThisPayment())));
        helper.setText(R.id.person, String.format("提交人：%s", item.getSubmitUserName()));

        // In record mode only CONFIRM and REJECT get their own text. Any other workflow status,
        // including one not listed, shows "审核中" in orange.
        if (record) {
            if (WorkFlowStatus.CONFIRM.equals(item.getWorkStaus())) {
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
                helper.setText(R.id.status, "审核通过");
            } else if (WorkFlowStatus.REJECT.equals(item.getWorkStaus())) {
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff706c));
                helper.setText(R.id.status, "审核不通过");
            } else {
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
                helper.setText(R.id.status, "审核中");
            }
            // Returning here keeps the dataStaus branch below from overwriting the review text.
            return;
        }

        // dataStaus 1 shows pending transfer and 2 shows transferred. Other values only blank the
        // text and leave the colour from the holder's previous binding, which has no visible
        // effect on empty text.
        if (item.getDataStaus() == 1) {
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
            helper.setText(R.id.status, "财务待打款");
        } else if (item.getDataStaus() == 2) {
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
            helper.setText(R.id.status, "财务已打款");
        } else {
            helper.setText(R.id.status, "");
        }

    }

    /**
     * Switches the status mode for later binds. Rows already on screen need a notify to pick it
     * up.
     */
    public void setRecord(boolean record) {
        this.record = record;
    }
}
