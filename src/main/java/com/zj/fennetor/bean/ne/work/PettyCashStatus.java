/*
 * Two states of a petty cash advance: still to be returned, or returned.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/** 备用金状态 */
public enum PettyCashStatus implements Serializable {
	READY_RETURN,// 待归还
	RETURN;// 已归还
}
