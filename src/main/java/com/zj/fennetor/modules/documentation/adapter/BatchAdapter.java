/*
 * Binds each DocFile to an item_batch row showing a checkbox, a type icon, the name and the type
 * label.
 */
package com.zj.fennetor.modules.documentation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFile;

public class BatchAdapter extends BaseQuickAdapter<DocFile, BaseViewHolder> {

    public BatchAdapter() {
        super(R.layout.item_batch);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocFile docFile) {
        // The checkbox only mirrors the model's flag; nothing in this adapter writes a toggle back
        // to it.
        helper.setChecked(R.id.check, docFile.isChecked());
        helper.setImageResource(R.id.iv_image, docFile.getIconByType());
        helper.setText(R.id.tv_name, docFile.getName());
        helper.setText(R.id.tv_des, docFile.getDocFileNameType());
    }
}
