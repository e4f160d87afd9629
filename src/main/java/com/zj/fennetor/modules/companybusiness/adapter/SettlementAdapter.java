/*
 * Fills each work-flow row in two passes. First come the flow's own name, creation time and
 * status. Then, if the first attached document carries a settlement, its name, code and price
 * replace or fill in the rest.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrderSettlement;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.util.DateUtils;

/**
 * Settlement work flows of a contract: the settlement's name, code, date and total, and the flow's
 * status.
 */
public class SettlementAdapter extends BaseQuickAdapter<WorkFlow, BaseViewHolder> {
    public SettlementAdapter() {
        super(R.layout.item_contract_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkFlow item) {
        helper.setText(R.id.single_contract_name, item.getName());
        // A zero creation time shows "--".
        helper.setText(R.id.single_contract_date, item.getCreateTime() == 0 ? "--" : DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        helper.setText(R.id.single_contract_state, item.getStatus() == null ? "" : item.getStatus().getName());
        DocMaterialContractOrderSettlement settlement = null;
        // Only the first document in the list is read. A null or empty list, a null first entry or
        // a missing DocInfo leaves the settlement null.
        if (item.getDocInfoList() != null && item.getDocInfoList().size() > 0 && item.getDocInfoList().get(0) != null) {
            DocInfo docInfo = item.getDocInfoList().get(0).getDocInfo();
            if (docInfo != null) {
                settlement = docInfo.getDocMaterialContractOrderSettlement();
            }
        }
        if (settlement != null) {
            // Overrides the work flow's name set above.
            helper.setText(R.id.single_contract_name, settlement.getName());
            helper.setText(R.id.single_contract_num, settlement.getCode());
            // The price is appended as is, so 1200.5 shows as ¥1200.5.
            helper.setText(R.id.single_contract_price, "¥" + settlement.getTotalPrice());
        } else {
            // Cleared because rows are recycled and would otherwise keep another flow's code and
            // price.
            helper.setText(R.id.single_contract_num, "");
            helper.setText(R.id.single_contract_price, "");
        }
    }
}
