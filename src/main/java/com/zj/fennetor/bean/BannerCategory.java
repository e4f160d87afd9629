/*
 * Lists two serializable banner categories, normal and customized.
 */
package com.zj.fennetor.bean;

import java.io.Serializable;

public enum BannerCategory implements Serializable {
	Normal,//通用
	Customize;//定制
}
