/*
 * Binds each NeedOrder approval record into an item_demand_order_record row. The title is the
 * material name with the system code, and the order_count view shows a colored approval state; the
 * order name, operation type, creation time and creator follow.
 */
package com.zj.fennetor.modules.material_budget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.NeedOrder;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.DateUtils;

public class DemandOrderRecordAdapter extends BaseQuickAdapter<NeedOrder,BaseViewHolder>{
    public DemandOrderRecordAdapter() {
        super(R.layout.item_demand_order_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, NeedOrder item) {
        helper.setText(R.id.tv_name,item.getMaterialName()+"："+item.getSystemCode());

        // Calling equals on the constant keeps a null status from throwing. A null status, or any
        // status not listed, shows "审批中" with its color.
        WorkFlowStatus flowStatus = item.getWorkFlowStatus();
        if (WorkFlowStatus.REJECT.equals(flowStatus)){//审批不通过
            // Text and color are both set in each branch so a recycled row never keeps the
            // previous item's color.
            helper.setText(R.id.order_count,"审批不通过");
            helper.setTextColor(R.id.order_count, mContext.getResources().getColor(R.color.color_ff706c));
        }else if (WorkFlowStatus.CONFIRM.equals(flowStatus)){//审批通过
            helper.setText(R.id.order_count,"审批通过");
            helper.setTextColor(R.id.order_count, mContext.getResources().getColor(R.color.color_6ad6b4));
        }else {//审批中
            helper.setText(R.id.order_count,"审批中");
            helper.setTextColor(R.id.order_count, mContext.getResources().getColor(R.color.color_ff8d49));
        }

        helper.setText(R.id.tv_count,item.getOrderName());
        helper.setText(R.id.tv_count_all,"操作类型："+item.getStatusName());


        helper.setText(R.id.unit_price, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",item.getCreateTime()));
        helper.setText(R.id.total_price,item.getCreateName());
    }
}
