/*
 * Holds one material record: quantities, estimated prices, budget figures, creation and change
 * details, its workflow link and status, and free-form template rows. Only getters are declared,
 * so the record is read-only through its own methods and gets its values by other means, for
 * example deserialization. Every number is a primitive that reads 0 when unset, except
 * assPurchUnitValueNumber, which is a Double and can be null.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Material implements Serializable {
    private static final long serialVersionUID = 1L;

    private double actualEntryVolume;
    private double actualInboundQuantity;
    /**
     * Boxed so that an absent value stays null instead of 0.0. Unboxing it into a double without a
     * null check throws NullPointerException.
     */
    private Double assPurchUnitValueNumber;
    private String budgetType;
    private List<Resource> changeFileList;
    private String changeReason;
    private String createName;
    private long createTime;
    private String delReason;
    private double estimatePrice;
    /**
     * Stored on its own. Nothing here derives it from estimatePrice and a quantity, so the class
     * does not keep the two consistent.
     */
    private double estimateTotalPrice;
    private String id;
    /**
     * These flags are held as int, not boolean, and the class gives no meaning to their values.
     * Read them as the source defines them.
     */
    private int isFcai;
    private String isStatus;
    private int isXiaoXing;
    private double materialBudgetNumber;
    private int materialKind;
    /**
     * Each row is an untyped map from key to value. Callers must cast the values they read and
     * handle missing keys, for which Map.get returns null.
     */
    private List<Map<String,Object>> materialTemDataList;
    private double modelInfoCountNumber;
    private double modelInfoNeiCountNumber;
    private double modelInfoWaiCountNumber;
    private String name;
    private double orderVolume;
    private String pinJieString;
    private int sheetNumber;
    private String statusName;
    private MaterialType type;
    private String unit;
    private String workFlowId;
    private WorkFlowStatus workFlowStatus;
    private String ysUnit;

    public double getActualEntryVolume() {
        return actualEntryVolume;
    }

    public double getActualInboundQuantity() {
        return actualInboundQuantity;
    }

    public Double getAssPurchUnitValueNumber() {
        return assPurchUnitValueNumber;
    }

    public String getBudgetType() {
        return budgetType;
    }

    public List<Resource> getChangeFileList() {
        return changeFileList;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public String getCreateName() {
        return createName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDelReason() {
        return delReason;
    }

    public double getEstimatePrice() {
        return estimatePrice;
    }

    public double getEstimateTotalPrice() {
        return estimateTotalPrice;
    }

    public String getId() {
        return id;
    }

    public int getIsFcai() {
        return isFcai;
    }

    public String getIsStatus() {
        return isStatus;
    }

    public int getIsXiaoXing() {
        return isXiaoXing;
    }

    public double getMaterialBudgetNumber() {
        return materialBudgetNumber;
    }

    public int getMaterialKind() {
        return materialKind;
    }

    /**
     * Returns the stored list itself with no copy, so edits made through it alter this record.
     */
    public List<Map<String,Object>> getMaterialTemDataList() {
        return materialTemDataList;
    }

    public double getModelInfoCountNumber() {
        return modelInfoCountNumber;
    }

    public double getModelInfoNeiCountNumber() {
        return modelInfoNeiCountNumber;
    }

    public double getModelInfoWaiCountNumber() {
        return modelInfoWaiCountNumber;
    }

    public String getName() {
        return name;
    }

    public double getOrderVolume() {
        return orderVolume;
    }

    public String getPinJieString() {
        return pinJieString;
    }

    public int getSheetNumber() {
        return sheetNumber;
    }

    public String getStatusName() {
        return statusName;
    }

    public MaterialType getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public WorkFlowStatus getWorkFlowStatus() {
        return workFlowStatus;
    }

    public String getYsUnit() {
        return ysUnit;
    }
}
