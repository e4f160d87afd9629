package com.zj.fennetor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单权限：one home menu entry with the modules it grants.
 */
public class Permission implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Module> moduleList;
	private int showType;
	private int menuType;

	public List<Module> getModuleList() {
		return moduleList;
	}

	public int getShowType() {
		return showType;
	}

	public int getMenuType() {
		return menuType;
	}
}
