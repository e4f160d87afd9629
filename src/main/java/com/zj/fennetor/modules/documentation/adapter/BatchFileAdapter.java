/*
 * Lists DocFile rows with icon, name and type label; tapping a row opens DocDetailActivity for
 * that file.
 */
package com.zj.fennetor.modules.documentation.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.modules.documentation.activity.DocDetailActivity;

public class BatchFileAdapter extends BaseQuickAdapter<DocFile, BaseViewHolder> {

    public BatchFileAdapter() {
        super(R.layout.item_batch_file);
        // The click handler is installed in the constructor, so every instance opens details.
        // mContext is cast to Activity, so the list must be hosted in an Activity context.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DocFile docFile = getItem(position);
                DocDetailActivity.launchMe((Activity) mContext, docFile);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, DocFile docFile) {
        // Null items are skipped, and their views are left as they are.
        if (null == docFile) return;
        helper.setImageResource(R.id.iv_icon, docFile.getIconByType());
        helper.setText(R.id.tv_name, docFile.getName());
        helper.setText(R.id.tv_des, docFile.getDocFileNameType());
    }
}
