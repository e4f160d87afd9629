/*
 * Holds the header of a wage payment workflow: company and project ids, document year and month, a
 * note, the creation time and the list of DocWagePay lines. companyId and projectId can only be
 * set and createTime can only be read; the other fields have both accessors.
 */
package com.zj.fennetor.bean.ne.finance_other;

import java.io.Serializable;
import java.util.List;

public class DocWorkFlowWagePay implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    private long createTime;
    private int docTimeMonth;
    private int docTimeYear;
    private String note;
    private String projectId;
    /**
     * setWageList keeps the list reference it is given, so later edits to that list are seen
     * through getWageList; it is null until set.
     */
    private List<DocWagePay> wageList;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDocTimeMonth() {
        return docTimeMonth;
    }

    public void setDocTimeMonth(int docTimeMonth) {
        this.docTimeMonth = docTimeMonth;
    }

    public int getDocTimeYear() {
        return docTimeYear;
    }

    public void setDocTimeYear(int docTimeYear) {
        this.docTimeYear = docTimeYear;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<DocWagePay> getWageList() {
        return wageList;
    }

    public void setWageList(List<DocWagePay> wageList) {
        this.wageList = wageList;
    }
}
