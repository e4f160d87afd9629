/*
 * Holds one labor-leader assignment within a project: ids linking it to the project, the project
 * company, the labor company and the leader user, plus loaded objects for three of those links,
 * head counts, salary totals, and a confirmation flag and time for each of four parties. The id
 * fields and the linked objects are set through separate setters, so nothing keeps laborCompanyId
 * matching the laborCompany object. Every accessor reads or writes its field directly.
 */
package com.zj.fennetor.bean.ne.project;

import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.user.User;

import java.io.Serializable;

public class ProjectLaborLeader implements Serializable {
	/**
	 * An explicit serial version; keep it unchanged so that earlier serialized instances still
	 * deserialize.
	 */
	private static final long serialVersionUID = 7182937334947808956L;

	public int getLaborCnt() {
		return laborCnt;
	}

	public void setLaborCnt(int laborCnt) {
		this.laborCnt = laborCnt;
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
	 * The counts are primitive ints that default to 0, so an unset count reads as zero people.
	 */
	private int laborCnt;
	private int enterLaborCnt;// 进场人数
	private int confirmContractUserCnt;// 已实名制用户数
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

	public Double getTotalReceiveSalary() {
		return totalReceiveSalary;
	}

	public void setTotalReceiveSalary(Double totalReceiveSalary) {
		this.totalReceiveSalary = totalReceiveSalary;
	}

	/**
	 * The two totals are independent; no method derives one from the other or from the counts.
	 */
	private Double totalPaySalary;// 已发薪资
	private Double totalReceiveSalary;// 代收薪资

	private String id;// 主键ID
	private String projectId;// ' 参与项目ID',
	private String projectCompanyId;// ' 项目挂接的公司ID',
	private String laborCompanyId;// 劳务公司ID
	private String laborLeaderId;// 班组长id
	private long createTime;// ' 建立时间',
	private long updateTime;// ' 更新时间',
	/**
	 * Each of the four parties has an int flag and a long time: companyConfirm,
	 * laborCompanyConfirm, laborLeaderConfirm and platformConfirm. No setter records a time when
	 * its flag changes, so callers must set both.
	 */
	private int companyConfirm;// ' 项目挂接的公司确认标识,0否',
	private long companyConfirmTime;// '项目挂接的公司确认时间',
	private int laborCompanyConfirm;// ' 劳务公司公司确认标识（0否 1确认',
	private long laborCompanyConfirmTime;// ' 劳务公司公司确认时间',
	private int laborLeaderConfirm;// ' 劳务人员确认标识（0否 1确认',
	private long laborLeaderConfirmTime;// ' 劳务人员确认时间',
	private int platformConfirm;// ' 平台确认专业项目(1确认 0否',
	private long platformConfirmTime;// '平台确认专业项目时间',
	/**
	 * May be null until set; the enum defines only NORMAL.
	 */
	private ProjectLaborLeaderStatus status;
	/**
	 * These linked objects are serialized together with this record, along with everything they
	 * reference.
	 */
	private ProjectCompany projectCompany;
	private Organization laborCompany;
	/**
	 * laborLeader is a User, while laborLeaderId is a separate string; setLaborLeader does not
	 * update the id.
	 */
	private User laborLeader;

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

	public String getProjectCompanyId() {
		return projectCompanyId;
	}

	public void setProjectCompanyId(String projectCompanyId) {
		this.projectCompanyId = projectCompanyId;
	}

	/**
	 * Returns the attached ProjectCompany, which carries its own counts and totals apart from the
	 * ones held here.
	 */
	public ProjectCompany getProjectCompany() {
		return projectCompany;
	}

	public void setProjectCompany(ProjectCompany projectCompany) {
		this.projectCompany = projectCompany;
	}

	public String getLaborCompanyId() {
		return laborCompanyId;
	}

	public void setLaborCompanyId(String laborCompanyId) {
		this.laborCompanyId = laborCompanyId;
	}

	public String getLaborLeaderId() {
		return laborLeaderId;
	}

	public void setLaborLeaderId(String laborLeaderId) {
		this.laborLeaderId = laborLeaderId;
	}

	public User getLaborLeader() {
		return laborLeader;
	}

	public void setLaborLeader(User laborLeader) {
		this.laborLeader = laborLeader;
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

	public int getLaborCompanyConfirm() {
		return laborCompanyConfirm;
	}

	public void setLaborCompanyConfirm(int laborCompanyConfirm) {
		this.laborCompanyConfirm = laborCompanyConfirm;
	}

	public long getLaborCompanyConfirmTime() {
		return laborCompanyConfirmTime;
	}

	public void setLaborCompanyConfirmTime(long laborCompanyConfirmTime) {
		this.laborCompanyConfirmTime = laborCompanyConfirmTime;
	}

	public int getLaborLeaderConfirm() {
		return laborLeaderConfirm;
	}

	public void setLaborLeaderConfirm(int laborLeaderConfirm) {
		this.laborLeaderConfirm = laborLeaderConfirm;
	}

	public long getLaborLeaderConfirmTime() {
		return laborLeaderConfirmTime;
	}

	public void setLaborLeaderConfirmTime(long laborLeaderConfirmTime) {
		this.laborLeaderConfirmTime = laborLeaderConfirmTime;
	}

	public ProjectLaborLeaderStatus getStatus() {
		return status;
	}

	public void setStatus(ProjectLaborLeaderStatus status) {
		this.status = status;
	}

	public Organization getLaborCompany() {
		return laborCompany;
	}

	public void setLaborCompany(Organization laborCompany) {
		this.laborCompany = laborCompany;
	}
}
