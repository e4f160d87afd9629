/*
 * Turns each final-settlement submission record into an item_settlement_history row. The first
 * line shows the submit type and the tax-inclusive final amount in yuan, formatted by NumUtil. The
 * second line shows the submit date as yyyy-MM-dd HH:mm:ss, then the submitter's name.
 */
package com.zj.fennetor.modules.business_settlement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.business.BusinessContractFinalSettlement;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class FinalSettlementHistoryAdapter  extends BaseQuickAdapter<BusinessContractFinalSettlement, BaseViewHolder> {
    public FinalSettlementHistoryAdapter() {
        super(R.layout.item_settlement_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessContractFinalSettlement item) {
        helper.setText(R.id.tv_price, item.getSubmitTypeStr()+"："+ NumUtil.formatNum(item.getFinalSettlementTaxAmount())+"元");
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",item.getSubmitDate())+"      提交人:" + item.getSubmitUserName());
    }
}
