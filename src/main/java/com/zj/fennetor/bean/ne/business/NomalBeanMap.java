/*
 * Holds one named count for a month, as an int amount and an int month, together with the
 * VehicleIdentifyRecord list behind it; all four are read through getters.
 */
package com.zj.fennetor.bean.ne.business;

import com.zj.fennetor.bean.ne.cardiscern.VehicleIdentifyRecord;

import java.io.Serializable;
import java.util.List;

/**
 * A named count per month, with the vehicle records behind it.
 */
public class NomalBeanMap implements Serializable {

	private static final long serialVersionUID = 1L;

	private int amount;
	private int month;
	/**
	 * Null until filled, so callers of its getter must allow for null.
	 */
	private List<VehicleIdentifyRecord> vehicleIdentifyRecordList;
	private String name;

	public int getAmount() {
		return amount;
	}

	public int getMonth() {
		return month;
	}

	public List<VehicleIdentifyRecord> getVehicleIdentifyRecordList() {
		return vehicleIdentifyRecordList;
	}

	public String getName() {
		return name;
	}
}
