/*
 * Shows one material category per row, putting the inquiry model's code and material name into the
 * row's two text views; a null item leaves the row unchanged.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;

public class MaterialCategoryAdapter extends BaseQuickAdapter<InquiryModel, BaseViewHolder> {

    public MaterialCategoryAdapter() {
        super(R.layout.item_material_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryModel item) {
        if (item != null) {
            helper.setText(R.id.code, item.getCode());
            helper.setText(R.id.name, item.getMaterialName());
        }
    }
}
