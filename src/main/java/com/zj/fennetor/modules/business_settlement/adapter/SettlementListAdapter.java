/*
 * Renders one row of the settlement list screen, and the constructor's position picks the wording.
 * Position 0 labels the amount as a visa-change amount and leaves the status empty. Position 1
 * labels it as in-contract settlement and shows a coloured review status. Both modes show the
 * source name, the submitter and the creation time.
 */
package com.zj.fennetor.modules.business_settlement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.business.BusinessSettlement;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class SettlementListAdapter extends BaseQuickAdapter<BusinessSettlement, BaseViewHolder> {
    /**
     * Holds the list type passed in by the fragment: 0 for the visa list, 1 for the settlement
     * list. It is fixed for the adapter's lifetime.
     */
    int position;

    public SettlementListAdapter(int position) {
        super(R.layout.item_settlement_list);
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessSettlement item) {
        helper.setText(R.id.name, item.getComeFromName());
        helper.setText(R.id.person, "提交人：" + item.getCreaterName());
        // Both labels format the same getVisaTaxAmount value; only the caption differs by list
        // type.
        if (position == 0) {
            helper.setText(R.id.price, "签证变更含税金额：" + NumUtil.formatNum(item.getVisaTaxAmount()) + "元");
        } else {
            helper.setText(R.id.price, "合同内结算：" + NumUtil.formatNum(item.getVisaTaxAmount()) + "元");
        }
        helper.setText(R.id.date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",item.getCreateTime()));
        if (position==1){
            // equals is called on the constant, so a null status falls through to 审核中. Any status
            // other than CONFIRM shows as in review, in orange.
            if (WorkFlowStatus.CONFIRM.equals(item.getWorkFlowStatus())) {
                helper.setText(R.id.status, "审核通过");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
            } else {
                helper.setText(R.id.status, "审核中");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
            }
        }else {
            // The visa list has no review status, so the field is cleared rather than left with a
            // stale value.
            helper.setText(R.id.status, "");
        }
    }
}
