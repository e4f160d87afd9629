/*
 * Draws a structure path as item_structure rows, one CompanyLibrary level per row, with a
 * highlighted colour and an icon that both depend on the row's position.
 */
package com.zj.fennetor.modules.labor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;

public class LaborStructureAdapter extends BaseQuickAdapter<CompanyLibrary, BaseViewHolder> {
    public LaborStructureAdapter() {
        super(R.layout.item_structure);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyLibrary item) {
        helper.setText(R.id.tv_structure, item.getStructureName());
        // The last row uses color_333333 and every earlier row uses color_ff8d49. For example,
        // with 3 items, positions 0 and 1 get color_ff8d49 and position 2 gets color_333333.
        if (helper.getLayoutPosition() == (getItemCount() - 1)) {
            helper.setTextColor(R.id.tv_structure, mContext.getResources().getColor(R.color.color_333333));
        } else {
            helper.setTextColor(R.id.tv_structure, mContext.getResources().getColor(R.color.color_ff8d49));
        }
        // iv_icon is hidden on every row except position 0.
        helper.setGone(R.id.iv_icon, helper.getLayoutPosition() != 0);
    }
}
