/*
 * A serializable bean that pairs a project role with an authority and a sort position for a
 * workflow template. Each accessor only reads or writes its own field.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleType;

import java.io.Serializable;

public class WorkFlowTemplateUserAuthority implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户项目角色
	 */
	private UserProjectRole userProjectRole;
	/**
	 * Kept apart from userProjectRole, and no code here derives one from the other.
	 */
	private UserProjectRoleType roleType;
	private String roleName;
	/**
	 * 排序
	 */
	private int sort;
	/**
	 * 权限信息
	 */
	private UserAuthority authority;

	/**
	 * Ordering is not applied in this class; an unset sort reads 0, so unsorted entries tie.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public UserProjectRole getUserProjectRole() {
		return userProjectRole;
	}

	public void setUserProjectRole(UserProjectRole userProjectRole) {
		this.userProjectRole = userProjectRole;
	}

	public UserProjectRoleType getRoleType() {
		return roleType;
	}

	public void setRoleType(UserProjectRoleType roleType) {
		this.roleType = roleType;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public UserAuthority getAuthority() {
		return authority;
	}

	public void setAuthority(UserAuthority authority) {
		this.authority = authority;
	}
}
