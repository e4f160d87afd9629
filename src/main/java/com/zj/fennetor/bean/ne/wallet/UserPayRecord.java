/*
 * Holds the amount of one payment as a double, read-only.
 */
package com.zj.fennetor.bean.ne.wallet;

import java.io.Serializable;

/**
 * 消费记录.
 */
public class UserPayRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private double amount;

	public double getAmount() {
		return amount;
	}
}
