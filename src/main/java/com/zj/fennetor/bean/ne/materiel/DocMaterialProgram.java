/*
 * Gathers the inputs of a material program choice. These are the requirement (held both as an
 * object and as a separate id), an inquiry and a supplier, inquiry-model and program lists, a
 * selected reason, a total price, and material and location descriptors. The class only stores
 * these values: each method reads or writes one field, so no link between the parts is checked or
 * computed. It implements Serializable with Object as its only superclass, so every field it
 * declares, including the nested objects and lists, is part of its serialized form. Serializing a
 * non-null value whose class is not Serializable throws NotSerializableException.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiry;
import com.zj.fennetor.bean.ne.warehouse.MaterialProgram;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;
import java.util.List;

public class DocMaterialProgram implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    private String creater;
    /**
     * The list setters keep the caller's reference, so later changes to that list are visible
     * through the getters.
     */
    private List<InquiryModel> inquiryModelList;
    private InquirySupplier inquirySupplier;
    private String materialCategory;
    private MaterialInquiry materialInquiry;
    private List<MaterialProgram> materialProgramList;
    private MaterialRequirement materialRequirement;
    /**
     * Stored apart from materialRequirement. Neither setter updates the other, so the id and the
     * object can disagree unless callers set both.
     */
    private String materialRequirementId;
    private MaterialType materialType;
    private String materialUnit;
    private String note;
    private String projectId;
    private String selectedReason;
    /**
     * Not computed from the inquiry models or program list. It reads 0.0 on a new instance.
     */
    private double totalPrice;
    /**
     * unitType and the text materialUnit are separate fields, with no conversion between them.
     */
    private MaterialUnit unitType;
    private String warehouseId;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public List<InquiryModel> getInquiryModelList() {
        return inquiryModelList;
    }

    public void setInquiryModelList(List<InquiryModel> inquiryModelList) {
        this.inquiryModelList = inquiryModelList;
    }

    public InquirySupplier getInquirySupplier() {
        return inquirySupplier;
    }

    public void setInquirySupplier(InquirySupplier inquirySupplier) {
        this.inquirySupplier = inquirySupplier;
    }

    public String getMaterialCategory() {
        return materialCategory;
    }

    public void setMaterialCategory(String materialCategory) {
        this.materialCategory = materialCategory;
    }

    public MaterialInquiry getMaterialInquiry() {
        return materialInquiry;
    }

    public List<MaterialProgram> getMaterialProgramList() {
        return materialProgramList;
    }

    public MaterialRequirement getMaterialRequirement() {
        return materialRequirement;
    }

    public void setMaterialRequirement(MaterialRequirement materialRequirement) {
        this.materialRequirement = materialRequirement;
    }

    public String getMaterialRequirementId() {
        return materialRequirementId;
    }

    public void setMaterialRequirementId(String materialRequirementId) {
        this.materialRequirementId = materialRequirementId;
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

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getSelectedReason() {
        return selectedReason;
    }

    public void setSelectedReason(String selectedReason) {
        this.selectedReason = selectedReason;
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

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
