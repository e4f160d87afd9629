package com.zj.fennetor.bean.ne.project;

import java.io.Serializable;

/**
 * Constants serialise by name, so reordering leaves serialised forms intact but renaming does not.
 */
public enum ProjectContractStatus implements Serializable {
	DRAFT,// 草稿
	PUBLISH,// 发布
	FINSIH,// 已完成
	ARCHIVE;// 归档
}
