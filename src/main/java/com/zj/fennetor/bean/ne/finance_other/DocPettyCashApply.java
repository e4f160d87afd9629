/*
 * Holds an application for a payment: amount, content, pay type, receiving account and bank
 * details, certificates, and company, project and user ids. Most fields have both accessors, but
 * companyId, projectId, type and userId can only be set here, and certificateList can only be
 * read. getPayTypeStr turns the int payType into a display label.
 */
package com.zj.fennetor.bean.ne.finance_other;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class DocPettyCashApply implements Serializable {
    private static final long serialVersionUID = 1L;

    private double amount;
    /**
     * Only a getter exists, so the list stays null unless the object arrives with it filled.
     */
    private List<Resource> certificateList;
    private String companyId;
    private String content;
    private int payType;
    private String projectId;
    private String receivingAccount;
    private String receivingBankBranch;
    private String receivingBankName;
    /**
     * Set-only int; unlike payType, it has no label method or getter here.
     */
    private int type;
    private String userId;
    private String userName;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public List<Resource> getCertificateList() {
        return certificateList;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setReceivingAccount(String receivingAccount) {
        this.receivingAccount = receivingAccount;
    }

    public String getReceivingBankBranch() {
        return receivingBankBranch;
    }

    public void setReceivingBankBranch(String receivingBankBranch) {
        this.receivingBankBranch = receivingBankBranch;
    }

    public String getReceivingBankName() {
        return receivingBankName;
    }

    public void setReceivingBankName(String receivingBankName) {
        this.receivingBankName = receivingBankName;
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

    /** payType 0 is transfer, any other value cash. */
    public String getPayTypeStr() {
        // Only exactly 0 yields 转账; 1, 2 or -1 all yield 现金. DocTaxPaid.getType maps the other way
        // round, with 1 as transfer, so the same int gets different labels there.
        return payType == 0 ? "转账" : "现金";
    }
}
