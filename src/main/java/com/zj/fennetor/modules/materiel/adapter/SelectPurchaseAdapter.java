/*
 * Lists purchase records in the same row layout that SelectMaterialAdapter uses, filling the name
 * view with the purchased material's name; no other view in the row is bound here.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;

public class SelectPurchaseAdapter extends BaseQuickAdapter<MaterialPerchase, BaseViewHolder> {

    public SelectPurchaseAdapter() {
        super(R.layout.recyclerview_item_select_material);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialPerchase item) {
        helper.setText(R.id.tv_name, item.getMaterialName());
    }
}
