/*
 * Read-only holder for one user's petty-cash return amounts, a total plus cash and transfer parts;
 * it has no setters or constructor, so its fields are set only by reflection, such as
 * deserialization.
 */
package com.zj.fennetor.bean.ne.finance_other;

import java.io.Serializable;

public class PettyCash implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing here keeps this total equal to the cash amount plus the transfer amount; each of the
     * three doubles is read as stored.
     */
    private double readyReturnAmount;
    private double readyReturnCashAmount;
    private double readyReturnTransferAmount;
    private String userId;
    private String userName;

    public double getReadyReturnAmount() {
        return readyReturnAmount;
    }

    public double getReadyReturnCashAmount() {
        return readyReturnCashAmount;
    }

    public double getReadyReturnTransferAmount() {
        return readyReturnTransferAmount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
