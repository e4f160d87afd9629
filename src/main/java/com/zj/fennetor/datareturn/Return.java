package com.zj.fennetor.datareturn;

import java.io.Serializable;

/**
 * Server reply carrying only its code (success is code 1).
 */
public class Return implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;

	public int getCode() {
		return code;
	}
}
