/*
 * Holds one material budget entry, with its amount, material count, category, unit, contract type,
 * creator, creation time and workflow id. No code in the class assigns a field, so each getter
 * returns whatever deserialization or reflection wrote, or the default 0, 0.0 or null.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.materiel.MaterialUnit;

import java.io.Serializable;

public class MaterialBudgetHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    private double amount;
    private int contractType;
    private long createTime;
    private String creater;
    private String materialBudgetId;
    private String materialCategory;
    private int materialCnt;
    /**
     * Free-text unit kept beside the unitType enum; the sibling history classes print this text
     * only when the enum is OTHER.
     */
    private String materialUnit;
    private MaterialUnit unitType;
    private String workFlowId;

    public double getAmount() {
        return amount;
    }

    public int getContractType() {
        return contractType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreater() {
        return creater;
    }

    public String getMaterialBudgetId() {
        return materialBudgetId;
    }

    public String getMaterialCategory() {
        return materialCategory;
    }

    public int getMaterialCnt() {
        return materialCnt;
    }

    public String getMaterialUnit() {
        return materialUnit;
    }

    public MaterialUnit getUnitType() {
        return unitType;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }
}
