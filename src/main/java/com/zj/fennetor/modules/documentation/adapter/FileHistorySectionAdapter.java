/*
 * Shows share-history entries grouped under plain-text section headers. Clicking a file row opens
 * the detail screen for that entry's source file. Header rows carry only a title, and file rows
 * carry a DocFileShareHistory in the entity's t field. The list has no expand or collapse: the
 * caller supplies headers and rows already in display order.
 */
package com.zj.fennetor.modules.documentation.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFileShareHistory;
import com.zj.fennetor.bean.ne.work.DocSrcFile;
import com.zj.fennetor.modules.documentation.activity.DocDetailActivity;

public class FileHistorySectionAdapter extends BaseSectionQuickAdapter<FileHistorySectionAdapter.SectionItem, BaseViewHolder> {
    public FileHistorySectionAdapter() {
        // The first layout binds file rows through convert, and the second binds headers through
        // convertHead. The initial data is empty.
        super(R.layout.item_file_section, R.layout.item_file_section_head, null);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SectionItem sectionItem = getItem(position);
                if (sectionItem == null) {
                    return;
                }
                // Header items have no t, so clicking a header does nothing.
                if (sectionItem.t != null) {
                    DocDetailActivity.launchMe((Activity) mContext, new DocFile(sectionItem.t.getDocSrcFile()));
                }
            }
        });
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem item) {
        // Only header items reach this method, so header holds the section title.
        helper.setText(R.id.tv_company, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionItem item) {
        if (item.t == null){
            return;
        }
        // Rows whose history has no source file are left unbound. A recycled view then shows stale
        // values.
        DocSrcFile docSrcFile = item.t.getDocSrcFile();
        if (docSrcFile != null) {
            helper.setText(R.id.tv_name, docSrcFile.getName());
            helper.setText(R.id.tv_des, docSrcFile.getDocFileNameType());
            helper.setImageResource(R.id.iv_image, docSrcFile.getIconByType());
        }
    }

    public static class SectionItem extends SectionEntity<DocFileShareHistory> {

        /**
         * Builds a header row. The flag should be true for it to be drawn with the head layout.
         */
        public SectionItem(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public SectionItem(DocFileShareHistory docFileShareHistory) {
            super(docFileShareHistory);
        }
    }

}
