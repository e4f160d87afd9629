package com.zj.fennetor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 模块：one module of a menu permission and its functions.
 */
public class Module implements Serializable {

	private static final long serialVersionUID = 1L;

	private int moduleType;
	private List<Func> funcList;
	private int showType;

	public int getModuleType() {
		return moduleType;
	}

	public List<Func> getFuncList() {
		return funcList;
	}

	public int getShowType() {
		return showType;
	}
}
