/*
 * Holds one progress plan entry: a remark, a status code, an id, and planned and actual finish
 * times, all read-only through getters.
 */
package com.zj.fennetor.bean.ne.task;

import java.io.Serializable;

/**
 * 进度：one progress plan.
 */
public class UserAdvance implements Serializable {

	private static final long serialVersionUID = 1L;

	private String advanceRemark;
	/**
	 * Both finish times are primitive longs, so an absent time reads as 0.
	 */
	private long predictFinishTime;
	private int advanceStatus;
	private String id;
	private long realityFinishTime;

	public String getAdvanceRemark() {
		return advanceRemark;
	}

	public long getPredictFinishTime() {
		return predictFinishTime;
	}

	public int getAdvanceStatus() {
		return advanceStatus;
	}

	public String getId() {
		return id;
	}

	public long getRealityFinishTime() {
		return realityFinishTime;
	}
}
