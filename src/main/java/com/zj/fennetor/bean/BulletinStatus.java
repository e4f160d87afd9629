package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * Values are serialized by name, so keep existing constant names unchanged.
 */
public enum BulletinStatus implements Serializable {
	Draft,//草稿
	Publish,//发布
	Archive;//归档
}
