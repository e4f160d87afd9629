/*
 * Pairs one organization with the list of projects under it, both exposed through getters only.
 */
package com.zj.fennetor.bean.ne.user;

import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.project.Project;

import java.io.Serializable;
import java.util.List;

/**
 * 企业项目用户：a company and its projects.
 */
public class CompanyProjectUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private Organization organization;
	/**
	 * The project list is returned by reference, so changes made to it show in this object.
	 */
	private List<Project> projectList;

	public Organization getOrganization() {
		return organization;
	}

	public List<Project> getProjectList() {
		return projectList;
	}
}
