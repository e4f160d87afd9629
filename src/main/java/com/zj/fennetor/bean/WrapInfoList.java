/*
 * Wraps one value of any type T as infoList, null until set.
 */
package com.zj.fennetor.bean;

public class WrapInfoList<T> {
    private T infoList;

    public T getInfoList() {
        return infoList;
    }

    public void setInfoList(T infoList) {
        this.infoList = infoList;
    }
}
