/*
 * Shows purchase-history records, one row each, with the purchase time to the minute and the
 * amount text the record formats itself.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchaseHistory;
import com.zj.fennetor.util.DateUtils;

public class WatchPurchaseAdapter extends BaseQuickAdapter<MaterialPerchaseHistory, BaseViewHolder> {
    public WatchPurchaseAdapter() {
        super(R.layout.recyclerview_item_watch_purchase);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialPerchaseHistory item) {
        // The purchase time is unboxed with longValue(), so a record whose time is null would
        // throw here.
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getPerchaseTime().longValue()));
        // The amount comes ready-formatted from getFormatAmount, so no number formatting happens
        // in this adapter.
        helper.setText(R.id.tv_purchase, String.format("采购：%s", item.getFormatAmount()));
    }
}
