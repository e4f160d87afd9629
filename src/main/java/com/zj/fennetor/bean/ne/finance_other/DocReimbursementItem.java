/*
 * Holds one line of a reimbursement: an invoice type, a name, a note, picture attachments, a type
 * string and five money figures. Each field has a getter and a setter and nothing more.
 */
package com.zj.fennetor.bean.ne.finance_other;

import com.zj.fennetor.bean.ne.materiel.InvoiceType;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class DocReimbursementItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Typed as the InvoiceType enum, while the separate type field below is free text.
     */
    private InvoiceType invoiceType;
    private String name;
    private String note;
    /**
     * The setter stores the given list reference, so later changes to that list show through
     * getPicAttachmentList.
     */
    private List<Resource> picAttachmentList;
    /**
     * price, tax, taxRate, withTaxPrice and withoutTaxPrice are stored independently. Nothing here
     * derives one from another, so whoever sets them must keep them consistent; changing taxRate
     * leaves tax and both prices as they were.
     */
    private double price;
    private double tax;
    private double taxRate;
    private String type;
    private double withTaxPrice;
    private double withoutTaxPrice;

    public InvoiceType getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(InvoiceType invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<Resource> getPicAttachmentList() {
        return picAttachmentList;
    }

    public void setPicAttachmentList(List<Resource> picAttachmentList) {
        this.picAttachmentList = picAttachmentList;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
