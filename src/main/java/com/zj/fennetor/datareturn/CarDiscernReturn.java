/*
 * Bundles vehicle-identification results for one response: device identifications, identification
 * records, a generic map list and three integer counters, all plain fields behind getters and
 * setters.
 */
package com.zj.fennetor.datareturn;

import com.zj.fennetor.bean.ne.business.DeviceVehicleIdentify;
import com.zj.fennetor.bean.ne.business.NomalBeanMap;
import com.zj.fennetor.bean.ne.cardiscern.VehicleIdentifyRecord;

import java.io.Serializable;
import java.util.List;

public class CarDiscernReturn implements Serializable {
	/**
	 * Fixed stream version id: Java serialization rejects a stored instance with
	 * InvalidClassException when this number differs from the loading class's, so change it only
	 * when old streams must stop loading.
	 */
	private static final long serialVersionUID = 3534334241839124977L;

	private List<DeviceVehicleIdentify> deviceVehicleIdentifyList;
	
	/**
	 * The three counters default to 0 when never set, and nothing here ties presentCnt to enterCnt
	 * minus outCnt.
	 */
	private int enterCnt;
	
	private int outCnt;
	
	private int presentCnt;
	
	private List<VehicleIdentifyRecord> vehicleIdentifyRecordList;
	private List<NomalBeanMap> list;

	public List<NomalBeanMap> getList() {
		return list;
	}

	public void setList(List<NomalBeanMap> list) {
		this.list = list;
	}

	public List<DeviceVehicleIdentify> getDeviceVehicleIdentifyList() {
		return deviceVehicleIdentifyList;
	}

	public void setDeviceVehicleIdentifyList(List<DeviceVehicleIdentify> deviceVehicleIdentifyList) {
		this.deviceVehicleIdentifyList = deviceVehicleIdentifyList;
	}

	public int getEnterCnt() {
		return enterCnt;
	}

	public void setEnterCnt(int enterCnt) {
		this.enterCnt = enterCnt;
	}

	public int getOutCnt() {
		return outCnt;
	}

	public void setOutCnt(int outCnt) {
		this.outCnt = outCnt;
	}

	public int getPresentCnt() {
		return presentCnt;
	}

	public void setPresentCnt(int presentCnt) {
		this.presentCnt = presentCnt;
	}

	public List<VehicleIdentifyRecord> getVehicleIdentifyRecordList() {
		return vehicleIdentifyRecordList;
	}

	public void setVehicleIdentifyRecordList(List<VehicleIdentifyRecord> vehicleIdentifyRecordList) {
		this.vehicleIdentifyRecordList = vehicleIdentifyRecordList;
	}

	
	
}
