package com.zj.fennetor.view;

import java.io.Serializable;

/**
 * 筛选项: the label shown (key) and the value sent when it is chosen.
 */
public class FilterItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private Object value;

    public FilterItem(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
