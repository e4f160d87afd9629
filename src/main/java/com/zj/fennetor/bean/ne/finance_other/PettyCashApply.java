/*
 * Mutable bean for a petty-cash application: amount, pay type, receiving bank details, status and
 * type codes, a workflow id, and two lists of Resource attachments. Some fields have only a setter
 * (company, project and user id). Others have only a getter (content, create time and the bank
 * details), so they are filled only by reflection, such as deserialization. getPayTypeStr turns
 * the int pay type into a display label.
 */
package com.zj.fennetor.bean.ne.finance_other;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class PettyCashApply implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A plain double, so amounts carry binary rounding, and nothing here checks their sign or
     * range.
     */
    private double amount;
    /**
     * Null until set; the setter keeps the caller's list reference rather than a copy, so later
     * edits to that list show through this bean.
     */
    private List<Resource> certificateList;
    private String companyId;
    private String content;
    private long createTime;
    private int payType;
    private String projectId;
    private String receivingAccount;
    private String receivingBankBranch;
    private String receivingBankName;
    private String rejectedContent;
    private List<Resource> returnList;
    /**
     * Status and type are bare int codes with no validation, and both are 0 until set.
     */
    private int status;
    private int type;
    private String userId;
    private String userName;
    private String workFlowId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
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

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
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

    public String getReceivingAccount() {
        return receivingAccount;
    }

    public String getReceivingBankBranch() {
        return receivingBankBranch;
    }

    public String getReceivingBankName() {
        return receivingBankName;
    }

    public String getRejectedContent() {
        return rejectedContent;
    }

    public void setRejectedContent(String rejectedContent) {
        this.rejectedContent = rejectedContent;
    }

    public List<Resource> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<Resource> returnList) {
        this.returnList = returnList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(String workFlowId) {
        this.workFlowId = workFlowId;
    }

    /** payType 0 is transfer, any other value cash. */
    public String getPayTypeStr() {
        // The default 0 gives the transfer label, and any other value, say 1 or -3, gives the cash
        // label.
        return payType == 0 ? "转账" : "现金";
    }
}
