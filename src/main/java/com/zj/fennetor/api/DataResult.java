package com.zj.fennetor.api;

import com.zj.fennetor.bean.ne.project.ProjectSettingsInfo;

import java.util.List;

/**
 * 服务器返回结果: code (1 = success), errMsg and the payload in data.
 */
public class DataResult<T> {

    private int code;

    private String errMsg;

    private T data;

    /**
     * Sent beside data by the module configuration search.
     */
    private List<ProjectSettingsInfo> projectSettingsInfoList;

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getData() {
        return data;
    }

    public List<ProjectSettingsInfo> getProjectSettingsInfoList() {
        return projectSettingsInfoList;
    }
}
