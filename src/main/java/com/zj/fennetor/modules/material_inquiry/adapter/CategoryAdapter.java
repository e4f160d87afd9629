/*
 * Binds each inquiry model to a category row, showing its code as the alias and its material
 * category as the name.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;

public class CategoryAdapter extends BaseQuickAdapter<InquiryModel, BaseViewHolder> {

    public CategoryAdapter() {
        super(R.layout.item_order_select_category);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, InquiryModel item) {
        // Both values are passed to setText as returned, with no null fallback.
        baseViewHolder.setText(R.id.type_alias,item.getCode());
        baseViewHolder.setText(R.id.type_name,item.getMaterialCategory());
    }
}
