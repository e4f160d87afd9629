/*
 * Holds one contract line item: a name, a tax rate and three price amounts, each stored as given
 * with nothing computed between them.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class DocBusinessContractDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private double taxRate;
    private double withTaxPrice;
    private double withoutTaxPrice;
    private double taxPrice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTaxRate() {
        // Returns the stored rate scaled by 100, so 0.25 reads as 25.0. setTaxRate takes the
        // unscaled value, so passing this result back would store 25.0 and later read 2500.0.
        return taxRate * 100;
    }

    /**
     * Returns the raw stored rate exactly as it was set; Java serialization also writes this raw
     * value.
     */
    public double getTaxRateOri() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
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
}
