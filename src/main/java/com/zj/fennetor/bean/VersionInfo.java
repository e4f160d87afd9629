package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * 版本信息：the reply of the version check and of the protocol query.
 */
public class VersionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;
	private String url;
	private int force;
	private String msg;

	public String getResult() {
		return result;
	}

	public String getUrl() {
		return url;
	}

	public int getForce() {
		return force;
	}

	public String getMsg() {
		return msg;
	}
}
