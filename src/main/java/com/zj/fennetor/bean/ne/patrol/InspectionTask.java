/*
 * Describes one patrol task: its type, status and report status as strings, and the assigned
 * user's id and name. Its begin and update times are primitive longs that read 0 when unset. All
 * values are read through getters only.
 */
package com.zj.fennetor.bean.ne.patrol;

import java.io.Serializable;

/**
 * 巡检任务.
 */
public class InspectionTask implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String reportStatus;
	private long beginTime;
	private long updateTime;
	private String id;
	private String userId;
	private String userName;
	private String status;

	public String getType() {
		return type;
	}

	public String getReportStatus() {
		return reportStatus;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getStatus() {
		return status;
	}
}
