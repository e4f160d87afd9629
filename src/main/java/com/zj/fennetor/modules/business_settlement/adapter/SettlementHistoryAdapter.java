/*
 * Binds BusinessSettlement records to the same item_settlement_history layout used for
 * final-settlement history. Each row shows the submit type with the visa tax-inclusive amount in
 * yuan, then the creation time (yyyy-MM-dd HH:mm:ss) and the creator's name. Every row is rendered
 * the same way whatever position is given.
 */
package com.zj.fennetor.modules.business_settlement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.business.BusinessSettlement;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class SettlementHistoryAdapter extends BaseQuickAdapter<BusinessSettlement, BaseViewHolder> {
    int position;

    public SettlementHistoryAdapter(int position) {
        super(R.layout.item_settlement_history);
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessSettlement item) {
        helper.setText(R.id.tv_price, item.getSubmitTypeStr()+"："+ NumUtil.formatNum(item.getVisaTaxAmount())+"元");
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",item.getCreateTime())+"      提交人:" + item.getCreaterName());
    }
}
