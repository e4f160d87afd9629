/*
 * Read-only record of one camera channel of a project. It holds the device serial and the channel
 * number, plus a display name.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 项目摄像头 in a server reply.
 */
public class ProjectCamera implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 设备序列号 */
	private String deviceSerial;
	/** 通道号 */
	private int cameraNo;
	private String cameraName;

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public int getCameraNo() {
		return cameraNo;
	}

	public String getCameraName() {
		return cameraName;
	}
}
