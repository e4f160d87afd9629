package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * One row of the staff detail form: a label, its value, and how the row is edited and drawn.
 */
public class InfoItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;// 标题
	private String info;// 内容
	private String type;// 分组名称，显示在本行上方
	private boolean isType;// 本行是否显示分组名称
	private boolean mark;// 是否显示必填标记
	private boolean right;// 是否为选择项（显示右箭头）
	private int jumoType;// 选择项的序号，-1 为输入项
	private int totalType;// 0 输入，1 选择，2 计算值

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isType() {
		return isType;
	}

	public void setType(boolean isType) {
		this.isType = isType;
	}

	public boolean isMark() {
		return mark;
	}

	public void setMark(boolean mark) {
		this.mark = mark;
	}

	public boolean isRight() {
		return right;
	}

	public void setRight(boolean right) {
		this.right = right;
	}

	public int getJumoType() {
		return jumoType;
	}

	public void setJumoType(int jumoType) {
		this.jumoType = jumoType;
	}

	public int getTotalType() {
		return totalType;
	}

	public void setTotalType(int totalType) {
		this.totalType = totalType;
	}
}
