/*
 * Read-only record of a single sign event. It holds its type and status as enums, the time, the
 * address text, latitude and longitude, and an id.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 签到：one clock in or out.
 */
public class UserSign implements Serializable {

	private static final long serialVersionUID = 1L;

	private UserSignType type;
	private long signTime;
	private String signAddress;
	private UserSignStatus status;
	/**
	 * Coordinates are primitive doubles, so a value that was never set reads as 0.0, not null.
	 */
	private double latitude;
	private double longitude;
	private String id;

	public UserSignType getType() {
		return type;
	}

	public long getSignTime() {
		return signTime;
	}

	public String getSignAddress() {
		return signAddress;
	}

	public UserSignStatus getStatus() {
		return status;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getId() {
		return id;
	}
}
