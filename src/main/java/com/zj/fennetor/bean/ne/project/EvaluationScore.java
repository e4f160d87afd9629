package com.zj.fennetor.bean.ne.project;

import java.io.Serializable;
import java.util.Map;

/**
 * 评价得分：a title and the score of each named item.
 */
public class EvaluationScore implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Integer> nameWithScores;
	private String title;

	public Map<String, Integer> getNameWithScores() {
		return nameWithScores;
	}

	public String getTitle() {
		return title;
	}
}
