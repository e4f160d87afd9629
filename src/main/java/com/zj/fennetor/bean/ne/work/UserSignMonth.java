/*
 * Carries one user's attendance and pay summary for a single year and month in a project. Each
 * field has a plain getter and setter, and there are no derived values. Work is tracked in four
 * measures (hours, square meters, tons down, tons up), each paired with its own standard rate
 * field. The class computes no pay from these, so callers must fill paySalary and the running
 * totals themselves. The status field holds one of the UserSignMonthStatus values, and the labor
 * confirmation flag and time sit alongside it.
 */
package com.zj.fennetor.bean.ne.work;

import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserType;

import java.io.Serializable;

public class UserSignMonth implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Nothing in this class ties the id to the user, year and month, so it does not stop two
	 * records existing for the same user and month.
	 */
	private String id;
    private String companyId;
    private String projectId;
    private String userId;
    private UserType userType;
    /**
     * Set separately from userId; the two are not checked against each other.
     */
    private UserProjectRole userProjectRole;
    /**
     * Days signed are a whole count, while the work totals below are doubles so they can hold
     * fractional amounts such as 7.5 hours.
     */
    private int totalSignDayCnt;
    private double totalWorkHour;
    private double totalWorkSquareMeter;
    private double totalWorkDownTon;
    private double totalWorkUpTon;
    /**
     * Per-unit rate for totalWorkHour. The three standard fields after it match the square-meter,
     * down-ton and up-ton totals in the same order.
     */
    private double standardSalaryHour;
    private double standardSalarySquareMeter;
    private double standardSalaryDownTon;
    private double standardSalaryUpTon;
    /**
     * Both timestamps are plain longs set by callers; no setter here touches updateTime on its
     * own.
     */
    private long createTime;
    private long updateTime;
    /**
     * Year and month name the period the totals cover; no range check is made on month.
     */
    private int year;
    private int month;
    private String about;
    private double paySalary;// 支付工资
    /**
     * Stored apart from paySalary; the class never adds the two together.
     */
    private double paySalaryLaborLeader;// 劳工队长的钱
    /**
     * Int flag paired with laborConfirmTime; setting one does not set the other.
     */
    private int laborConfirm;// 劳工是否确认
    private long laborConfirmTime;// 劳工确认的时间
    /**
     * The updater's id and name are stored as separate copies, so changing one does not change the
     * other.
     */
    private String updateUserId;
    private String updateUserName;
    private String contactTel;
    /**
     * The manager's id and name are likewise two independent copies.
     */
    private String managerUserId;
    private String managerUserName;
    private String laborCompanyId;// 劳务公司
    private String laborLeaderId;// 劳工组长ID
    /**
     * Running totals are stored values; this class does not sum them from other monthly records.
     */
    private double totalPaySalary;// 累积应发工资
    private double totalReceiveSalary;// 累积实发工资
    /**
     * Null until set; otherwise one of DRAFT, PUBLISH, CONFIRM or FINISH.
     */
    private UserSignMonthStatus status;//月考勤状态
    
	public String getId() {
		return id;
	}



	public void setId(String id) {
		this.id = id;
	}



	public String getUserId() {
		return userId;
	}



	public void setUserId(String userId) {
		this.userId = userId;
	}



	public UserType getUserType() {
		return userType;
	}



	public void setUserType(UserType userType) {
		this.userType = userType;
	}



	public UserProjectRole getUserProjectRole() {
		return userProjectRole;
	}



	public void setUserProjectRole(UserProjectRole userProjectRole) {
		this.userProjectRole = userProjectRole;
	}



	public int getTotalSignDayCnt() {
		return totalSignDayCnt;
	}



	public void setTotalSignDayCnt(int totalSignDayCnt) {
		this.totalSignDayCnt = totalSignDayCnt;
	}



	public double getTotalWorkHour() {
		return totalWorkHour;
	}



	public void setTotalWorkHour(double totalWorkHour) {
		this.totalWorkHour = totalWorkHour;
	}



	public double getTotalWorkSquareMeter() {
		return totalWorkSquareMeter;
	}



	public void setTotalWorkSquareMeter(double totalWorkSquareMeter) {
		this.totalWorkSquareMeter = totalWorkSquareMeter;
	}



	public double getTotalWorkDownTon() {
		return totalWorkDownTon;
	}



	public void setTotalWorkDownTon(double totalWorkDownTon) {
		this.totalWorkDownTon = totalWorkDownTon;
	}



	public double getTotalWorkUpTon() {
		return totalWorkUpTon;
	}



	public void setTotalWorkUpTon(double totalWorkUpTon) {
		this.totalWorkUpTon = totalWorkUpTon;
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



	public int getYear() {
		return year;
	}



	public void setYear(int year) {
		this.year = year;
	}



	public int getMonth() {
		return month;
	}



	public void setMonth(int month) {
		this.month = month;
	}


	
	public String getAbout() {
		return about;
	}



	public void setAbout(String about) {
		this.about = about;
	}



	public double getStandardSalaryHour() {
		return standardSalaryHour;
	}



	public void setStandardSalaryHour(double standardSalaryHour) {
		this.standardSalaryHour = standardSalaryHour;
	}



	public double getStandardSalarySquareMeter() {
		return standardSalarySquareMeter;
	}



	public void setStandardSalarySquareMeter(double standardSalarySquareMeter) {
		this.standardSalarySquareMeter = standardSalarySquareMeter;
	}



	public double getStandardSalaryDownTon() {
		return standardSalaryDownTon;
	}



	public void setStandardSalaryDownTon(double standardSalaryDownTon) {
		this.standardSalaryDownTon = standardSalaryDownTon;
	}



	public double getStandardSalaryUpTon() {
		return standardSalaryUpTon;
	}



	public void setStandardSalaryUpTon(double standardSalaryUpTon) {
		this.standardSalaryUpTon = standardSalaryUpTon;
	}



	public double getPaySalary() {
		return paySalary;
	}



	public void setPaySalary(double paySalary) {
		this.paySalary = paySalary;
	}



	public int getLaborConfirm() {
		return laborConfirm;
	}



	public void setLaborConfirm(int laborConfirm) {
		this.laborConfirm = laborConfirm;
	}



	public long getLaborConfirmTime() {
		return laborConfirmTime;
	}



	public void setLaborConfirmTime(long laborConfirmTime) {
		this.laborConfirmTime = laborConfirmTime;
	}



	public String getUpdateUserId() {
		return updateUserId;
	}



	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}



	public String getUpdateUserName() {
		return updateUserName;
	}



	public void setUpdateUserName(String updateUserName) {
		this.updateUserName = updateUserName;
	}



	public String getContactTel() {
		return contactTel;
	}



	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}



	public String getManagerUserId() {
		return managerUserId;
	}



	public void setManagerUserId(String managerUserId) {
		this.managerUserId = managerUserId;
	}



	public String getManagerUserName() {
		return managerUserName;
	}



	public void setManagerUserName(String managerUserName) {
		this.managerUserName = managerUserName;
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



	public double getTotalPaySalary() {
		return totalPaySalary;
	}



	public void setTotalPaySalary(double totalPaySalary) {
		this.totalPaySalary = totalPaySalary;
	}



	public double getTotalReceiveSalary() {
		return totalReceiveSalary;
	}



	public void setTotalReceiveSalary(double totalReceiveSalary) {
		this.totalReceiveSalary = totalReceiveSalary;
	}



	public double getPaySalaryLaborLeader() {
		return paySalaryLaborLeader;
	}



	public void setPaySalaryLaborLeader(double paySalaryLaborLeader) {
		this.paySalaryLaborLeader = paySalaryLaborLeader;
	}



	public UserSignMonthStatus getStatus() {
		return status;
	}



	/**
	 * Assigns any status with no transition check, so for example FINISH can be replaced by DRAFT.
	 */
	public void setStatus(UserSignMonthStatus status) {
		this.status = status;
	}



	
}
