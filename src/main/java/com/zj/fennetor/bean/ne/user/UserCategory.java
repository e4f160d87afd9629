/*
 * Single-constant enum; PLATFORM is its only value, at ordinal 0.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

public enum UserCategory implements Serializable {

	/**
	 * 
	 * @Field: PLATFORM 平台
	 */
	PLATFORM

}
