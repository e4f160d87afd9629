/*
 * Serializable holder for one user's attendance on a project: enter and leave times, role, counts
 * of worked, rest and unsigned days, and a work-efficiency figure. The fields are independent
 * plain values; nothing here derives workEfficiency from the day counts or checks that leaveTime
 * follows enterTime, so whoever fills the object must keep them consistent.
 */
package com.zj.fennetor.bean.ne.organization;

import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.io.Serializable;

/**
 * 用户签到信息
 */
public class UsersSignInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 进场时间* */
	private long enterTime;
	/** 离场时间* */
	private long leaveTime;
	/** 用户角色* */
	private UserProjectRole roleInfo;
	/** 出勤天数* */
	private int workDayCnt;
	/** 休息天数* */
	private int restDayCnt;
	/** 未签到天数* */
	private int noSignDayCnt;
	/** 工作效率* */
	private double workEfficiency;

	/**
	 * As a primitive long, a time that was never set reads as 0 rather than null, and leaveTime
	 * behaves the same way.
	 */
	public long getEnterTime() {
		return enterTime;
	}

	public void setEnterTime(long enterTime) {
		this.enterTime = enterTime;
	}

	public long getLeaveTime() {
		return leaveTime;
	}

	public void setLeaveTime(long leaveTime) {
		this.leaveTime = leaveTime;
	}

	public UserProjectRole getRoleInfo() {
		return roleInfo;
	}

	public void setRoleInfo(UserProjectRole roleInfo) {
		this.roleInfo = roleInfo;
	}

	/**
	 * The three day counts are separate ints with no shared total, so their sum is not checked
	 * against the span between enterTime and leaveTime.
	 */
	public int getWorkDayCnt() {
		return workDayCnt;
	}

	public void setWorkDayCnt(int workDayCnt) {
		this.workDayCnt = workDayCnt;
	}

	public int getRestDayCnt() {
		return restDayCnt;
	}

	public void setRestDayCnt(int restDayCnt) {
		this.restDayCnt = restDayCnt;
	}

	public int getNoSignDayCnt() {
		return noSignDayCnt;
	}

	public void setNoSignDayCnt(int noSignDayCnt) {
		this.noSignDayCnt = noSignDayCnt;
	}

	public double getWorkEfficiency() {
		return workEfficiency;
	}

	public void setWorkEfficiency(double workEfficiency) {
		this.workEfficiency = workEfficiency;
	}

}
