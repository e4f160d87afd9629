package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * 
 * @ClassName: CourseStatus 
 * @Description: 课件状态枚举 
 *
 */
public enum CourseStatus implements Serializable {

    /**
     * Reordering changes ordinal() and compareTo results; renaming changes name() and valueOf
     * lookups.
     */
    DRAFT, PUBLISH, ARCHIVE
}
