package com.zj.fennetor.datareturn;

import java.io.Serializable;

/**
 * Server reply with a count (success is code 1).
 */
public class CountReturn implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private int count;

	public int getCode() {
		return code;
	}

	public int getCount() {
		return count;
	}
}
