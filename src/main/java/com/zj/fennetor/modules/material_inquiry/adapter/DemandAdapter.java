/*
 * Binds each material requirement to an item_demand row that shows only its name.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;

//需求物料适配器
public class DemandAdapter extends BaseQuickAdapter<MaterialRequirement, BaseViewHolder> {
    private int flag;
    public DemandAdapter(int flag) {
        super(R.layout.item_demand);
        this.flag = flag;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MaterialRequirement item) {

        // Only the name is bound; no other field of the requirement appears in the row.
        baseViewHolder.setText(R.id.demand_name,item.getName());

    }
}
