/*
 * Holds one bonus entry: a double amount, its BonusFromType source, its BonusStatus and a long
 * creation time, each read through a getter, with no setters.
 */
package com.zj.fennetor.bean.ne.bonus;

import java.io.Serializable;

/**
 * 奖金 row in a server reply.
 */
public class Bonus implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 金额 */
	private double amount;
	/** 来源 */
	private BonusFromType fromType;
	/** 状态 */
	private BonusStatus status;
	private long createTime;

	public double getAmount() {
		return amount;
	}

	public BonusFromType getFromType() {
		return fromType;
	}

	public BonusStatus getStatus() {
		return status;
	}

	public long getCreateTime() {
		return createTime;
	}
}
