/*
 * Links a project company to a labor company, carrying both ids, both loaded objects and an
 * optional ProjectLaborLeader. Equality and hashing use only laborCompanyId, so records for the
 * same labor company count as equal whatever project company or leader they hold.
 */
package com.zj.fennetor.bean.ne.project;

import com.zj.fennetor.bean.ne.organization.Organization;

import java.io.Serializable;

public class ProjectLaborCompany implements Serializable {
	private static final long serialVersionUID = 1L;
	private String projectCompanyId;// 项目建筑公司ID',
	private ProjectCompany projectCompany;// 项目建筑公司
	private String laborCompanyId;// 劳务公司ID
	private Organization laborCompany;// 劳务公司
	private ProjectLaborLeader laborLeader;

	public String getProjectCompanyId() {
		return projectCompanyId;
	}

	public void setProjectCompanyId(String projectCompanyId) {
		this.projectCompanyId = projectCompanyId;
	}

	public ProjectCompany getProjectCompany() {
		return projectCompany;
	}

	public void setProjectCompany(ProjectCompany projectCompany) {
		this.projectCompany = projectCompany;
	}

	public Organization getLaborCompany() {
		return laborCompany;
	}

	public void setLaborCompany(Organization laborCompany) {
		this.laborCompany = laborCompany;
	}

	public String getLaborCompanyId() {
		return laborCompanyId;
	}

	public void setLaborCompanyId(String laborCompanyId) {
		this.laborCompanyId = laborCompanyId;
	}

	/**
	 * Only instances of exactly this class can match, and a null laborCompanyId equals only
	 * another null. Example: two instances with laborCompanyId "A" but different projectCompanyId
	 * are equal, so a HashSet keeps only the first.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		ProjectLaborCompany projectLaborCompany = (ProjectLaborCompany) o;

		return laborCompanyId == null ? projectLaborCompany.getLaborCompanyId() == null
				: laborCompanyId.equals(projectLaborCompany.getLaborCompanyId());
	}

	/**
	 * Consistent with equals: a null id gives 0; otherwise the result is the id string's own hash.
	 */
	@Override
	public int hashCode() {
		return laborCompanyId == null ? 0 : laborCompanyId.hashCode();
	}

	public ProjectLaborLeader getLaborLeader() {
		return laborLeader;
	}

	public void setLaborLeader(ProjectLaborLeader laborLeader) {
		this.laborLeader = laborLeader;
	}
}
