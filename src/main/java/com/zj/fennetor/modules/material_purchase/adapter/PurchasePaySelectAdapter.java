/*
 * Binds each payment-option item of the purchase pay-select screen to one row of
 * item_purchase_pay_select, putting its title and subtitle into two text views; the adapter keeps
 * no state of its own.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.material_purchase.activity.PurchasePaySelectActivity;

public class PurchasePaySelectAdapter extends BaseQuickAdapter<PurchasePaySelectActivity.ListItem, BaseViewHolder> {

    public PurchasePaySelectAdapter() {
        super(R.layout.item_purchase_pay_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchasePaySelectActivity.ListItem item) {
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.sub_title, item.subTitle);
    }
}
