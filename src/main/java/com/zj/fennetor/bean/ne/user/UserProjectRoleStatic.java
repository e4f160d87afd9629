/*
 * Holds one user's per-project role figures in a serializable bean: a user type, a role status,
 * several integer counters, integer flags and status codes, and four salary totals. The class only
 * stores values, and every accessor reads or writes its field directly, with no validation,
 * derivation or synchronization. Unset fields keep Java defaults: 0 for the ints, 0.0 for the
 * doubles and null for userId, userType and status.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

public class UserProjectRoleStatic implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps instances serialized before a field change readable after it,
	 * as long as the change stays compatible under Java serialization rules.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both enum fields are null until set, so a caller that reads something like
	 * getStatus().getStep() needs a null check first.
	 */
	private UserType userType;
	
	private UserProjectRoleStatus status;
	
	/**
	 * The counters accept any int, including negative values, and nothing here keeps them
	 * consistent with one another, for example enterLaborCnt against laborCnt.
	 */
	private int laborCnt;
	
	private int laborLeaderCnt;
	
	private int signLogDayCnt;
	
	private int laborLeaderUserCnt;
	
	/**
	 * These status and flag fields are plain ints whose allowed values are not defined in this
	 * class; 0 is also what an unset field reads as, so an unset value and a stored 0 cannot be
	 * told apart.
	 */
	private int threeEducationStatus;
	
	private int enterLaborCnt;
	
	private int enterLaborLeaderCnt;
	
	private int enterLaborLeaderUserCnt;

	private int confirmContractUserCnt;

	private int projectContractStatus;

	private String userId;

	/**
	 * The salary totals are doubles, so sums built from them carry binary rounding; for example
	 * 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double totalPaySalary;

	private double totalReceiveSalary;

	private double totalReceiveTempSalary;

	private double totalPayTempSalary;

	private int entranceFlag;

	private int faceFlag;

	public int getFaceFlag() {
		return faceFlag;
	}

	public void setFaceFlag(int faceFlag) {
		this.faceFlag = faceFlag;
	}

	public int getEntranceFlag() {
		return entranceFlag;
	}


	public void setEntranceFlag(int entranceFlag) {
		this.entranceFlag = entranceFlag;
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

	public int getLaborCnt() {
		return laborCnt;
	}

	public void setLaborCnt(int laborCnt) {
		this.laborCnt = laborCnt;
	}

	public int getLaborLeaderCnt() {
		return laborLeaderCnt;
	}

	public void setLaborLeaderCnt(int laborLeaderCnt) {
		this.laborLeaderCnt = laborLeaderCnt;
	}

	public int getLaborLeaderUserCnt() {
		return laborLeaderUserCnt;
	}

	public void setLaborLeaderUserCnt(int laborLeaderUserCnt) {
		this.laborLeaderUserCnt = laborLeaderUserCnt;
	}

	public int getSignLogDayCnt() {
		return signLogDayCnt;
	}

	public void setSignLogDayCnt(int signLogDayCnt) {
		this.signLogDayCnt = signLogDayCnt;
	}

	public int getThreeEducationStatus() {
		return threeEducationStatus;
	}

	public void setThreeEducationStatus(int threeEducationStatus) {
		this.threeEducationStatus = threeEducationStatus;
	}

	public UserProjectRoleStatus getStatus() {
		return status;
	}

	public void setStatus(UserProjectRoleStatus status) {
		this.status = status;
	}
	

	public int getEnterLaborCnt() {
		return enterLaborCnt;
	}

	public void setEnterLaborCnt(int enterLaborCnt) {
		this.enterLaborCnt = enterLaborCnt;
	}

	public int getEnterLaborLeaderCnt() {
		return enterLaborLeaderCnt;
	}

	public void setEnterLaborLeaderCnt(int enterLaborLeaderCnt) {
		this.enterLaborLeaderCnt = enterLaborLeaderCnt;
	}
	

	public int getEnterLaborLeaderUserCnt() {
		return enterLaborLeaderUserCnt;
	}
	
	public void setEnterLaborLeaderUserCnt(int enterLaborLeaderUserCnt) {
		this.enterLaborLeaderUserCnt = enterLaborLeaderUserCnt;
	}

	public int getConfirmContractUserCnt() {
		return confirmContractUserCnt;
	}

	public void setConfirmContractUserCnt(int confirmContractUserCnt) {
		this.confirmContractUserCnt = confirmContractUserCnt;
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

	public int getProjectContractStatus() {
		return projectContractStatus;
	}

	public void setProjectContractStatus(int projectContractStatus) {
		this.projectContractStatus = projectContractStatus;
	}

	public double getTotalReceiveTempSalary() {
		return totalReceiveTempSalary;
	}

	public void setTotalReceiveTempSalary(double totalReceiveTempSalary) {
		this.totalReceiveTempSalary = totalReceiveTempSalary;
	}

	public double getTotalPayTempSalary() {
		return totalPayTempSalary;
	}

	public void setTotalPayTempSalary(double totalPayTempSalary) {
		this.totalPayTempSalary = totalPayTempSalary;
	}

}
