/*
 * One line of a supplier delivery, linking delivery, project, order and organisation ids with a
 * material type, unit, sent and received amounts and a check status. Derived getters turn that
 * state into display text. Type names come from the material type, and amounts are rounded to
 * whole numbers when the unit type is GE and to two decimals otherwise. Unit text comes from the
 * unit enum or the free-text unit, and each status gets a label and a color. Each derived getter
 * falls back to an empty string or a default when the enum it reads is null.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;

public class SupplierDeliveryItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Outcome held by the status field; it is a separate type from SupplierDeliveryItemStatus even
     * though the constant names match, so moving between them needs valueOf on the name or an
     * explicit mapping.
     */
    public enum Status {
        SUCCESS, WARNING, FAILED
    }


    private String id;
    private String deliveryId;
    private String projectId;
    private String orderId;
    private String orgId;

    private MaterialType type;
    private String category;
    private String name;
    private String model;
    private double amount;
    private double receiveAmount;
    private MaterialUnit unitType;
    private String unit;
    private String note;
    private String receiverNote;
    private int delFlag;

    private MaterialOrderItem selectOrderItem;

    private Status status;

    public MaterialOrderItem getSelectOrderItem() {
        return selectOrderItem;
    }

    public void setSelectOrderItem(MaterialOrderItem selectOrderItem) {
        this.selectOrderItem = selectOrderItem;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getTypeName() {
        if (this.type == null) {
            return "";
        }

        return this.type.getName();
    }





    /**
     * Derives its value from type exactly as getTypeName does, returning an empty string when type
     * is null.
     */
    public String getCategory() {
        if (type != null) {
            return type.getName();
        } else {
            return "";
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * GE amounts use %.0f, which rounds half up: amount 12.5 with unit text "m" prints "13m",
     * while any other or null unit type prints "12.50m"; a null unit prints as the text null, and
     * the decimal mark follows the default locale.
     */
    public String getFormatAmountWithUnit() {
        if (MaterialUnit.GE.equals(this.unitType)) {
            return String.format("%.0f%s", amount, this.unit);
        }

        return String.format("%.02f%s", amount, this.unit);
    }

    /**
     * Same rounding choice as getFormatAmountWithUnit, without the unit suffix.
     */
    public String getFormatAmount() {
        if (MaterialUnit.GE.equals(this.unitType)) {
            return String.format("%.0f", amount);
        }

        return String.format("%.02f", amount);
    }

    /**
     * Applies the same whole-number or two-decimal choice to receiveAmount instead of amount.
     */
    public String getFormatReceiveAmountWithUnit() {
        if (MaterialUnit.GE.equals(this.unitType)) {
            return String.format("%.0f%s", receiveAmount, this.unit);
        }

        return String.format("%.02f%s", receiveAmount, this.unit);
    }

    public String getFormatReceiveAmount() {
        if (MaterialUnit.GE.equals(this.unitType)) {
            return String.format("%.0f", receiveAmount);
        }

        return String.format("%.02f", receiveAmount);
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public MaterialUnit getUnitType() {
        return unitType;
    }

    public void setUnitType(MaterialUnit unitType) {
        this.unitType = unitType;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * A null unit type gives an empty string; OTHER falls back to the free-text unit, which may
     * itself be null; any other value uses the unit enum's getName().
     */
    public String getUnitStr() {
        if (unitType == null) {
            return "";
        }
        if (MaterialUnit.OTHER.equals(unitType)) {
            return getUnit();
        } else {
            return unitType.getName();
        }
    }

    public MaterialType getType() {
        return type;
    }

    public void setType(MaterialType type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * A null status yields an empty string; each constant maps to its own fixed label.
     */
    public String getStatusStr() {
        if (getStatus() == null) {
            return "";
        }

        switch (getStatus()) {
            case SUCCESS:
                return "正常";
            case WARNING:
                return "出错";
            case FAILED:
                return "无货";
            default:
                return "";
        }
    }

    /**
     * Returns a value from R.color; WARNING and FAILED share red_dark, so the color alone cannot
     * tell them apart, and a null status gets white.
     */
    public int getStatusTextColor() {
        if (getStatus() == null) {
            return R.color.white;
        }
        switch (getStatus()) {
            case SUCCESS:
                return R.color.lwb_green;
            case WARNING:
                return R.color.red_dark;
            case FAILED:
                return R.color.red_dark;
            default:
                return R.color.white;
        }
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getReceiverNote() {
        return receiverNote;
    }

    public void setReceiverNote(String receiverNote) {
        this.receiverNote = receiverNote;
    }

    public double getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(double receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }
}
