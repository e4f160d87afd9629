/*
 * Renders each material contract as one settlement row showing its full name, contract number,
 * second party and total price.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.util.qiniu.NumUtil;

public class PurchaseSettleAdapter extends BaseQuickAdapter<CbMaterialContract, BaseViewHolder> {

    public PurchaseSettleAdapter() {
        super(R.layout.item_purchase_settle);
    }

    @Override
    protected void convert(BaseViewHolder helper, CbMaterialContract item) {
        helper.setText(R.id.contract_name, item.getWholeContractName());
        helper.setText(R.id.contract_num, item.getContractNum());
        helper.setText(R.id.contract_receive, item.getSecondParty());
        // The total price goes through NumUtil.formatNum and is wrapped as "结算金额：…元" (settlement
        // amount in yuan).
        helper.setText(R.id.contract_pay, "结算金额：" + NumUtil.formatNum(item.getTotalPrice()) + "元");
    }
}
