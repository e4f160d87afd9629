/*
 * Holds one payment workflow document: on top of DocBase it records the payee's bank details, the
 * amounts with and without tax, invoice information with attached pictures, and the ids of the
 * workflows the payment covers. The class only stores and returns values. No method computes or
 * checks anything, so keeping the amount fields consistent with each other, and the invoice flag
 * consistent with the invoice lists, is left to the code that fills it. Getters return the stored
 * lists themselves, so changing a returned list changes this object.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class DocWorkFlowPayment extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Pictures of the payment certificate. This is null until set, because no default list is
     * created.
     */
    private List<Resource> certificatePicList;
    private String companyId;
    /**
     * Primitive flag that stays false when never set. It is read by both isHasInvoice and
     * getHasInvoice.
     */
    private boolean hasInvoice;
    private List<Resource> invoicePicList;
    /**
     * Only a getter is declared, so this cannot be set through the class's own methods. It stays
     * null unless filled by other means, for example through deserialization.
     */
    private InvoiceStatus invoiceStatus;
    private InvoiceType invoiceType;
    private String paymentId;
    private PaymentType paymentType;
    private String projectId;
    private String receivingAccount;
    private String receivingBankBranch;
    private String receivingBankName;
    private String receivingUnit;
    /**
     * Like invoiceStatus, this has a getter but no setter, so it is null unless the field is
     * filled by other means such as deserialization.
     */
    private ReimbursementStatus status;
    /**
     * The four amount fields are independent primitives that default to 0.0. Nothing here derives
     * one from another or checks that they agree: setting withoutTaxPrice 100.0 and tax 13.0
     * leaves withTaxPrice at 0.0 until it is set to 113.0 as well.
     */
    private double tax;
    private double taxRate;
    private double withTaxPrice;
    private double withoutTaxPrice;
    /**
     * Ids of the workflows this payment covers. The setter keeps the list passed in, and the
     * getter returns that same instance.
     */
    private List<String> workFlowIdList;

    public List<Resource> getCertificatePicList() {
        return certificatePicList;
    }

    public void setCertificatePicList(List<Resource> certificatePicList) {
        this.certificatePicList = certificatePicList;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public boolean isHasInvoice() {
        return hasInvoice;
    }

    public void setHasInvoice(boolean hasInvoice) {
        this.hasInvoice = hasInvoice;
    }

    public List<Resource> getInvoicePicList() {
        return invoicePicList;
    }

    public void setInvoicePicList(List<Resource> invoicePicList) {
        this.invoicePicList = invoicePicList;
    }

    public InvoiceStatus getInvoiceStatus() {
        return invoiceStatus;
    }

    public InvoiceType getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(InvoiceType invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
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

    public ReimbursementStatus getStatus() {
        return status;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getWithTaxPrice() {
        return withTaxPrice;
    }

    public void setWithTaxPrice(double withTaxPrice) {
        this.withTaxPrice = withTaxPrice;
    }

    public double getWithoutTaxPrice() {
        return withoutTaxPrice;
    }

    public void setWithoutTaxPrice(double withoutTaxPrice) {
        this.withoutTaxPrice = withoutTaxPrice;
    }

    public List<String> getWorkFlowIdList() {
        return workFlowIdList;
    }

    public void setWorkFlowIdList(List<String> workFlowIdList) {
        this.workFlowIdList = workFlowIdList;
    }

    /**
     * Reads the same field as isHasInvoice, so callers using either the is- or the get- property
     * name see one value.
     */
    public boolean getHasInvoice() {
        return hasInvoice;
    }
}
