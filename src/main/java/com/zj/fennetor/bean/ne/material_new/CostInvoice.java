/*
 * Mutable bean for a cost invoice against a contract: contract identity and price, the invoice
 * type code, the amount of this invoice with running totals, submit and confirm users, attachments
 * and business-contract detail lines. Its only logic is getInvoiceTypeStr, which maps the int
 * invoice type to a display label. Several fields can only be written from outside (company,
 * project, confirm and submit users, contract code, fenBaoType, materialType). confirmDate and
 * createTime can only be read, so they are filled only by reflection, such as deserialization.
 */
package com.zj.fennetor.bean.ne.material_new;

import com.zj.fennetor.bean.ne.materiel.DocBusinessContractDetail;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;
import java.util.List;

public class CostInvoice implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set; both list setters store the caller's reference, so changes to the passed
     * list are seen through this bean.
     */
    private List<DocBusinessContractDetail> businessContractDetailList;
    private String companyId;
    private long confirmDate;
    private String confirmUserId;
    private String confirmUserName;
    private String contractCode;
    private String contractId;
    private String contractName;
    private double contractPrice;
    /**
     * A MaterialType object, separate from the int materialType field below; the two are not kept
     * in step here.
     */
    private MaterialType contractType;
    private long createTime;
    /**
     * The field, its getter and its setter all use the spelling dataStaus, so renaming one changes
     * the bean property or the serialized field name and it no longer matches the others.
     */
    private int dataStaus;
    private int fenBaoType;
    private int invoiceType;
    private int materialType;
    private List<Resource> otherAttachmentList;
    private String projectId;
    private String remarks;
    private String submitUserId;
    private String submitUserName;
    /**
     * This invoice amount, the invoice total and the overall price are three independent doubles,
     * and nothing here derives one from another or compares them.
     */
    private double thisInvoicePrice;
    private double totalInvoicePrice;
    private double totalPrice;
    private String turnDownDescription;

    public List<DocBusinessContractDetail> getBusinessContractDetailList() {
        return businessContractDetailList;
    }

    public void setBusinessContractDetailList(List<DocBusinessContractDetail> businessContractDetailList) {
        this.businessContractDetailList = businessContractDetailList;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public long getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmUserId(String confirmUserId) {
        this.confirmUserId = confirmUserId;
    }

    public void setConfirmUserName(String confirmUserName) {
        this.confirmUserName = confirmUserName;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public double getContractPrice() {
        return contractPrice;
    }

    public void setContractPrice(double contractPrice) {
        this.contractPrice = contractPrice;
    }

    public MaterialType getContractType() {
        return contractType;
    }

    public void setContractType(MaterialType contractType) {
        this.contractType = contractType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDataStaus() {
        return dataStaus;
    }

    public void setDataStaus(int dataStaus) {
        this.dataStaus = dataStaus;
    }

    public void setFenBaoType(int fenBaoType) {
        this.fenBaoType = fenBaoType;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public List<Resource> getOtherAttachmentList() {
        return otherAttachmentList;
    }

    public void setOtherAttachmentList(List<Resource> otherAttachmentList) {
        this.otherAttachmentList = otherAttachmentList;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public double getThisInvoicePrice() {
        return thisInvoicePrice;
    }

    public void setThisInvoicePrice(double thisInvoicePrice) {
        this.thisInvoicePrice = thisInvoicePrice;
    }

    public double getTotalInvoicePrice() {
        return totalInvoicePrice;
    }

    public void setTotalInvoicePrice(double totalInvoicePrice) {
        this.totalInvoicePrice = totalInvoicePrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTurnDownDescription() {
        return turnDownDescription;
    }

    public void setTurnDownDescription(String turnDownDescription) {
        this.turnDownDescription = turnDownDescription;
    }

    /** invoiceType 1 VAT special invoice, 2 VAT ordinary invoice, 3 receipt. */
    public String getInvoiceTypeStr() {
        // Codes are checked in the order 1, 2, 3, and each branch returns at once, so only one
        // label can apply.
        if (invoiceType == 1) {
            return "增值税专用发票";
        } else if (invoiceType == 2) {
            return "增值税普通发票";
        } else if (invoiceType == 3) {
            return "收据";
        }
        // Any other code, such as the default 0 or a 4, gives an empty string rather than null, so
        // callers can show the result without a null check.
        return "";
    }
}
