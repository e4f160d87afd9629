/*
 * Holds a salary, social insurance or other payment application for a given year and month, with
 * amounts, attachments, certificates, the submitter and a workflow id. The raw int codes
 * applyType, payType and payStatus are stored as given, and getType, getPayTypeString and isPayed
 * turn them into labels or a flag. payType can be set but not read back as an int, while
 * createTime and workFlowId can only be read.
 */
package com.zj.fennetor.bean.ne.finance_other;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class DocSalaryManagement implements Serializable {
    private static final long serialVersionUID = 1L;

    private long applyTime;
    private int applyType;
    private List<Resource> attachmentList;
    private List<Resource> certificateList;
    private String companyId;
    private long createTime;
    /**
     * month and year are kept as separate ints with no range check, so values such as 0 or 13 are
     * stored as given.
     */
    private int month;
    private String payContent;
    private int payStatus;
    private int payType;
    private String projectId;
    private String submitUserId;
    private String submitUserName;
    private double totalAmount;
    private String workFlowId;
    private int year;

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public List<Resource> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<Resource> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public List<Resource> getCertificateList() {
        return certificateList;
    }

    public void setCertificateList(List<Resource> certificateList) {
        this.certificateList = certificateList;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getPayContent() {
        return payContent;
    }

    public void setPayContent(String payContent) {
        this.payContent = payContent;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** payType 0 is transfer, any other value cash. */
    public String getPayTypeString() {
        // This label is the only read-out of payType, which has no getter; for example, payType 2
        // shows 现金.
        return payType == 0 ? "转账" : "现金";
    }

    /** Label of applyType: 1 salary, 2 social insurance and housing fund, 3 other. */
    public String getType() {
        // Tests 1, 2, then 3 in turn. A fresh object has applyType 0, so it falls through to the
        // empty string at the end, as does any code above 3.
        if (applyType == 1) {
            return "薪资";
        } else if (applyType == 2) {
            return "社保公积金";
        } else if (applyType == 3) {
            return "其他";
        }
        return "";
    }

    /** Paid out once payStatus is 1. */
    public boolean isPayed() {
        // Only exactly 1 counts as paid. payStatus 2 gives false here, whereas
        // DocTaxPaid.getStatus would show any non-zero value, 2 included, as paid.
        return payStatus == 1;
    }
}
