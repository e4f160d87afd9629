/*
 * Binds each MaterialNeed plan into an item_plan row. One Material given to the constructor is
 * shared by every row: it decides whether the middle section is changed and supplies the unit
 * appended to both quantities. Each row also shows contract type with abstract, creation time and
 * creator.
 */
package com.zj.fennetor.modules.material_budget.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.Material;
import com.zj.fennetor.bean.ne.materiel.MaterialNeed;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class PlanAdapter extends BaseQuickAdapter<MaterialNeed,BaseViewHolder> {
    /**
     * May be null; then no visibility change is made and the unit is an empty string.
     */
    private Material material;
    public PlanAdapter(Material material) {
        super(R.layout.item_plan);
        this.material = material;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialNeed item) {
        helper.setGone(R.id.warehouse_bottom,true);
        //按物资类型决定是否显示中间一栏
        if (material!=null){
            // The middle section is changed only for a MATERIEL whose kind and isFcai both equal
            // 1, or a TOOL whose getIsXiaoXing equals 1. Because the material is the same for all
            // rows, every row gets the same outcome.
            MaterialType type = material.getType();
            if (MaterialType.MATERIEL.equals(type)){
                if (material.getMaterialKind() == 1 && material.getIsFcai() == 1){
                    helper.setGone(R.id.warehouse_middle,false);
                }

            }else if (MaterialType.TOOL.equals(type)){

                if (material.getIsXiaoXing() == 1){
                    helper.setGone(R.id.warehouse_middle,false);
                }
            }
        }


        //合同类型
        helper.setText(R.id.tv_name,item.getContractTypeName()+":"+(TextUtils.isEmpty(item.getTextAbstract()) ? "--" : item.getTextAbstract()));
        //设置计划量和订单量
        helper.setText(R.id.tv_count,"计划量:"+item.getTotalNumber()+getUnit());
        // The plan total is concatenated as is, while the order quantity goes through NumUtil;
        // both end with getUnit().
        helper.setText(R.id.tv_count_all,"订单量:"+NumUtil.getWholeNum(item.getOrderQuantity())+getUnit());
        helper.setText(R.id.unit_price, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",item.getCreateTime()));
        helper.setText(R.id.total_price,item.getCreater());
    }

    private String getUnit(){
        return material!=null?material.getUnit():"";
    }
}
