/*
 * Describes an uploaded file attachment by its two URLs, name, id, length and extension; every
 * field but id can be changed through a setter.
 */
package com.zj.fennetor.bean.ne.resource;

import java.io.Serializable;

/**
 * 资源（附件）：an uploaded file.
 */
public class Resource implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * qiniuUrl and url are stored independently, so updating one through its setter does not touch
	 * the other.
	 */
	private String qiniuUrl;
	private String name;
	private String id;
	private long length;
	private String extension;
	private String url;

	public String getQiniuUrl() {
		return qiniuUrl;
	}

	public void setQiniuUrl(String qiniuUrl) {
		this.qiniuUrl = qiniuUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
