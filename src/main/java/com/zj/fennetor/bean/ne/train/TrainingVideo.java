/*
 * Describes one training video: title, cover picture and video URLs, a model name, creation time,
 * body text and a list of mind-map files, all read-only.
 */
package com.zj.fennetor.bean.ne.train;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * 培训视频.
 */
public class TrainingVideo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String coverPictureURL;
	private String modelName;
	private String videoURL;
	/**
	 * createTime is a primitive long and reads 0 when absent.
	 */
	private long createTime;
	private String bodyContent;
	/**
	 * Mind-map entries reuse the Resource bean, so each carries the same URL, name and id fields
	 * as any other attachment.
	 */
	private List<Resource> mindMappingList;

	public String getTitle() {
		return title;
	}

	public String getCoverPictureURL() {
		return coverPictureURL;
	}

	public String getModelName() {
		return modelName;
	}

	public String getVideoURL() {
		return videoURL;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getBodyContent() {
		return bodyContent;
	}

	public List<Resource> getMindMappingList() {
		return mindMappingList;
	}
}
