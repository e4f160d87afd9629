/*
 * Groups training videos under a name; the video list can be replaced through setItemList while
 * the name is only read.
 */
package com.zj.fennetor.bean.ne.train;

import java.io.Serializable;
import java.util.List;

/**
 * 培训视频分组.
 */
public class GroupTrainVideo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is stored and returned by reference, never copied.
	 */
	private List<TrainingVideo> itemList;
	private String name;

	public List<TrainingVideo> getItemList() {
		return itemList;
	}

	public void setItemList(List<TrainingVideo> itemList) {
		this.itemList = itemList;
	}

	public String getName() {
		return name;
	}
}
