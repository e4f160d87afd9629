package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * 公告：a bulletin that a banner can point to.
 */
public class Bulletin implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}
}
