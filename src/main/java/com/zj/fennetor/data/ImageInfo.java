/*
 * Read-only description of one remote image: its URI string and its width and height as ints.
 * Width and height stay 0 when not set.
 */
package com.zj.fennetor.data;

import java.io.Serializable;

/**
 * A remote image and its size.
 */
public class ImageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uri;
	private int width;
	private int height;

	public String getUri() {
		return uri;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
