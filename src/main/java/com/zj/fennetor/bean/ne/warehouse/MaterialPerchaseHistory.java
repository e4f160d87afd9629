/*
 * Records one purchase of a material, with its amount, unit, note and time, and formats the amount
 * for display with the unit label taken from unitType, or from the free-text materialUnit when the
 * unit is OTHER.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.materiel.MaterialUnit;

import java.io.Serializable;

public class MaterialPerchaseHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    private double amount;
    private String materialName;
    private String materialUnit;
    private String note;
    /**
     * Boxed Long, so it may be null, and unboxing it into a long then throws NullPointerException.
     */
    private Long perchaseTime;
    private MaterialUnit unitType;

    public double getAmount() {
        return amount;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialUnit() {
        return materialUnit;
    }

    public String getNote() {
        return note;
    }

    public Long getPerchaseTime() {
        return perchaseTime;
    }

    /** Amount with its unit; a custom (OTHER) unit prints no decimals. */
    public String getFormatAmount() {
        if (MaterialUnit.OTHER.equals(unitType)) {
            return String.format("%.0f%s", amount, materialUnit == null ? "" : materialUnit);
        }
        // Calling equals on the constant keeps a null unitType out of the OTHER branch, so amount
        // 12.5 with no unit yields "12.50".
        return String.format("%.02f%s", amount, unitType == null ? "" : unitType.getName());
    }

    /** Amount alone; only GE prints as a whole number. */
    public String getFormatAmountWithoutUnit() {
        if (MaterialUnit.GE.equals(unitType)) {
            return String.format("%.0f", amount);
        }
        return String.format("%.02f", amount);
    }
}
