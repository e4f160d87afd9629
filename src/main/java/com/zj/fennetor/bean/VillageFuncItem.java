package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * 监测功能项：one monitoring function of a project, shown as a tile with its current value.
 */
public class VillageFuncItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private VillageFuncType type;
	private String name;
	private String iconUrl;
	private String textColor;
	private String currentValue;

	public VillageFuncType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getTextColor() {
		return textColor;
	}

	/**
	 * The current reading as text when showValue is set, otherwise an empty string.
	 */
	public String getCurrentValueStr(boolean showValue) {
		return showValue ? currentValue : "";
	}
}
