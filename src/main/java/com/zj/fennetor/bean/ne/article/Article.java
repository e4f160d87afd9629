/*
 * Holds one article's id, title and long creation time, each read through a getter only; nothing
 * here formats or converts the time.
 */
package com.zj.fennetor.bean.ne.article;

import java.io.Serializable;

/**
 * 文章：one news article.
 */
public class Article implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private long createTime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public long getCreateTime() {
		return createTime;
	}
}
