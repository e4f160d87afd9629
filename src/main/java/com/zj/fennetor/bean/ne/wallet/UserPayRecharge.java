/*
 * Holds the amount of one recharge as a double, read-only.
 */
package com.zj.fennetor.bean.ne.wallet;

import java.io.Serializable;

/**
 * 充值记录.
 */
public class UserPayRecharge implements Serializable {

	private static final long serialVersionUID = 1L;

	private double amount;

	public double getAmount() {
		return amount;
	}
}
