/*
 * Serializable data holder for an invoice recorded against a contract. It holds the owning company
 * and project, the contract's id, name and type code, a total tax price, an invoice type code, a
 * note, picture attachments, and per-tax line items held as MaterialContractInvoiceItem objects. A
 * checked flag travels alongside the stored data. getInvoiceTypeStr turns the invoice type code
 * into a Chinese label. All other members are plain, unvalidated accessors.
 */
package com.zj.fennetor.bean.ne.material_new;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class MaterialContractInvoice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String companyId;
    private String projectId;
    private String materialContractId;
    private String materialContractName;
    /**
     * A string, like MaterialContract's contract type, rather than the MaterialType type that
     * CostPayment uses.
     */
    private String contractType;
    private long createTime;

    private String taxPriceName;

    /**
     * Exposed as the JavaBean property checked through isChecked and setChecked. Because it is not
     * transient, it is serialized with the rest of the object.
     */
    private boolean isChecked;

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private double totalTaxPrice;
    private int invoiceType;
    private String note;
    private List<Resource> invoicePicList;
    /**
     * Each entry carries one tax name and rate plus three more double values; see
     * MaterialContractInvoiceItem.
     */
    private List<MaterialContractInvoiceItem> itemList;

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

    public String getMaterialContractName() {
        return materialContractName;
    }

    public void setMaterialContractName(String materialContractName) {
        this.materialContractName = materialContractName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMaterialContractId() {
        return materialContractId;
    }

    public void setMaterialContractId(String materialContractId) {
        this.materialContractId = materialContractId;
    }

    public String getTaxPriceName() {
        return taxPriceName;
    }

    public void setTaxPriceName(String taxPriceName) {
        this.taxPriceName = taxPriceName;
    }

    public double getTotalTaxPrice() {
        return totalTaxPrice;
    }

    public void setTotalTaxPrice(double totalTaxPrice) {
        this.totalTaxPrice = totalTaxPrice;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    /**
     * Code 1 gives 增值税专用发票 and 2 gives 增值税普通发票. Every other value, including the unset 0, falls
     * through to 收据, so an invoice with no type set still shows a label.
     */
    public String getInvoiceTypeStr() {
        if (invoiceType == 1) {
            return "增值税专用发票";
        } else if (invoiceType == 2) {
            return "增值税普通发票";
        } else {
            return "收据";
        }
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<Resource> getInvoicePicList() {
        return invoicePicList;
    }

    public void setInvoicePicList(List<Resource> invoicePicList) {
        this.invoicePicList = invoicePicList;
    }

    public List<MaterialContractInvoiceItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<MaterialContractInvoiceItem> itemList) {
        this.itemList = itemList;
    }

}
