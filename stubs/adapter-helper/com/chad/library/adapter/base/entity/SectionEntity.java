// Stand-in for the quick-adapter library's SectionEntity (com.chad.library), written from its callers here.
package com.chad.library.adapter.base.entity;

/**
 * A row of a BaseSectionQuickAdapter: a header row (isHeader, with header text) or a content row
 * carrying t.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
