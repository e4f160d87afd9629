/*
 * Six material-transaction kinds, each carrying a Chinese label, plus two static lists naming four
 * of them.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 物资交易类型
 *
 */
public enum MaterialTransactionType implements Serializable {
	SEND("物资下发"), RETURN("归还"), USE("物资使用"), ORDER("自购"), WASTE("余料处理"), MATERIAL_TRANSFER("物资调拨");

	String name;

	MaterialTransactionType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Enum constants are single shared instances, so this changes the label for every user in the
	 * JVM.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns fixed labels, not getName values, so setName does not affect it; the fixed-size list
	 * rejects add and remove.
	 */
	public static List<String> getAllTypeList() {
		return Arrays.asList("物资下发", "物资使用", "余料处理", "物资调拨");
	}

	/**
	 * Builds a new modifiable list on each call, holding the four constants that getAllTypeList
	 * names, in the same order.
	 */
	public static List<MaterialTransactionType> getTransactionTypeList() {
		List<MaterialTransactionType> transactionTypeList=new ArrayList<MaterialTransactionType>();
		transactionTypeList.add(SEND);
		transactionTypeList.add(USE);
		transactionTypeList.add(WASTE);
		transactionTypeList.add(MATERIAL_TRANSFER);
		return transactionTypeList;

	}
}
