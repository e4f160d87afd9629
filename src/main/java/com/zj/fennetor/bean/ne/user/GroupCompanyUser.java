/*
 * Holds a branch company's name and address, both read-only through getters.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * 集团分公司用户 information.
 */
public class GroupCompanyUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	private String name;

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}
}
