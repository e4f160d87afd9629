/*
 * Holds one work post name, read through getPostName.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * 岗位.
 */
public class WorkPost implements Serializable {

	private static final long serialVersionUID = 1L;

	private String postName;

	public String getPostName() {
		return postName;
	}
}
