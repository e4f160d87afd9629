/*
 * Binds need orders to rows showing a title, the ordered quantity, a status-dependent actual
 * quantity, the source company, the order name and the creation time. Quantities are formatted
 * with the unit given at construction.
 */
package com.zj.fennetor.modules.materiel.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.NeedOrder;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class WarehouseListAdapter extends BaseQuickAdapter<NeedOrder, BaseViewHolder> {

    String unit;
    public WarehouseListAdapter(String unit) {
        super(R.layout.item_warehouse_list);
        this.unit = unit;
    }

    @Override
    protected void convert(BaseViewHolder helper, NeedOrder item) {
        // Falls back to the system code when the text abstract is null or empty.
        helper.setText(R.id.warehouse_name,  TextUtils.isEmpty(item.getTextAbstract()) ? item.getSystemCode()
                : item.getTextAbstract());
        helper.setText(R.id.order_count, "订单量：" + NumUtil.getWholeNum(item.getOrderQuantity(), unit));
        // Only the four listed values count: status 9, though odd, shows entry volume, and so does
        // 2.
        int status = item.getOrderStatus();
        // 状态 1、3、5、7 显示实际入库量，其余显示实际进场量
        if (status == 1 || status == 3 || status == 5 ||
                status == 7) {
            helper.setText(R.id.warehouse_count, "实际入库量：" + NumUtil.getWholeNum(item.getActualInboundQuantity(), unit));
        } else {
            helper.setText(R.id.warehouse_count, "实际进场量：" + NumUtil.getWholeNum(item.getActualEntryVolume(), unit));
        }
        // A null or empty source company name is shown as a double dash.
        helper.setText(R.id.from_company, "来源方名称：" + (TextUtils.isEmpty(item.getFromCompanyName())?"--":item.getFromCompanyName()));

        helper.setText(R.id.warehouse_count_turnover, item.getOrderName());

        helper.setText(R.id.warehouse_count_real, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        String name =item.getMaterialName();
        // The middle section is removed for these two material names.
        if("其他辅材".equals(name)||"小型设备".equals(name)) {
            helper.setGone(R.id.warehouse_middle, false);
        }
    }
}
