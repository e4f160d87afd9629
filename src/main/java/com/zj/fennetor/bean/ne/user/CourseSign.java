/*
 * Records a sign-in to a course: the course name and the sign time as a long.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * 课程签到.
 */
public class CourseSign implements Serializable {

	private static final long serialVersionUID = 1L;

	private String courseName;
	private long signTime;

	public String getCourseName() {
		return courseName;
	}

	public long getSignTime() {
		return signTime;
	}
}
