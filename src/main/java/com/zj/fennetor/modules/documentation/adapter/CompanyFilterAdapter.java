/*
 * Each string is written unchanged into the row's tv_company. The constructor gives only the
 * layout, so the list itself is supplied later through BaseQuickAdapter's data methods.
 */
package com.zj.fennetor.modules.documentation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

/**
 * Pick list of source names (plain strings) in item_select_company.
 */
public class CompanyFilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CompanyFilterAdapter() {
        super(R.layout.item_select_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_company, item);
    }
}
