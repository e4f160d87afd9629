/*
 * Wraps one workflow document with the DocInfo itself, its creator and creation time, the
 * creator's head picture URL, and the company and project it belongs to. Only docInfo, companyId
 * and projectId have setters; the other fields are read through getters.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class WorkFlowDocItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    private long createTime;
    private String creater;
    private DocInfo docInfo;
    private String headPicURL;
    private String projectId;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreater() {
        return creater;
    }

    public DocInfo getDocInfo() {
        return docInfo;
    }

    public void setDocInfo(DocInfo docInfo) {
        this.docInfo = docInfo;
    }

    public String getHeadPicURL() {
        return headPicURL;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
