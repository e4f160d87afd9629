/*
 * Tells whether a sign entry is unset, a start-of-work sign or an end-of-work sign.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

public enum UserSignType implements Serializable{
	NORAML,//未考勤
	START_WORK,//上班
	FINISH_WORK//下班
}
