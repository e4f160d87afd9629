/*
 * Serializable record of one project material requirement. It holds the material, model, type and
 * unit, the needed and ordered quantities, reminder values, its workflow link and status, related
 * budget ids, attached pictures and documents, and order-detail lines. Each accessor reads or
 * writes one field with no check or conversion; getContractTypeName is the only derived value.
 * Several fields are declared among the methods rather than at the top, which Java allows. The
 * needOrderDetailList field has two pairs of accessors.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.work.DocFile;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/*
*工程部物资需求
 */
public class MaterialNeed implements Serializable {

	/**
	 * Fixed at 1, so adding a field does not change the stream id. Older serialized instances
	 * still deserialize, with new fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String warehouseId;

	private String companyMaterialId;//原材料id
	/**
	 * Held as a String while amount and orderQuantity are doubles, so the caller must parse it
	 * before doing any arithmetic on it.
	 */
	private String totalNumber; //(需求计划总数量)
	private String materialName;
	private String materialModel;
	private MaterialType materialType;
	private MaterialUnit unitType; // 材料常用单位枚举
	private String materialUnit; //材料常用单位
	/**
	 * Primitive double that reads 0.0 when unset, so an unset amount cannot be told apart from a
	 * real zero.
	 */
	private double amount;
	private String note;//  说明
	private String companyId;
	 private long createTime;  //创建时间
	private long updateTime;  // 变更时间
    /**
     * An int that defaults to 0 on a new instance.
     */
    private int enableReminding;  //计价方式(0件 1吨)
    private double orderQuantity;  //订货量
	private String orCode;
	private String creater;
	/**
	 * Plain int with no range check; 0 until set.
	 */
	private int isOkNeedNumber;
    private double amountReminding;
	private String isStatus;

	public int getIsOkNeedNumber() {
		return isOkNeedNumber;
	}

	public void setIsOkNeedNumber(int isOkNeedNumber) {
		this.isOkNeedNumber = isOkNeedNumber;
	}
	public String getTextAbstract() {
		return textAbstract;
	}

	public void setTextAbstract(String textAbstract) {
		this.textAbstract = textAbstract;
	}

	/**
	 * Declared after its accessors; field order in the source has no effect on behaviour.
	 */
	private String textAbstract;

	public double getOrderQuantity() {
		return orderQuantity;
	}

	public void setOrderQuantity(double orderQuantity) {
		this.orderQuantity = orderQuantity;
	}

	/**
	 * One list shared by getNeedOrderDetailList and getNeedOrderDeaialList. Setting it through
	 * either setter replaces what both getters return.
	 */
	private List<NeedOrderDetail> needOrderDetailList;


	public List<NeedOrderDetail> getNeedOrderDetailList() {
		return needOrderDetailList;
	}

	public void setNeedOrderDetailList(List<NeedOrderDetail> needOrderDetailList) {
		this.needOrderDetailList = needOrderDetailList;
	}

	/**
	 * Boxed Integer, so unlike the int fields around it, it can be null as well as 0 or 1.
	 */
	private Integer orderType;//  订单类型：0、自己录入，1.大管家推送
	public Integer getOrderType() {
		return orderType;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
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

	public String getWarehouseId() {
		return warehouseId;
	}
	/**
	 * Reads the same needOrderDetailList field as getNeedOrderDetailList.
	 */
	public List<NeedOrderDetail> getNeedOrderDeaialList() {
		return needOrderDetailList;
	}

	public void setNeedOrderDeaialList(List<NeedOrderDetail> needOrderDetailList) {
		this.needOrderDetailList = needOrderDetailList;
	}

	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}

	public String getCompanyMaterialId() {
		return companyMaterialId;
	}
	
	public String getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	public void setCompanyMaterialId(String companyMaterialId) {
		this.companyMaterialId = companyMaterialId;
	}


	public String getMaterialName() {
		return materialName;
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

	public MaterialUnit getUnitType() {
		return unitType;
	}

	public void setUnitType(MaterialUnit unitType) {
		this.unitType = unitType;
	}

	public String getMaterialUnit() {
		return materialUnit;
	}

	public void setMaterialUnit(String materialUnit) {
		this.materialUnit = materialUnit;
	}

	/**
	 * Holds the caller's list reference; the setter does not copy it.
	 */
	private List<String> materialBudgetIdList;// 相关预算编号


	public List<String> getMaterialBudgetIdList() {
		return materialBudgetIdList;
	}

	public void setMaterialBudgetIdList(List<String> materialBudgetIdList) {
		this.materialBudgetIdList = materialBudgetIdList;
	}
	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getEnableReminding() {
		return enableReminding;
	}

	public void setEnableReminding(int enableReminding) {
		this.enableReminding = enableReminding;
	}

	public double getAmountReminding() {
		return amountReminding;
	}

	public void setAmountReminding(double amountReminding) {
		this.amountReminding = amountReminding;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public double getTotalPerchaseAmount() {
		return totalPerchaseAmount;
	}

	public void setTotalPerchaseAmount(double totalPerchaseAmount) {
		this.totalPerchaseAmount = totalPerchaseAmount;
	}

	/**
	 * Declared below its accessors; defaults to 0.0.
	 */
	private double totalPerchaseAmount;
	private String materialCategory;
	private String changeReason;// 修改理由
	private String delReason;// 删除理由
	private List<Resource> picList;
	private List<DocFile> sourceList;// 文档列表
	/**
	 * Kept as a String, so comparisons need the text "0" or "1" rather than numbers.
	 */
	private String isOfficial;// 是否从文档到物资需求  0 不是 1 是
    /**
     * Both status ints start at 0 on a new instance, so an unset status reads the same as an
     * explicit 0.
     */
    private int deleteStatus; // 删除状态（若是甲供，不能进行单独删除物资需求）   0 继续  1停止
	private int editorStatus; // 编辑状态（若是甲供，只能发通知且只能编辑一遍）   0 继续  1停止

	private List<InquiryModel> inquiryModelList;
	/**
	 * Untyped map rows that carry model data alongside the typed inquiryModelList; the two are set
	 * independently.
	 */
	private List<Map<String, Object>> modelList;
	private Integer contractType;//1合同内，2合同外
	/**
	 * A new instance holds 0, not -1, until setMaterialKind is called.
	 */
	private int materialKind;//   -1:手动创建;0:计划;>0:模板ID
	private String workFlowId;//   工作流id
	
	private String qnUrl;
	private String materialId;
	private String materialBudgetHistoryId; // 材料预算变更Id
	
	/**
	 * Null until set.
	 */
	private WorkFlowStatus workFlowStatus;
	
	
	
	
	public WorkFlowStatus getWorkFlowStatus() {
		return workFlowStatus;
	}

	public void setWorkFlowStatus(WorkFlowStatus workFlowStatus) {
		this.workFlowStatus = workFlowStatus;
	}

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getMaterialBudgetHistoryId() {
		return materialBudgetHistoryId;
	}

	public void setMaterialBudgetHistoryId(String materialBudgetHistoryId) {
		this.materialBudgetHistoryId = materialBudgetHistoryId;
	}

	public String getQnUrl() {
		return qnUrl;
	}



	public void setQnUrl(String qnUrl) {
		this.qnUrl = qnUrl;
	}



	public String getWorkFlowId() {
		return workFlowId;
	}



	public void setWorkFlowId(String workFlowId) {
		this.workFlowId = workFlowId;
	}



	public int getMaterialKind() {
		return materialKind;
	}

	public void setMaterialKind(int materialKind) {
		this.materialKind = materialKind;
	}

	public Integer getContractType() {
		return contractType;
	}

	/**
	 * Returns "合同外" only when contractType is exactly 2; null, 1 or any other value such as 3
	 * gives "合同内". The null test comes first because unboxing a null Integer in contractType == 2
	 * would throw NullPointerException.
	 */
	public String getContractTypeName() {
		return contractType != null && contractType == 2 ? "合同外" : "合同内";
	}

	public void setContractType(Integer contractType) {
		this.contractType = contractType;
	}

	public List<Map<String, Object>> getModelList() {
		return modelList;
	}

	public void setModelList(List<Map<String, Object>> modelList) {
		this.modelList = modelList;
	}

	public List<InquiryModel> getInquiryModelList() {
		return inquiryModelList;
	}

	public void setInquiryModelList(List<InquiryModel> inquiryModelList) {
		this.inquiryModelList = inquiryModelList;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getOrCode() {
		return orCode;
	}

	public void setOrCode(String orCode) {
		this.orCode = orCode;
	}
	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}
	public List<Resource> getPicList() {
		return picList;
	}

	public void setPicList(List<Resource> picList) {
		this.picList = picList;
	}
	public String getMaterialModel() {
		return materialModel;
	}

	public void setMaterialModel(String materialModel) {
		this.materialModel = materialModel;
	}
	public String getDelReason() {
		return delReason;
	}

	public void setDelReason(String delReason) {
		this.delReason = delReason;
	}
	public String getIsStatus() {
		return isStatus;
	}

	public void setIsStatus(String isStatus) {
		this.isStatus = isStatus;
	}
	public String getChangeReason() {
		return changeReason;
	}

	public void setChangeReason(String changeReason) {
		this.changeReason = changeReason;
	}
	public String getMaterialCategory() {
		return materialCategory;
	}

	public void setMaterialCategory(String materialCategory) {
		this.materialCategory = materialCategory;
	}

    /**
     * Returns the stored list itself, so a caller that changes it changes this record.
     */
    public List<DocFile> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<DocFile> sourceList) {
        this.sourceList = sourceList;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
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

	/**
	 * Any int is accepted; nothing limits it to 0 or 1.
	 */
	public void setDeleteStatus(int deleteStatus) {
		this.deleteStatus = deleteStatus;
	}
}
