/*
 * Lists share-history entries as file rows using item_file, filled from each entry's embedded
 * source file. Tapping a row wraps that source file in a new DocFile and opens DocDetailActivity
 * with it.
 */
package com.zj.fennetor.modules.documentation.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFileShareHistory;
import com.zj.fennetor.modules.documentation.activity.DocDetailActivity;

public class FileHistoryAdapter extends BaseQuickAdapter<DocFileShareHistory, BaseViewHolder> {

    public FileHistoryAdapter() {
        super(R.layout.item_file);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DocFileShareHistory history = getItem(position);
                if (null != history) {
                    // DocDetailActivity.launchMe takes a DocFile, so the history's DocSrcFile is
                    // converted through the DocFile constructor first. mContext must be an
                    // Activity for the cast.
                    DocFile docFile = new DocFile(history.getDocSrcFile());
                    DocDetailActivity.launchMe((Activity) mContext, docFile);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, DocFileShareHistory shareHistory) {
        // Binding is skipped when the entry has no source file, leaving the row's views as they
        // are.
        if (null != shareHistory.getDocSrcFile()) {
            helper.setText(R.id.tv_file_name, shareHistory.getDocSrcFile().getName());
            helper.setText(R.id.tv_des, shareHistory.getDocSrcFile().getDocFileNameType());
            helper.setImageResource(R.id.iv_image, shareHistory.getDocSrcFile().getIconByType());
        }
    }
}
