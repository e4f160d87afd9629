/*
 * Lists the stages of a user's project role, each with a display name and a step number.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

public enum UserProjectRoleStatus implements Serializable{
	
	NEW("未进场", 0),
	ENTER_APPLY("进场申请中", 1),
	ENTER("已进场", 2),
	LEAVE_APPLY("退场申请中", 3),
	LEAVE("已退场", 4),
	FINISH("已尾款结清", 5);
	
	private String name;
	/**
	 * Step runs 0 to 5 in declaration order and matches ordinal(), so reordering the constants
	 * would split the two.
	 */
	private int step;
	
	private UserProjectRoleStatus(String name, int step){
		this.setName(name);
		this.setStep(step);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

}
