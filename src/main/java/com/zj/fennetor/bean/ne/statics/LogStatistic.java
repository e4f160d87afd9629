/*
 * Carries one calendar day of a person's attendance record: the date split into day, month and
 * year, a work-log flag and id, a mode and status, a work-time type, and two time totals.
 */
package com.zj.fennetor.bean.ne.statics;

import java.io.Serializable;

/**
 * 考勤日志统计：one day of a person's attendance calendar.
 */
public class LogStatistic implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The date is kept as three separate ints rather than one timestamp, so each part is read
	 * through its own getter and nothing here checks that they form a real date.
	 */
	private int day;
	private int month;
	private int year;
	private int workLogFlag;
	private String workLogId;
	private int mode;
	private String status;
	private int workTimeType;
	private double faceTime;
	private double workTime;

	public int getDay() {
		return day;
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public int getWorkLogFlag() {
		return workLogFlag;
	}

	public String getWorkLogId() {
		return workLogId;
	}

	public int getMode() {
		return mode;
	}

	public String getStatus() {
		return status;
	}

	public int getWorkTimeType() {
		return workTimeType;
	}

	public double getFaceTime() {
		return faceTime;
	}

	public double getWorkTime() {
		return workTime;
	}
}
