/*
 * Describes a department in a tree linked by parentGroupId, tied by id to a company, a project and
 * a labour company, with a setter for every field.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 部门.
 */
public class OfficeGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * A null parent id is given no meaning here; callers decide whether it marks a top-level
	 * group.
	 */
	private String parentGroupId;
	private String name;
	private String companyId;
	private String projectId;
	private String laborCompanyId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentGroupId() {
		return parentGroupId;
	}

	public void setParentGroupId(String parentGroupId) {
		this.parentGroupId = parentGroupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getLaborCompanyId() {
		return laborCompanyId;
	}

	public void setLaborCompanyId(String laborCompanyId) {
		this.laborCompanyId = laborCompanyId;
	}
}
