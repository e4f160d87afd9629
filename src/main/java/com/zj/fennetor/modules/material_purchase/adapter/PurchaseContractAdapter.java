/*
 * Lists material purchase contracts, each showing full contract name, second party, sign date and
 * contract price in yuan. View ids do not match content here: contract_num holds the second party
 * and contract_receive holds the date.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class PurchaseContractAdapter extends BaseQuickAdapter<CbMaterialContract, BaseViewHolder> {

    public PurchaseContractAdapter() {
        super(R.layout.item_purchase_contract);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CbMaterialContract item) {
        helper.setText(R.id.contract_name, item.getWholeContractName());
        helper.setText(R.id.contract_num, item.getSecondParty());
        // The sign date is formatted to the day only, unlike the other lists, which show seconds.
        helper.setText(R.id.contract_receive, DateUtils.getDateFormat("yyyy-MM-dd", item.getSignDate()));
        helper.setText(R.id.contract_pay, String.format("%s元", NumUtil.formatNum(item.getContractPrice())));

    }
}
