/*
 * Holds one entrance work-hour alarm value and its id, read-only, with 0.0 when the value is
 * absent.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 进场工时预警 value.
 */
public class EntranceHourAlarm implements Serializable {

	private static final long serialVersionUID = 1L;

	private double value;
	private String id;

	public double getValue() {
		return value;
	}

	public String getId() {
		return id;
	}
}
