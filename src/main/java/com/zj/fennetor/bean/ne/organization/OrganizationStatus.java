package com.zj.fennetor.bean.ne.organization;

import java.io.Serializable;

/** 组织状态 */
public enum OrganizationStatus implements Serializable {
	// 新建，审核中
	NEW,
	// 激活状态（有效）
	ACTIVE,
	// 审核失败
	FAILURE,
	// 弃用状态 （无效）
	DISABLED,
	// 锁定状态（有效）
	LOCKED
}
