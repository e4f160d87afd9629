/*
 * Holds one vehicle identification event: a long time, a car number, a name and an int doorType,
 * each read through a getter.
 */
package com.zj.fennetor.bean.ne.cardiscern;

import java.io.Serializable;

/**
 * 车辆识别记录：one vehicle passing a gate.
 */
public class VehicleIdentifyRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private long time;
	private String carNo;
	private String name;
	private int doorType;

	public long getTime() {
		return time;
	}

	public String getCarNo() {
		return carNo;
	}

	public String getName() {
		return name;
	}

	public int getDoorType() {
		return doorType;
	}
}
