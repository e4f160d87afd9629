/*
 * Read-only settlement summary (creator, time, totals and pay status) with one derived display
 * label for payStatus; its fields are set only by reflection, such as deserialization.
 */
package com.zj.fennetor.bean.ne.material_new;

import java.io.Serializable;

public class MaterialContractSettlement implements Serializable {
    private static final long serialVersionUID = 1L;

    private long createTime;
    private String createUserName;
    private int payStatus;
    private double totalPayPrice;
    private double totalPrice;

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public double getTotalPayPrice() {
        return totalPayPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /** payStatus 0 is not settled, any other value settled. */
    public String getPayStatusName() {
        // Only 0 gives the unsettled label; 1, 2 or -1 all give the settled one.
        return payStatus == 0 ? "未结清" : "已结清";
    }
}
