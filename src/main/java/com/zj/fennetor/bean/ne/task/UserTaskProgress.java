/*
 * Records one progress note on a task: a remark, attached pictures, an id, a task status code and
 * an update time, all read-only.
 */
package com.zj.fennetor.bean.ne.task;

import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

/**
 * 任务进展：one progress note on a task.
 */
public class UserTaskProgress implements Serializable {

	private static final long serialVersionUID = 1L;

	private String advanceRemark;
	/**
	 * getPicList hands back the stored list itself, so edits through it show in this object.
	 */
	private List<Pic> picList;
	private String id;
	private int taskStatus;
	private long updateTime;

	public String getAdvanceRemark() {
		return advanceRemark;
	}

	public List<Pic> getPicList() {
		return picList;
	}

	public String getId() {
		return id;
	}

	public int getTaskStatus() {
		return taskStatus;
	}

	public long getUpdateTime() {
		return updateTime;
	}
}
