/*
 * Pairs a filter name with its list of choice strings; setItems replaces the whole list while the
 * name is only read.
 */
package com.zj.fennetor.bean.ne.train;

import java.io.Serializable;
import java.util.List;

/**
 * 培训视频筛选项：a filter name and its choices.
 */
public class TrainVideoFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> items;
	private String name;

	public List<String> getItems() {
		return items;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}

	public String getName() {
		return name;
	}
}
