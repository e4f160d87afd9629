package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * Values are serialized by name; renaming one breaks previously stored instances.
 */
public enum BannerStatus implements Serializable {
	Draft,//草稿
	Publish,//发布
	Deleted;//删除
}
