/*
 * Carries contract, purchase, worker, invoice and salary totals as independent double values in a
 * Serializable analysis bean. The class computes nothing: each getter returns exactly what its
 * setter stored, and every field is 0.0 until set. Groups such as total, paid and unpaid are
 * therefore never checked against each other. Fields are protected so subclasses such as
 * ContractAnalysis inherit them and add their own values.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class AnalysisInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Contract income side. contractUnIncomeAmount is not derived from contractTotalIncome minus
	 * contractIncomeAmount here, so a producer must set all three to keep them consistent, for
	 * example 100.0, 60.0 and 40.0.
	 */
	protected double contractTotalPrice;// 合同总额
	protected double contractSettlementTotalPrice;// 合同结算金额
	protected double contractTotalIncome;// 合同总收入
	protected double contractIncomeAmount;// 已收金额
	protected double contractUnIncomeAmount;// 未收金额
	
	/**
	 * Purchase side, mirroring the contract block: the total, settled, expenditure, paid and
	 * unpaid amounts are each stored separately, with no relation enforced.
	 */
	protected double purchaseTotalPrice;// 采购合同总额
	protected double purchaseSettlementTotalPrice;// 采购合同结算金额
	protected double purchaseTotalExpenditure;// 合同总支出
	protected double purchasePayAmount;// 已付金额
	protected double purchaseUnPayAmount;// 未付金额
	
	/**
	 * Worker amounts. workerTotalUnReceive is held on its own rather than computed as pay minus
	 * received.
	 */
	protected double workerTotalPay;// 工人总的已付
	protected double workerTotalReceive;// 工人总的已领
	protected double workerTotalUnReceive;// 工人总的未领
	
	
	/**
	 * Invoice totals for the contract side and the purchase side, kept apart from the income and
	 * payment amounts above.
	 */
	protected double contractInvoiceTotalAmount;//合同发票金额
	protected double purchaseReceiptTotalAmount;//采购发票金额
	
	/**
	 * Salary figures. paySalary and totalSalary are independent, so nothing ties the entrusted
	 * part to the overall sum.
	 */
	protected double paySalary;//委托工资
	protected double totalSalary;//工人工资总和
	
	/**
	 * Overall income, separate from contractTotalIncome; neither is computed from the other in
	 * this class.
	 */
	protected double totalIncome;//总收入

	public double getContractTotalPrice() {
		return contractTotalPrice;
	}

	public void setContractTotalPrice(double contractTotalPrice) {
		this.contractTotalPrice = contractTotalPrice;
	}

	public double getContractSettlementTotalPrice() {
		return contractSettlementTotalPrice;
	}

	public void setContractSettlementTotalPrice(
			double contractSettlementTotalPrice) {
		this.contractSettlementTotalPrice = contractSettlementTotalPrice;
	}

	public double getContractTotalIncome() {
		return contractTotalIncome;
	}

	public void setContractTotalIncome(double contractTotalIncome) {
		this.contractTotalIncome = contractTotalIncome;
	}

	public double getContractIncomeAmount() {
		return contractIncomeAmount;
	}

	public void setContractIncomeAmount(double contractIncomeAmount) {
		this.contractIncomeAmount = contractIncomeAmount;
	}

	public double getContractUnIncomeAmount() {
		return contractUnIncomeAmount;
	}

	public void setContractUnIncomeAmount(double contractUnIncomeAmount) {
		this.contractUnIncomeAmount = contractUnIncomeAmount;
	}

	public double getPurchaseTotalPrice() {
		return purchaseTotalPrice;
	}

	public void setPurchaseTotalPrice(double purchaseTotalPrice) {
		this.purchaseTotalPrice = purchaseTotalPrice;
	}

	public double getPurchaseSettlementTotalPrice() {
		return purchaseSettlementTotalPrice;
	}

	public void setPurchaseSettlementTotalPrice(double purchaseSettlementTotalPrice) {
		this.purchaseSettlementTotalPrice = purchaseSettlementTotalPrice;
	}

	public double getPurchaseTotalExpenditure() {
		return purchaseTotalExpenditure;
	}

	public void setPurchaseTotalExpenditure(double purchaseTotalExpenditure) {
		this.purchaseTotalExpenditure = purchaseTotalExpenditure;
	}

	public double getPurchasePayAmount() {
		return purchasePayAmount;
	}

	public void setPurchasePayAmount(double purchasePayAmount) {
		this.purchasePayAmount = purchasePayAmount;
	}

	public double getPurchaseUnPayAmount() {
		return purchaseUnPayAmount;
	}

	public void setPurchaseUnPayAmount(double purchaseUnPayAmount) {
		this.purchaseUnPayAmount = purchaseUnPayAmount;
	}

	public double getWorkerTotalPay() {
		return workerTotalPay;
	}

	public void setWorkerTotalPay(double workerTotalPay) {
		this.workerTotalPay = workerTotalPay;
	}

	public double getWorkerTotalReceive() {
		return workerTotalReceive;
	}

	public void setWorkerTotalReceive(double workerTotalReceive) {
		this.workerTotalReceive = workerTotalReceive;
	}



	public double getWorkerTotalUnReceive() {
		return workerTotalUnReceive;
	}

	public void setWorkerTotalUnReceive(double workerTotalUnReceive) {
		this.workerTotalUnReceive = workerTotalUnReceive;
	}

	public double getContractInvoiceTotalAmount() {
		return contractInvoiceTotalAmount;
	}

	public void setContractInvoiceTotalAmount(double contractInvoiceTotalAmount) {
		this.contractInvoiceTotalAmount = contractInvoiceTotalAmount;
	}

	public double getPurchaseReceiptTotalAmount() {
		return purchaseReceiptTotalAmount;
	}

	public void setPurchaseReceiptTotalAmount(double purchaseReceiptTotalAmount) {
		this.purchaseReceiptTotalAmount = purchaseReceiptTotalAmount;
	}

	public double getTotalIncome() {
		return totalIncome;
	}

	public void setTotalIncome(double totalIncome) {
		this.totalIncome = totalIncome;
	}

	//工资
	public double getPaySalary() {
		return paySalary;
	}

	public void setPaySalary(double paySalary) {
		this.paySalary = paySalary;
	}

	public double getTotalSalary() {
		return totalSalary;
	}

	public void setTotalSalary(double totalSalary) {
		this.totalSalary = totalSalary;
	}
	
	
}
