/*
 * Holds one combined pricing row as a serializable bean: a name, an amount, a unit price, a total
 * and a dynamic code. NeedOrder keeps these rows in its combinedList. Every number is a boxed
 * Double, so any of them can be null when unset. combinedTotalPrice is stored as given, not
 * computed from combinedAmount and combinedUnitPrice.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class NeedOrderCombined implements Serializable {

    private static final long serialVersionUID = 1L;

    private String combinedName;
    private Double combinedAmount;
    private Double combinedUnitPrice;

    private  Double combinedTotalPrice;
    private String dynamicCode;

    public String getCombinedName() {
        return combinedName;
    }

    public void setCombinedName(String combinedName) {
        this.combinedName = combinedName;
    }

    public Double getCombinedAmount() {
        return combinedAmount;
    }

    public void setCombinedAmount(Double combinedAmount) {
        this.combinedAmount = combinedAmount;
    }

    public Double getCombinedUnitPrice() {
        return combinedUnitPrice;
    }

    public void setCombinedUnitPrice(Double combinedUnitPrice) {
        this.combinedUnitPrice = combinedUnitPrice;
    }

    public Double getCombinedTotalPrice() {
        return combinedTotalPrice;
    }

    public void setCombinedTotalPrice(Double combinedTotalPrice) {
        this.combinedTotalPrice = combinedTotalPrice;
    }

    public String getDynamicCode() {
        return dynamicCode;
    }

    public void setDynamicCode(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }

    /**
     * A static accessor for the fixed serialVersionUID. Java serialization reads the field itself,
     * not this method.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
