/*
 * Counts tasks for one month as two ints, the total and the completed number, read through
 * getters.
 */
package com.zj.fennetor.bean.ne.task;

import java.io.Serializable;

/**
 * 任务统计：tasks and completed tasks of one month.
 */
public class UserTaskTotal implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * month is a plain int; nothing here limits its range.
	 */
	private int month;
	private int totalNum;
	private int conplementNum;

	public int getMonth() {
		return month;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public int getConplementNum() {
		return conplementNum;
	}
}
