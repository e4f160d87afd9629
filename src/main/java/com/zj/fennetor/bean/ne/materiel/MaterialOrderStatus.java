/*
 * Two purchase-order states, normal or error, with no extra data.
 */
package com.zj.fennetor.bean.ne.materiel;

/**
 * 采购订单状态  正常、异常
 *
 */
public enum MaterialOrderStatus {
	NORMAL,ERROR
}
