/*
 * Describes one line of a warehouse in/out document: the project it belongs to, material
 * descriptors, a quantity, a note and an optional appraised price. Every method is a plain getter
 * or setter with no validation.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;

/**
 * 出入库明细
 */

public class DocWarehouseItem implements Serializable{

    /**
     * The fixed serial version keeps serialized items readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String reapProjectId;
    private String reapProjectName;
    private String usage;
    private String materialCategory;
    private String materialOrderCode;
    private String materialName;
    /**
     * materialType, unitType and the free-text materialUnit are set independently, and nothing
     * here keeps them consistent with each other.
     */
    private MaterialType materialType;
    private MaterialUnit unitType;
    private String materialUnit;
    /**
     * Amount is a primitive double, so an unset quantity reads as 0.0.
     */
    private double amount;
    private String note;
    /**
     * appraisedPrice is a boxed Double, so null means no price was given.
     */
    private Double appraisedPrice;

    public String getReapProjectId() {
        return reapProjectId;
    }

    public void setReapProjectId(String reapProjectId) {
        this.reapProjectId = reapProjectId;
    }

    public String getReapProjectName() {
        return reapProjectName;
    }

    public void setReapProjectName(String reapProjectName) {
        this.reapProjectName = reapProjectName;
    }

    /**
     * May return null. Unboxing the result straight into a double throws NullPointerException when
     * no price was set.
     */
    public Double getAppraisedPrice() {
        return appraisedPrice;
    }

    public void setAppraisedPrice(Double appraisedPrice) {
        this.appraisedPrice = appraisedPrice;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getMaterialCategory() {
        return materialCategory;
    }

    public void setMaterialCategory(String materialCategory) {
        this.materialCategory = materialCategory;
    }

    public String getMaterialOrderCode() {
        return materialOrderCode;
    }

    public void setMaterialOrderCode(String materialOrderCode) {
        this.materialOrderCode = materialOrderCode;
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

    public MaterialUnit getUnitType() {
        return unitType;
    }

    public void setUnitType(MaterialUnit unitType) {
        this.unitType = unitType;
    }

    public String getMaterialUnit() {
        return materialUnit;
    }

    public void setMaterialUnit(String materialUnit) {
        this.materialUnit = materialUnit;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
