/*
 * Summarizes one material model's code, name, unit, budgeted amount, purchased amount and
 * remaining budget; only the remaining budget can be changed after the object is read.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.materiel.MaterialUnit;

import java.io.Serializable;

public class MaterialModelInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private double bugetAmount;
    private double bugetAmountReminding;
    private String code;
    private String materialName;
    private String materialUnit;
    private double purchaseAmount;
    private MaterialUnit unitType;

    public double getBugetAmount() {
        return bugetAmount;
    }

    public double getBugetAmountReminding() {
        return bugetAmountReminding;
    }

    /**
     * The value is stored as given and not recomputed from bugetAmount or purchaseAmount, so
     * whoever sets it must keep it consistent with them.
     */
    public void setBugetAmountReminding(double bugetAmountReminding) {
        this.bugetAmountReminding = bugetAmountReminding;
    }

    public String getCode() {
        return code;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialUnit() {
        return materialUnit;
    }

    public double getPurchaseAmount() {
        return purchaseAmount;
    }

    public MaterialUnit getUnitType() {
        return unitType;
    }
}
