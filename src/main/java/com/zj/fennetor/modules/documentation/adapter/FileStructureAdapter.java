/*
 * Renders a folder path as a breadcrumb. Each DocFolder is shown by name, and the position in the
 * list sets both its color and whether its icon shows.
 */
package com.zj.fennetor.modules.documentation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFolder;

public class FileStructureAdapter extends BaseQuickAdapter<DocFolder, BaseViewHolder> {

    public FileStructureAdapter() {
        super(R.layout.item_structure);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocFolder item) {
        helper.setText(R.id.tv_structure, item.getName());
        // The last entry uses color_333333 and every earlier one uses color_ff8d49. With folders
        // A, B, C, only C gets the first color, and a single-entry list gets it too.
        if (helper.getLayoutPosition() == getItemCount() -1 ){
            helper.setTextColor(R.id.tv_structure,mContext.getResources().getColor(R.color.color_333333));
        }else {
            helper.setTextColor(R.id.tv_structure,mContext.getResources().getColor(R.color.color_ff8d49));
        }
        // The icon shows only on the first entry. For A, B, C, only A keeps it.
        helper.setGone(R.id.iv_icon, helper.getLayoutPosition() != 0);
    }
}
