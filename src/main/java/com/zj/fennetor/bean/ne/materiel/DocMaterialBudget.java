/*
 * Holds one budget entry's data as a serializable bean: a double quantity, company, project and
 * warehouse ids, material descriptors, and lists of inquiry models, pictures and document files.
 * Every method reads or writes one field directly, with no validation or conversion, so the object
 * carries whatever callers put into it. There is no declared constructor, so the implicit
 * no-argument one leaves all references null, the two int fields at 0 and amount at 0.0.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.work.DocFile;

import java.io.Serializable;
import java.util.List;

public class DocMaterialBudget implements Serializable {
    /**
     * Fixed at 1L. Java serialization rejects a stream whose stored UID differs, so changing this
     * value makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A double, so a fractional quantity such as 2.5 is kept as given. An unset amount reads back
     * as 0.0, which cannot be told apart from an explicit zero.
     */
    private double amount;
    private String changeReason;
    private String companyId;
    /**
     * A boxed Integer, unlike the int materialKind, so it can be null. Unboxing a null
     * contractType into an int throws NullPointerException.
     */
    private Integer contractType;
    private String contractTypeName;
    private String delReason;
    private int enableReminding;
    private String id;
    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * changes made to the list through either side show up in this object.
     */
    private List<InquiryModel> inquiryModelList;
    private String isStatus;
    private String materialCategory;
    private int materialKind;
    private String materialKindName;
    private String materialName;
    private MaterialType materialType;
    private String materialUnit;
    private String note;
    private String orCode;
    private List<Resource> picList;
    private String projectId;
    private List<DocFile> sourceList;
    private String textAbstract;
    /**
     * unitType and the text field materialUnit are stored separately. Setting one leaves the other
     * unchanged, and nothing here keeps them consistent.
     */
    private MaterialUnit unitType;
    private String warehouseId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public Integer getContractType() {
        return contractType;
    }

    public void setContractType(Integer contractType) {
        this.contractType = contractType;
    }

    public String getContractTypeName() {
        return contractTypeName;
    }

    public String getDelReason() {
        return delReason;
    }

    public void setEnableReminding(int enableReminding) {
        this.enableReminding = enableReminding;
    }

    public String getId() {
        return id;
    }

    public List<InquiryModel> getInquiryModelList() {
        return inquiryModelList;
    }

    public void setInquiryModelList(List<InquiryModel> inquiryModelList) {
        this.inquiryModelList = inquiryModelList;
    }

    public String getIsStatus() {
        return isStatus;
    }

    public String getMaterialCategory() {
        return materialCategory;
    }

    public void setMaterialCategory(String materialCategory) {
        this.materialCategory = materialCategory;
    }

    public int getMaterialKind() {
        return materialKind;
    }

    public String getMaterialKindName() {
        return materialKindName;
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

    public String getOrCode() {
        return orCode;
    }

    public List<Resource> getPicList() {
        return picList;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<DocFile> getSourceList() {
        return sourceList;
    }

    public String getTextAbstract() {
        return textAbstract;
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
