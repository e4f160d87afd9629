package com.zj.fennetor.bean.ne.organization;

import java.io.Serializable;

/** 组织创建类型 */
public enum OrganizationCreateType implements Serializable {
	// 平台创建
	PLATFORM,
	// 施工企业
	CONSTRUCTIONCOMPANY,
	// 劳务企业
	LABORCOMPANY,
	// 班组
	LABORLEADER
}
