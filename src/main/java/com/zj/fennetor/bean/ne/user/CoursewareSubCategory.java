/*
 * Courseware sub-categories, each carrying a display label that is passed to the constructor and
 * set through setName.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * 
 * @ClassName: CoursewareSubCategory 
 * @Description: 课件二级枚举 
 *
 */
public enum CoursewareSubCategory implements Serializable {

    NORMAL("普通"),
    EDUCATION_THREE_FIRST("一级进场教育"),
    EDUCATION_THREE_SECOND("二级进场教育"),
    EDUCATION_THREE_THIRD("三级进场教育");

    private String name;

    public String getName() {
        return this.name;
    }

    /**
     * The label is mutable, and since each enum constant is one shared instance, changing it
     * affects every user of that constant.
     */
    public void setName(String name) {
        this.name = name;
    }

    CoursewareSubCategory(String value) {
        this.setName(value);
    }
}
