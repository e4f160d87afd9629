package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * 课程签到.
 */
public class CourseSign implements Serializable {

	private static final long serialVersionUID = 1L;
}
