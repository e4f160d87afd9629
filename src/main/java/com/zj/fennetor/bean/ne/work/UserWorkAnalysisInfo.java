/*
 * One object serves two views. One is a daily attendance calendar entry with people counts and a
 * sign rate. The other is a per-worker detail entry with a sign flag, work-log flag, work type,
 * post level, and related logs and sign records. There are only plain getters and setters, so a
 * caller fills whichever group it needs and leaves the rest at their defaults. The lists,
 * signDate, workPostLevel and userSignLog stay null until set.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;
import java.util.List;

public class UserWorkAnalysisInfo implements Serializable{

	private static final long serialVersionUID = 6863837068303835764L;
	
	/**
	 * 出工日历
	 */
	private String id;//总记录ID
	/**
	 * Year, month and day are stored as separate ints with no range check.
	 */
	private int logYear;//年份
	private int logMonth;//月
	private int logDay;//日
	private int peopleMaxCnt;//身份证登记考勤人数
	private int peopleTotalCnt;//当天在场人员
	private int peopleSignTotalCnt;//当天考勤人员
	private int peopleWorkTotalCnt;//当天出工人数
	private int peopleRestTotalCnt;//当天休息人数
	/**
	 * Held as an int, so the rate is a whole number. The class does not compute it from the counts
	 * above; callers must set it.
	 */
	private int signRate;//考勤完成率
	
	/**
	 * 出工详情
	 */
	private int signFlag;//考勤人是否签到 1.已签到 0.未签到
	/**
	 * The int flags here default to 0 until a caller sets them.
	 */
	private int workLogFlag;//工作日志：0表示未填写，1表示已填写
	private String userId;//劳工UserId
	private String name;//名称
	private UserSignLogType type;//工作类型  出工-休息
	private String workPostLevelName;//工种名称
	/**
	 * A boxed Integer, so it can be null, unlike the int fields that default to 0.
	 */
	private Integer workPostLevel;//工种等级
	private UserSignLog userSignLog;//休息日志
	/**
	 * A boxed Long that is null until set, so unboxing it to a long without a check throws
	 * NullPointerException.
	 */
	private Long signDate;//考勤日期
	private String userImageUrl;//劳工头像
	
	/**
	 * Stored and returned as the same list reference, so changes a caller makes through
	 * getWorkLogList are seen by this object.
	 */
	private List<WorkLog> workLogList;//工作日志列表
	/**
	 * 劳工在该项目下总记录
	 */
	private List<UserSign> userSignList;//考勤详情
	
	public int getWorkLogFlag() {
		return workLogFlag;
	}

	public void setWorkLogFlag(int workLogFlag) {
		this.workLogFlag = workLogFlag;
	}

	public List<UserSign> getUserSignList() {
		return userSignList;
	}

	public void setUserSignList(List<UserSign> userSignList) {
		this.userSignList = userSignList;
	}

	public UserSignLogType getType() {
		return type;
	}

	public void setType(UserSignLogType type) {
		this.type = type;
	}

	/**
	 * These counters would start at 0 anyway, since Java already zeroes int fields. The String,
	 * list and boxed fields remain null.
	 */
	public UserWorkAnalysisInfo() {
		peopleMaxCnt = 0;
		peopleTotalCnt = 0;
		peopleSignTotalCnt = 0;
		peopleWorkTotalCnt = 0;
		peopleRestTotalCnt = 0;
		signRate = 0;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLogYear() {
		return logYear;
	}

	public void setLogYear(int logYear) {
		this.logYear = logYear;
	}

	public int getLogMonth() {
		return logMonth;
	}

	public void setLogMonth(int logMonth) {
		this.logMonth = logMonth;
	}

	public int getLogDay() {
		return logDay;
	}

	public void setLogDay(int logDay) {
		this.logDay = logDay;
	}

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWorkPostLevelName() {
		return workPostLevelName;
	}

	public void setWorkPostLevelName(String workPostLevelName) {
		this.workPostLevelName = workPostLevelName;
	}

	public Integer getWorkPostLevel() {
		return workPostLevel;
	}

	public void setWorkPostLevel(Integer workPostLevel) {
		this.workPostLevel = workPostLevel;
	}

	public List<WorkLog> getWorkLogList() {
		return workLogList;
	}

	public void setWorkLogList(List<WorkLog> workLogList) {
		this.workLogList = workLogList;
	}

	public UserSignLog getUserSignLog() {
		return userSignLog;
	}

	public void setUserSignLog(UserSignLog userSignLog) {
		this.userSignLog = userSignLog;
	}

	public int getSignFlag() {
		return signFlag;
	}

	public void setSignFlag(int signFlag) {
		this.signFlag = signFlag;
	}

	public Long getSignDate() {
		return signDate;
	}

	public void setSignDate(Long signDate) {
		this.signDate = signDate;
	}

	public String getUserImageUrl() {
		return userImageUrl;
	}

	public void setUserImageUrl(String userImageUrl) {
		this.userImageUrl = userImageUrl;
	}

	
}
