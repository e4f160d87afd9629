package com.zj.fennetor.bean;

import java.io.Serializable;

/**
 * 轮播图：one banner image, opening either a link or a bulletin when tapped.
 */
public class Banner implements Serializable {

	private static final long serialVersionUID = 1L;

	private int sort;
	private String imageUrl;
	private BannerType type;
	private Bulletin bulletin;
	private String link;

	public int getSort() {
		return sort;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public BannerType getType() {
		return type;
	}

	public Bulletin getBulletin() {
		return bulletin;
	}

	public String getLink() {
		return link;
	}
}
