package com.zj.fennetor.bean.ne.project;

import java.io.Serializable;

/**
 * 考勤分析 data for the attendance chart.
 */
public class SignAnalysisData implements Serializable {

	private static final long serialVersionUID = 1L;
}
