/*
 * Renders cost-settlement rows for one of two tabs, chosen by the position passed to the
 * constructor. Tab 0 shows in-contract settlement amounts with an approval status. Any other
 * position shows visa-change tax-included amounts and leaves the status blank. Every row also
 * shows the source name, the creator and the creation time.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.CostSettlement;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class SettlementLabourListAdapter extends BaseQuickAdapter<CostSettlement, BaseViewHolder> {


    public SettlementLabourListAdapter(int position) {
        super(R.layout.item_settlement_list);
        this.position = position;
    }

    /**
     * The tab index is fixed at construction; only the value 0 is treated specially.
     */
    int position;

    @Override
    protected void convert(BaseViewHolder helper, CostSettlement item) {
        helper.setText(R.id.name, item.getComeFromName());
        helper.setText(R.id.person, "提交人：" + item.getCreaterName());
        // Both tabs read the same visaTaxAmount value; only the label differs.
        if (position == 0) {
            helper.setText(R.id.price, "合同内结算：" +NumUtil.formatNum(item.getVisaTaxAmount()) + "元");
        } else {
            helper.setText(R.id.price, "签证变更含税金额：" + NumUtil.formatNum(item.getVisaTaxAmount()) + "元");
        }
        helper.setText(R.id.date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));

        if (position == 0) {
            // Only WorkFlowStatus.CONFIRM reads as approved (green). Any other status reads as
            // under review (orange), and so does null, because equals is called on the constant.
            if (WorkFlowStatus.CONFIRM.equals(item.getWorkFlowStatus())) {
                helper.setText(R.id.status, "审核通过");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_6ad6b4));
            } else {
                helper.setText(R.id.status, "审核中");
                helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.color_ff8d49));
            }
        } else {
            // Clearing the status text stops a reused row view from keeping a status bound
            // earlier.
            helper.setText(R.id.status, "");
        }
    }
}
