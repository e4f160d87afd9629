/*
 * Carries one material order between layers as a serializable bean: identifiers and names, integer
 * status codes, quantity and price figures, and nested detail, combined-pricing and attachment
 * lists. Nearly every member is a plain getter and setter pair over a private field with no
 * validation. Any value is stored as given, including null references, negative quantities and
 * unknown codes. Two methods derive display text on each call: getStatusName reads isStatus and
 * getPricingName reads pricingManner, each mapping integer codes to fixed Chinese labels. List
 * getters return the stored list itself, so a caller who modifies it changes this order.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;
import java.util.List;

public class NeedOrder implements Serializable {

    /**
     * Fixed at 1L, so Java serialization still accepts streams written before fields were added or
     * removed. Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setId is called; nothing in this class assigns one.
     */
    private String id;
    /**
     * 系统编码
     */
    private String systemCode;
    /**
     * 订单名称
     */
    private String orderName;
    /**
     * 分类
     */
    private int materialKind;
    /**
     * 材料类型
     */
    private MaterialType type;

    /**
     * Stored apart from createName; nothing here keeps the two consistent.
     */
    private String createUserId;
    /**
     * 订单类型
     */
    private int orderType;
    /**
     * 订单状态
     */
    private int orderStatus;
    /**
     * 状态：1新增，2变更，其他为删除
     */
    private int isStatus;
    /**
     * An int flag that this class never interprets; it reads 0 when never set.
     */
    private int isOfficial;
    /**
     * 编辑状态
     */
    private int editorStatus;
    /**
     * 删除原因
     */
    private String delReason;
    /**
     * 变更原因
     */
    private String changeReason;
    /**
     * 备注
     */
    private String note;
    /**
     * 删除状态
     */
    private int deleteStatus;
    /**
     * projectId and companyId are plain strings with no link checked between them or to
     * fromProject and fromCompanyName.
     */
    private String projectId;
    private String companyId;
    /**
     * Null until setModelList is called; getModelList returns this same list, not a copy.
     */
    private List<NeedOrderDetail> modelList;
    /**
     * 上传其他附件的集合
     */
    private List<Resource> otherAttachmentList;

    private String cbMaterialName;

    private String cbMaterialConName;

    private String cbMaterialConId;

    private String createName;

    /**
     * A primitive long, so an order whose time was never set reports 0 rather than null.
     */
    private long createTime;

    private String workFlowId;

    private WorkFlowStatus workFlowStatus;
    private CustomAttrField dynamicField;
    //合约信息来源
    private int contractInfoType;
    /**计量规则：1,按系统编号计价；2.按合计量计价；3,不计价*/
    private int pricingManner;
    /**
     * Stored and returned as set, with no meaning applied in this class.
     */
    private int bjNumber;
    private String dynamicCode;
    private String dynamicName;
    /**
     * A boxed Double, unlike the other numeric fields, so it can be null when unset.
     */
    private Double dynamicSum;
    /**
     * Holds NeedOrderCombined rows. Nothing in this class adds them up into dynamicSum or
     * totalOrderPrice.
     */
    private List<NeedOrderCombined> combinedList;
    /***合同编号*/
    private String cbMaterialContractCode;
    private  String fromProject;
    private  String fromCompanyName;
    /**
     * Like the other int flags, it defaults to 0 and this class does not interpret it.
     */
    private int isNeedReturn;
    private String lenders;
    //是否是RAC
    private int isRACFlag;
    private int isEISFlag;
    /**
     * unitPrice, orderQuantity and totalOrderPrice are independent fields. Setting unitPrice to
     * 2.5 and orderQuantity to 4 leaves totalOrderPrice at its last set value, 0.0 by default, not
     * 10.0.
     */
    private double unitPrice;
    private double orderQuantity;
    /**
     * Kept apart from actualEntryVolume and applicationInboundQuantity; no code here relates the
     * three.
     */
    private double actualInboundQuantity;
    private int isOk;
    //实际入库量
    private double actualEntryVolume;
    //申请_实际入库量
    private double applicationActualEntryVolume;
    //需换量
    private double needExchangeQuantity;
    //申请_需换量
    private double applicationNeedExchangeQuantity;
    //申请_入库数量
    private double applicationInboundQuantity;
    //申请_已退量
    private double applicationReturnQuantity;
    //申请_已出量
    private double applicationExitNumber;
    //申请_已换量
    private double applicationExchangeQuantity;
    //已退量
    private double returnQuantity;
    //已出量
    private double exitNumber;
    //已换量
    private double exchangeQuantity;
    //订单总价
    private double totalOrderPrice;
    //材料ID
    private String materialId;
    //RAC需求ID
    private String materialNeedId;
    //RAC需求名称
    private String materialNeedName;


    private String textAbstract;

    private String materialName;
    /**
     * Held as a String rather than a MaterialUnit. MaterialUnit.getStringValue can turn a label
     * into a constant, and it maps any unrecognised text to OTHER.
     */
    private String materialUnit;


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

    public String getFromCompanyName() {
        return fromCompanyName;
    }

    public void setFromCompanyName(String fromCompanyName) {
        this.fromCompanyName = fromCompanyName;
    }

    public String getTextAbstract() {
        return textAbstract;
    }

    public void setTextAbstract(String textAbstract) {
        this.textAbstract = textAbstract;
    }

    public int getIsRACFlag() {
        return isRACFlag;
    }

    public void setIsRACFlag(int isRACFlag) {
        this.isRACFlag = isRACFlag;
    }

    public int getIsEISFlag() {
        return isEISFlag;
    }

    public void setIsEISFlag(int isEISFlag) {
        this.isEISFlag = isEISFlag;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getCbMaterialContractCode() {
        return cbMaterialContractCode;
    }

    public void setCbMaterialContractCode(String cbMaterialContractCode) {
        this.cbMaterialContractCode = cbMaterialContractCode;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public CustomAttrField getDynamicField() {
        return dynamicField;
    }

    public void setDynamicField(CustomAttrField dynamicField) {
        this.dynamicField = dynamicField;
    }

    public int getContractInfoType() {
        return contractInfoType;
    }

    public int getBjNumber() {
        return bjNumber;
    }

    public String getCbMaterialName() {
        return cbMaterialName;
    }

    public void setCbMaterialName(String cbMaterialName) {
        this.cbMaterialName = cbMaterialName;
    }

    public void setBjNumber(int bjNumber) {
        this.bjNumber = bjNumber;
    }

    public void setContractInfoType(int contractInfoType) {
        this.contractInfoType = contractInfoType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getDynamicName() {
        return dynamicName;
    }

    public String getDynamicCode() {
        return dynamicCode;
    }

    public void setDynamicCode(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }

    public void setDynamicName(String dynamicName) {
        this.dynamicName = dynamicName;
    }

    /**
     * Returns null when unset. Auto-unboxing the result into a double then throws
     * NullPointerException, so callers doing arithmetic must check for null first.
     */
    public Double getDynamicSum() {
        return dynamicSum;
    }

    public void setDynamicSum(Double dynamicSum) {
        this.dynamicSum = dynamicSum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderName() {
        return orderName;
    }

    /**
     * Recomputed on every call from isStatus, not stored. A new order whose isStatus was never set
     * holds 0, which matches neither 1 nor 2 and so reports the deletion label; 3 and -1 report
     * the same label.
     */
    public String getStatusName() {
        // Every branch below assigns a label, so this initial empty value is never returned.
        String statusName = "";
        if( 1 == isStatus){
            statusName = "新增";
        }else if( 2 == isStatus){
            statusName = "变更";
        }else{
            statusName = "删除";
        }
        return statusName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public List<NeedOrderCombined> getCombinedList() {
        return combinedList;
    }

    public void setCombinedList(List<NeedOrderCombined> combinedList) {
        // Stores the caller's list by reference, so later changes the caller makes to that list
        // show up here.
        this.combinedList = combinedList;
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public MaterialType getType() {
        return type;
    }

    public void setType(MaterialType type) {
        this.type = type;
    }

    public int getMaterialKind() {
        return materialKind;
    }

    public void setMaterialKind(int materialKind) {
        this.materialKind = materialKind;
    }

    public int getIsStatus() {
        return isStatus;
    }

    /**
     * Accepts any int. Values other than 1 and 2 all read back through getStatusName as the
     * deletion label.
     */
    public void setIsStatus(int isStatus) {
        this.isStatus = isStatus;
    }

    public String getDelReason() {
        return delReason;
    }

    public void setDelReason(String delReason) {
        this.delReason = delReason;
    }

    public String getChangeReason() {
        return changeReason;
    }

    public void setChangeReason(String changeReason) {
        this.changeReason = changeReason;
    }

    public List<NeedOrderDetail> getModelList() {
        return modelList;
    }

    public void setModelList(List<NeedOrderDetail> modelList) {
        this.modelList = modelList;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(String workFlowId) {
        this.workFlowId = workFlowId;
    }

    public WorkFlowStatus getWorkFlowStatus() {
        return workFlowStatus;
    }

    public void setWorkFlowStatus(WorkFlowStatus workFlowStatus) {
        this.workFlowStatus = workFlowStatus;
    }

    public int getEditorStatus() {
        return editorStatus;
    }

    public void setEditorStatus(int editorStatus) {
        this.editorStatus = editorStatus;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialNeedName() {
        return materialNeedName;
    }

    public void setMaterialNeedName(String materialNeedName) {
        this.materialNeedName = materialNeedName;
    }

    public String getMaterialNeedId() {
        return materialNeedId;
    }

    public void setMaterialNeedId(String materialNeedId) {
        this.materialNeedId = materialNeedId;
    }

    public String getCbMaterialConName() {
        return cbMaterialConName;
    }

    public void setCbMaterialConName(String cbMaterialConName) {
        this.cbMaterialConName = cbMaterialConName;
    }

    public double getOrderQuantity() {
        return orderQuantity;
    }

    /**
     * Accepts any double, including negative values or NaN; no range is enforced here.
     */
    public void setOrderQuantity(double orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getCbMaterialConId() {
        return cbMaterialConId;
    }

    public void setCbMaterialConId(String cbMaterialConId) {
        this.cbMaterialConId = cbMaterialConId;
    }

    public String getFromProject() {
        return fromProject;
    }

    public void setFromProject(String fromProject) {
        this.fromProject = fromProject;
    }

    public String getLenders() {
        return lenders;
    }

    public void setLenders(String lenders) {
        this.lenders = lenders;
    }

    public int getIsNeedReturn() {
        return isNeedReturn;
    }

    public void setIsNeedReturn(int isNeedReturn) {
        this.isNeedReturn = isNeedReturn;
    }

    public int getPricingManner() {
        return pricingManner;
    }
    /**
     * Codes outside 1 to 3 return an empty string instead of a label, unlike getStatusName, which
     * always falls through to a label. A pricingManner of 0, the default when never set, or of 4
     * both give "".
     */
    public String getPricingName(){
        String pricingName = "";
        if(pricingManner ==1){
            pricingName = "按系统编号计价";
        }else if( pricingManner ==2){
            pricingName = "按合计量计价";
        }else if( pricingManner==3){
            pricingName = "不计价";
        }
        return pricingName;
    }
    /**
     * Not checked against 1 to 3; getPricingName shows what other values display as.
     */
    public void setPricingManner(int pricingManner) {
        this.pricingManner = pricingManner;
    }

    public double getActualInboundQuantity() {
        return actualInboundQuantity;
    }

    public void setActualInboundQuantity(double actualInboundQuantity) {
        this.actualInboundQuantity = actualInboundQuantity;
    }

    public double getTotalOrderPrice() {
        return totalOrderPrice;
    }

    public void setTotalOrderPrice(double totalOrderPrice) {
        this.totalOrderPrice = totalOrderPrice;
    }

    /**
     * Returns the stored list itself, or null if setOtherAttachmentList was never called.
     */
    public List<Resource> getOtherAttachmentList() {
        return otherAttachmentList;
    }

    public void setOtherAttachmentList(List<Resource> otherAttachmentList) {
        this.otherAttachmentList = otherAttachmentList;
    }

    public double getApplicationInboundQuantity() {
        return applicationInboundQuantity;
    }

    public void setApplicationInboundQuantity(double applicationInboundQuantity) {
        this.applicationInboundQuantity = applicationInboundQuantity;
    }

    public int getIsOk() {
        return isOk;
    }

    public void setIsOk(int isOk) {
        this.isOk = isOk;
    }

    public double getActualEntryVolume() {
        return actualEntryVolume;
    }

    public void setActualEntryVolume(double actualEntryVolume) {
        this.actualEntryVolume = actualEntryVolume;
    }

    public double getApplicationActualEntryVolume() {
        return applicationActualEntryVolume;
    }

    public void setApplicationActualEntryVolume(double applicationActualEntryVolume) {
        this.applicationActualEntryVolume = applicationActualEntryVolume;
    }

    public double getNeedExchangeQuantity() {
        return needExchangeQuantity;
    }

    public void setNeedExchangeQuantity(double needExchangeQuantity) {
        this.needExchangeQuantity = needExchangeQuantity;
    }

    public double getApplicationNeedExchangeQuantity() {
        return applicationNeedExchangeQuantity;
    }

    public void setApplicationNeedExchangeQuantity(double applicationNeedExchangeQuantity) {
        this.applicationNeedExchangeQuantity = applicationNeedExchangeQuantity;
    }

    public double getApplicationReturnQuantity() {
        return applicationReturnQuantity;
    }

    public void setApplicationReturnQuantity(double applicationReturnQuantity) {
        this.applicationReturnQuantity = applicationReturnQuantity;
    }

    public double getApplicationExitNumber() {
        return applicationExitNumber;
    }

    public void setApplicationExitNumber(double applicationExitNumber) {
        this.applicationExitNumber = applicationExitNumber;
    }

    public double getApplicationExchangeQuantity() {
        return applicationExchangeQuantity;
    }

    public void setApplicationExchangeQuantity(double applicationExchangeQuantity) {
        this.applicationExchangeQuantity = applicationExchangeQuantity;
    }

    public double getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(double returnQuantity) {
        this.returnQuantity = returnQuantity;
    }

    public double getExitNumber() {
        return exitNumber;
    }

    public void setExitNumber(double exitNumber) {
        this.exitNumber = exitNumber;
    }

    public double getExchangeQuantity() {
        return exchangeQuantity;
    }

    public void setExchangeQuantity(double exchangeQuantity) {
        this.exchangeQuantity = exchangeQuantity;
    }

    /**
     * A static accessor for the constant. Java serialization reads the private static field
     * directly and does not call this method.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
