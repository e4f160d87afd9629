/*
 * Extends Return with a login's token, its expiry value and the User; the fields match
 * RegisterReturn's, and the expiry long reads 0 until set.
 */
package com.zj.fennetor.datareturn;

import com.zj.fennetor.bean.ne.user.User;

public class LoginReturn extends Return {

	private String token;
	private long tokenExpireDate;
	private User user;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getTokenExpireDate() {
		return tokenExpireDate;
	}

	public void setTokenExpireDate(long tokenExpireDate) {
		this.tokenExpireDate = tokenExpireDate;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

}
