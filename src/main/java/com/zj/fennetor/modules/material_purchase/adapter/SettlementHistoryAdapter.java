/*
 * Lists past cost-settlement submissions. Each row shows the tax-included settlement amount,
 * labelled as a change or an addition, followed by the submit time and the submitter's name.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.ContractCostSettlement;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class SettlementHistoryAdapter extends BaseQuickAdapter<ContractCostSettlement, BaseViewHolder> {


    public SettlementHistoryAdapter(int position) {
        super(R.layout.item_settlement_history);
        this.position = position;
    }

    int position;

    @Override
    protected void convert(BaseViewHolder helper, ContractCostSettlement item) {
        // addType 1 labels the amount "变更" (change); any other value labels it "新增" (addition).
        if (item.getAddType() == 1) {
            helper.setText(R.id.tv_price, "变更：" + NumUtil.formatNum(item.getInSettlementTaxAmount()) + "元");
        } else {
            helper.setText(R.id.tv_price, "新增：" + NumUtil.formatNum(item.getInSettlementTaxAmount()) + "元");
        }

        // Time and submitter share one text view, separated by a run of spaces.
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()) + "      提交人:" + item.getSubmitUserName());
    }
}
