package com.zj.fennetor.bean;

import com.zj.fennetor.bean.ne.watch.DeviceStatus;

import java.io.Serializable;

/**
 * 红外防区：one zone of an infrared alarm device and its status.
 */
public class InfaredZone implements Serializable {

	private static final long serialVersionUID = 1L;

	private DeviceStatus status;
	private String name;

	public DeviceStatus getStatus() {
		return status;
	}

	public String getName() {
		return name;
	}
}
