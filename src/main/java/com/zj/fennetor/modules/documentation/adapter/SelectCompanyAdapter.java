/*
 * Lists InquirySupplier entries for picking a company. Each row shows only the supplier name in
 * the item_select_company layout.
 */
package com.zj.fennetor.modules.documentation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;

public class SelectCompanyAdapter extends BaseQuickAdapter<InquirySupplier, BaseViewHolder> {

    public SelectCompanyAdapter() {
        super(R.layout.item_select_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquirySupplier item) {
        helper.setText(R.id.tv_company,item.getName());
    }
}
