/*
 * Serializable record of one material movement between users and warehouses, with its amount,
 * unit, type, status, times, cost, notes, pictures and up to three usage labels. Besides plain
 * accessors, four methods shape values for display: getShowUsage joins the usage labels with
 * dashes, getFormatAmount renders the amount with its unit, getOwnerWarehouseId turns null into an
 * empty string and getMaterialTypeName does the same for a missing type.
 */
package com.zj.fennetor.bean.ne.warehouse;

import android.text.TextUtils;

import com.zj.fennetor.bean.ne.materiel.MaterialTransactionStatus;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionType;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 材料出入库
 */
public class MaterialTransaction implements Serializable {
    /**
     * Fixed serial version; altering it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * 所属工程
     */
    private String projectId;
    /**
     * 收货材料接收方用户ID
     */
    private String toUserId;
    /**
     * 出库拥有用户ID
     */
    private String ownerUserId;
    /**
     * 收货材料接收方用户昵称
     */
    private String toUserName;
    /**
     * 出库拥有用户昵称
     */
    private String ownerUserName;
    /**
     * 收货材料接收方仓库ID(null表示预算明细入库)
     */
    private String toWarehouseId;
    /**
     * 拥有方仓库ID（null表示材料采购入库）
     */
    private String ownerWarehouseId;
    /**
     * 材料名称
     */
    private String materialName;
    /**
     * 材料类型
     */
    private String materialCategory;
    /**
     * 材料规格型号
     */
    private String materialModel;
    /**
     * 材料类别
     */
    private MaterialType materialType;
    /**
     * 材料单位（文字形式）
     */
    private String materialUnit;
    /**
     * 材料单位（枚举形式）
     */
    private MaterialUnit unitType;
    /**
     * 数量 出库类型正负数相反
     */
    private double amount;
    /**
     * 交易类型
     */
    private MaterialTransactionType type;
    /**
     * 交易时间
     */
    private Long transactionTime;

    /**
     * 交易年
     */
    private int transactionTimeYear;
    /**
     * 交易月
     */
    private int transactionTimeMonth;
    /**
     * 交易日
     */
    private int transactionTimeDay;

    /**
     * 交易时
     */
    private int transactionTimeHour;

    /**
     * 交易状态
     */
    private MaterialTransactionStatus status;
    /**
     * 收货时间
     */
    private Long confirmTime;
    /**
     * 成本价
     */
    private Double cost;
    /**
     * 备注
     */
    private String note;
    /**
     * 图片
     */
    private List<Pic> picList;
    /**
     * 接收方备注
     */
    private String receiverNote;
    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 用途
     */
    private String usage1;
    /**
     * 用途
     */
    private String usage2;
    /**
     * 用途
     */
    private String usage3;

    /**
     * Builds the usage text from the three labels, skipping empty ones. Only the second and third
     * are prefixed with a dash, so "A", "", "C" gives "A-C", while "", "B", "" gives "-B", and all
     * three empty give "".
     */
    public String getShowUsage() {
        StringBuilder sb = new StringBuilder();
        // TextUtils.isEmpty treats null and "" alike, so a null label is skipped rather than
        // printed.
        if(!TextUtils.isEmpty(getUsage1())) {
            sb.append(getUsage1());
        }

        if(!TextUtils.isEmpty(getUsage2())) {
            sb.append("-");
            sb.append(getUsage2());
        }

        if(!TextUtils.isEmpty(getUsage3())) {
            sb.append("-");
            sb.append(getUsage3());
        }

        return sb.toString();
    }

    /**
     * Two formats: for MaterialUnit.OTHER the amount is rounded to a whole number and followed by
     * the text unit, e.g. 3.6 gives "4" plus materialUnit; for any other unit it keeps two
     * decimals and uses the enum's name, e.g. 3.6 gives "3.60" plus that name.
     */
    public String getFormatAmount() {
        // Calling equals on the constant keeps a null unitType out of this branch without a
        // separate null check.
        if(MaterialUnit.OTHER.equals(unitType)) {
            return String.format("%.0f%s",amount,materialUnit);
        }else {
            // A null unitType also lands here and prints the number alone, e.g. -2 gives "-2.00";
            // the sign of amount is printed as stored.
            return String.format("%.02f%s", amount, unitType == null ? "" : unitType.getName());
        }
    }

    /**
     * Returns "" instead of null, so the null case described on the field reaches callers as an
     * empty string; through this getter, test for empty rather than null.
     */
    public String getOwnerWarehouseId() {
        if(ownerWarehouseId == null) {
            return "";
        }

        return ownerWarehouseId;
    }

    public void setOwnerWarehouseId(String ownerWarehouseId) {
        this.ownerWarehouseId = ownerWarehouseId;
    }

    /**
     * Null-safe label for the type: "" when no type is set, otherwise the name MaterialType
     * supplies.
     */
    public String getMaterialTypeName() {
        if(getMaterialType() == null) {
            return "";
        }else{
            return getMaterialType().getName();
        }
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

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    public String getToWarehouseId() {
        return toWarehouseId;
    }
    public void setToWarehouseId(String toWarehouseId) {
        this.toWarehouseId = toWarehouseId;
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
    /**
     * Stored as given; the sign convention noted on the field is not enforced here.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }
    public MaterialTransactionType getType() {
        return type;
    }
    public void setType(MaterialTransactionType type) {
        this.type = type;
    }
    /**
     * Boxed Long, so it can be null; reading it into a primitive long throws NullPointerException
     * when unset.
     */
    public Long getTransactionTime() {
        return transactionTime;
    }
    public void setTransactionTime(Long transactionTime) {
        this.transactionTime = transactionTime;
    }
    /**
     * The year, month, day and hour fields are stored on their own; nothing here derives them from
     * transactionTime or keeps them in step with it.
     */
    public int getTransactionTimeYear() {
        return transactionTimeYear;
    }
    public void setTransactionTimeYear(int transactionTimeYear) {
        this.transactionTimeYear = transactionTimeYear;
    }
    public int getTransactionTimeMonth() {
        return transactionTimeMonth;
    }
    public void setTransactionTimeMonth(int transactionTimeMonth) {
        this.transactionTimeMonth = transactionTimeMonth;
    }
    public int getTransactionTimeDay() {
        return transactionTimeDay;
    }
    public void setTransactionTimeDay(int transactionTimeDay) {
        this.transactionTimeDay = transactionTimeDay;
    }
    public int getTransactionTimeHour() {
        return transactionTimeHour;
    }
    public void setTransactionTimeHour(int transactionTimeHour) {
        this.transactionTimeHour = transactionTimeHour;
    }
    public MaterialTransactionStatus getStatus() {
        return status;
    }
    public void setStatus(MaterialTransactionStatus status) {
        this.status = status;
    }
    /**
     * Boxed like transactionTime, so null until a receipt time is set.
     */
    public Long getConfirmTime() {
        return confirmTime;
    }
    public void setConfirmTime(Long confirmTime) {
        this.confirmTime = confirmTime;
    }
    /**
     * Boxed Double, so a missing cost is null, distinct from a cost of 0.
     */
    public Double getCost() {
        return cost;
    }
    public void setCost(Double cost) {
        this.cost = cost;
    }
    public String getNote() {
        return note;
    }
    public void setNote(String note) {
        this.note = note;
    }
    /**
     * Stores and returns the list reference as given; no copy is made.
     */
    public List<Pic> getPicList() {
        return picList;
    }
    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }
    public String getReceiverNote() {
        return receiverNote;
    }
    public void setReceiverNote(String receiverNote) {
        this.receiverNote = receiverNote;
    }
    /**
     * Boxed here, unlike the primitive long times on MaterialRequirement, so an unset creation
     * time is null rather than 0.
     */
    public Long getCreateTime() {
        return createTime;
    }
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getUsage1() {
        return usage1;
    }

    public void setUsage1(String usage1) {
        this.usage1 = usage1;
    }

    public String getUsage2() {
        return usage2;
    }

    public void setUsage2(String usage2) {
        this.usage2 = usage2;
    }

    public String getUsage3() {
        return usage3;
    }

    public void setUsage3(String usage3) {
        this.usage3 = usage3;
    }

    public String getMaterialCategory() {
        return materialCategory;
    }

    public void setMaterialCategory(String materialCategory) {
        this.materialCategory = materialCategory;
    }

    public String getMaterialModel() {
        return materialModel;
    }

    public void setMaterialModel(String materialModel) {
        this.materialModel = materialModel;
    }
}
