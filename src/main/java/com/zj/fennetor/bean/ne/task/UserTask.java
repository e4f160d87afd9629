/*
 * Describes one task with its status, title, two people by id and name, planned and actual finish
 * times, two remarks, and lists of pictures and attachments built from the resource beans; all
 * fields are read-only through getters.
 */
package com.zj.fennetor.bean.ne.task;

import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * 任务.
 */
public class UserTask implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private int taskStatus;
	private String taskTitle;
	private long realityFinashTime;
	private long predictFinishTime;
	/**
	 * Two people are held as separate id and name pairs, userId with userName and executorUserId
	 * with executorUserName, so each id must be read with its own matching name.
	 */
	private String executorUserName;
	private String userId;
	private String executorUserId;
	private String userName;
	private String advanceRemark;
	private String reasonRemark;
	/**
	 * Both lists are returned as stored rather than copied, so a caller that changes one changes
	 * this task's list too, and a list never filled reads as null.
	 */
	private List<Pic> picList;
	private List<Resource> attachmentList;

	public String getId() {
		return id;
	}

	public int getTaskStatus() {
		return taskStatus;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public long getRealityFinashTime() {
		return realityFinashTime;
	}

	public long getPredictFinishTime() {
		return predictFinishTime;
	}

	public String getExecutorUserName() {
		return executorUserName;
	}

	public String getUserId() {
		return userId;
	}

	public String getExecutorUserId() {
		return executorUserId;
	}

	public String getUserName() {
		return userName;
	}

	public String getAdvanceRemark() {
		return advanceRemark;
	}

	public String getReasonRemark() {
		return reasonRemark;
	}

	public List<Pic> getPicList() {
		return picList;
	}

	public List<Resource> getAttachmentList() {
		return attachmentList;
	}
}
