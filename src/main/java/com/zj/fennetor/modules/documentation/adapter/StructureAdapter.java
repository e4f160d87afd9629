/*
 * Renders breadcrumb segments given as plain strings. It has the same position rules as
 * FileStructureAdapter, which takes DocFolder items.
 */
package com.zj.fennetor.modules.documentation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

public class StructureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StructureAdapter() {
        super(R.layout.item_structure);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_structure,item);
        // The color is set on both branches because views are recycled, so a row that was once the
        // last one must be reset.
        if (helper.getLayoutPosition() == getItemCount() -1 ){
            helper.setTextColor(R.id.tv_structure,mContext.getResources().getColor(R.color.color_333333));
        }else {
            helper.setTextColor(R.id.tv_structure,mContext.getResources().getColor(R.color.color_ff8d49));
        }
        // The icon is visible only at position 0 and hidden everywhere else.
        helper.setGone(R.id.iv_icon, helper.getLayoutPosition() != 0);
    }
}
