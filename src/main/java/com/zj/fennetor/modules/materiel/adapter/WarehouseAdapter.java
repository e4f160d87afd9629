/*
 * Shows one warehouse stock item per row: the material name, the current stock and, when alerting
 * is on, a low-stock warning.
 */
package com.zj.fennetor.modules.materiel.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;

public class WarehouseAdapter extends BaseQuickAdapter<WarehouseItem, BaseViewHolder> {

    public WarehouseAdapter() {
        super(R.layout.recyclerview_item_warehouse);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, WarehouseItem item) {
        // 名称
        helper.setText(R.id.tv_name, item.getMaterialName());
        // 当前库存
        helper.setText(R.id.tv_stock, String.format("当前库存：%s", item.getFormatAmount()));
        // 报警
        if (item.getEnableAlertAmount() == 1) {
            // The warning appears only when alerting equals 1 and the amount is strictly below the
            // minimum. For example, an amount of 5 with a minimum of 5 shows nothing. Every path
            // sets the alarm's visibility, so a recycled row never keeps an old warning.
            if (item.getAmount() < item.getAlertMinAmount()) {
                helper.setGone(R.id.tv_alarm, true);
                helper.setText(R.id.tv_alarm, String.format("库存低于%s", item.getAlertMinFormatAmount()));
            } else helper.setGone(R.id.tv_alarm, false);
        } else helper.setGone(R.id.tv_alarm, false);
    }
}
