/*
 * Binds each Material change record into an item_budget_record row: a summary title, the operation
 * type, a colored approval state, the creation time to the second, and the creator's name.
 */
package com.zj.fennetor.modules.material_budget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.Material;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.DateUtils;

public class BudgetRecordAdapter extends BaseQuickAdapter<Material,BaseViewHolder>{
    public BudgetRecordAdapter() {
        super(R.layout.item_budget_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, Material item) {
        helper.setText(R.id.tv_name,item.getPinJieString());
        helper.setText(R.id.tv_count,"操作类型:"+item.getStatusName());

        // Comparing from the constant side means a null status cannot throw. A null status, or any
        // status other than REJECT and CONFIRM, falls into the last branch and shows "审批中".
        WorkFlowStatus flowStatus = item.getWorkFlowStatus();
        if (WorkFlowStatus.REJECT.equals(flowStatus)){//审批不通过
            // Every branch sets both text and color, because a recycled row would otherwise keep
            // the color from the item it showed before.
            helper.setText(R.id.tv_count_all,"审批不通过");
            helper.setTextColor(R.id.tv_count_all, mContext.getResources().getColor(R.color.color_ff706c));
        }else if (WorkFlowStatus.CONFIRM.equals(flowStatus)){//审批通过
            helper.setText(R.id.tv_count_all,"审批通过");
            helper.setTextColor(R.id.tv_count_all, mContext.getResources().getColor(R.color.color_6ad6b4));
        }else {//审批中
            helper.setText(R.id.tv_count_all,"审批中");
            helper.setTextColor(R.id.tv_count_all, mContext.getResources().getColor(R.color.color_ff8d49));
        }
        helper.setText(R.id.unit_price, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",item.getCreateTime()));
        helper.setText(R.id.total_price,item.getCreateName());
    }
}
