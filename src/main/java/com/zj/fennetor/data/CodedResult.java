package com.zj.fennetor.data;

import java.io.Serializable;

/**
 * A server error reply; its display message is shown to the user.
 */
public class CodedResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String displayMessage;

	public String getDisplayMessage() {
		return displayMessage;
	}
}
