/*
 * Serializable data holder for a cost-settlement record: company and project ids, source
 * documents, visa tax amounts, a note, the creator, the workflow link and status, picture
 * attachments and a linked contract. Beyond plain accessors, getComeFromName builds a single
 * display line from the names of the source documents. Two setters take Integer while their fields
 * are int, so a null argument fails when it is unboxed.
 */
package com.zj.fennetor.bean.ne.material_new;

import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.work.DocFile;

import java.io.Serializable;
import java.util.List;

public class CostSettlement implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String companyId;
	private String projectId;
	private List<DocFile> sourceList;
	private String sourceAbstract;
	/**
	 * Both visa amounts are boxed Doubles and may be null, so callers must check them before
	 * unboxing.
	 */
	private Double visaTaxAmount;
	private Double totalVisaTaxAmount;
	private String note;
	private String createrName;
	private String workFlowId;
	private WorkFlowStatus workFlowStatus;
	private long createTime;
	private List<Resource> picAttachmentList;
	/**
	 * Stored as int but set through setContractType(Integer); the getter returns the primitive, so
	 * an unset value reads as 0.
	 */
	private int contractType;
	private String cbContractId;
	private String cbContractName;
	private int submitType;
	/**
	 * Set only through its own setter and never computed from sourceList, so it can differ from
	 * sourceList.size() unless callers keep the two in step.
	 */
	private int sourceListSize;

	public String getCbContractId() {
		return cbContractId;
	}

	public void setCbContractId(String cbContractId) {
		this.cbContractId = cbContractId;
	}

	public String getCbContractName() {
		return cbContractName;
	}

	public void setCbContractName(String cbContractName) {
		this.cbContractName = cbContractName;
	}

	public int getSubmitType() {
		return submitType;
	}

	public void setSubmitType(int submitType) {
		this.submitType = submitType;
	}

	public int getContractType() {
		return contractType;
	}

	public int getSourceListSize() {
		return sourceListSize;
	}

	/**
	 * The Integer argument is auto-unboxed into the int field, so passing null throws
	 * NullPointerException here.
	 */
	public void setSourceListSize(Integer sourceListSize) {
		this.sourceListSize = sourceListSize;
	}

	public WorkFlowStatus getWorkFlowStatus() {
		return workFlowStatus;
	}

	/**
	 * Same unboxing rule as setSourceListSize: a null argument throws NullPointerException.
	 */
	public void setContractType(Integer contractType) {
		this.contractType = contractType;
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

	public List<DocFile> getSourceList() {
		return sourceList;
	}

	public void setSourceList(List<DocFile> sourceList) {
		this.sourceList = sourceList;
	}

	public String getSourceAbstract() {
		return sourceAbstract;
	}

	public void setSourceAbstract(String sourceAbstract) {
		this.sourceAbstract = sourceAbstract;
	}

	public Double getVisaTaxAmount() {
		return visaTaxAmount;
	}

	public void setVisaTaxAmount(Double visaTaxAmount) {
		this.visaTaxAmount = visaTaxAmount;
	}

	public Double getTotalVisaTaxAmount() {
		return totalVisaTaxAmount;
	}

	public void setTotalVisaTaxAmount(Double totalVisaTaxAmount) {
		this.totalVisaTaxAmount = totalVisaTaxAmount;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public List<Resource> getPicAttachmentList() {
		return picAttachmentList;
	}

	public void setPicAttachmentList(List<Resource> picAttachmentList) {
		this.picAttachmentList = picAttachmentList;
	}

	public String getCreaterName() {
		return createrName;
	}

	public String getComeFromName() {
		// A null or empty sourceList gives an empty string rather than a bare 来源： prefix.
		if (sourceList == null || sourceList.size() == 0) {
			return "";
		} else {
			StringBuilder comeFromName = new StringBuilder();
			for (DocFile file : sourceList) {
				// The builder is empty only before the first file, so the 来源： prefix is written
				// once and later names are joined with 、. For files named A and B the result is
				// 来源：A、B.
				if (comeFromName.length() == 0) {
					comeFromName.append("来源：").append(file.getName());
				} else {
					comeFromName.append("、").append(file.getName());
				}
			}
			return comeFromName.toString();
		}
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	public String getWorkFlowId() {
		return workFlowId;
	}

	public void setWorkFlowId(String workFlowId) {
		this.workFlowId = workFlowId;
	}

	public void setWorkFlowStatus(WorkFlowStatus workFlowStatus) {
		this.workFlowStatus = workFlowStatus;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

}
