package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * Reordering changes ordinal() and compareTo results; renaming changes name() and valueOf lookups.
 */
public enum UserEducationThreeLevelStatus implements Serializable {
	
    /**
     * 
     * @Field: NEW 新建
     */
    NEW, 
    
    /**
     * 
     * @Field: VALID 有效
     */
    VALID, 
    
    /**
     * 
     * @Field: INVALID 无效
     */
    INVALID
}
