/*
 * Three courseware categories; ordinal() values 0, 1 and 2 follow declaration order.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * 
 * @ClassName: CoursewareCategory 
 * @Description: 课件类型枚举 
 *
 */
public enum CoursewareCategory implements Serializable {

    NORMAL, EDUCATION_THREE, EDUCATION_REGULAR

}
