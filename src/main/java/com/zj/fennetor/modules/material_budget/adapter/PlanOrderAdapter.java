/*
 * Binds each MaterialNeed into a row that reuses the item_plan_manage layout, so the same view ids
 * carry different fields here. The title is category with abstract, followed by plan and order
 * quantities, the contract type name, and a colored completion state. The quantity lines are
 * chosen by the need's own material type and category.
 */
package com.zj.fennetor.modules.material_budget.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialNeed;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.util.qiniu.NumUtil;

public class PlanOrderAdapter extends BaseQuickAdapter<MaterialNeed,BaseViewHolder>{
    public PlanOrderAdapter() {
        super(R.layout.item_plan_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialNeed item) {
        //物资类型
        MaterialType materialType = item.getMaterialType();
        String materialCategory = item.getMaterialCategory();//物资类别
        String materialUnit = item.getMaterialUnit();//物资单位
        // Only MATERIEL and TOOL write the two quantity lines; for any other type this bind does
        // not set them.
        if (MaterialType.MATERIEL.equals(materialType)){
            // A MATERIEL of kind 1 in category "其他辅材", like a TOOL in "小型设备", shows "--" for both
            // quantities instead of numbers.
            if (item.getMaterialKind() == 1&&"其他辅材".equals(materialCategory)){

                helper.setText(R.id.tv_count,"计划数量：--");
                helper.setText(R.id.unit_price,"订单数量：--");

            }else {
                // A missing unit shows as "--" after the plan total. An order quantity of 0 is
                // passed as null, so NumUtil formats it like an absent value.
                helper.setText(R.id.tv_count,"计划数量：" + item.getTotalNumber() + (TextUtils.isEmpty(materialUnit)?"--":materialUnit));
                helper.setText(R.id.unit_price,"订单数量：" + NumUtil.getWholeNum(item.getOrderQuantity() == 0 ? null : item.getOrderQuantity(), materialUnit));
            }

        }else if (MaterialType.TOOL.equals(materialType)) {

            if ("小型设备".equals(materialCategory)) {
                helper.setText(R.id.tv_count,"计划数量：--");
                helper.setText(R.id.unit_price,"订单数量：--");
            }else {
                helper.setText(R.id.tv_count,"计划数量：" + item.getTotalNumber() + (TextUtils.isEmpty(materialUnit)?"--":materialUnit));
                helper.setText(R.id.unit_price,"订单数量：" + NumUtil.getWholeNum(item.getOrderQuantity() == 0 ? null : item.getOrderQuantity(), materialUnit));
            }
        }
        //物资类别
        helper.setText(R.id.tv_name,materialCategory+":"+ (TextUtils.isEmpty(item.getTextAbstract()) ? "--" : item.getTextAbstract()));
        //合同类型
        helper.setText(R.id.tv_count_all,item.getContractTypeName());

        // Only a value of exactly 1 counts as done; 0 or any other value shows "未完成" in its own
        // color.
        if (item.getIsOkNeedNumber()==1){//已完成
            helper.setText(R.id.total_price,"已完成");
            helper.setTextColor(R.id.total_price, mContext.getResources().getColor(R.color.color_6ad6b4));
        }else {
            helper.setText(R.id.total_price,"未完成");
            helper.setTextColor(R.id.total_price, mContext.getResources().getColor(R.color.color_ff706c));
        }

    }
}
