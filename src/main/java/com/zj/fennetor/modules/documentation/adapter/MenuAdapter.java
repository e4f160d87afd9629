/*
 * Lists DocInfoList entries as menu rows, showing each name in the item_folder_menu layout.
 */
package com.zj.fennetor.modules.documentation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocInfoList;

public class MenuAdapter extends BaseQuickAdapter<DocInfoList,BaseViewHolder> {

    public MenuAdapter() {
        super(R.layout.item_folder_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocInfoList item) {
        helper.setText(R.id.folder_name,item.getName());
    }
}
