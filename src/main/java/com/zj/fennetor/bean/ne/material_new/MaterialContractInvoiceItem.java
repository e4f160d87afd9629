/*
 * Serializable line in a MaterialContractInvoice itemList, holding a tax name and rate plus three
 * more double values. Each is a plain field with a getter and setter, and nothing validates or
 * computes one from another.
 */
package com.zj.fennetor.bean.ne.material_new;

import java.io.Serializable;

public class MaterialContractInvoiceItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String taxName;
    /**
     * A primitive double, so an unset rate reads as 0.0; nothing here fixes whether it is a
     * fraction or a percentage.
     */
    private double taxRate;
    private double taxHS;
    private double taxCB;
    private double taxJX;

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getTaxHS() {
        return taxHS;
    }

    public void setTaxHS(double taxHS) {
        this.taxHS = taxHS;
    }

    public double getTaxCB() {
        return taxCB;
    }

    public void setTaxCB(double taxCB) {
        this.taxCB = taxCB;
    }

    public double getTaxJX() {
        return taxJX;
    }

    public void setTaxJX(double taxJX) {
        this.taxJX = taxJX;
    }
}
