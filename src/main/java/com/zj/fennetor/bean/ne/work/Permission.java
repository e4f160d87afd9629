/*
 * Pairs one top-level permission type with a list of second-level types, all plain ints; the list
 * is stored and returned by reference and stays null until set.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;
import java.util.List;

public class Permission implements Serializable{

	private static final long serialVersionUID = 1L;

	private int topPermissionType;//顶级权限类型
	
	private List<Integer> subPermissionTypeList;//二级权限类型
	
	public int getTopPermissionType() {
		return topPermissionType;
	}

	public void setTopPermissionType(int topPermissionType) {
		this.topPermissionType = topPermissionType;
	}

	public List<Integer> getSubPermissionTypeList() {
		return subPermissionTypeList;
	}

	public void setSubPermissionTypeList(List<Integer> subPermissionTypeList) {
		this.subPermissionTypeList = subPermissionTypeList;
	}
}
