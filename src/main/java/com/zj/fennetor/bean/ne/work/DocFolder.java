/*
 * Describes one folder in a tree linked by parentDocFolderId, with its type, function type, sort
 * value, name and a checked flag.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 文件夹.
 */
public class DocFolder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String parentDocFolderId;
	private boolean ischecked;
	private String type;
	/**
	 * Sort stays 0 when not supplied; nothing here orders folders by it.
	 */
	private int sort;
	private String funcType;
	private String name;

	public DocFolder() {
	}

	/**
	 * Sets only the name; id, parent id and type stay null.
	 */
	public DocFolder(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getParentDocFolderId() {
		return parentDocFolderId;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	public String getType() {
		return type;
	}

	public int getSort() {
		return sort;
	}

	public String getFuncType() {
		return funcType;
	}

	public String getName() {
		return name;
	}
}
