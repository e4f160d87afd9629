/*
 * Extends the inherited AnalysisInfo totals with a contract id and three contract counts.
 */
package com.zj.fennetor.bean.ne.materiel;

public class ContractAnalysis extends AnalysisInfo {
	private String contractid;

	/**
	 * The counts are independent ints that default to 0. contractUnSettledCnt is not computed as
	 * contractCnt minus contractSettledCnt, so set all three, for example 5, 3 and 2.
	 */
	private int contractCnt;// 合同数量
	private int contractSettledCnt;// 已结算合同数量
	private int contractUnSettledCnt;// 未结算合同数量

	
	
	public String getContractid() {
		return contractid;
	}

	public void setContractid(String contractid) {
		this.contractid = contractid;
	}

	public int getContractCnt() {
		return contractCnt;
	}

	public void setContractCnt(int contractCnt) {
		this.contractCnt = contractCnt;
	}

	public int getContractSettledCnt() {
		return contractSettledCnt;
	}

	public void setContractSettledCnt(int contractSettledCnt) {
		this.contractSettledCnt = contractSettledCnt;
	}

	public int getContractUnSettledCnt() {
		return contractUnSettledCnt;
	}

	public void setContractUnSettledCnt(int contractUnSettledCnt) {
		this.contractUnSettledCnt = contractUnSettledCnt;
	}

	


	
}
