/*
 * Shows StatisticEntry name and price pairs in item_contract_statistic. Unlike the sibling
 * adapters, the price goes in without NumUtil formatting or a unit suffix, so the entry must
 * already hold display text.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.material_purchase.entry.StatisticEntry;

public class ContractStatisticAdapter extends BaseQuickAdapter<StatisticEntry,BaseViewHolder> {

    public ContractStatisticAdapter() {
        super(R.layout.item_contract_statistic);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StatisticEntry item) {
        helper.setText(R.id.contract_price_name,item.getName());
        helper.setText(R.id.contract_price,item.getPrice());
    }
}
