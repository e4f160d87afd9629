/*
 * Holds one patrol report tied to a task by inspectionTaskId and inspectionTaskType, with its
 * status, note and pictures. It keeps both a long time value and separate year, month and day
 * ints. The class does not derive one from the other or check that they agree.
 */
package com.zj.fennetor.bean.ne.patrol;

import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

/**
 * 巡检报告：one report made on a patrol task.
 */
public class InspectionReportRouting implements Serializable {

	private static final long serialVersionUID = 1L;

	private long time;
	private String id;
	private String status;
	private String inspectionTaskId;
	private String inspectionTaskType;
	private int year;
	private int month;
	private int day;
	private String note;
	private List<Pic> picList;

	public long getTime() {
		return time;
	}

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getInspectionTaskId() {
		return inspectionTaskId;
	}

	public String getInspectionTaskType() {
		return inspectionTaskType;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public String getNote() {
		return note;
	}

	public List<Pic> getPicList() {
		return picList;
	}
}
