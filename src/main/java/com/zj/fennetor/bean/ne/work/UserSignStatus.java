/*
 * Marks a sign record as valid or invalid; the enum defines no other states.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

public enum UserSignStatus implements Serializable{
	VALID,//有效
	INVALID//无效
}
