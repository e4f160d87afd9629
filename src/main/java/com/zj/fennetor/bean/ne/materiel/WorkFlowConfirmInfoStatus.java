/*
 * Three approval outcomes for one confirmation entry, each holding a label; setName changes that
 * label on the shared constant for every user of the enum.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public enum WorkFlowConfirmInfoStatus implements Serializable{
	WAIT("待审批"),
	CONFIRM("审核通过"),
	REJECT("审核不通过");

	WorkFlowConfirmInfoStatus(String name) {
		this.name = name;
	}

	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
