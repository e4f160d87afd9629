/*
 * Collects contract fields on top of DocBase for serialization: the party names, delivery method,
 * material category and type, quantity and price text, and company and project ids. Each method
 * here is a plain setter that assigns its argument unchanged.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;

public class DocMaterialContract extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    /**
     * contractType and type are primitive ints, so both default to 0 when no setter runs. A 0 then
     * cannot be told apart from an explicit value.
     */
    private int contractType;
    private String deliveryMethod;
    private String firstParty;
    /**
     * Amount and price are kept as strings, so no numeric parsing or range check happens when they
     * are set.
     */
    private String materialAmount;
    private String materialCategory;
    private String materialPrice;
    private MaterialType materialType;
    private String projectId;
    private String secondParty;
    private int type;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setFirstParty(String firstParty) {
        this.firstParty = firstParty;
    }

    public void setMaterialAmount(String materialAmount) {
        this.materialAmount = materialAmount;
    }

    public void setMaterialCategory(String materialCategory) {
        this.materialCategory = materialCategory;
    }

    public void setMaterialPrice(String materialPrice) {
        this.materialPrice = materialPrice;
    }

    public void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSecondParty(String secondParty) {
        this.secondParty = secondParty;
    }

    public void setType(int type) {
        this.type = type;
    }
}
