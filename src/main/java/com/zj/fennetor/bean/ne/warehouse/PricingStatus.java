package com.zj.fennetor.bean.ne.warehouse;

/**
 * desc   : 询价状态
 */
public enum PricingStatus {
	/**
	 * 未询价
	 */
	UNPRICED,
	/**
	 * 询价中
	 */
	PRICING,
	/**
	 * 已询价
	 */
	PRICED
}
