package com.zj.fennetor.bean.ne.organization;

import java.io.Serializable;

/** 用户组织类型 */
public enum UserOrganizationType implements Serializable {
	// 正常
	NORMAL,
	// 劳务企业——>班组
	LABORLEADER_LABORCOMPANY,
	// 施工企业——>班组
	LABORLEADER_CONSTRUCTIONCOMPANY
}
