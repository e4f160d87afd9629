/*
 * Binds each warehouse transaction to a list row. A company row shows only the sender name. A
 * person row shows the name, the company and a phone icon, and taps on the icon reach the
 * adapter's child click listener.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;

public class ReceiveSendAdapter extends BaseQuickAdapter<WarehouseResult.WarehouseTransaction, BaseViewHolder> {

    public ReceiveSendAdapter() {
        super(R.layout.recyclerview_item_receive_send);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseResult.WarehouseTransaction item) {
        if (item.isCompany()) helper.setText(R.id.tv_company, item.getFromUserName());
        else {
            helper.setText(R.id.tv_name, item.getFromUserName());
            helper.setText(R.id.tv_user_company, item.getCompanyName());
        }
        // setVisible switches between visible and invisible, so person views keep their space in
        // company rows. setGone removes the company label entirely from person rows.
        helper.setVisible(R.id.tv_name, !item.isCompany());
        helper.setVisible(R.id.tv_user_company, !item.isCompany());
        helper.setGone(R.id.tv_company, item.isCompany());
        helper.setVisible(R.id.iv_phone, !item.isCompany());

        helper.addOnClickListener(R.id.iv_phone);
    }
}
