/*
 * One role level in a department structure, with an id, a name and a member count. Only the count
 * can change after construction, and the name-only constructor leaves id null and count 0.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 部门结构中的一级（角色）.
 */
public class Role implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String roleName;
	private int count;

	public Role() {
	}

	public Role(String roleName) {
		this.roleName = roleName;
	}

	public String getId() {
		return id;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
