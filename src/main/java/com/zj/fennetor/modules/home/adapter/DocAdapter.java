/*
 * Binds a caller-supplied list of DocFolder objects to the item_me_doc layout, setting each row's
 * doc_name text to the folder's name.
 */
package com.zj.fennetor.modules.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFolder;

public class DocAdapter extends BaseQuickAdapter<DocFolder, BaseViewHolder> {
    public DocAdapter() {
        super(R.layout.item_me_doc);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocFolder item) {
        helper.setText(R.id.doc_name, item.getName());
    }
}
