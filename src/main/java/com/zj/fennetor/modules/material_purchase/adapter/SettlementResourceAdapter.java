/*
 * Lists DocFile entries in item_settlement_from rows, each showing the file's name as the title
 * and its docFileNameType value as a description line.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFile;

public class SettlementResourceAdapter extends BaseQuickAdapter<DocFile, BaseViewHolder> {

    public SettlementResourceAdapter() {
        super(R.layout.item_settlement_from);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocFile item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_des, item.getDocFileNameType());
    }
}
