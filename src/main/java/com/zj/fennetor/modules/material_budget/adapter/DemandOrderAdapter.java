/*
 * Binds each NeedOrder into an item_demand_order row. The title uses the abstract and falls back
 * to the system code when it is empty; the source falls back to "--". The quantity lines depend on
 * both the material name and the order status, and the footer shows creation time and creator.
 */
package com.zj.fennetor.modules.material_budget.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.NeedOrder;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class DemandOrderAdapter extends BaseQuickAdapter<NeedOrder,BaseViewHolder>{
    public DemandOrderAdapter() {
        super(R.layout.item_demand_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, NeedOrder item) {
        //获取单位
        String unit = item.getMaterialUnit();
        //订单名称：摘要（无摘要时显示系统编号）
        helper.setText(R.id.tv_name,item.getOrderName()+"："+(TextUtils.isEmpty(item.getTextAbstract()) ? item.getSystemCode() : item.getTextAbstract()));
        helper.setText(R.id.material_type, "来源方：" + (TextUtils.isEmpty(item.getFromCompanyName()) ? "--" : item.getFromCompanyName()));
        helper.setText(R.id.tv_count,"订单总价:"+NumUtil.formatNum(item.getTotalOrderPrice())+"元");
        int status = item.getOrderStatus();
        // Orders for these two material names show "--" for both quantity lines instead of
        // numbers. They still pick the second line's label by status, as the numeric branch does.
        if("其他辅材".equals(item.getMaterialName())||"小型设备".equals(item.getMaterialName())){
            helper.setText(R.id.order_count,"订单量：--");
            // Statuses 1, 3, 5 and 7 label the second line as actual inbound quantity; any other
            // value, such as 2, labels it as actual entry volume.
            if (status == 1 || status == 3 || status == 5 || status==7) {//这些状态显示入库量，其余显示进场量
                helper.setText(R.id.tv_count_all,"实际入库量：--");
            } else {
                helper.setText(R.id.tv_count_all, "实际进场量：--");
            }
        }else {
            // Numbers pass through NumUtil with the unit read at the top. The status check then
            // reads getActualInboundQuantity or getActualEntryVolume as the source of the second
            // line.
            helper.setText(R.id.order_count,"订单量：" + NumUtil.getWholeNum(item.getOrderQuantity(), unit));
            if (status == 1 || status == 3 || status == 5 || status==7) {//这些状态显示入库量，其余显示进场量
                helper.setText(R.id.tv_count_all, "实际入库量：" + NumUtil.getWholeNum(item.getActualInboundQuantity(), unit));
            } else {
                helper.setText(R.id.tv_count_all, "实际进场量：" + NumUtil.getWholeNum(item.getActualEntryVolume(), unit));
            }
        }

        helper.setText(R.id.unit_price, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",item.getCreateTime()));
        helper.setText(R.id.total_price,item.getCreateName());

    }
}
