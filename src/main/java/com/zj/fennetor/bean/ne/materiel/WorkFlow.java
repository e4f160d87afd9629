/*
 * A serializable bean describing one workflow instance: the project and company it belongs to, its
 * type and template links, its lifecycle timestamps, its overall status, its soft-delete details,
 * and three child lists for documents, user authorities and confirmation entries. Apart from three
 * derived getters, each accessor only reads or writes its own field, and nothing keeps fields in
 * step with one another. The derived getters all follow the same path: the first document item,
 * then its doc info, then its material program, and then further down.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.warehouse.MaterialInquiry;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;

import java.io.Serializable;
import java.util.List;

public class WorkFlow implements Serializable {

	/**
	 * The explicit value is used for the serialization compatibility check instead of a computed
	 * one, so changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -8189053544712404802L;

	private String id;
	/**
	 * 添加工作流时，所属项目
	 */
	private String projectId;
	/**
	 * 所属公司
	 */
	private String companyId;
	/**
	 * 工作流类型
	 */
	private WorkFlowType type;
	/**
	 * A string kept alongside type; no code here derives one from the other, so callers must set
	 * both if both are read.
	 */
	private String typeStr;
	/**
	 * 工作流名称
	 */
	private String name;
	/**
	 * 工作流备注
	 */
	private String note;
	/**
	 * 工作流功能类型id
	 */
	private String workFlowFuncId;
	/**
	 * 工作流模板id
	 */
	private String workFlowTemplateChartId;
	/**
	 * 工作流模板条目id
	 */
	private String workFlowTemplateChartItemId;
	/**
	 * 该字段表示这个工作流是否完成
	 */
	private boolean overFlag;
	/**
	 * 文档信息
	 */
	private List<WorkFlowDocItem> docInfoList;
	/**
	 * 权限信息
	 */
	private List<WorkFlowUserAuthority> authorityList;
	/**
	 * 会签信息
	 */
	private List<WorkFlowConfirmInfo> confirmInfoList;
	/**
	 * 创建时间
	 */
	private long createTime;

	private String createrId;
	/**
	 * 手机
	 */
	private String mobile;
	/**
	 * 提交时间
	 */
	private long submitTime;
	/**
	 * 最后确认时间
	 */
	private long comfirmTime;
	/**
	 * 退回时间
	 */
	private long turnbackTime;
	/**
	 * 退回原因
	 */
	private String turnbackReason;
	/**
	 * 删除时间
	 */
	private long deleteTime;
	/**
	 * 更新时间
	 */
	private long updateTime;
	/**
	 * 总体状态
	 */
	private WorkFlowStatus status;

	/**
	 * 是否删除
	 */
	private int delFlag;
	/**
	 * 删除人id
	 */
	private String deleterId;
	/**
	 * 删除人名字
	 */
	private String deleter;

	public String getTypeStr() {
		return typeStr;
	}

	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}

	public boolean isOverFlag() {
		return overFlag;
	}

	public void setOverFlag(boolean overFlag) {
		this.overFlag = overFlag;
	}

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public WorkFlowType getType() {
		return type;
	}

	public void setType(WorkFlowType type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getWorkFlowFuncId() {
		return workFlowFuncId;
	}

	public void setWorkFlowFuncId(String workFlowFuncId) {
		this.workFlowFuncId = workFlowFuncId;
	}

	public String getWorkFlowTemplateChartId() {
		return workFlowTemplateChartId;
	}

	public void setWorkFlowTemplateChartId(String workFlowTemplateChartId) {
		this.workFlowTemplateChartId = workFlowTemplateChartId;
	}

	public String getWorkFlowTemplateChartItemId() {
		return workFlowTemplateChartItemId;
	}

	public void setWorkFlowTemplateChartItemId(String workFlowTemplateChartItemId) {
		this.workFlowTemplateChartItemId = workFlowTemplateChartItemId;
	}

	/**
	 * Returns the stored list reference, which may be null; changes a caller makes to it show up
	 * in this object.
	 */
	public List<WorkFlowDocItem> getDocInfoList() {
		return docInfoList;
	}

	public void setDocInfoList(List<WorkFlowDocItem> docInfoList) {
		this.docInfoList = docInfoList;
	}

	public List<WorkFlowUserAuthority> getAuthorityList() {
		return authorityList;
	}

	public void setAuthorityList(List<WorkFlowUserAuthority> authorityList) {
		this.authorityList = authorityList;
	}

	public List<WorkFlowConfirmInfo> getConfirmInfoList() {
		return confirmInfoList;
	}

	public void setConfirmInfoList(List<WorkFlowConfirmInfo> confirmInfoList) {
		this.confirmInfoList = confirmInfoList;
	}

	/**
	 * 当前物料预算文档采购理由
	 */
	public String getSelectedReason() {
		// Falls back to an empty string only when the chain is broken; if the material program
		// exists, its own value is returned as is, which can still be null.
		String ret = "";
		// The && chain short-circuits, so each link is dereferenced only after the one before it
		// is known to be non-null. Only element 0 is looked at, and an empty list stops at the
		// size check.
		if (getDocInfoList() != null &&
				getDocInfoList().size() > 0 &&
				getDocInfoList().get(0) != null &&
				getDocInfoList().get(0).getDocInfo() != null &&
				getDocInfoList().get(0).getDocInfo().getDocMaterialProgram() != null) {
			// Walks the same chain again; the checks above guarantee that no link on it is null at
			// this point.
			ret = getDocInfoList().get(0).getDocInfo().getDocMaterialProgram().getSelectedReason();
		}
		return ret;
	}

	/**
	 * 当前物料预算文档中理想的材料需求单
	 */
	public MaterialRequirement getMaterialRequirement() {
		// Null stands both for a broken chain and for a missing requirement, so callers cannot
		// tell the two apart.
		MaterialRequirement ret = null;
		// This also checks the final link, but because ret already starts as null, the result
		// would be the same without that check.
		if (getDocInfoList() != null &&
				getDocInfoList().size() > 0 &&
				getDocInfoList().get(0) != null &&
				getDocInfoList().get(0).getDocInfo() != null &&
				getDocInfoList().get(0).getDocInfo().getDocMaterialProgram() != null &&
				getDocInfoList().get(0).getDocInfo().getDocMaterialProgram().getMaterialRequirement() != null) {
			ret = getDocInfoList().get(0).getDocInfo().getDocMaterialProgram().getMaterialRequirement();
		}
		return ret;
	}
	/**
	 * 当前物料预算文档中理想的询价单
	 */
	public MaterialInquiry getMaterialInquiry(){
		MaterialInquiry ret = null;
		// Example: one doc item whose program has a requirement but no inquiry passes every check
		// except the last, so null is returned.
		if(getDocInfoList()!=null
				&&getDocInfoList().size()>0
				&&getDocInfoList().get(0)!=null
				&&getDocInfoList().get(0).getDocInfo()!=null
				&&getDocInfoList().get(0).getDocInfo().getDocMaterialProgram()!=null
				&&getDocInfoList().get(0).getDocInfo().getDocMaterialProgram().getMaterialRequirement()!=null
				&&getDocInfoList().get(0).getDocInfo().getDocMaterialProgram().getMaterialRequirement().getMaterialInquiry()!=null){
			ret = getDocInfoList().get(0).getDocInfo().getDocMaterialProgram().getMaterialRequirement().getMaterialInquiry();
		}
		return ret;
	}

	/**
	 * All the time fields are primitive longs, so an unset time reads as 0, never null; this class
	 * does not fix a unit.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public long getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(long submitTime) {
		this.submitTime = submitTime;
	}

	/**
	 * The accessor names keep the field's spelling, so any tool that maps bean properties sees
	 * "comfirmTime".
	 */
	public long getComfirmTime() {
		return comfirmTime;
	}

	public void setComfirmTime(long comfirmTime) {
		this.comfirmTime = comfirmTime;
	}

	public long getTurnbackTime() {
		return turnbackTime;
	}

	public void setTurnbackTime(long turnbackTime) {
		this.turnbackTime = turnbackTime;
	}

	public long getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(long deleteTime) {
		this.deleteTime = deleteTime;
	}

	/**
	 * Status has no default; a new instance returns null here until it is set.
	 */
	public WorkFlowStatus getStatus() {
		return status;
	}

	public void setStatus(WorkFlowStatus status) {
		this.status = status;
	}

	/**
	 * An int with no default set here, so a new instance reads 0.
	 */
	public int getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}

	public String getDeleterId() {
		return deleterId;
	}

	public void setDeleterId(String deleterId) {
		this.deleterId = deleterId;
	}

	public String getDeleter() {
		return deleter;
	}

	public void setDeleter(String deleter) {
		this.deleter = deleter;
	}

	public String getTurnbackReason() {
		return turnbackReason;
	}

	public void setTurnbackReason(String turnbackReason) {
		this.turnbackReason = turnbackReason;
	}
}
