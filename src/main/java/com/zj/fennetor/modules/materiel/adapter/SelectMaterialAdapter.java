/*
 * Shows each Material as a row that holds only its name, using the select-material row layout; any
 * click handling comes from listeners the caller sets on the adapter.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.Material;

public class SelectMaterialAdapter extends BaseQuickAdapter<Material, BaseViewHolder> {

    public SelectMaterialAdapter() {
        super(R.layout.recyclerview_item_select_material);
    }

    @Override
    protected void convert(BaseViewHolder helper, Material item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
