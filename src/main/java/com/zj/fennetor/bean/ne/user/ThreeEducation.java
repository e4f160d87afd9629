/*
 * Pairs an int level with a Pic; level stays 0 until set, which falls outside the commented 1 to 3
 * range, and picInfo stays null.
 */
package com.zj.fennetor.bean.ne.user;

import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;

public class ThreeEducation implements Serializable {
	/**
	 * 进场教育级别 1一级进场教育 2 二级进场教育 3 三级进场教育
	 */
	private int level;

	/**
	 * 进场教育认证图片
	 */
	private Pic picInfo;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Pic getPicInfo() {
		return picInfo;
	}

	public void setPicInfo(Pic picInfo) {
		this.picInfo = picInfo;
	}

}
