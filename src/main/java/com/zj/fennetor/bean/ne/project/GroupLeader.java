/*
 * Holds a labor leader's id, name and group name, plus an optional link to a parent GroupLeader,
 * so instances can be chained into a hierarchy that Java serialization writes out as a whole.
 */
package com.zj.fennetor.bean.ne.project;

import java.io.Serializable;

public class GroupLeader implements Serializable {
	private static final long serialVersionUID = 1526492499437806793L;
	private String laborLeaderGroupName;
	private String laborLeaderId;
	private String laborLeaderName;
	private GroupLeader parentGroupLeader;

	public void setLaborLeaderId(String laborLeaderId) {
		this.laborLeaderId = laborLeaderId;
	}

	public String getLaborLeaderGroupName() {
		return laborLeaderGroupName;
	}

	public void setLaborLeaderGroupName(String laborLeaderGroupName) {
		this.laborLeaderGroupName = laborLeaderGroupName;
	}

	public String getLaborLeaderId() {
		return laborLeaderId;
	}

	/**
	 * Returns an empty string instead of null when no name was set, unlike the other getters here,
	 * which return null for unset fields.
	 */
	public String getLaborLeaderName() {
		if (null == this.laborLeaderName) {
			return "";
		}
		return laborLeaderName;
	}

	public void setLaborLeaderName(String laborLeaderName) {
		this.laborLeaderName = laborLeaderName;
	}

	public GroupLeader getParentGroupLeader() {
		return parentGroupLeader;
	}

	public void setParentGroupLeader(GroupLeader parentGroupLeader) {
		this.parentGroupLeader = parentGroupLeader;
	}

}
