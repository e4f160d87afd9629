/*
 * Describes one person's attendance for one day. It ties the list of sign events to day and night
 * hours, efficiency, confirmed hours, a written log and pictures. The day is stored as separate
 * year, month and day ints. Setters exist for the date parts, user id, project id, hours, log text
 * and pictures, so an instance can be completed locally after it is read.
 */
package com.zj.fennetor.bean.ne.work;

import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.user.User;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤日志：one day of a person's attendance.
 */
public class UserSignLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<UserSign> userSignList;
	private int otherConfirm;
	private UserSignLogType type;
	/**
	 * Boxed Double, so null can mean no hours were given. The primitive workEfficiency and
	 * confirmWorkHour fields default to 0.0 instead.
	 */
	private Double workDayHour;
	private Double workNightHour;
	private double workEfficiency;
	private String log;
	private int workTimeType;
	private double confirmWorkHour;
	/**
	 * The date is three independent ints, not one timestamp. Setting one part does not check the
	 * others, so for example month 13 is stored as given.
	 */
	private int logDay;
	private String id;
	private int logYear;
	/**
	 * The full user object sits beside the plain userId. The two are set separately and nothing
	 * keeps them in step.
	 */
	private User userInfo;
	private int logMonth;
	private List<Pic> picList;
	private String userId;
	private String projectId;

	public List<UserSign> getUserSignList() {
		return userSignList;
	}

	public int getOtherConfirm() {
		return otherConfirm;
	}

	public UserSignLogType getType() {
		return type;
	}

	public Double getWorkDayHour() {
		return workDayHour;
	}

	public void setWorkDayHour(Double workDayHour) {
		this.workDayHour = workDayHour;
	}

	public Double getWorkNightHour() {
		return workNightHour;
	}

	public void setWorkNightHour(Double workNightHour) {
		this.workNightHour = workNightHour;
	}

	public double getWorkEfficiency() {
		return workEfficiency;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public int getWorkTimeType() {
		return workTimeType;
	}

	public double getConfirmWorkHour() {
		return confirmWorkHour;
	}

	public int getLogDay() {
		return logDay;
	}

	public void setLogDay(int logDay) {
		this.logDay = logDay;
	}

	public String getId() {
		return id;
	}

	public int getLogYear() {
		return logYear;
	}

	public void setLogYear(int logYear) {
		this.logYear = logYear;
	}

	public User getUserInfo() {
		return userInfo;
	}

	public int getLogMonth() {
		return logMonth;
	}

	public void setLogMonth(int logMonth) {
		this.logMonth = logMonth;
	}

	public List<Pic> getPicList() {
		return picList;
	}

	public void setPicList(List<Pic> picList) {
		this.picList = picList;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
}
