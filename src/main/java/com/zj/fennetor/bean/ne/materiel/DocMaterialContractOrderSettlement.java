/*
 * Holds a settlement record over DocBase with a final settlement URL string, an inquiry-model
 * list, material category and type, a total price, and company, project and warehouse ids. All
 * methods are plain field reads and writes.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;
import java.util.List;

public class DocMaterialContractOrderSettlement extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    /**
     * Stored as a plain String, and nothing checks that it parses as a URL.
     */
    private String finalSettlementUrl;
    /**
     * Kept by reference. Its entries are not summed into totalPrice, which is a separate field.
     */
    private List<InquiryModel> inquiryModelList;
    private String materialCategory;
    private MaterialType materialType;
    private String projectId;
    /**
     * Defaults to 0.0 on a newly constructed instance.
     */
    private double totalPrice;
    private String warehouseId;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getFinalSettlementUrl() {
        return finalSettlementUrl;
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

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
