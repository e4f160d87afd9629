/*
 * Holds six independent int task counters, one per task state, each read and written through its
 * own getter and setter. All start at 0, and nothing ties them together or checks them against
 * each other.
 */
package com.zj.fennetor.bean.ne.task;

/** 
 * @ClassName: TaskStatus 
 * @Description: 任务状态 
 *  
 */
public class TaskStatus {

	/**
	 * Counters are plain ints with no bounds check, so negative or inconsistent values are stored
	 * as given.
	 */
	private int taskReject;

	private int taskIng;

	private int taskConfirm;

	private int taskStandBy;

	/**
	 * Kept separate from taskConfirm, so the two counts can be set and read independently.
	 */
	private int taskBeforeConfirm;

	private int taskEnding;

	public int getTaskReject() {
		return taskReject;
	}

	public void setTaskReject(int taskReject) {
		this.taskReject = taskReject;
	}

	public int getTaskIng() {
		return taskIng;
	}

	public void setTaskIng(int taskIng) {
		this.taskIng = taskIng;
	}

	public int getTaskConfirm() {
		return taskConfirm;
	}

	public void setTaskConfirm(int taskConfirm) {
		this.taskConfirm = taskConfirm;
	}

	public int getTaskStandBy() {
		return taskStandBy;
	}

	public void setTaskStandBy(int taskStandBy) {
		this.taskStandBy = taskStandBy;
	}

	public int getTaskBeforeConfirm() {
		return taskBeforeConfirm;
	}

	public void setTaskBeforeConfirm(int taskBeforeConfirm) {
		this.taskBeforeConfirm = taskBeforeConfirm;
	}

	public int getTaskEnding() {
		return taskEnding;
	}

	public void setTaskEnding(int taskEnding) {
		this.taskEnding = taskEnding;
	}

}
