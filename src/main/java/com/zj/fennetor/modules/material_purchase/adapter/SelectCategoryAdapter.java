/*
 * Shows one material budget per row in recyclerview_item_select_category, displaying only its
 * material name, so a category-selection list is built straight from MaterialBudget items.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;

public class SelectCategoryAdapter extends BaseQuickAdapter<MaterialBudget, BaseViewHolder> {

    public SelectCategoryAdapter() {
        super(R.layout.recyclerview_item_select_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialBudget item) {
        helper.setText(R.id.tv_name, item.getMaterialName());
    }
}
