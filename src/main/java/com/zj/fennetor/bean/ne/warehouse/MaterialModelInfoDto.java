/*
 * Wraps a list of MaterialModelInfo as one serializable object; the setter keeps the caller's list
 * itself, and the field stays null until set.
 */
package com.zj.fennetor.bean.ne.warehouse;

import java.io.Serializable;
import java.util.List;

public class MaterialModelInfoDto implements Serializable{
	
	private static final long serialVersionUID = -2328704961096765096L;
	
	private List<MaterialModelInfo> modelInfoList;

	public List<MaterialModelInfo> getModelInfoList() {
		return modelInfoList;
	}

	public void setModelInfoList(List<MaterialModelInfo> modelInfoList) {
		this.modelInfoList = modelInfoList;
	}

	
	
}
