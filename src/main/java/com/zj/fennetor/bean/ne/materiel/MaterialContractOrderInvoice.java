/*
 * Records one invoice on a material contract order, on top of DocBase. It holds the invoice
 * number, address, picture, category and type codes, tax figures, a check flag, and the company,
 * project and workflow it belongs to. Fields are plain storage and nothing is computed here.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;

public class MaterialContractOrderInvoice extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * Boxed Integer, so an unset category stays null rather than 0. Unboxing it without a check
     * throws NullPointerException.
     */
    private Integer category;
    private String companyId;
    private String id;
    private Resource invoicePic;
    private int invoiceType;
    /**
     * Primitive flag that defaults to false. Its accessors keep the field's spelling, so the bean
     * property is named ischecked.
     */
    private boolean ischecked;
    private String number;
    private String projectId;
    /**
     * tax has a getter but no setter, while taxRate and totalTaxPrice can both be set. The class
     * never derives tax from those two.
     */
    private double tax;
    private double taxRate;
    /**
     * A Double rather than a double, so a missing total is null, unlike tax and taxRate, which
     * default to 0.0.
     */
    private Double totalTaxPrice;
    private int type;
    private String workFlowId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getId() {
        return id;
    }

    public Resource getInvoicePic() {
        return invoicePic;
    }

    public void setInvoicePic(Resource invoicePic) {
        this.invoicePic = invoicePic;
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

    public double getTax() {
        return tax;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public Double getTotalTaxPrice() {
        return totalTaxPrice;
    }

    public void setTotalTaxPrice(Double totalTaxPrice) {
        this.totalTaxPrice = totalTaxPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }
}
