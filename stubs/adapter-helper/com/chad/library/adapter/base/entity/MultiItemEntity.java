// Stand-in for the quick-adapter library's MultiItemEntity (com.chad.library), written from its callers here.
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its type picks the layout registered with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
