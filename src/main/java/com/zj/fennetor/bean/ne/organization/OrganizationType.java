/*
 * Lists the two kinds of organization, each with a display name returned by getName.
 */
package com.zj.fennetor.bean.ne.organization;

import java.io.Serializable;

/** 组织类型 */
public enum OrganizationType implements Serializable {
	LABORCOMPANY("劳务公司"),
	CONSTRUCTIONCOMPANY("建筑公司");

	private String name;

	private OrganizationType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
