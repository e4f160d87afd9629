package com.zj.fennetor.datareturn;

import com.zj.fennetor.bean.Banner;

import java.io.Serializable;
import java.util.List;

/**
 * The banner list of a server reply.
 */
public class BannerReturn implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Banner> bannerList;

	public List<Banner> getBannerList() {
		return bannerList;
	}
}
