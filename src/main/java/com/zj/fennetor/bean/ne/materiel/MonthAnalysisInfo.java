/*
 * Holds one month's contract and purchase totals, read through getters only. The month is a plain
 * int, and the class does not check its range.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class MonthAnalysisInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private double contractTotalPrice;
    private int month;
    private double purchaseTotalPrice;

    public double getContractTotalPrice() {
        return contractTotalPrice;
    }

    public int getMonth() {
        return month;
    }

    public double getPurchaseTotalPrice() {
        return purchaseTotalPrice;
    }
}
