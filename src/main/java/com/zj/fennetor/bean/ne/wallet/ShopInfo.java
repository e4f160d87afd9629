/*
 * Holds a shop's name, read-only through getShopName.
 */
package com.zj.fennetor.bean.ne.wallet;

import java.io.Serializable;

/**
 * 商户信息.
 */
public class ShopInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shopName;

	public String getShopName() {
		return shopName;
	}
}
