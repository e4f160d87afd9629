package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * 轮播图类型
 *
 */
public enum BannerType implements Serializable {
	Link,// 链接
	Bulletin,// 公告
	Activity, // 活动
	Shopping, // 商城
	Default;// 默认
}
