/*
 * Renders each material transaction as a row with its time formatted to the minute, its material
 * name, and its formatted amount after a consumption label.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.util.DateUtils;

public class TransactionRecordAdapter extends BaseQuickAdapter<MaterialTransaction, BaseViewHolder> {

    public TransactionRecordAdapter() {
        super(R.layout.recyclerview_item_transaction_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTransaction item) {
        // The pattern drops seconds, so two transactions within the same minute show the same
        // time.
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTransactionTime()));
        helper.setText(R.id.tv_count, String.format("消耗%s", item.getFormatAmount()));
        helper.setText(R.id.tv_name, item.getMaterialName());
    }
}
