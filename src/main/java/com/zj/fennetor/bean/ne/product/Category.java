/*
 * Read-only through getters. The class does not check that parentId refers to an existing category
 * or that the links are free of cycles.
 */
package com.zj.fennetor.bean.ne.product;

import java.io.Serializable;

/**
 * 商品分类, two levels linked by parentId.
 */
public class Category implements Serializable {

	private static final long serialVersionUID = 1L;

	private String parentId;
	private String name;
	private String id;

	public String getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}
}
