/*
 * Carries one business-settlement payload: contract documents, current and historical settlement
 * lists of three kinds, final settlements with their history, and one visa tax total. Each field
 * is reached only through its getter and setter. These store and return the same reference without
 * copying, checking or deriving anything, so callers share the lists they pass in.
 */
package com.zj.fennetor.datareturn;

import com.zj.fennetor.bean.ne.business.BusinessContractFinalSettlement;
import com.zj.fennetor.bean.ne.business.BusinessSettlement;
import com.zj.fennetor.bean.ne.material_new.ContractCostSettlement;
import com.zj.fennetor.bean.ne.material_new.CostSettlement;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;

import java.util.List;

/**
 * Unlike CarDiscernReturn and NomalReture, this class does not implement Serializable. Until a
 * setter runs, every list reads as null rather than empty, so readers must check before iterating.
 */
public class BusinessReturn {
	
	private List<DocBusinessContract> businessContractList;
	/**
	 * Holds ContractCostSettlement items, a different element type from costSettlementList and
	 * costSettlementHistoryList, which hold CostSettlement.
	 */
	private List<ContractCostSettlement> historyList;
	private List<BusinessSettlement> businessSettlementHistoryList;
	private List<BusinessSettlement> businessSettlementList;
	
	private List<BusinessContractFinalSettlement> finalSettlementList;
	private List<CostSettlement> costSettlementList;
	private List<CostSettlement> costSettlementHistoryList;
	/**
	 * Reads a field declared further down the class; Java allows a field to be used in a method
	 * before its declaration appears in the source.
	 */
	public List<BusinessContractFinalSettlement> getFinalSettlementHisttoryList() {
		return finalSettlementHisttoryList;
	}

	public void setFinalSettlementHisttoryList(
			List<BusinessContractFinalSettlement> finalSettlementHisttoryList) {
		this.finalSettlementHisttoryList = finalSettlementHisttoryList;
	}

	private List<BusinessContractFinalSettlement> finalSettlementHisttoryList;
	/**
	 * A primitive double, so an unset total reads as 0.0 and cannot be told apart from a real
	 * zero; the setter stores the value as given, with no rounding.
	 */
	private double totalVisaTaxAmount;
	public List<CostSettlement> getCostSettlementHistoryList() {
		return costSettlementHistoryList;
	}

	public void setCostSettlementHistoryList(
			List<CostSettlement> costSettlementHistoryList) {
		this.costSettlementHistoryList = costSettlementHistoryList;
	}

	public List<CostSettlement> getCostSettlementList() {
		return costSettlementList;
	}

	public void setCostSettlementList(List<CostSettlement> costSettlementList) {
		this.costSettlementList = costSettlementList;
	}

	public List<ContractCostSettlement> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(List<ContractCostSettlement> historyList) {
		this.historyList = historyList;
	}

	

	public List<BusinessSettlement> getBusinessSettlementHistoryList() {
		return businessSettlementHistoryList;
	}

	public void setBusinessSettlementHistoryList(
			List<BusinessSettlement> businessSettlementHistoryList) {
		this.businessSettlementHistoryList = businessSettlementHistoryList;
	}

	public List<BusinessSettlement> getBusinessSettlementList() {
		return businessSettlementList;
	}

	public void setBusinessSettlementList(
			List<BusinessSettlement> businessSettlementList) {
		this.businessSettlementList = businessSettlementList;
	}

	public List<BusinessContractFinalSettlement> getFinalSettlementList() {
		return finalSettlementList;
	}

	public void setFinalSettlementList(
			List<BusinessContractFinalSettlement> finalSettlementList) {
		this.finalSettlementList = finalSettlementList;
	}

	public List<DocBusinessContract> getBusinessContractList() {
		return businessContractList;
	}

	public void setBusinessContractList(
			List<DocBusinessContract> businessContractList) {
		this.businessContractList = businessContractList;
	}

	public double getTotalVisaTaxAmount() {
		return totalVisaTaxAmount;
	}

	public void setTotalVisaTaxAmount(double totalVisaTaxAmount) {
		this.totalVisaTaxAmount = totalVisaTaxAmount;
	}
	
	
	
	
}
