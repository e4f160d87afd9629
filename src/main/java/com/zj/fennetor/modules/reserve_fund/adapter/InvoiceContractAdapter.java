/*
 * Binds each CbMaterialContract to a row of item_invoice_contract, showing its full name, number,
 * second party and the total invoice amount received.
 */
package com.zj.fennetor.modules.reserve_fund.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.util.qiniu.NumUtil;

public class InvoiceContractAdapter extends BaseQuickAdapter<CbMaterialContract, BaseViewHolder> {

    public InvoiceContractAdapter() {
        super(R.layout.item_invoice_contract);
    }

    @Override
    protected void convert(BaseViewHolder helper, CbMaterialContract item) {
        helper.setText(R.id.contract_name, item.getWholeContractName());
        helper.setText(R.id.contract_num, item.getContractNum());
        helper.setText(R.id.contract_receive, item.getSecondParty());
        // The total is formatted by NumUtil.formatNum and given a label prefix and a currency
        // suffix.
        helper.setText(R.id.contract_pay, "已收发票/收据：" + NumUtil.formatNum(item.getTotalInvoicePrice())+"元");
    }
}
