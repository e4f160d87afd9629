/*
 * Lists article categories; NEWS is the only constant declared.
 */
package com.zj.fennetor.bean.ne.article;

import java.io.Serializable;

/** 文章分类 */
public enum ArticleCategory implements Serializable {
	NEWS;// 新闻动态
}
