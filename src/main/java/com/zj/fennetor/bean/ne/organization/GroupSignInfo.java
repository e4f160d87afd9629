/*
 * Serializable summary of one labor group's sign-in figures: group and creator identity, head
 * counts and a sign-in rate, exposed through plain get/set pairs. No value is derived from
 * another, so signPercent is not computed from laborCnt or enterLaborCnt here, and any agreement
 * between them depends on whoever fills the object.
 */
package com.zj.fennetor.bean.ne.organization;

import java.io.Serializable;

/** 班组签到信息 */
public class GroupSignInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 创建班组ID */
	private String groupId;
	/** 创建班组名称 */
	private String groupName;
	/** 创建班组人姓名 */
	private String laborLeaderName;
	/** 创建班组人ID */
	private String laborLeaderId;
	/** 创建班组人手机号码 */
	private String laborLeaderMobile;
	/** 工人数量 */
	private int laborCnt;
	/**班组进场人数**/
	private int enterLaborCnt;
	/** 签到率* */
	private double signPercent;
	/**
	 * 是否是班组自有工人
	 */
	private int ownerGroupFlag;
	/**
	 * Stored apart from laborLeaderMobile; neither setter touches the other field, so the two
	 * numbers may differ or one may be null.
	 */
	private String mobile;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getEnterLaborCnt() {
		return enterLaborCnt;
	}

	public void setEnterLaborCnt(int enterLaborCnt) {
		this.enterLaborCnt = enterLaborCnt;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getLaborLeaderName() {
		return laborLeaderName;
	}

	public void setLaborLeaderName(String laborLeaderName) {
		this.laborLeaderName = laborLeaderName;
	}

	public String getLaborLeaderId() {
		return laborLeaderId;
	}

	public void setLaborLeaderId(String laborLeaderId) {
		this.laborLeaderId = laborLeaderId;
	}

	public String getLaborLeaderMobile() {
		return laborLeaderMobile;
	}

	public void setLaborLeaderMobile(String laborLeaderMobile) {
		this.laborLeaderMobile = laborLeaderMobile;
	}

	/**
	 * Total head count and enterLaborCnt are set independently; nothing here keeps the entered
	 * count at or below this total.
	 */
	public int getLaborCnt() {
		return laborCnt;
	}

	public void setLaborCnt(int laborCnt) {
		this.laborCnt = laborCnt;
	}

	/**
	 * Returns the rate exactly as set, 0.0 by default; this class fixes no scale or range for it.
	 */
	public double getSignPercent() {
		return signPercent;
	}

	public void setSignPercent(double signPercent) {
		this.signPercent = signPercent;
	}

	/**
	 * Kept as an int rather than a boolean, so callers compare numeric codes; it reads 0 until
	 * set.
	 */
	public int getOwnerGroupFlag() {
		return ownerGroupFlag;
	}

	public void setOwnerGroupFlag(int ownerGroupFlag) {
		this.ownerGroupFlag = ownerGroupFlag;
	}
	
	
	
}
