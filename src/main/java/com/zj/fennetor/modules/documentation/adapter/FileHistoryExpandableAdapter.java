/*
 * Drives a two-level list of share history. Group heads carry a title, and their children are
 * DocFileShareHistory rows. The adapter starts with no data, and the caller supplies
 * HistoryExpandableItem heads. View type 0 binds a head and toggles expand or collapse on tap.
 * View type 1 binds a file row. The adapter-level item click acts only on file rows, where it
 * opens the detail screen for that row's source file.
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
import com.zj.fennetor.bean.ne.work.DocFileShareHistory;
import com.zj.fennetor.bean.ne.work.DocSrcFile;
import com.zj.fennetor.modules.documentation.activity.DocDetailActivity;

public class FileHistoryExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public FileHistoryExpandableAdapter() {
        super(null);
        // Type 0 must match HistoryExpandableItem.getItemType(), and type 1 must match the item
        // type of the child rows. Otherwise convert's switch casts the wrong class.
        addItemType(0, R.layout.item_file_section_head);
        addItemType(1, R.layout.item_file_section);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions cover every visible row. A tap can land on a head as well as on a
                // child.
                MultiItemEntity multiItemEntity = getItem(position);
                if (multiItemEntity == null) {
                    return;
                }
                // Only child rows launch the detail screen. Heads are HistoryExpandableItem
                // instances, so they fall through here.
                if (multiItemEntity instanceof DocFileShareHistory) {
                    DocFileShareHistory historyItem = (DocFileShareHistory) multiItemEntity;
                    // The row's source file is wrapped in a new DocFile, because the detail screen
                    // takes that type.
                    DocDetailActivity.launchMe((Activity) mContext, new DocFile(historyItem.getDocSrcFile()));
                }
            }
        });
    }

    @Override
    protected boolean isFixedViewType(int type) {
        // Group heads are reported as fixed view types along with the library's own fixed rows.
        // The library can then treat them like those rows, for example by giving them the full
        // span in grid layouts.
        return super.isFixedViewType(type) || type == 0;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final HistoryExpandableItem historyExpandableItem = (HistoryExpandableItem) item;
                helper.setText(R.id.tv_company, historyExpandableItem.getHead());
                // On head rows this listener replaces the one on itemView, so a tap toggles the
                // group instead of reaching the adapter's item click.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not at bind time, because expanding or
                        // collapsing an earlier group shifts every row below it.
                        int pos = helper.getAdapterPosition();
                        // Expanding inserts the head's sub-items right after it, and collapsing
                        // removes them.
                        if (historyExpandableItem.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case 1:
                DocFileShareHistory historyItem = (DocFileShareHistory) item;
                if (historyItem == null){
                    return;
                }
                // A history row without a source file keeps whatever text and icon the recycled
                // view last showed.
                DocSrcFile docSrcFile = historyItem.getDocSrcFile();
                if (docSrcFile != null) {
                    helper.setText(R.id.tv_name, docSrcFile.getName());
                    helper.setText(R.id.tv_des, docSrcFile.getDocFileNameType());
                    helper.setImageResource(R.id.iv_image, docSrcFile.getIconByType());
                }
                break;
        }
    }

    /**
     * A group head holds a title string and a list of DocFileShareHistory children for the library
     * to insert or remove. Its item type and level are both fixed at 0.
     */
    public static class HistoryExpandableItem extends AbstractExpandableItem<DocFileShareHistory> implements MultiItemEntity {
        private String head;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public HistoryExpandableItem(String head) {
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
