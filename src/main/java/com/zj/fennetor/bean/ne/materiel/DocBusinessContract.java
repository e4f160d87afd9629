/*
 * Holds one business contract as a plain data bean: ids linking it to a company, a labor company
 * and a project, a term, three parties, price totals, and lists of line items, settlements,
 * incomes and invoices, plus analysis and status objects. Each accessor only stores or returns its
 * field, so nothing here computes totals, checks ranges or ties one field to another. Any
 * agreement between the totals and the lists has to come from the code that fills the bean. Being
 * Serializable, its fields, child lists included, are written out with it by Java serialization.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class DocBusinessContract extends DocBase implements Serializable {
    /**
     * The identifier is fixed at 1, so it does not change when fields are added or removed, and
     * older serialized copies still load with absent fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String workFlowId;
    private String companyId;
    private String laborCompanyId;
    private String projectId;
    private String corpCode;
    private String sn;
    /**
     * Start and end of the contract term. Both default to 0, and the setters accept any pair, so
     * an end earlier than the begin is stored as given.
     */
    private long beginTime;
    private long endTime;

    /** 工程信息 */
    private String projectName;
    private String engineeringName;
    private String engineeringAddress;

    /** 合同甲、乙、丙方 */
    private String firstParty;
    /**
     * The party names are plain strings that stay null until set. Nothing requires the third party
     * to be present.
     */
    private String secondParty;
    private String thirdParty;

    /** 开票金额和未开金额 */
    private double invoicePrice;
    /**
     * These amounts are stored exactly as given and are never derived from totalPrice or
     * paymentPrice. For example, on a total of 1000, setting invoicePrice to 300 leaves
     * unInvoicePrice at 0.0 until something sets it to 700.
     */
    private double unInvoicePrice;
    private double unPaymentPrice;

    /** 合同主表价格概览 */
    private double withTaxPrice;
    /**
     * The tax-inclusive, tax-exclusive and tax amounts are independent doubles, and nothing checks
     * that withoutTaxPrice plus taxPrice equals withTaxPrice. As doubles they also carry binary
     * rounding: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double withoutTaxPrice;
    private double taxPrice;
    /**
     * getTotalPrice returns this stored value and does not sum the detail list. The total and the
     * line items can disagree unless the caller keeps them aligned.
     */
    private double totalPrice;
    private double paymentPrice;

    /**
     * The contract line items are null until set, so readers must handle both null and an empty
     * list.
     */
    private List<DocBusinessContractDetail> businessContractDetailList;

    /** 结算价 */
    private List<DocBusinessContractSettlement> contractSettlementList;

    /** 收款记录 */
    private List<DocBusinessContractIncome> contractIncomeList;

    /** 开票数据 */
    private List<DocBusinessContractInvoice> contractInvoiceList;

    /**
     * The analysis and status objects are held by reference and start as null.
     */
    private ContractAnalysis analysis;

    private ContractStatus contractStatus;

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getEngineeringName() {
        return engineeringName;
    }

    public void setEngineeringName(String engineeringName) {
        this.engineeringName = engineeringName;
    }

    public String getEngineeringAddress() {
        return engineeringAddress;
    }

    public void setEngineeringAddress(String engineeringAddress) {
        this.engineeringAddress = engineeringAddress;
    }

    public String getFirstParty() {
        return firstParty;
    }

    public void setFirstParty(String firstParty) {
        this.firstParty = firstParty;
    }

    public String getSecondParty() {
        return secondParty;
    }

    public void setSecondParty(String secondParty) {
        this.secondParty = secondParty;
    }

    public String getThirdParty() {
        return thirdParty;
    }

    public void setThirdParty(String thirdParty) {
        this.thirdParty = thirdParty;
    }

    public double getInvoicePrice() {
        return invoicePrice;
    }

    public void setInvoicePrice(double invoicePrice) {
        this.invoicePrice = invoicePrice;
    }

    public double getUnInvoicePrice() {
        return unInvoicePrice;
    }

    public void setUnInvoicePrice(double unInvoicePrice) {
        this.unInvoicePrice = unInvoicePrice;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    /**
     * Returns the same list instance this bean holds, so edits made through it change this
     * contract.
     */
    public List<DocBusinessContractDetail> getBusinessContractDetailList() {
        return businessContractDetailList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here. A null argument is stored as null.
     */
    public void setBusinessContractDetailList(List<DocBusinessContractDetail> businessContractDetailList) {
        this.businessContractDetailList = businessContractDetailList;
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

    public double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(String workFlowId) {
        this.workFlowId = workFlowId;
    }

    public double getUnPaymentPrice() {
        return unPaymentPrice;
    }

    public void setUnPaymentPrice(double unPaymentPrice) {
        this.unPaymentPrice = unPaymentPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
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

    public List<DocBusinessContractSettlement> getContractSettlementList() {
        return contractSettlementList;
    }

    public void setContractSettlementList(List<DocBusinessContractSettlement> contractSettlementList) {
        this.contractSettlementList = contractSettlementList;
    }

    public List<DocBusinessContractIncome> getContractIncomeList() {
        return contractIncomeList;
    }

    public void setContractIncomeList(List<DocBusinessContractIncome> contractIncomeList) {
        this.contractIncomeList = contractIncomeList;
    }

    public List<DocBusinessContractInvoice> getContractInvoiceList() {
        return contractInvoiceList;
    }

    public void setContractInvoiceList(List<DocBusinessContractInvoice> contractInvoiceList) {
        this.contractInvoiceList = contractInvoiceList;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public ContractAnalysis getAnalysis() {
        return analysis;
    }

    public void setAnalysis(ContractAnalysis analysis) {
        this.analysis = analysis;
    }

    public ContractStatus getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(ContractStatus contractStatus) {
        this.contractStatus = contractStatus;
    }
}
