/*
 * Lists DocFile rows with name, type label and icon using item_file. Tapping a row opens
 * DocDetailActivity for it.
 */
package com.zj.fennetor.modules.documentation.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.modules.documentation.activity.DocDetailActivity;

public class FileAdapter extends BaseQuickAdapter<DocFile, BaseViewHolder> {

    public FileAdapter() {
        super(R.layout.item_file);
        // Registered in the constructor so every instance handles taps. mContext is cast to
        // Activity, so the list must live in an Activity context.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DocFile mDocFile = getItem(position);
                // A null item at the tapped position is ignored instead of being passed to the
                // detail screen.
                if (null != mDocFile) {
                    DocDetailActivity.launchMe((Activity) mContext, mDocFile);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, DocFile docFile) {
        helper.setText(R.id.tv_file_name, docFile.getName());
        helper.setText(R.id.tv_des, docFile.getDocFileNameType());
        helper.setImageResource(R.id.iv_image, docFile.getIconByType());
    }
}
