/*
 * Read-only serializable pair of a user id and name, filled from outside since it has no setters.
 */
package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * 工时明细：one person in an hour list.
 */
public class HourDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
