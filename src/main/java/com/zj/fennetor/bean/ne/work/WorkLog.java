/*
 * Holds one construction log entry: text, pictures, morning and afternoon weather, the day's
 * highest and lowest temperature, the date as separate year, month and day, a numeric type, and
 * the owning project, user and company. Most fields have setters so an entry can be built field by
 * field, while createTime and userName can only be read. Pictures can be replaced whole with
 * setPicList or extended with addPicList; both work on the same list object.
 */
package com.zj.fennetor.bean.ne.work;

import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 施工日志.
 */
public class WorkLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private List<Pic> picList;
	private long createTime;
	private String projectId;
	private String userName;
	private String userId;
	private String weatherMorning;
	private String weatherAfternoon;
	/**
	 * Temperatures are whole numbers. Nothing checks that maxTemperature is not below
	 * minTemperature.
	 */
	private int maxTemperature;
	private int minTemperature;
	private int year;
	private int month;
	private int day;
	private int type;
	private String companyId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<Pic> getPicList() {
		return picList;
	}

	public void setPicList(List<Pic> picList) {
		this.picList = picList;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getWeatherMorning() {
		return weatherMorning;
	}

	public void setWeatherMorning(String weatherMorning) {
		this.weatherMorning = weatherMorning;
	}

	public String getWeatherAfternoon() {
		return weatherAfternoon;
	}

	public void setWeatherAfternoon(String weatherAfternoon) {
		this.weatherAfternoon = weatherAfternoon;
	}

	public int getMaxTemperature() {
		return maxTemperature;
	}

	public void setMaxTemperature(int maxTemperature) {
		this.maxTemperature = maxTemperature;
	}

	public int getMinTemperature() {
		return minTemperature;
	}

	public void setMinTemperature(int minTemperature) {
		this.minTemperature = minTemperature;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	/**
	 * Appends newly uploaded pictures to the ones the log already holds.
	 */
	public void addPicList(List<Pic> picList) {
		// Creates the list on first use, so a log with no pictures yet can still take additions.
		// An existing list, including one handed to setPicList, is extended in place, so anyone
		// holding that list sees the new items.
		if (this.picList == null) {
			this.picList = new ArrayList<Pic>();
		}
		// The argument must not be null, because addAll on null throws NullPointerException.
		// Example: adding two pictures to a log holding three leaves five, with the new ones after
		// the old ones in the given order.
		this.picList.addAll(picList);
	}
}
