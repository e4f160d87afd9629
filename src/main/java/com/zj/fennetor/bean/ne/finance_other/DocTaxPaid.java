/*
 * Holds a tax payment document: bank fields, invoice and total amounts, a list of TaxPaidType
 * entries, attachments, certificates, pay type and status codes, the submitter and a workflow id.
 * The raw codes can be read through getPayType and getPayStatus, while getType and getStatus
 * return display labels built from them. applyType, createTime and workFlowId have getters only;
 * companyId, projectId and submitUserId have setters only.
 */
package com.zj.fennetor.bean.ne.finance_other;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class DocTaxPaid implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accountBank;
    /**
     * Read-only int; unlike payType and payStatus, no label method here interprets it.
     */
    private int applyType;
    private List<Resource> attachmentList;
    private String bankNumber;
    private List<Resource> certificateList;
    private String collectBank;
    private String collectName;
    private String companyId;
    private long createTime;
    /**
     * Kept apart from totalAmount; nothing here checks or sums one against the other or against
     * payList.
     */
    private double invoiceAmount;
    /**
     * setPayList stores the caller's list itself, so adding to that list afterwards also changes
     * this document's payList.
     */
    private List<TaxPaidType> payList;
    private int payStatus;
    private int payType;
    private String projectId;
    private String submitUserId;
    private String submitUserName;
    private double totalAmount;
    private String workFlowId;

    public String getAccountBank() {
        return accountBank;
    }

    public void setAccountBank(String accountBank) {
        this.accountBank = accountBank;
    }

    public int getApplyType() {
        return applyType;
    }

    public List<Resource> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<Resource> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public List<Resource> getCertificateList() {
        return certificateList;
    }

    public void setCertificateList(List<Resource> certificateList) {
        this.certificateList = certificateList;
    }

    public String getCollectBank() {
        return collectBank;
    }

    public void setCollectBank(String collectBank) {
        this.collectBank = collectBank;
    }

    public String getCollectName() {
        return collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(double invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public List<TaxPaidType> getPayList() {
        return payList;
    }

    public void setPayList(List<TaxPaidType> payList) {
        this.payList = payList;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayType() {
        return payType;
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

    /** Payment method label: payType 1 is transfer, any other value cash. */
    public String getType() {
        // Despite its name, this labels payType, not applyType. Exactly 1 gives 转账, and 0, the
        // default of a fresh object, gives 现金; this is the reverse of the 0-means-transfer rule in
        // DocSalaryManagement and DocPettyCashApply.
        return payType == 1 ? "转账" : "现金";
    }

    /** Pay status label: payStatus 0 is unpaid, any other value paid. */
    public String getStatus() {
        // A fresh object has payStatus 0 and so shows 未打款; 1, 2 or -1 all show 已打款.
        return payStatus == 0 ? "未打款" : "已打款";
    }
}
