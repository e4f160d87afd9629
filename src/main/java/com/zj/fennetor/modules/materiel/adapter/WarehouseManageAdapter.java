/*
 * Binds material summaries to rows showing the name and quantities in the material's own unit. The
 * material's type and flags then decide which row sections appear.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.util.qiniu.NumUtil;

public class WarehouseManageAdapter extends BaseQuickAdapter<Material,BaseViewHolder> {

    public WarehouseManageAdapter() {
        super(R.layout.item_warehouse_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, Material item) {
        helper.setText(R.id.warehouse_name, item.getName());

        String unit = item.getUnit();

        helper.setText(R.id.order_count, "订单量：" + NumUtil.getWholeNum(item.getOrderVolume(),unit));
        // The turnover and count views get the same inbound-quantity text; the branch below
        // decides which of them stays visible.
        helper.setText(R.id.warehouse_count_turnover, "实际入库量：" + NumUtil.getWholeNum(item.getActualInboundQuantity(),unit));
        helper.setText(R.id.warehouse_count, "实际入库量：" + NumUtil.getWholeNum(item.getActualInboundQuantity(),unit));
        helper.setText(R.id.warehouse_count_real, "实际进场量：" + NumUtil.getWholeNum(item.getActualEntryVolume(),unit));
        // Material of kind 1 drops the bottom section and shows the count line. Its middle section
        // shows unless getIsFcai is 1.
        if (MaterialType.MATERIEL.equals(item.getType()) && item.getMaterialKind() == 1) {
            helper.setGone(R.id.warehouse_bottom,false);
            helper.setGone(R.id.warehouse_count,true);
            if(item.getIsFcai()==1){
                //辅材
                helper.setGone(R.id.warehouse_middle,false);
            }else {
                helper.setGone(R.id.warehouse_middle,true);
            }
        } else if (MaterialType.TOOL.equals(item.getType()) && item.getIsXiaoXing()==1) {
            //小型设备
            helper.setGone(R.id.warehouse_middle,false);
            helper.setGone(R.id.warehouse_bottom,false);
        } else {
            // Every other item, including material of any kind other than 1, shows the middle and
            // bottom sections and hides the count line.
            helper.setGone(R.id.warehouse_middle,true);
            helper.setGone(R.id.warehouse_bottom,true);
            helper.setGone(R.id.warehouse_count,false);
        }
    }
}
