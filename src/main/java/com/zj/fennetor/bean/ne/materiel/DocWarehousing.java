/*
 * Holds one warehouse in/out record: identifiers, need-order links, material, separate quantity
 * fields for inbound, return, entry, exit and exchange plus their applied and actual counterparts,
 * workflow link and status, audit fields, attachment lists and pricing. Most members are plain
 * accessors. getCount and getOperateName share one numeric code scheme, mapping a code to a
 * quantity field and to a display label. getDataType and getOperationType each fall back to the
 * other's field when their own field is 0. getPricingName turns pricingManner into a label.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;
import java.util.List;

/**
 * 出入库
 */

public class DocWarehousing implements Serializable {
    /**
     * The fixed serial version keeps serialized records readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * Both ids are declared on one line and stay null until set.
     */
    private String projectId,companyId;
    private String warehousingCode;
    private String name;
    private String needOrderId;
    private String needOrderName;
    /**
     * 需求订单编号
     */
    private String needOrderCode;
    //材料ID
    private String materialId;
    private String materialName;
    //订单类型名字
    private String orderTypeName;
    private int warehousingType;//出入库类型 0入库、1出库
    private MaterialType type;
    /**
     * modelList starts null. Its getter returns the stored list, not a copy.
     */
    private List<NeedOrderDetail> modelList;//型号列表
    //材料工器具
    private int materialKind;
    /**
     * The quantity fields are primitive doubles that default to 0.0. getCount reads
     * inboundQuantity, returnQuantity, entryVolume, exitNumber and exchangeQuantity by code.
     */
    private double orderVolume;//订单数量
    private double inboundQuantity;//入库数量
    private double returnQuantity;//退货数量
    private double entryVolume;//进场数量
    private double exitNumber;//退场数量
    private double exchangeQuantity;//换货数量
    /**
     * The actual and application quantities are separate stored values. Nothing in this class
     * derives them from the order or movement quantities.
     */
    private double actualInboundQuantity;//实际入库数量
    private double actualEntryVolume;//实际进场数量
    private double applicationReturnQuantity;//退货数量
    private double applicationExitNumber;//出库数量（退场数量）
    private double applicationExchangeQuantity;//申请换货数量
    private String returnInstructions;//退货说明
    private String exitInstructions;//退场说明
    private String exchangeInstructions;//换货说明
    /**
     * The workflow status enum stays null until set.
     */
    private WorkFlowStatus workStaus;
    private String workFlowId;
    //编辑状态 1：采购审批通过后 2：发起出入库审批通过后 之后改变实际进场数量
    private int editStatus;
	//申请人ID
    private String submitUserId;
    //申请人名字
    private String submitUserName;
    /**
     * The timestamps are longs that default to 0 when never set.
     */
    private long submitDate;//申请时间
    private long createTime;//创建时间
    private long updateTime;//更新时间
    private String createName;
    private String remarks;//备注
    private String updateUserId;
    //核算单流程生成，与流程进行关联
    private String dataId;
    /**
     * 当前数据所属的核算单类型。
     * 由于核算单流程生成的出入库 `operationType字段`一直都是0，所以采用此字段获取当前数据的所属类型。
     * 采购流程中进出场数据由于 dataType = 0 所以需要采用 operationType
     */
    private int dataType;

    // 收货  1: 已经部分 2: 完全到场  3 ：部分出库 4 ：出库
    private int orderStatus;

    // 退货单中间业务流程选择的附表1
    private List<Resource>  returnFormAttachment;

    // 换货单中间业务流程选择的附表2
    private List<Resource>  exchangeOrderAttachment;

    //退场单中间业务流程选择的附表3
    private List<Resource>  attachmentOfExitForm;

    /**
     * 一个关联存储材料单的出入库数据  会存在一个关联需求计划编号数组  组成数组  区分运费和材料费   判断工作流的操作
     */
    private List<NeedOrderCombined> combinedList;

    /**
     * 退货原因
     */
    private String delReason;

    /**
     *
     *  出入库采购来源  主要是拼接合同名字和供应商名字
     */
    private String fromCompanyName;

    /**
     * 材料需求关联工作流
     */
    private int operationType;

    /**
     * Like the other attachment lists, this starts null rather than empty.
     */
    private List<Resource> otherAttachmentList;

    private String materialUnit;

    /**
     * inventoryId and cbMaterialContractCode are free strings with no format checks here.
     */
    private String inventoryId;//库存物品编码

    private String cbMaterialContractCode;

    private String changeDescription;//变更说明


    /*
    核算单code
     */
    private String dynamicCode;
    /*
    核算单名称
     */
    private String dynamicName;
    /*
    总价
     */
    private Double dynamicSum;


    //提示总价
    private double totalPriceOfInventory;

    //计价方式
    private int pricingManner;

    /**
     * 送货清单   交货通知书   质保书管理附件列表
     */
    private List<Resource> deliveryNoteList;
    /**
     * This list is separate from deliveryNoteList, and each is set through its own setter.
     */
    private List<Resource> warrantyDocumentList;

    public String getMaterialUnit() {
        return materialUnit;
    }

    public void setMaterialUnit(String materialUnit) {
        this.materialUnit = materialUnit;
    }

    public String getFromCompanyName() {
        return fromCompanyName;
    }

    public void setFromCompanyName(String fromCompanyName) {
        this.fromCompanyName = fromCompanyName;
    }

    public String getDelReason() {
        return delReason;
    }

    public void setDelReason(String delReason) {
        this.delReason = delReason;
    }

    /**
     * Maps an operation code to one stored quantity. Codes 1, 2 and 8 return inboundQuantity, 3
     * returns returnQuantity, 4 and 5 return entryVolume, 6 returns exitNumber and 7 returns
     * exchangeQuantity. For example, getCount(5) with entryVolume 12.5 returns 12.5.
     */
    public double getCount(int data){
        // This starting value is the result for any code outside 1 to 8, such as 0 or 9. It is
        // indistinguishable from a stored zero quantity.
        double count = 0.0;
        switch (data){
            case 1:
            case 2:
                count = inboundQuantity;
                break;
            case 3:
                count = returnQuantity;
                break;
            case 4:
            case 5:
                count = entryVolume;
                break;
            case 6:
                count = exitNumber;
                break;
            case 7:
                count = exchangeQuantity;
                break;
            case 8:
                count = inboundQuantity;
                break;
        }
        return count;
    }

    /**
     * Uses the same code numbering as getCount, so a caller can pair a label with its quantity.
     * For example, code 6 gives "退场" alongside exitNumber.
     */
    public String getOperateName(int data){
        // Codes outside 1 to 8 keep this default label "入库", while getCount returns 0.0 for the
        // same code.
        String operName = "入库";
        switch (data){
            case 1:
            case 2:
                operName = "入库";
                 break;
            case 3:
                 operName = "退货";
                 break;
            case 4:
            case 5:
                operName = "进场";
                 break;
            case 6:
                operName = "退场";
                 break;
            case 7:
                operName = "换货";
                 break;
            // Code 8 gets its own label, "删除", even though getCount returns inboundQuantity for it
            // just as for codes 1 and 2.
            case 8:
                operName = "删除";
        }
        return operName;
    }

    /**
     * Reads the operationType field directly, not through its getter, so the two getters never
     * call each other. With dataType 0 and operationType 6 this returns 6. With dataType 3 it
     * returns 3 whatever operationType holds. With both at 0 it returns 0.
     */
    public int getDataType() {
        return dataType == 0 ? operationType : dataType;
    }

    /**
     * Stores the raw value. Setting 0 makes getDataType fall back to operationType again.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Returns the raw code. Use getPricingName for the label.
     */
    public int getPricingManner() {
        return pricingManner;
    }

    /**
     * Codes 1, 2 and 3 map to their labels. Any other value, including the default 0, returns an
     * empty string.
     */
    public String getPricingName() {
        String pricingName = "";
        if(pricingManner == 1){
            pricingName = "按系统编号计价";
        }else if(pricingManner == 2){
            pricingName = "按合计量计价";
        }else if(pricingManner == 3){
            pricingName = "不计价";
        }

        return pricingName;
    }

    public void setPricingManner(int pricingManner) {
        this.pricingManner = pricingManner;
    }

    /**
     * totalPriceOfInventory is primitive and reads 0.0 when unset, whereas dynamicSum is a boxed
     * Double that stays null.
     */
    public double getTotalPriceOfInventory() {
        return totalPriceOfInventory;
    }

    public void setTotalPriceOfInventory(double totalPriceOfInventory) {
        this.totalPriceOfInventory = totalPriceOfInventory;
    }

    /**
     * Returns the stored list reference, which is null until set.
     */
    public List<NeedOrderCombined> getCombinedList() {
        return combinedList;
    }

    public void setCombinedList(List<NeedOrderCombined> combinedList) {
        this.combinedList = combinedList;
    }

    public String getDynamicName() {
        return dynamicName;
    }

    public void setDynamicName(String dynamicName) {
        this.dynamicName = dynamicName;
    }

    public String getDynamicCode() {
        return dynamicCode;
    }

    public void setDynamicCode(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }

    /**
     * May return null. Unboxing it into a double throws NullPointerException when it was never
     * set.
     */
    public Double getDynamicSum() {
        return dynamicSum;
    }

    public void setDynamicSum(Double dynamicSum) {
        this.dynamicSum = dynamicSum;
    }

    public String getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    public String getCbMaterialContractCode() {
        return cbMaterialContractCode;
    }

    public void setCbMaterialContractCode(String cbMaterialContractCode) {
        this.cbMaterialContractCode = cbMaterialContractCode;
    }

    public String getChangeDescription() {
        return changeDescription;
    }

    public void setChangeDescription(String changeDescription) {
        this.changeDescription = changeDescription;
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

    public String getWarehousingCode() {
        return warehousingCode;
    }

    public void setWarehousingCode(String warehousingCode) {
        this.warehousingCode = warehousingCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNeedOrderId() {
        return needOrderId;
    }

    public void setNeedOrderId(String needOrderId) {
        this.needOrderId = needOrderId;
    }

    public String getNeedOrderName() {
        return needOrderName;
    }

    public void setNeedOrderName(String needOrderName) {
        this.needOrderName = needOrderName;
    }

    public String getNeedOrderCode() {
        return needOrderCode;
    }

    public void setNeedOrderCode(String needOrderCode) {
        this.needOrderCode = needOrderCode;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public int getWarehousingType() {
        return warehousingType;
    }

    public void setWarehousingType(int warehousingType) {
        this.warehousingType = warehousingType;
    }

    public MaterialType getType() {
        return type;
    }

    public void setType(MaterialType type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so caller edits change this record's model list.
     */
    public List<NeedOrderDetail> getModelList() {
        return modelList;
    }

    public void setModelList(List<NeedOrderDetail> modelList) {
        this.modelList = modelList;
    }

    public int getMaterialKind() {
        return materialKind;
    }

    public void setMaterialKind(int materialKind) {
        this.materialKind = materialKind;
    }

    public double getOrderVolume() {
        return orderVolume;
    }

    public void setOrderVolume(double orderVolume) {
        this.orderVolume = orderVolume;
    }

    public double getInboundQuantity() {
        return inboundQuantity;
    }

    public void setInboundQuantity(double inboundQuantity) {
        this.inboundQuantity = inboundQuantity;
    }

    public double getReturnQuantity() {
        return returnQuantity;
    }

    public void setReturnQuantity(double returnQuantity) {
        this.returnQuantity = returnQuantity;
    }

    public double getEntryVolume() {
        return entryVolume;
    }

    public void setEntryVolume(double entryVolume) {
        this.entryVolume = entryVolume;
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

    public double getActualInboundQuantity() {
        return actualInboundQuantity;
    }

    public void setActualInboundQuantity(double actualInboundQuantity) {
        this.actualInboundQuantity = actualInboundQuantity;
    }

    public double getActualEntryVolume() {
        return actualEntryVolume;
    }

    public void setActualEntryVolume(double actualEntryVolume) {
        this.actualEntryVolume = actualEntryVolume;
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

    public String getReturnInstructions() {
        return returnInstructions;
    }

    public void setReturnInstructions(String returnInstructions) {
        this.returnInstructions = returnInstructions;
    }

    public String getExitInstructions() {
        return exitInstructions;
    }

    public void setExitInstructions(String exitInstructions) {
        this.exitInstructions = exitInstructions;
    }

    public String getExchangeInstructions() {
        return exchangeInstructions;
    }

    public void setExchangeInstructions(String exchangeInstructions) {
        this.exchangeInstructions = exchangeInstructions;
    }

    /**
     * Null until setWorkStaus is called.
     */
    public WorkFlowStatus getWorkStaus() {
        return workStaus;
    }

    public void setWorkStaus(WorkFlowStatus workStaus) {
        this.workStaus = workStaus;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(int editStatus) {
        this.editStatus = editStatus;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public long getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(long submitDate) {
        this.submitDate = submitDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public List<Resource> getOtherAttachmentList() {
        return otherAttachmentList;
    }

    public void setOtherAttachmentList(List<Resource> otherAttachmentList) {
        this.otherAttachmentList = otherAttachmentList;
    }

    public List<Resource> getDeliveryNoteList() {
        return deliveryNoteList;
    }

    public void setDeliveryNoteList(List<Resource> deliveryNoteList) {
        this.deliveryNoteList = deliveryNoteList;
    }

    public List<Resource> getWarrantyDocumentList() {
        return warrantyDocumentList;
    }

    public void setWarrantyDocumentList(List<Resource> warrantyDocumentList) {
        this.warrantyDocumentList = warrantyDocumentList;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    /**
     * Mirrors getDataType, using the dataType field when operationType is 0. When both fields are
     * nonzero the getters can disagree: dataType 3 with operationType 6 gives getDataType 3 and
     * getOperationType 6.
     */
    public int getOperationType() {
        // 如果dataType是核算单创建的数据 operationType为默认值0
        // 此时改用dataType
        return operationType == 0? dataType : operationType;
    }

    /**
     * Stores the raw value with no fallback applied. Setting 0 makes getOperationType report
     * dataType again.
     */
    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<Resource> getReturnFormAttachment() {
        return returnFormAttachment;
    }

    public void setReturnFormAttachment(List<Resource> returnFormAttachment) {
        this.returnFormAttachment = returnFormAttachment;
    }

    public List<Resource> getExchangeOrderAttachment() {
        return exchangeOrderAttachment;
    }

    public void setExchangeOrderAttachment(List<Resource> exchangeOrderAttachment) {
        this.exchangeOrderAttachment = exchangeOrderAttachment;
    }

    public List<Resource> getAttachmentOfExitForm() {
        return attachmentOfExitForm;
    }

    public void setAttachmentOfExitForm(List<Resource> attachmentOfExitForm) {
        this.attachmentOfExitForm = attachmentOfExitForm;
    }

    /**
     * A static accessor for the class constant, so it always returns 1L.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
