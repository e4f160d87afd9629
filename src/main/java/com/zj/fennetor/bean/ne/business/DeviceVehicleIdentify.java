/*
 * Holds a vehicle identification device that carries only a name, read through getName.
 */
package com.zj.fennetor.bean.ne.business;

import java.io.Serializable;

/**
 * 车辆识别设备（道闸）.
 */
public class DeviceVehicleIdentify implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}
}
