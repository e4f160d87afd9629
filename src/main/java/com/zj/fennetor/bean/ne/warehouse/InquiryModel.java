/*
 * Describes one material line in an inquiry: the material's identity and category, a MaterialType
 * and a MaterialUnit, an amount both as a number and as text, a checked flag, prices with and
 * without tax, a tax rate, a total, a note and attachments. Selection and input fields have
 * setters, while the tax rate, total and the with-tax and without-tax prices only have getters, so
 * this class never derives them from price or amount.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class InquiryModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * amount and amountStr are separate fields: setAmount leaves amountStr unchanged and
     * setAmountStr leaves amount unchanged, so the two can disagree unless both are set.
     */
    private double amount;
    private String amountStr;
    /**
     * checked is a primitive boolean, so a line starts unchecked until setChecked(true) is called.
     */
    private boolean checked;
    private String code;
    private String id;
    private String materialCategory;
    private String materialName;
    private MaterialType materialType;
    /**
     * materialUnit is free text, kept apart from the MaterialUnit enum value held in unitType.
     */
    private String materialUnit;
    private String note;
    /**
     * The attachment list is returned by reference, so edits through the getter change this
     * object's list.
     */
    private List<Resource> otherAttachmentList;
    /**
     * price is the only price field with a setter, so setPrice leaves withTaxPrice,
     * withoutTaxPrice and totalPrice as they were.
     */
    private double price;
    private String projectId;
    /**
     * All money and rate fields are primitive doubles and read as 0.0 when absent.
     */
    private double taxRate;
    private double totalPrice;
    private MaterialUnit unitType;
    private double withTaxPrice;
    private double withoutTaxPrice;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public List<Resource> getOtherAttachmentList() {
        return otherAttachmentList;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public MaterialUnit getUnitType() {
        return unitType;
    }

    public void setUnitType(MaterialUnit unitType) {
        this.unitType = unitType;
    }

    public double getWithTaxPrice() {
        return withTaxPrice;
    }

    public double getWithoutTaxPrice() {
        return withoutTaxPrice;
    }
}
