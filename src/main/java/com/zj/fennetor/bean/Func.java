/*
 * Read-only serializable holder with getters only. funcType and type are separate ints with no
 * link kept between them.
 */
package com.zj.fennetor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：one function of a module, with its operation codes and trial information.
 */
public class Func implements Serializable {

	private static final long serialVersionUID = 1L;

	private int funcType;
	/**
	 * Boxed Integers that may be null when absent; compare entries with equals or intValue.
	 */
	private List<Integer> operationList;
	private int type;
	private String tryVideoUrl;
	private String funcName;
	private String contactTel;
	private String tryNote;

	public int getFuncType() {
		return funcType;
	}

	public List<Integer> getOperationList() {
		return operationList;
	}

	public int getType() {
		return type;
	}

	public String getTryVideoUrl() {
		return tryVideoUrl;
	}

	public String getFuncName() {
		return funcName;
	}

	public String getContactTel() {
		return contactTel;
	}

	public String getTryNote() {
		return tryNote;
	}
}
