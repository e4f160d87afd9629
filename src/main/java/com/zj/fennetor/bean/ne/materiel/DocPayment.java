/*
 * Holds one payment record as a serializable bean with several groups of values. These are company
 * and project keys, payment and invoice classification, tax-inclusive and tax-exclusive totals
 * with a tax rate, invoice and receipt image lists, creator audit values, linked workflow ids,
 * invoice and reimbursement status, and the payee's bank details. Each accessor only reads or
 * replaces its own field, so no amount is derived from another and no value is validated here.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared constructor, a new payment has null references, 0.0 amounts and rate, a
 * createTime of 0 and hasInvoice false until setters run.
 */
public class DocPayment implements Serializable {
    /**
     * Fixed at 1L, so added or removed fields are silently defaulted or dropped when older
     * serialized payments are read. A changed field type makes reading that older data fail.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
    private String id;

    /**
     * 所在公司id
     */
    private String companyId;

    /**
     * 所属项目id
     */
    private String projectId;

    /**
     * 单据名称
     */
    private String name;
    /**
     * 付款类型
     */
    private PaymentType paymentType;
    /**
     * 费用等信息是否有发票
     */
    private boolean hasInvoice;
    /**
     * 发票类型
     */
    private InvoiceType invoiceType;
    /**
     * 含税总额
     */
    private double withTaxPrice;
    /**
     * 税率
     */
    private double taxRate;
    /**
     * 不含税总金额
     */
    private double withoutTaxPrice;

    /**
     * 发票图片
     */
    private List<Resource> invoicePicList;

    /**
     * 回执单
     */
    private List<Resource> certificatePicList;

    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 创建人id
     */
    private String createUserId;
    /**
     * 创建人姓名
     */
    private String createUserName;


    /*
    * 工作流的id列表
    * */
    private List<String> workFlowIdList;

    /*
    * 发票状态
    * */

    private InvoiceStatus invoiceStatus;

    /*
    * 报销状态
    * */
    private ReimbursementStatus status;

    /**
     * 收款单位
     */
    private String receivingUnit;

    /**
     * 开户银行
     */
    private String receivingBankName;

    /**
     * 开户银行支行
     */
    private String receivingBankBranch;

    /**
     * 银行账号
     */
    private String receivingAccount;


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

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Uses a get prefix for a boolean field. An unset value is false, so a payment built without
     * calling setHasInvoice reads as having no invoice.
     */
    public boolean getHasInvoice() {
        return hasInvoice;
    }

    public void setHasInvoice(boolean hasInvoice) {
        this.hasInvoice = hasInvoice;
    }

    public InvoiceType getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(InvoiceType invoiceType) {
        this.invoiceType = invoiceType;
    }

    public double getWithTaxPrice() {
        return withTaxPrice;
    }

    /**
     * Stores the tax-inclusive total only. For example, setting 113.0 here leaves withoutTaxPrice
     * at its previous value, which is 0.0 on a fresh object, so callers must keep the three
     * amounts consistent themselves.
     */
    public void setWithTaxPrice(double withTaxPrice) {
        this.withTaxPrice = withTaxPrice;
    }

    public double getTaxRate() {
        return taxRate;
    }

    /**
     * Stored as given, with no range check; whether it is a fraction or a percentage is decided by
     * the code that writes it.
     */
    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getWithoutTaxPrice() {
        return withoutTaxPrice;
    }

    public void setWithoutTaxPrice(double withoutTaxPrice) {
        this.withoutTaxPrice = withoutTaxPrice;
    }

    public String getReceivingUnit() {
        return receivingUnit;
    }

    public void setReceivingUnit(String receivingUnit) {
        this.receivingUnit = receivingUnit;
    }

    public String getReceivingBankName() {
        return receivingBankName;
    }

    public void setReceivingBankName(String receivingBankName) {
        this.receivingBankName = receivingBankName;
    }

    public String getReceivingBankBranch() {
        return receivingBankBranch;
    }

    public void setReceivingBankBranch(String receivingBankBranch) {
        this.receivingBankBranch = receivingBankBranch;
    }

    public String getReceivingAccount() {
        return receivingAccount;
    }

    /**
     * The account number is held as a String, so leading zeros and long digit runs survive exactly
     * as entered.
     */
    public void setReceivingAccount(String receivingAccount) {
        this.receivingAccount = receivingAccount;
    }

    public List<Resource> getInvoicePicList() {
        return invoicePicList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are visible through
     * getInvoicePicList.
     */
    public void setInvoicePicList(List<Resource> invoicePicList) {
        this.invoicePicList = invoicePicList;
    }

    public List<Resource> getCertificatePicList() {
        return certificatePicList;
    }

    public void setCertificatePicList(List<Resource> certificatePicList) {
        this.certificatePicList = certificatePicList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public List<String> getWorkFlowIdList() {
        return workFlowIdList;
    }

    /**
     * Stores the caller's list as is. Duplicates and null entries are not filtered, and a null
     * list makes the getter return null.
     */
    public void setWorkFlowIdList(List<String> workFlowIdList) {
        this.workFlowIdList = workFlowIdList;
    }

    public InvoiceStatus getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(InvoiceStatus invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    /**
     * Returns the ReimbursementStatus stored by setStatus. It is kept apart from invoiceStatus,
     * and nothing here links the two.
     */
    public ReimbursementStatus getStatus() {
        return status;
    }

    public void setStatus(ReimbursementStatus status) {
        this.status = status;
    }
}
