/*
 * Binds an InquiryModel to a simple row showing its code and material name, with a delete control.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;

public class ProgrammeConfirmInquiryListAdapter extends BaseQuickAdapter<InquiryModel, BaseViewHolder> {

    public ProgrammeConfirmInquiryListAdapter() {
        super(R.layout.recyclerview_item_pc_inquiry);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryModel item) {
        helper.setText(R.id.code, item.getCode());
        helper.setText(R.id.name, item.getMaterialName());
        // A tap on the delete view is reported through the owner's item-child click listener with
        // the row position. Nothing in this adapter removes the row itself.
        helper.addOnClickListener(R.id.delete);
    }
}
