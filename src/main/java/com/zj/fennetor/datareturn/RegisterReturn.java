/*
 * Same shape as LoginReturn: extends Return with a token, a long expiry that reads 0 until set,
 * and the User, here for a registration result.
 */
package com.zj.fennetor.datareturn;

import com.zj.fennetor.bean.ne.user.User;

public class RegisterReturn extends Return {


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
