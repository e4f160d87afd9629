/*
 * Two settlement states, DRAFT and PUBLISH, with no attached data.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

public enum UserProjectSettlementStatus implements Serializable{
	DRAFT,
	PUBLISH;
}
