package com.zj.fennetor.bean.ne.project;

import java.io.Serializable;

/**
 * 考勤分析 data for the attendance chart.
 */
public class SignAnalysisData implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 统计项，如 应到人数 / 实到人数：the bar series the count belongs to. */
	private String name;
	/** 统计日期，如 03-15. */
	private String date;
	private int count;

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}

	public int getCount() {
		return count;
	}
}
