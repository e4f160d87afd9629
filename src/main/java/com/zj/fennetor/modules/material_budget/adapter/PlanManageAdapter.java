/*
 * Binds each Material into an item_plan_manage row with its name, number of plan sheets, and
 * total, in-contract and out-of-contract quantities. Two views are toggled by material type, then
 * filled, with placeholders when there are no sheets.
 */
package com.zj.fennetor.modules.material_budget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.util.qiniu.NumUtil;

public class PlanManageAdapter extends BaseQuickAdapter<Material,BaseViewHolder>{

    public PlanManageAdapter() {
        super(R.layout.item_plan_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, Material item) {

        // Both views are set with true on every bind. They are switched to false only for a
        // MATERIEL with kind and isFcai both 1, or a TOOL with getIsXiaoXing 1, so a recycled row
        // never carries the previous item's setting.
        helper.setGone(R.id.warehouse_bottom,true);
        helper.setGone(R.id.tv_count_all,true);
        MaterialType itemType = item.getType();
        if (MaterialType.MATERIEL.equals(itemType)){
            if (item.getMaterialKind() == 1 && item.getIsFcai() == 1){
                helper.setGone(R.id.warehouse_bottom,false);
                helper.setGone(R.id.tv_count_all,false);
            }

        }else if (MaterialType.TOOL.equals(itemType)) {

            if (item.getIsXiaoXing() == 1) {
                helper.setGone(R.id.tv_count_all,false);
                helper.setGone(R.id.warehouse_bottom,false);
            }
        }

        //物资名字
        helper.setText(R.id.tv_name,item.getName());
        int sheetNumber = item.getSheetNumber();
        helper.setText(R.id.tv_count,"计划单数:"+sheetNumber);
        // With zero plan sheets all three quantity lines show "--". Otherwise each shows the
        // NumUtil value followed by the item's unit, for example total, in-contract and
        // out-of-contract amounts.
        if (sheetNumber == 0){
            helper.setText(R.id.tv_count_all,"总数量:--");
            helper.setText(R.id.unit_price,"合同内:--");
            helper.setText(R.id.total_price,"合同外:--");
        }else {
            helper.setText(R.id.tv_count_all,"总数量:"+NumUtil.getWholeNum(item.getModelInfoCountNumber())+item.getUnit());
            helper.setText(R.id.unit_price,"合同内:"+NumUtil.getWholeNum(item.getModelInfoNeiCountNumber())+item.getUnit());
            helper.setText(R.id.total_price,"合同外:"+NumUtil.getWholeNum(item.getModelInfoWaiCountNumber())+item.getUnit());
        }
    }
}
