/*
 * Holds a course's name and a short description text, both read-only through getters.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * 课程 in a server reply.
 */
public class Course implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String about;

	public String getName() {
		return name;
	}

	public String getAbout() {
		return about;
	}
}
