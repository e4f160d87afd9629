/*
 * Wraps a string array; getContentArray returns the array itself, not a copy.
 */
package com.zj.fennetor.bean.ne.finance_other;

import java.io.Serializable;

public class ApplyContent implements Serializable {
    private static final long serialVersionUID = 1L;

    private String[] contentArray;

    public String[] getContentArray() {
        return contentArray;
    }
}
