/*
 * Describes an uploaded picture by its two URLs, file name, length, pixel width and height and
 * resource id, with setters so a caller can build or edit one in place.
 */
package com.zj.fennetor.bean.ne.resource;

import java.io.Serializable;

/**
 * 图片：an uploaded picture.
 */
public class Pic implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * qiniuUrl and nativeUrl are separate fields with separate setters, so setting one leaves the
	 * other unchanged and either may be null while the other is filled.
	 */
	private String qiniuUrl;
	private String name;
	/**
	 * length is a long, so values past the int range fit, and it reads 0 until set.
	 */
	private long length;
	private String nativeUrl;
	private int width;
	private int heigth;
	private String resourceId;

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

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public String getNativeUrl() {
		return nativeUrl;
	}

	public void setNativeUrl(String nativeUrl) {
		this.nativeUrl = nativeUrl;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeigth(int heigth) {
		this.heigth = heigth;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
}
