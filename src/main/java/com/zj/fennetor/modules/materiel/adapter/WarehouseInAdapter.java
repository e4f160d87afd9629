/*
 * Shows the name and value pairs of a warehousing entry, rounding numeric values to the entry's
 * own number of decimal places.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.materiel.activity.WarehouseInItemDetailActivity;
import com.zj.fennetor.util.qiniu.NumUtil;

public class WarehouseInAdapter extends BaseQuickAdapter<WarehouseInItemDetailActivity.Entry, BaseViewHolder> {
    public WarehouseInAdapter() {
        super(R.layout.item_warehouse_in_detail_element);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseInItemDetailActivity.Entry item) {
       helper.setText(R.id.name,item.getName());
        // A value that does not parse as a double, such as plain text or null, throws here. The
        // catch then shows the raw value unchanged.
        try {
            String value = item.getValue();

            helper.setText(R.id.value, NumUtil.formatBit(Double.parseDouble(value), item.getDecimalBit()));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.value, item.getValue());
        }
    }
}
