package com.zj.fennetor.bean.ne.patrol;

import java.io.Serializable;

/**
 * 巡检点 in a server reply.
 */
public class InspectionLabel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 巡检点名称 */
	private String name;
	/** 标签编码, as scanned at the point. */
	private String code;
	/** 签到时间 (ms); null while the point has not been patrolled in the task. */
	private Long time;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public Long getTime() {
		return time;
	}
}
