/*
 * Carries a payment record over DocBase: the contract it refers to, the invoices it covers, a pay
 * type code, the receiving account, bank, branch and unit, and a total invoice price. Each
 * accessor moves one field in or out unchanged. No method derives the total from the invoice list.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class DocMaterialContractOrderPayment extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    private String contractId;
    private String contractName;
    /**
     * Uses the same element type as the order invoice bean's list. The reference passed to the
     * setter is kept as is, not copied.
     */
    private List<MaterialContractOrderInvoice> invoiceList;
    /**
     * An int code with no checks on its value; it defaults to 0 when unset.
     */
    private int payType;
    private String projectId;
    /**
     * The receiving account details are free text, stored without any format check.
     */
    private String receivingAccount;
    private String receivingBankBranch;
    private String receivingBankName;
    private String receivingUnit;
    /**
     * Set independently of invoiceList, so if the invoices change, the caller has to recompute
     * this value and set it again. As a double it holds binary approximations: for example, 0.1 +
     * 0.2 is stored as 0.30000000000000004.
     */
    private double totalInvoicePrice;
    private String warehouseId;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public List<MaterialContractOrderInvoice> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<MaterialContractOrderInvoice> invoiceList) {
        this.invoiceList = invoiceList;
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

    public String getReceivingUnit() {
        return receivingUnit;
    }

    public void setReceivingUnit(String receivingUnit) {
        this.receivingUnit = receivingUnit;
    }

    public double getTotalInvoicePrice() {
        return totalInvoicePrice;
    }

    public void setTotalInvoicePrice(double totalInvoicePrice) {
        this.totalInvoicePrice = totalInvoicePrice;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
