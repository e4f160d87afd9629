/*
 * Shows each DocFolder as a single row holding its name.
 */
package com.zj.fennetor.modules.documentation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFolder;

public class FolderAdapter extends BaseQuickAdapter<DocFolder, BaseViewHolder> {

    public FolderAdapter() {
        super(R.layout.item_folder);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocFolder item) {
        // Only the name is bound, so any other field of the folder has no effect on the row.
        helper.setText(R.id.tv_folder_name, item.getName());
    }
}
