/*
 * Keeps one electrical line's status, temperature, usage and leakage readings as a serializable
 * bean; every getter and setter stores and returns values unchanged, and the line refers to its
 * box only through the safeBoxId string.
 */
package com.zj.fennetor.bean.ne.watch;

import java.io.Serializable;

public class DeviceElectricLine implements Serializable {

	/**
	 * Java serialization checks this fixed version number when reading stored objects, so it
	 * should change only when the fields change in an incompatible way.
	 */
	private static final long serialVersionUID = 1L;

	private String id;//电气线路id
	
	private String safeBoxId;//电箱id

	/**
	 * Stored as given, with no check or mapping in this class; reads 0 until set.
	 */
	private int lineType;//线路类型 白名单类型
	
	private String lineName;//线路名称
	
	private String circuitBreakerCode;//漏电开关编码
	
	/**
	 * An int code that this class gives no meaning to; defaults to 0.
	 */
	private int lineStatus;//线温状态
	
	/**
	 * This and the readings below are doubles kept exactly as set; nothing here adds today's
	 * values into the totals or resets them when the day changes.
	 */
	private double lineTemperature;//线温值
	
	private double totalElectric;//总用电量
	
	private double todayElectric;//当日用电量
	
	private double totalLeakageElectric;//总漏电流
	
	private double todayLeakageElectric;//当日漏电流
	
	/**
	 * A long time value whose unit this class does not fix; reads 0 until set.
	 */
	private long lastDataSyncTime;//最后一次同步数据的时间
	
	private long createTime;
	
	private long updateTime;
	
	/**
	 * Starts true, unlike every other field, so a new line counts as enabled until
	 * setEnable(false) is called.
	 */
	private boolean enable = true;

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSafeBoxId() {
		return safeBoxId;
	}

	public void setSafeBoxId(String safeBoxId) {
		this.safeBoxId = safeBoxId;
	}

	public int getLineType() {
		return lineType;
	}

	public void setLineType(int lineType) {
		this.lineType = lineType;
	}

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getCircuitBreakerCode() {
		return circuitBreakerCode;
	}

	public void setCircuitBreakerCode(String circuitBreakerCode) {
		this.circuitBreakerCode = circuitBreakerCode;
	}

	public int getLineStatus() {
		return lineStatus;
	}

	public void setLineStatus(int lineStatus) {
		this.lineStatus = lineStatus;
	}

	public double getLineTemperature() {
		return lineTemperature;
	}

	public void setLineTemperature(double lineTemperature) {
		this.lineTemperature = lineTemperature;
	}

	public double getTotalElectric() {
		return totalElectric;
	}

	public void setTotalElectric(double totalElectric) {
		this.totalElectric = totalElectric;
	}

	public double getTodayElectric() {
		return todayElectric;
	}

	public void setTodayElectric(double todayElectric) {
		this.todayElectric = todayElectric;
	}

	public double getTotalLeakageElectric() {
		return totalLeakageElectric;
	}

	public void setTotalLeakageElectric(double totalLeakageElectric) {
		this.totalLeakageElectric = totalLeakageElectric;
	}

	public double getTodayLeakageElectric() {
		return todayLeakageElectric;
	}

	public void setTodayLeakageElectric(double todayLeakageElectric) {
		this.todayLeakageElectric = todayLeakageElectric;
	}

	public long getLastDataSyncTime() {
		return lastDataSyncTime;
	}

	public void setLastDataSyncTime(long lastDataSyncTime) {
		this.lastDataSyncTime = lastDataSyncTime;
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
	
}
