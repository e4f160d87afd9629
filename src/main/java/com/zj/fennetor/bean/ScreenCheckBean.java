/*
 * Pairs a filter option name, fixed by the constructor, with a checked flag that starts false and
 * changes only through setChecked.
 */
package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * A named filter option that can be checked.
 */
public class ScreenCheckBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private boolean checked;

	public ScreenCheckBean(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
