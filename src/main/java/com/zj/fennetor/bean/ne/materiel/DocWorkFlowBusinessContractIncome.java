/*
 * Holds a received-payment record over DocBase. It carries the paying and receiving units, an
 * account and bank branch, the receiving bank name, a bill type, a textual pay type, a tax rate, a
 * receive date as a long, and company and project ids. Each method is a single field read or
 * write.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class DocWorkFlowBusinessContractIncome extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String account;
    private String bankBranch;
    private String billType;
    private String companyId;
    private String payTypeStr;
    private String paymentUnit;
    private String projectId;
    /**
     * A long whose unit is not fixed in this class; it stays 0 when setReceiveDate is never
     * called.
     */
    private long receiveDate;
    private String receivingBankName;
    private String receivingUnit;
    /**
     * A double rate that reads 0.0 until it is assigned.
     */
    private double taxRate;

    public String getAccount() {
        return account;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public String getBillType() {
        return billType;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public String getPaymentUnit() {
        return paymentUnit;
    }

    public void setPaymentUnit(String paymentUnit) {
        this.paymentUnit = paymentUnit;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setReceiveDate(long receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getReceivingBankName() {
        return receivingBankName;
    }

    public String getReceivingUnit() {
        return receivingUnit;
    }

    public double getTaxRate() {
        return taxRate;
    }
}
