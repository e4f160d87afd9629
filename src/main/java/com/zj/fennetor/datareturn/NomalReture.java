/*
 * Pairs an integer result code with a ReturnReport payload; ReturnReport also implements
 * Serializable, which Java serialization needs to write a non-null data field with this object.
 */
package com.zj.fennetor.datareturn;

import java.io.Serializable;

public class NomalReture implements Serializable {

	private static final long serialVersionUID = 9169056662389752009L;
	private int code;
	private ReturnReport data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public ReturnReport getData() {
		return data;
	}

	public void setData(ReturnReport returnReport) {
		this.data = returnReport;
	}

}
