/*
 * Lists material contracts for payment, each showing full name, contract number, second party, and
 * the total already paid in yuan with an "已付款" caption.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.util.qiniu.NumUtil;

public class PurchasePayAdapter extends BaseQuickAdapter<CbMaterialContract, BaseViewHolder> {

    public PurchasePayAdapter() {
        super(R.layout.item_purchase_pay);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CbMaterialContract item) {
        helper.setText(R.id.contract_name, item.getWholeContractName());
        helper.setText(R.id.contract_num, item.getContractNum());
        helper.setText(R.id.second_party, item.getSecondParty());
        // getTotalPayPrice is the cumulative amount paid, not a single payment, and NumUtil
        // formats it before the unit is added.
        helper.setText(R.id.price, String.format("已付款：%s元", NumUtil.formatNum(item.getTotalPayPrice())));
    }
}
