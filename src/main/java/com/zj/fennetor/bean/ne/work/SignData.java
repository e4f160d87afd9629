/*
 * Groups a user role, labour leader, company, labour company and work review into one serializable
 * bean; each is a separate reference that may be null, and nothing here links them or checks them
 * against each other.
 */
package com.zj.fennetor.bean.ne.work;

import com.zj.fennetor.bean.ne.project.ProjectCompany;
import com.zj.fennetor.bean.ne.project.ProjectLaborCompany;
import com.zj.fennetor.bean.ne.project.ProjectLaborLeader;
import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.io.Serializable;

public class SignData implements Serializable{

	/**
	 * A fixed serialization version that must stay the same for stored bundles to be read back;
	 * writing this object fails if any non-null nested object is not itself serializable.
	 */
	private static final long serialVersionUID = 2809621843991284538L;
	
	private UserProjectRole userProjectRole;
	private ProjectLaborLeader projectLaborLeader;
	private ProjectCompany projectCompany;
	private ProjectLaborCompany projectLaborCompany;
	private WorkReview workReview;
	
	public ProjectLaborLeader getProjectLaborLeader() {
		return projectLaborLeader;
	}

	public void setProjectLaborLeader(ProjectLaborLeader projectLaborLeader) {
		this.projectLaborLeader = projectLaborLeader;
	}
	
	public UserProjectRole getUserProjectRole() {
		return userProjectRole;
	}

	public void setUserProjectRole(UserProjectRole userProjectRole) {
		this.userProjectRole = userProjectRole;
	}

	public ProjectCompany getProjectCompany() {
		return projectCompany;
	}

	public void setProjectCompany(ProjectCompany projectCompany) {
		this.projectCompany = projectCompany;
	}

	public ProjectLaborCompany getProjectLaborCompany() {
		return projectLaborCompany;
	}

	public void setProjectLaborCompany(ProjectLaborCompany projectLaborCompany) {
		this.projectLaborCompany = projectLaborCompany;
	}

	public WorkReview getWorkReview() {
		return workReview;
	}

	public void setWorkReview(WorkReview workReview) {
		this.workReview = workReview;
	}

}
