/*
 * Holds one weighbridge record: the goods names as a single string and a raw long time.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

/**
 * 地磅称重记录.
 */
public class LoadMeterInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodListNames;
	private long time;

	public String getGoodListNames() {
		return goodListNames;
	}

	public long getTime() {
		return time;
	}
}
