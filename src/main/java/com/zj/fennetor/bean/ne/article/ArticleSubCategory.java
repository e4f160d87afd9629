/*
 * Lists article subcategories; NORMAL is the only constant declared.
 */
package com.zj.fennetor.bean.ne.article;

import java.io.Serializable;

/** 文章子分类 */
public enum ArticleSubCategory implements Serializable {
	NORMAL;// 普通
}
