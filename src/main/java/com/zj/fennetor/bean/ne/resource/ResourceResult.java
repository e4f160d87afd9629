package com.zj.fennetor.bean.ne.resource;

import java.io.Serializable;

/**
 * The reply to a file upload: code, and the stored resource.
 */
public class ResourceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private Resource resource;

	public int getCode() {
		return code;
	}

	public Resource getResource() {
		return resource;
	}
}
