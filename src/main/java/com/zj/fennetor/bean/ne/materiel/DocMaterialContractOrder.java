/*
 * Holds an order record that extends DocBase. It carries attachment and inquiry-model lists,
 * contract and record type codes, a date split into year, month and day, material descriptors, a
 * settlement count, a total price, and warehouse, company and project ids. Nothing is copied: each
 * getter returns the field and each setter assigns its argument directly.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;
import java.util.List;

public class DocMaterialContractOrder extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    /**
     * Each list field holds whatever reference its setter was given. Mutating a list returned by a
     * getter changes the list this order holds.
     */
    private List<Resource> contractAttachmentList;
    private int contractType;
    /**
     * The date is three separate ints with no range check, so a month of 13 or a day of 0 is
     * stored as given. An unset date reads as 0/0/0.
     */
    private int docTimeDay;
    private int docTimeMonth;
    private int docTimeYear;
    private List<InquiryModel> inquiryModelList;
    private String materialCategory;
    private MaterialType materialType;
    /**
     * The String materialUnit and the MaterialUnit unitType are stored separately, and updating
     * one does not touch the other.
     */
    private String materialUnit;
    private String projectId;
    /**
     * On a newly constructed instance settlementCnt reads 0 and totalPrice reads 0.0. totalPrice
     * is a stored field, not a value computed from inquiryModelList.
     */
    private int settlementCnt;
    private double totalPrice;
    private int type;
    private MaterialUnit unitType;
    private String warehouseId;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public List<Resource> getContractAttachmentList() {
        return contractAttachmentList;
    }

    public void setContractAttachmentList(List<Resource> contractAttachmentList) {
        this.contractAttachmentList = contractAttachmentList;
    }

    public int getContractType() {
        return contractType;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public int getDocTimeDay() {
        return docTimeDay;
    }

    public void setDocTimeDay(int docTimeDay) {
        this.docTimeDay = docTimeDay;
    }

    public int getDocTimeMonth() {
        return docTimeMonth;
    }

    public void setDocTimeMonth(int docTimeMonth) {
        this.docTimeMonth = docTimeMonth;
    }

    public int getDocTimeYear() {
        return docTimeYear;
    }

    public void setDocTimeYear(int docTimeYear) {
        this.docTimeYear = docTimeYear;
    }

    public List<InquiryModel> getInquiryModelList() {
        return inquiryModelList;
    }

    public void setInquiryModelList(List<InquiryModel> inquiryModelList) {
        this.inquiryModelList = inquiryModelList;
    }

    public String getMaterialCategory() {
        return materialCategory;
    }

    public void setMaterialCategory(String materialCategory) {
        this.materialCategory = materialCategory;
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

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getSettlementCnt() {
        return settlementCnt;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MaterialUnit getUnitType() {
        return unitType;
    }

    public void setUnitType(MaterialUnit unitType) {
        this.unitType = unitType;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
