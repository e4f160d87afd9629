/*
 * Lists DocFile entries in item_settlement_from rows. Each row shows the file's name as the title
 * and its getDocFileNameType value as the description, with no state or click handling of its own.
 */
package com.zj.fennetor.modules.business_settlement.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFile;

public class SettlementFromAdapter extends BaseQuickAdapter<DocFile, BaseViewHolder> {
    public SettlementFromAdapter() {
        super(R.layout.item_settlement_from);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocFile item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_des, item.getDocFileNameType());
    }
}
