// Stand-in for the quick-adapter library's BaseSectionQuickAdapter (com.chad.library), written from its callers here.
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Adapter over section rows: header rows use the section head layout and are bound by convertHead,
 * content rows use the item layout and are bound by convert.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private static final int SECTION_HEADER_VIEW = 0x00000444;

    private final int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(parent, mSectionHeadResId);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    void onBindDefViewHolder(K holder, int index) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead(holder, getItem(index));
        } else {
            super.onBindDefViewHolder(holder, index);
        }
    }
}
