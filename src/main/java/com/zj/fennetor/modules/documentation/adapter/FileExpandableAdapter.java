/*
 * Shows files grouped under collapsible headings. View type 0 is a heading row backed by
 * ExpandableItem, whose children are DocFile entries; view type 1 is a file row. Tapping a heading
 * expands or collapses it, and tapping a file row opens DocDetailActivity. The type numbers used
 * in addItemType must match getItemType on the items, since convert casts each row by its view
 * type.
 */
package com.zj.fennetor.modules.documentation.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.modules.documentation.activity.DocDetailActivity;

public class FileExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public FileExpandableAdapter() {
        // Starts with no data; content arrives later through the base adapter's data setters.
        super(null);
        addItemType(0, R.layout.item_file_section_head);
        addItemType(1, R.layout.item_file_section);
        // Only DocFile rows launch details; heading rows are skipped by the instanceof check.
        // mContext must be an Activity for the cast.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = getItem(position);
                if (null == item) return;
                if (item instanceof DocFile) {
                    DocFile docFile = (DocFile) item;
                    DocDetailActivity.launchMe((Activity) mContext, docFile);
                }
            }
        });
    }

    /**
     * Adds heading rows (type 0) to the base adapter's own fixed view types.
     */
    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == 0;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final ExpandableItem expandableItem = (ExpandableItem) item;
                helper.setText(R.id.tv_company, expandableItem.getHead());
                // The heading listener is set again on every bind. It reads getAdapterPosition at
                // click time rather than at bind time, because expanding or collapsing shifts the
                // positions of the rows below.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (expandableItem.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 1:
                // Type 1 rows are cast to DocFile; a null item leaves the row's views as they are.
                DocFile docFile = (DocFile) item;
                if (null != docFile) {
                    helper.setText(R.id.tv_name, docFile.getName());
                    helper.setText(R.id.tv_des, docFile.getDocFileNameType());
                    helper.setImageResource(R.id.iv_image, docFile.getIconByType());
                }
                break;
        }
    }

    /**
     * Top-level heading entry that holds DocFile children and a heading text. It reports view type
     * 0 and level 0, which is what makes it a heading in convert.
     */
    public static class ExpandableItem extends AbstractExpandableItem<DocFile> implements MultiItemEntity {

        private String head;

        public ExpandableItem(String head) {
            this.head = head;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }
}
