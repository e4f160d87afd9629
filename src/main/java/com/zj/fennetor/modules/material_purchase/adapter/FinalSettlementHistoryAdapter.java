/*
 * Lists cost settlement submissions, each showing the visa tax amount labelled as a change or an
 * addition, followed by the creation time and submitter.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.CostSettlement;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class FinalSettlementHistoryAdapter extends BaseQuickAdapter<CostSettlement, BaseViewHolder> {

    public FinalSettlementHistoryAdapter() {
        super(R.layout.item_settlement_history);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CostSettlement item) {
        // submitType 1 is labelled a change ("变更"). Any other value, not just a specific code, is
        // labelled an addition ("新增"), and both show getVisaTaxAmount.
        if(item.getSubmitType() == 1){
            helper.setText(R.id.tv_price,"变更："+ NumUtil.formatNum(item.getVisaTaxAmount()) + "元");
        }else{
            helper.setText(R.id.tv_price,"新增："+ NumUtil.formatNum(item.getVisaTaxAmount()) + "元");
        }
        // Timestamp and submitter share one text view, separated by a run of spaces.
        helper.setText(R.id.tv_date, DateUtils
                .getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()) + "      提交人:"+item.getCreaterName());
    }
}
