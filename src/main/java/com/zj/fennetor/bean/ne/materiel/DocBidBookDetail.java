/*
 * Read-only priced line of a bid book, set only by reflection, such as deserialization.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class DocBidBookDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Stored independently of the two prices; no code here computes one from the others.
     */
    private double taxRate;
    private double withTaxPrice;
    private double withoutTaxPrice;

    public String getName() {
        return name;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public double getWithTaxPrice() {
        return withTaxPrice;
    }

    public double getWithoutTaxPrice() {
        return withoutTaxPrice;
    }
}
