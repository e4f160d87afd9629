/*
 * Records a purchase's amount, unit, creator and creation time, and formats the amount with a unit
 * label the same way MaterialPerchaseHistory does.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.materiel.MaterialUnit;

import java.io.Serializable;

public class PurchaseHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    private double amount;
    private long createTime;
    private String creater;
    private String materialUnit;
    private MaterialUnit unitType;

    public long getCreateTime() {
        return createTime;
    }

    public String getCreater() {
        return creater;
    }

    /**
     * The creator is the only field that can be changed after the object is read.
     */
    public void setCreater(String creater) {
        this.creater = creater;
    }

    /** Amount with its unit; a custom (OTHER) unit prints no decimals. */
    public String getFormatAmount() {
        if (MaterialUnit.OTHER.equals(unitType)) {
            // With unitType OTHER and materialUnit null, amount 7.4 becomes "7" with no unit text.
            return String.format("%.0f%s", amount, materialUnit == null ? "" : materialUnit);
        }
        return String.format("%.02f%s", amount, unitType == null ? "" : unitType.getName());
    }
}
