/*
 * Holds one purchase record in the same shape as the contract bean: ids for company, labor company
 * and project, a serial value, a status, an analysis object, and lists of settlements, payments
 * and invoices. It reuses the ContractStatus and ContractAnalysis types, so changes to those types
 * affect both beans. Each accessor only stores or returns a field, and nothing is validated or
 * computed.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class DocBusinessPurchase  extends DocBase implements Serializable {
    /**
     * Fixed stream identifier, so field changes keep older serialized copies loadable.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String companyId;
    private String laborCompanyId;
    private String projectId;
    private String sn;
    //工程名称
    private String projectName;
    //采购状态
    private ContractStatus purchaseStatus;
    //分析和结算价
    private ContractAnalysis analysis;
    //结算价范围
    private List<DocBusinessPurchaseSettlement> purchaseSettlementList;

    /** 付款记录 */
    private List<DocBusinessPurchasePayment> purchasePaymentList;

    /** 发票数据 */
    private List<DocBusinessPurchaseInvoice> purchaseInvoiceList;

    /**
     * Null until setPurchaseStatus is called. The type is shared with the contract bean, which
     * names its accessor getContractStatus.
     */
    public ContractStatus getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(ContractStatus purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getLaborCompanyId() {
        return laborCompanyId;
    }

    public void setLaborCompanyId(String laborCompanyId) {
        this.laborCompanyId = laborCompanyId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setAnalysis(ContractAnalysis analysis) {
        this.analysis = analysis;
    }

    public ContractAnalysis getAnalysis() {
        return analysis;
    }

    public List<DocBusinessPurchaseSettlement> getPurchaseSettlementList() {
        return purchaseSettlementList;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through this bean. A null
     * argument is kept as null.
     */
    public void setPurchaseSettlementList(List<DocBusinessPurchaseSettlement> purchaseSettlementList) {
        this.purchaseSettlementList = purchaseSettlementList;
    }

    /**
     * Returns the live list, which is null until set, so callers should handle both null and
     * empty.
     */
    public List<DocBusinessPurchasePayment> getPurchasePaymentList() {
        return purchasePaymentList;
    }

    public void setPurchasePaymentList(List<DocBusinessPurchasePayment> purchasePaymentList) {
        this.purchasePaymentList = purchasePaymentList;
    }

    public List<DocBusinessPurchaseInvoice> getPurchaseInvoiceList() {
        return purchaseInvoiceList;
    }

    public void setPurchaseInvoiceList(List<DocBusinessPurchaseInvoice> purchaseInvoiceList) {
        this.purchaseInvoiceList = purchaseInvoiceList;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
