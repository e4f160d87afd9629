/*
 * Extends ErrorCodeException with a CodedResult kept alongside the code and message, which callers
 * read back through getResult.
 */
package com.zj.fennetor.cyrarex;

import com.zj.fennetor.data.CodedResult;

import cyrarex.android.communication.api.ErrorCodeException;

public class AppApiException extends ErrorCodeException {
	private static final long serialVersionUID = 7577920250075690460L;
	private CodedResult result;
	public AppApiException(int code, String message,CodedResult result) {
		super(code, message);
		this.result = result;
	}
	public CodedResult getResult() {
		return result;
	}
}
