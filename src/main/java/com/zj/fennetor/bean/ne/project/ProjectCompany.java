/*
 * Holds one company's participation in a project: ids for the record, the project and the company,
 * a loaded Organization, flags and times for company and platform confirmation, a status, labor
 * counts and a salary total. Every accessor reads or writes its field directly, with no checks or
 * derived values. Some fields are declared after their accessors, which makes no difference in
 * Java.
 */
package com.zj.fennetor.bean.ne.project;

import com.zj.fennetor.bean.ne.organization.Organization;

import java.io.Serializable;

public class ProjectCompany implements Serializable {
	/**
	 * Fixed at 1L; a serialized instance can only be read back by a class that declares the same
	 * value.
	 */
	private static final long serialVersionUID = 1L;
	private String id;// ' 主键ID',
	
	/**
	 * laborCnt, enterLaborCnt and confirmContractUserCnt are ints that read 0 when unset, and
	 * nothing here relates one count to another.
	 */
	public int getLaborCnt() {
		return laborCnt;
	}

	public void setLaborCnt(int laborCnt) {
		this.laborCnt = laborCnt;
	}

	public String getSpecializedName() {
		return specializedName;
	}

	public void setSpecializedName(String specializedName) {
		this.specializedName = specializedName;
	}

	public int getEnterLaborCnt() {
		return enterLaborCnt;
	}

	public void setEnterLaborCnt(int enterLaborCnt) {
		this.enterLaborCnt = enterLaborCnt;
	}

	public int getConfirmContractUserCnt() {
		return confirmContractUserCnt;
	}

	public void setConfirmContractUserCnt(int confirmContractUserCnt) {
		this.confirmContractUserCnt = confirmContractUserCnt;
	}


	/**
	 * Returns null when no total was set; unboxing that null into a double throws
	 * NullPointerException, so check it before arithmetic.
	 */
	public Double getTotalPaySalary() {
		return totalPaySalary;
	}

	public void setTotalPaySalary(Double totalPaySalary) {
		this.totalPaySalary = totalPaySalary;
	}

	private int laborCnt;
	private String specializedName;//专业分包名称
	private int enterLaborCnt;//进场人数
	private int confirmContractUserCnt;//已实名制用户数
	private Double totalPaySalary;//'合同金额'
	
	private String projectId;// ' 项目ID',
	private String companyId;// ' 建筑施工公司ID',
	/**
	 * The 0/1 flags are plain ints, so any integer is accepted; the paired time fields default to
	 * 0, and the flag setters never set them.
	 */
	private int isMajorCompany;// ' 是否施工总包（1是 0否',
	private long createTime;// ' 建立时间',
	private long updateTime;// ' 更新时间',
	private int companyConfirm;// ' 建筑施工公司确认(1确认 0否',
	private long companyConfirmTime;// '建筑施工公司确认时间',
	private int platformConfirm;// ' 平台确认专业项目(1确认 0否',
	private long platformConfirmTime;// '平台确认专业项目时间',
	/**
	 * May be null until set; NORMAL is the only value the enum defines.
	 */
	private ProjectCompanyStatus status;
	/**
	 * Set separately from companyId, so this class never keeps the two in step; the Organization
	 * is serialized together with the record.
	 */
	private Organization company;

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

	public int getIsMajorCompany() {
		return isMajorCompany;
	}

	public void setIsMajorCompany(int isMajorCompany) {
		this.isMajorCompany = isMajorCompany;
	}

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

	public int getCompanyConfirm() {
		return companyConfirm;
	}

	public void setCompanyConfirm(int companyConfirm) {
		this.companyConfirm = companyConfirm;
	}

	public long getCompanyConfirmTime() {
		return companyConfirmTime;
	}

	public void setCompanyConfirmTime(long companyConfirmTime) {
		this.companyConfirmTime = companyConfirmTime;
	}

	public int getPlatformConfirm() {
		return platformConfirm;
	}

	public void setPlatformConfirm(int platformConfirm) {
		this.platformConfirm = platformConfirm;
	}

	public long getPlatformConfirmTime() {
		return platformConfirmTime;
	}

	public void setPlatformConfirmTime(long platformConfirmTime) {
		this.platformConfirmTime = platformConfirmTime;
	}

	public ProjectCompanyStatus getStatus() {
		return status;
	}

	public void setStatus(ProjectCompanyStatus status) {
		this.status = status;
	}

	public Organization getCompany() {
		return company;
	}

	public void setCompany(Organization company) {
		this.company = company;
	}
}
