/*
 * Holds one product: its id, title and subtitle, cover picture and view count, all read through
 * getters. The view count is a primitive int, so an unset count reads as 0.
 */
package com.zj.fennetor.bean.ne.product;

import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;

/**
 * 商品（福利服务）.
 */
public class Product implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private int viewCnt;
	private String title;
	private String subTitle;
	private Pic coverPic;

	public String getId() {
		return id;
	}

	public int getViewCnt() {
		return viewCnt;
	}

	public String getTitle() {
		return title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public Pic getCoverPic() {
		return coverPic;
	}
}
