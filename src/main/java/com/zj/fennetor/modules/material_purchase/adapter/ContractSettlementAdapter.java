/*
 * Shows contract settlements, one per row, with the total price in yuan and the creation time plus
 * creator name. It also shows a payment status whose text comes from the item while its colour
 * depends on the numeric code.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.MaterialContractSettlement;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class ContractSettlementAdapter extends BaseQuickAdapter<MaterialContractSettlement, BaseViewHolder> {

    public ContractSettlementAdapter() {
        super(R.layout.item_contract_settlement);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MaterialContractSettlement item) {
        helper.setText(R.id.tv_title, NumUtil.formatNum(item.getTotalPrice()) + "元");
        helper.setText(R.id.tv_sub_title, String.format("%s  %s", DateUtils
                .getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()), item.getCreateUserName()));
        helper.setText(R.id.tv_status, item.getPayStatusName());
        // Only payStatus 1 gets color_6ad6b4. Any other value, including codes not listed
        // anywhere, gets color_ff4d48. Both branches set a colour, so a recycled row never keeps
        // the previous item's colour.
        if (item.getPayStatus() == 1) {
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_6ad6b4));
        } else {
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_ff4d48));
        }
    }
}
