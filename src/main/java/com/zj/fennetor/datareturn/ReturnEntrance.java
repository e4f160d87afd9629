package com.zj.fennetor.datareturn;

import com.zj.fennetor.bean.HourList;

import java.io.Serializable;

/**
 * Server reply with an hour list (success is code 1).
 */
public class ReturnEntrance implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private HourList data;

	public int getCode() {
		return code;
	}

	public HourList getData() {
		return data;
	}
}
