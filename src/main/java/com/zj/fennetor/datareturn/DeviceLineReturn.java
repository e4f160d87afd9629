/*
 * Extends Return with a single DeviceElectricLine object, not a collection, held in a
 * package-private field that same-package code can reach without the accessors.
 */
package com.zj.fennetor.datareturn;

import com.zj.fennetor.bean.ne.watch.DeviceElectricLine;

public class DeviceLineReturn  extends Return{

	DeviceElectricLine deviceLineList;

	public DeviceElectricLine getDeviceLineList() {
		return deviceLineList;
	}

	public void setDeviceLineList(DeviceElectricLine deviceLineList) {
		this.deviceLineList = deviceLineList;
	}
	
	
	
	
}
