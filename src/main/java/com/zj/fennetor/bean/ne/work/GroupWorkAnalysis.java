/*
 * Keeps one group's attendance counts together with the group's id, name and admin role as a
 * serializable bean. The counts are ints that start at zero, and nothing here works any of them
 * out from the others.
 */
package com.zj.fennetor.bean.ne.work;

import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.io.Serializable;

public class GroupWorkAnalysis implements Serializable{

	private static final long serialVersionUID = -3552927055773182603L;

	/**
	 * The explicit "= 0" matches Java's default for int fields; the counts agree with each other
	 * only as far as the callers of the setters make them agree.
	 */
	private int peopleMaxCnt = 0;
	
	private int peopleTotalCnt = 0;
	
	private int peopleSignTotalCnt = 0;
	
	private int peopleWorkTotalCnt = 0;
	
	private int peopleRestTotalCnt = 0;
	
	/**
	 * An int, so a caller has to round any fractional rate before setting it; this class neither
	 * computes it from peopleSignTotalCnt and peopleTotalCnt nor limits its range.
	 */
	private int signRate = 0;
	
	private String officeGroupId;//班组ID
	
	private String officeGroupName;//班组名
	
	/**
	 * The group admin's full role object; null until set.
	 */
	private UserProjectRole officeGroupAdmin;//班组管理员信息

	public int getPeopleMaxCnt() {
		return peopleMaxCnt;
	}

	public void setPeopleMaxCnt(int peopleMaxCnt) {
		this.peopleMaxCnt = peopleMaxCnt;
	}

	public int getPeopleTotalCnt() {
		return peopleTotalCnt;
	}

	public void setPeopleTotalCnt(int peopleTotalCnt) {
		this.peopleTotalCnt = peopleTotalCnt;
	}

	public int getPeopleSignTotalCnt() {
		return peopleSignTotalCnt;
	}

	public void setPeopleSignTotalCnt(int peopleSignTotalCnt) {
		this.peopleSignTotalCnt = peopleSignTotalCnt;
	}

	public int getPeopleWorkTotalCnt() {
		return peopleWorkTotalCnt;
	}

	public void setPeopleWorkTotalCnt(int peopleWorkTotalCnt) {
		this.peopleWorkTotalCnt = peopleWorkTotalCnt;
	}

	public int getPeopleRestTotalCnt() {
		return peopleRestTotalCnt;
	}

	public void setPeopleRestTotalCnt(int peopleRestTotalCnt) {
		this.peopleRestTotalCnt = peopleRestTotalCnt;
	}

	public int getSignRate() {
		return signRate;
	}

	public void setSignRate(int signRate) {
		this.signRate = signRate;
	}

	public String getOfficeGroupId() {
		return officeGroupId;
	}

	public void setOfficeGroupId(String officeGroupId) {
		this.officeGroupId = officeGroupId;
	}

	public String getOfficeGroupName() {
		return officeGroupName;
	}

	public void setOfficeGroupName(String officeGroupName) {
		this.officeGroupName = officeGroupName;
	}

	public UserProjectRole getOfficeGroupAdmin() {
		return officeGroupAdmin;
	}

	public void setOfficeGroupAdmin(UserProjectRole officeGroupAdmin) {
		this.officeGroupAdmin = officeGroupAdmin;
	}

	
	
}
