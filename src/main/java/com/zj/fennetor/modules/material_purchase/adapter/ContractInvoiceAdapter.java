/*
 * Renders each contract invoice as a row showing the tax price name, the creation time formatted
 * to the second, and the total tax price formatted by NumUtil with a yuan suffix.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.MaterialContractInvoice;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class ContractInvoiceAdapter extends BaseQuickAdapter<MaterialContractInvoice, BaseViewHolder> {

    public ContractInvoiceAdapter() {
        super(R.layout.item_contract_price_list_invoice);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MaterialContractInvoice item) {
        helper.setText(R.id.tv_title, item.getTaxPriceName());
        helper.setText(R.id.tv_sub_title, String.format("%s", DateUtils
                .getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime())));
        // The unit is appended after formatting, so the suffix is added even when the formatted
        // number is empty.
        helper.setText(R.id.price, NumUtil.formatNum(item.getTotalTaxPrice()) + "元");
    }
}
