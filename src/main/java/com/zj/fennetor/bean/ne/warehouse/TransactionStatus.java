package com.zj.fennetor.bean.ne.warehouse;

/**
 * Declaration order fixes the ordinals: NEW is 0, FINISH is 1 and CANCEL is 2.
 */
public enum TransactionStatus {
	/**
	 * 新的
	 */
	NEW,
	/**
	 * 同意
	 */
	FINISH,
	/**
	 * 拒绝
	 */
	CANCEL
}
