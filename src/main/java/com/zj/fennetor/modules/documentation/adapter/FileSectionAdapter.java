/*
 * Lists DocFile entries split into titled sections. The caller gives headers and file rows in
 * display order. A click on a file row opens that file's detail screen.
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
import com.zj.fennetor.modules.documentation.activity.DocDetailActivity;

public class FileSectionAdapter extends BaseSectionQuickAdapter<FileSectionAdapter.SectionItem, BaseViewHolder> {
    public FileSectionAdapter() {
        super(R.layout.item_file_section, R.layout.item_file_section_head, null);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SectionItem sectionItem = getItem(position);
                if (sectionItem == null) {
                    return;
                }
                // Unlike the history adapters, the stored DocFile is passed on directly with no
                // wrapping.
                if (sectionItem.t != null) {
                    DocDetailActivity.launchMe((Activity) mContext, sectionItem.t);
                }
            }
        });
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionItem item) {
        helper.setText(R.id.tv_company, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionItem item) {
        // Header items never reach convert. The null check guards file items built without a
        // DocFile.
        DocFile docFile = item.t;
        if (docFile != null) {
            helper.setText(R.id.tv_name, docFile.getName());
            helper.setText(R.id.tv_des, docFile.getDocFileNameType());
            helper.setImageResource(R.id.iv_image, docFile.getIconByType());
        }
    }

    public static class SectionItem extends SectionEntity<DocFile> {

        /**
         * Header constructor. The title ends up in header, which convertHead reads.
         */
        public SectionItem(boolean isHeader, String header) {
            super(isHeader, header);
        }

        /**
         * Row constructor. The file is kept in t, which convert and the click handler read.
         */
        public SectionItem(DocFile docFile) {
            super(docFile);
        }
    }
}
