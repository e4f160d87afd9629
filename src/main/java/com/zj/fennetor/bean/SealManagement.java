/*
 * Carries one seal-use request as a serializable bean: the project or company it belongs to, the
 * applicant, the files before and after sealing, the seal data to issue and the link to an
 * approval workflow, with one getter and setter per field. Several choices are stored as int flags
 * whose 0/1 meanings are noted beside each field; no setter checks them, so any int is kept and an
 * unset flag reads 0. The object does no work of its own: callers fill it, and the id fields only
 * hold references to records that live elsewhere.
 */
package com.zj.fennetor.bean;

import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SealManagement implements Serializable{
	
	/**
	 * Fixed at 1; changing it stops previously serialized instances from being read back.
	 */
	private static final long serialVersionUID = 1L;
	
	private String id;
	/**
	 * Only the id is stored; workFlowStatus further down is set on its own and is not derived from
	 * this id here.
	 */
	private String workFlowId;//工作流id，审批状态根据工作流查找
	private String bidManagementId;//选择的投标id
	private String projectId;//项目id
	private String projectName;//项目名称
	private int fileStatus;//发放印章状态：可选值: 0: 不可用， 1：可用
	/**
	 * No values are noted or checked for this flag here; like the other ints it reads 0 until set.
	 */
	private int projectOrCompanyStatus;
	private String companyId;//公司id
	private String createUserId;//申请人id
	private String createName;//申请人
	/**
	 * Primitive long, so 0 when never set.
	 */
	private long createTime;//创建时间
	private String sealInstructions;//用章说明
	private String applyReason;//申请理由
	/**
	 * Files to seal are Resource objects, while sourceFile and filePaper below are plain strings;
	 * the list is kept by reference and is null until set.
	 */
	private List<Resource> sealFile;//用印文件
	private String sourceFile;//原文件
	private String filePaper;//扫描件
	/**
	 * Unset requests read 0, which the note above counts as a project rather than a company.
	 */
	private int projectCategory;//项目类型：可选值：0：项目，1：公司
	private String qiTaPinJieName;//其它品阶名称
	private String sealPinJieName;//印章品阶名称
	/**
	 * Each entry is a loosely typed map; this class fixes no keys or value types, so writers and
	 * readers must agree on them.
	 */
	private List<Map<String, Object>> sealString;//发放印章数据数组
	private List<Resource> overSealFile;//用印后文件
	private WorkFlowStatus workFlowStatus;//完成情况
	/**
	 * Unset requests read 0, which the note above counts as one-sided sealing.
	 */
	private int twoSidesSealedStatus;//用章方式：可选值：0：一面章，1：两面章
	private int isBidManagementStatus;//是否是项目投标项目：可选值：0：不是，1：是
	private int isContractAwardedStatus;//是否是中标项目：可选值：0：不是，1：是

	public String getSourceFile() {
		return sourceFile;
	}
	
	public int getIsBidManagementStatus() {
		return isBidManagementStatus;
	}

	public void setIsBidManagementStatus(int isBidManagementStatus) {
		this.isBidManagementStatus = isBidManagementStatus;
	}

	public int getIsContractAwardedStatus() {
		return isContractAwardedStatus;
	}

	public void setIsContractAwardedStatus(int isContractAwardedStatus) {
		this.isContractAwardedStatus = isContractAwardedStatus;
	}

	public List<Resource> getOverSealFile() {
		return overSealFile;
	}
	
	public String getBidManagementId() {
		return bidManagementId;
	}

	public void setBidManagementId(String bidManagementId) {
		this.bidManagementId = bidManagementId;
	}

	public void setOverSealFile(List<Resource> overSealFile) {
		this.overSealFile = overSealFile;
	}

	public String getQiTaPinJieName() {
		return qiTaPinJieName;
	}

	public void setQiTaPinJieName(String qiTaPinJieName) {
		this.qiTaPinJieName = qiTaPinJieName;
	}

	public void setSourceFile(String sourceFile) {
		this.sourceFile = sourceFile;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public int getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(int fileStatus) {
		this.fileStatus = fileStatus;
	}

	public String getSealPinJieName() {
		return sealPinJieName;
	}

	public void setSealPinJieName(String sealPinJieName) {
		this.sealPinJieName = sealPinJieName;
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

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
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

	public int getProjectCategory() {
		return projectCategory;
	}

	public void setProjectCategory(int projectCategory) {
		this.projectCategory = projectCategory;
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

	public String getApplyReason() {
		return applyReason;
	}

	public void setApplyReason(String applyReason) {
		this.applyReason = applyReason;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show in this object.
	 */
	public List<Resource> getSealFile() {
		return sealFile;
	}

	public void setSealFile(List<Resource> sealFile) {
		this.sealFile = sealFile;
	}

	public String getFilePaper() {
		return filePaper;
	}

	public void setFilePaper(String filePaper) {
		this.filePaper = filePaper;
	}

	public int getProjectOrCompanyStatus() {
		return projectOrCompanyStatus;
	}

	public void setProjectOrCompanyStatus(int projectOrCompanyStatus) {
		this.projectOrCompanyStatus = projectOrCompanyStatus;
	}

	public int getTwoSidesSealedStatus() {
		return twoSidesSealedStatus;
	}

	public void setTwoSidesSealedStatus(int twoSidesSealedStatus) {
		this.twoSidesSealedStatus = twoSidesSealedStatus;
	}

	/**
	 * Returns the stored list of maps itself, not a copy; edits to any entry change this request.
	 */
	public List<Map<String, Object>> getSealString() {
		return sealString;
	}

	public void setSealString(List<Map<String, Object>> sealString) {
		this.sealString = sealString;
	}

	public String getSealInstructions() {
		return sealInstructions;
	}

	public void setSealInstructions(String sealInstructions) {
		this.sealInstructions = sealInstructions;
	}
	
}
