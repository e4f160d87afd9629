/*
 * Serializable data holder for one material purchase requirement: its company, warehouse and
 * project, the material it asks for, the inquiries and suppliers attached to it, its pricing
 * status and timestamps, and the linked material plan and workflow. All but one method are plain
 * accessors that store and return references as given; getServiceTypeStr turns the serviceType
 * code into a display label.
 */
package com.zj.fennetor.bean.ne.warehouse;

import android.text.TextUtils;

import com.zj.fennetor.bean.ne.materiel.DocMaterialProgram;
import com.zj.fennetor.bean.ne.materiel.InquirySupplierQualification;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * desc   : 材料采购需求
 */
public class MaterialRequirement implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable while the value is unchanged; changing it
     * makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Identifier stored as given; no format is checked here.
     */
    private String id;
    /**
     * 所属公司
     */
    private String companyId;
    /**
     * 所属仓库
     */
    private String warehouseId;
    /**
     * 所属工程
     */
    private String projectId;

    /**
     * 类别
     */
    private String materialCategory;
    /**
     * 类型
     */
    private MaterialType materialType;
    /**
     * 名称
     */
    private String name;
    /**
     * 描述备注
     */
    private List<Resource> picList;
    /**
     * 询价记录集合
     */
    private List<MaterialInquiry> materialInquiryList;
    /**
     * 记录
     */
    private MaterialInquiry materialInquiry;

    /**
     * 询价供应商集合
     */
    private List<InquirySupplierQualification> supplierQualificationList;
    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 已询价供应商数量
     */
    private int quotedPriceCnt;
    /**
     * 询价状态
     */
    private PricingStatus status;

    /**
     * 开始询价时间
     */
    private long pricedTime;
    /**
     * 最后报价时间
     */
    private long updateTime;
    /**
     * 创建人ID
     */
    private String createrId;
    /**
     * 创建人昵称
     */
    private String createrName;
    /**
     * Code string returned by getCode; nothing in this class derives or checks it.
     */
    private String code;

    /**
     * 材料计划ID
     */
    private String workFlowId;

    /**
     * 材料计划
     */
    private DocMaterialProgram materialProgram;

    /**
     * 工作流
     */
    private WorkFlow workFlow;

    /**
     * Returns the raw code; getServiceTypeStr gives the label meant for display.
     */
    public String getServiceType() {
        return serviceType;
    }

    /**
     * Maps the code by exact, case-sensitive match: null or empty gives "无", "LABOUR" gives
     * "劳务分包", "PROFESSION" gives "专业分包", and any other value, e.g. "labour", falls back to "无".
     */
    public String getServiceTypeStr() {
        // TextUtils.isEmpty covers both null and length 0, so the equals calls below never run on
        // a null code.
        if(TextUtils.isEmpty(getServiceType())){
            return "无";
        }else {
            if(getServiceType().equals("LABOUR")){
                return "劳务分包";
            }else if(getServiceType().equals("PROFESSION")){
                return "专业分包";
            }else{
                return "无";
            }
        }
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Declared after its accessors, which Java allows; it stays null until setServiceType runs or
     * deserialization fills it.
     */
    private String serviceType;

    public List<InquirySupplierQualification> getSupplierQualificationList() {
        return supplierQualificationList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object.
     */
    public void setSupplierQualificationList(List<InquirySupplierQualification> supplierQualificationList) {
        this.supplierQualificationList = supplierQualificationList;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    /**
     * Setting this id does not touch workFlow, and setting workFlow does not update this id; the
     * two are kept apart.
     */
    public void setWorkFlowId(String workFlowId) {
        this.workFlowId = workFlowId;
    }

    public DocMaterialProgram getMaterialProgram() {
        return materialProgram;
    }

    public void setMaterialProgram(DocMaterialProgram materialProgram) {
        this.materialProgram = materialProgram;
    }

    public WorkFlow getWorkFlow() {
        return workFlow;
    }

    public void setWorkFlow(WorkFlow workFlow) {
        this.workFlow = workFlow;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MaterialInquiry> getMaterialInquiryList() {
        return materialInquiryList;
    }

    /**
     * Holds the full inquiry list; materialInquiry is a separate single field and is not kept in
     * step with this list.
     */
    public void setMaterialInquiryList(
            List<MaterialInquiry> materialInquiryList) {
        this.materialInquiryList = materialInquiryList;
    }

    public MaterialInquiry getMaterialInquiry() {
        return materialInquiry;
    }

    public void setMaterialInquiry(MaterialInquiry materialInquiry) {
        this.materialInquiry = materialInquiry;
    }

    public List<Resource> getPicList() {
        return picList;
    }

    public void setPicList(List<Resource> picList) {
        this.picList = picList;
    }

    /**
     * The time fields are primitive longs, so an unset time reads as 0 rather than null.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Counter stored as given; it is not recomputed from supplierQualificationList or
     * materialInquiryList.
     */
    public int getQuotedPriceCnt() {
        return quotedPriceCnt;
    }

    public void setQuotedPriceCnt(int quotedPriceCnt) {
        this.quotedPriceCnt = quotedPriceCnt;
    }

    /**
     * May be null when no status was set; otherwise one of UNPRICED, PRICING or PRICED.
     */
    public PricingStatus getStatus() {
        return status;
    }

    public void setStatus(PricingStatus status) {
        this.status = status;
    }

    public long getPricedTime() {
        return pricedTime;
    }

    public void setPricedTime(long pricedTime) {
        this.pricedTime = pricedTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


}
