/*
 * Describes one purchase line as a serializable bean: a quantity, the material name, category,
 * type and unit, a note, a reminding flag, and company, project and warehouse ids. It has no
 * superclass besides Object and no list fields. Each accessor assigns or returns a single field.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;

public class DocMaterialPerchase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A double quantity, so fractional values such as 0.5 are kept. An unset amount reads 0.0.
     */
    private double amount;
    private String companyId;
    /**
     * An int rather than a boolean, so any integer is accepted; nothing here limits it to 0 and 1.
     */
    private int enableReminding;
    private String materialCategory;
    private String materialName;
    private MaterialType materialType;
    /**
     * The text materialUnit and the MaterialUnit unitType sit side by side, and neither setter
     * updates the other.
     */
    private String materialUnit;
    private String note;
    private String projectId;
    private MaterialUnit unitType;
    private String warehouseId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEnableReminding(int enableReminding) {
        this.enableReminding = enableReminding;
    }

    public String getMaterialCategory() {
        return materialCategory;
    }

    public void setMaterialCategory(String materialCategory) {
        this.materialCategory = materialCategory;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    public void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    public String getMaterialUnit() {
        return materialUnit;
    }

    public void setMaterialUnit(String materialUnit) {
        this.materialUnit = materialUnit;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public MaterialUnit getUnitType() {
        return unitType;
    }

    public void setUnitType(MaterialUnit unitType) {
        this.unitType = unitType;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
