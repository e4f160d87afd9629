package com.zj.fennetor.datareturn;

import java.io.Serializable;

/**
 * Server reply to a verification code request (success is code 1).
 */
public class VerificationCodeReturn implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String verificationCode;

	public int getCode() {
		return code;
	}

	public String getVerificationCode() {
		return verificationCode;
	}
}
