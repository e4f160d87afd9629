/*
 * Binds a safety helmet code to a user id and name, together with the company name and bind time,
 * all read-only after the object is filled.
 */
package com.zj.fennetor.bean.ne.watch;

import java.io.Serializable;

/**
 * 安全帽：a safety helmet and the person it is bound to.
 */
public class DeviceSafeCap implements Serializable {

	private static final long serialVersionUID = 1L;

	private String safeCapCode;
	private String userId;
	private String userName;
	private String id;
	private String commpanyName;
	/**
	 * Raw long time value; no unit or time zone is applied here.
	 */
	private long bindTime;

	public String getSafeCapCode() {
		return safeCapCode;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getId() {
		return id;
	}

	public String getCommpanyName() {
		return commpanyName;
	}

	public long getBindTime() {
		return bindTime;
	}
}
