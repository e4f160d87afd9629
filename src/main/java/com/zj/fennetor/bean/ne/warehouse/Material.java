/*
 * Describes a project material with its code, categories, name, type and units, plus lists of
 * purchases and warehouse items, and turns its budget amount into display text.
 * getFormatBudgetAmount reads budgetAmount, unitType and unit together, and budgetAmount has no
 * getter or setter, so the formatted text is the only way the class exposes it.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.materiel.MaterialUnit;

import java.io.Serializable;
import java.util.List;

public class Material implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * budgetAmount is a primitive double and reads 0.0 when absent, which formats as 0.00 or 0.
     */
    private double budgetAmount;
    private String category;
    private String code;
    private String id;
    private String materialCategory;
    private List<MaterialPerchase> materialPerchaseList;
    private String name;
    private String projectId;
    private MaterialType type;
    private String unit;
    private MaterialUnit unitType;
    private List<WarehouseItem> warehouseItemList;

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getMaterialCategory() {
        return materialCategory;
    }

    public List<MaterialPerchase> getMaterialPerchaseList() {
        return materialPerchaseList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public MaterialType getType() {
        return type;
    }

    public void setType(MaterialType type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public MaterialUnit getUnitType() {
        return unitType;
    }

    public void setUnitType(MaterialUnit unitType) {
        this.unitType = unitType;
    }

    public List<WarehouseItem> getWarehouseItemList() {
        return warehouseItemList;
    }

    /** Budget amount with its unit; a custom (OTHER) unit prints no decimals. */
    public String getFormatBudgetAmount() {
        // An OTHER unit prints no decimals followed by the free-text unit: 12.4 with unit box
        // gives 12box, and a null unit gives just 12; a null unitType fails this equals check and
        // takes the branch below.
        if (MaterialUnit.OTHER.equals(unitType)) {
            return String.format("%.0f%s", budgetAmount, unit == null ? "" : unit);
        }
        // Any other unit, or none, prints two decimals followed by the enum's display name: 12.4
        // gives 12.40 followed by unitType.getName(), and a null unitType gives just 12.40.
        return String.format("%.02f%s", budgetAmount, unitType == null ? "" : unitType.getName());
    }
}
