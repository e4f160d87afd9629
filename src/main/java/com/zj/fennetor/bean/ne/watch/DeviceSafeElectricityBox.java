/*
 * Reports a distribution box's name, id, last sync time, temperature, and its status, lock and
 * door states.
 */
package com.zj.fennetor.bean.ne.watch;

import java.io.Serializable;

/**
 * 安全配电箱 and its door, lock and temperature state.
 */
public class DeviceSafeElectricityBox implements Serializable {

	private static final long serialVersionUID = 1L;

	private String boxName;
	/**
	 * Status, lock and door states are plain int codes with no mapping in this class, so a missing
	 * value reads as 0.
	 */
	private int status;
	private long lastDataSyncTime;
	private double boxTemperature;
	private int boxLockStatus;
	private int boxDoorStatus;
	private String id;

	public String getBoxName() {
		return boxName;
	}

	public int getStatus() {
		return status;
	}

	public long getLastDataSyncTime() {
		return lastDataSyncTime;
	}

	public double getBoxTemperature() {
		return boxTemperature;
	}

	public int getBoxLockStatus() {
		return boxLockStatus;
	}

	public int getBoxDoorStatus() {
		return boxDoorStatus;
	}

	public String getId() {
		return id;
	}
}
