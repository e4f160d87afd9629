/*
 * Holds one position of a patrol device as latitude and longitude, with the time of its last data
 * sync. All three default to 0 when unset.
 */
package com.zj.fennetor.bean.ne.patrol;

import java.io.Serializable;

/**
 * 巡检定位：one GPS point of a patrol device.
 */
public class DeviceGps implements Serializable {

	private static final long serialVersionUID = 1L;

	private long lastDataSyncTime;
	private double latitude;
	private double longitude;

	public long getLastDataSyncTime() {
		return lastDataSyncTime;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
