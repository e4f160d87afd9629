/*
 * Gives a document store's id, its used and maximum capacity as plain longs, and the project role
 * attached to it, with no check that usage stays within the maximum.
 */
package com.zj.fennetor.bean.ne.work;

import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.io.Serializable;

/**
 * 文件库：a document store with its used and maximum capacity.
 */
public class DocDatabase implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private long currentCapacity;
	private long maxCapacity;
	private UserProjectRole roleInfo;

	public String getId() {
		return id;
	}

	public long getCurrentCapacity() {
		return currentCapacity;
	}

	public long getMaxCapacity() {
		return maxCapacity;
	}

	public UserProjectRole getRoleInfo() {
		return roleInfo;
	}
}
