/*
 * Records a petty cash request: an amount, content text and a note, a pay type, the receiving
 * account, bank, branch and unit, and ids for the petty cash entry, company, project and user,
 * along with a user name. Every method is a bare getter or setter, and the class extends nothing
 * but Object.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class DocPettyCash implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A double, so decimal currency amounts are stored as binary approximations. An unset amount
     * is 0.0.
     */
    private double amount;
    private String companyId;
    private String content;
    private String note;
    /**
     * Here payType is a String, unlike the int payType on DocMaterialContractOrderPayment, so
     * values cannot pass between the two without conversion.
     */
    private String payType;
    private String pettyCashId;
    private String projectId;
    private String receivingAccount;
    private String receivingBankBranch;
    private String receivingBankName;
    private String receivingUnit;
    /**
     * userId and userName are independent fields, and setting one leaves the other as it was.
     */
    private String userId;
    private String userName;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPettyCashId(String pettyCashId) {
        this.pettyCashId = pettyCashId;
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

    public String getReceivingUnit() {
        return receivingUnit;
    }

    public void setReceivingUnit(String receivingUnit) {
        this.receivingUnit = receivingUnit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
