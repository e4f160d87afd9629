/*
 * Five account states as bare constants, ordered by declaration for ordinal() and compareTo.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

public enum UserStatus implements Serializable{
	NEW,
	ACTIVE,
	FAILURE,
	DISABLED,
	LOCKED;
	
}
