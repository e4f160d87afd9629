/*
 * Invoice document on a business contract. It extends DocBase with an invoice number, type and
 * category, tax figures, a check flag, status values, a workflow id and list, and invoice
 * pictures. alreadyName, category, companyId and projectId can only be written. invoiceStatus,
 * status, workFlowId, workFlowIdList and workFlowStatus can only be read and are filled only by
 * reflection, such as deserialization.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class DocBusinessContractInvoice extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String alreadyName;
    /**
     * The Integer category may be null and is separate from categoryStr; each has its own setter,
     * and nothing here keeps them matched.
     */
    private Integer category;
    private String categoryStr;
    private String companyId;
    private List<Resource> invoicePicList;
    /**
     * Three state fields coexist: a String invoiceStatus, a boolean status and a WorkFlowStatus,
     * and none is derived from another here.
     */
    private String invoiceStatus;
    private int invoiceType;
    /**
     * Defaults to false; it has both a getter and a setter, so callers can toggle it on each
     * instance.
     */
    private boolean ischecked;
    private String number;
    private String projectId;
    private boolean status;
    /**
     * tax, taxRate and totalTaxPrice are independent doubles with setters, and no code here
     * computes tax from rate and price.
     */
    private double tax;
    private double taxRate;
    private double totalTaxPrice;
    private String wasteNote;
    private String workFlowId;
    /**
     * Returned as stored, so edits by a caller change the list in this invoice.
     */
    private List<String> workFlowIdList;
    private WorkFlowStatus workFlowStatus;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlreadyName(String alreadyName) {
        this.alreadyName = alreadyName;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getCategoryStr() {
        return categoryStr;
    }

    public void setCategoryStr(String categoryStr) {
        this.categoryStr = categoryStr;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public List<Resource> getInvoicePicList() {
        return invoicePicList;
    }

    public void setInvoicePicList(List<Resource> invoicePicList) {
        this.invoicePicList = invoicePicList;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public boolean getStatus() {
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

    public double getTotalTaxPrice() {
        return totalTaxPrice;
    }

    public void setTotalTaxPrice(double totalTaxPrice) {
        this.totalTaxPrice = totalTaxPrice;
    }

    public String getWasteNote() {
        return wasteNote;
    }

    public void setWasteNote(String wasteNote) {
        this.wasteNote = wasteNote;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public List<String> getWorkFlowIdList() {
        return workFlowIdList;
    }

    public WorkFlowStatus getWorkFlowStatus() {
        return workFlowStatus;
    }
}
