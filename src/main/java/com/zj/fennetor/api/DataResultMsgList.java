package com.zj.fennetor.api;

/**
 * 服务器返回结果 whose errMsg carries a list of messages written as a JSON array in a string.
 */
public class DataResultMsgList<T> {

    private int code;

    private String errMsg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getData() {
        return data;
    }
}
