/*
 * Lists the two contract work modes, piece-rate and hourly, each with a Chinese display label
 * returned by getName.
 */
package com.zj.fennetor.bean.ne.project;

import java.io.Serializable;

/** 合同用工方式 */
public enum ProjectContractWorkType implements Serializable {
	PIECE("计件"),
	HOUR("计时");

	private String name;

	private ProjectContractWorkType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
