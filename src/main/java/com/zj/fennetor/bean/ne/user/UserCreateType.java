package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * Reordering changes ordinal() and compareTo results; renaming changes name() and valueOf lookups.
 */
public enum UserCreateType implements Serializable {
	/**
	 * 
	 * @Field: PLATFORM 平台创建 
	 */
	PLATFORM, 
	
	/**
	 * 
	 * @Field: CONSTRUCTIONCOMPANY 建筑企业创建
	 */
	CONSTRUCTIONCOMPANY, 
	
	/**
	 * 
	 * @Field: LABORCOMPANY 劳务企业创建
	 */
	LABORCOMPANY, 
	
	/**
	 * 
	 * @Field: LABORLEADER 劳务班长创建
	 */
	LABORLEADER
}
