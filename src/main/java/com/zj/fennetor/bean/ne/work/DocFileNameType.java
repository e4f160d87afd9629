/*
 * Holds a single file name type label, read-only and null when not supplied.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 文件名称类型.
 */
public class DocFileNameType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}
}
