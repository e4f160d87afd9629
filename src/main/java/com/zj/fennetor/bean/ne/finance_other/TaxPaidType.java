/*
 * Holds one tax line as a serializable bean: a broad tax category, a specific tax type, the tax
 * amount and a creation time. The two text getters replace a null with "", so display or
 * concatenation code never sees null for them. The setters still store null as given, and the
 * remaining getters return stored values unchanged.
 */
package com.zj.fennetor.bean.ne.finance_other;

import java.io.Serializable;

public class TaxPaidType implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id;
	private String taxPaidCategory; //税种大类 ，如，流转税类
	private String taxPaidType; //税种小类，如，增值税
	/**
	 * A `double` with no rounding. It defaults to 0.0 when never set.
	 */
	private double amount ; //税金
	private long createTime ;

	public String getTaxPaidCategory() {
		// Example: a line created without a category returns "" here, although the field itself
		// stays null.
		if (taxPaidCategory == null){
			return "";
		}
		return taxPaidCategory;
	}

	public void setTaxPaidCategory(String taxPaidCategory) {
		this.taxPaidCategory = taxPaidCategory;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTaxPaidType() {
		// Same null-to-empty rule as the category. A blank string that was set is returned as it
		// is.
		if (taxPaidType == null){
			return "";
		}
		return taxPaidType;
	}

	public void setTaxPaidType(String taxPaidType) {
		this.taxPaidType = taxPaidType;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
