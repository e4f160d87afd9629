/*
 * Serializable holder for purchase statistics: totals, contract counts, payment, settlement and
 * invoice sums, yearly quota analysis, monthly execution figures and shared document files. Values
 * are only stored and returned through plain getters and setters. Nothing is computed or checked
 * here.
 */
package com.zj.fennetor.result.oa;

import com.zj.fennetor.bean.ne.materiel.MonthAnalysisInfo;
import com.zj.fennetor.bean.ne.materiel.ProjectAnalysisInfo;
import com.zj.fennetor.bean.ne.work.DocFile;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization requires ProjectAnalysisInfo, MonthAnalysisInfo, DocFile and the list
 * implementations actually assigned to be serializable too. Otherwise writing an instance fails
 * with NotSerializableException.
 */
public class BusinessPurchaseResult implements Serializable{

    /**
     * Fixed so that serialized instances stay readable after compatible field changes. Change it
     * only when old serialized data must be rejected.
     */
    private static final long serialVersionUID = -6734275036336185491L;
	private double amount; // 总金额
	private ProjectAnalysisInfo projectAnalysisInfo;//当前年限额统计及执行情况
	/**
	 * Unset lists stay null and unset numbers stay 0, so readers must tell a missing list from an
	 * empty one.
	 */
	private List<MonthAnalysisInfo> monthAnalysisInfoList;// 每月执行情况统计信息
	private List<DocFile> companyFileList;//公版
    private double contractPaymentTotalPrice;// 采购合同合同累计付款金额
    private double contractTotalPrice;//总额
    private double contractSettlementTotalPrice;//累计结算金额
    /**
     * Nothing here ties contractSettledCnt plus contractUnSettledCnt to contractCnt, or
     * contractPaymentTotalPrice plus contractUnPayTotalPrice to contractTotalPrice; each value is
     * kept exactly as set.
     */
    private int contractUnSettledCnt;//未结算数
    private int contractSettledCnt;//结算数
    private int contractCnt;//合同数
    private double contractInvoiceTotalPrice;//累计发票金额
    private double contractUnPayTotalPrice;//累计未付款金额
	public List<DocFile> getCompanyFileList() {
		return companyFileList;
	}

	/**
	 * The caller's list reference is kept, not copied, so later changes to that list show through
	 * getCompanyFileList. The other list setter behaves the same way.
	 */
	public void setCompanyFileList(List<DocFile> companyFileList) {
		this.companyFileList = companyFileList;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public ProjectAnalysisInfo getProjectAnalysisInfo() {
		return projectAnalysisInfo;
	}

	public void setProjectAnalysisInfo(ProjectAnalysisInfo projectAnalysisInfo) {
		this.projectAnalysisInfo = projectAnalysisInfo;
	}

	public List<MonthAnalysisInfo> getMonthAnalysisInfoList() {
		return monthAnalysisInfoList;
	}

	public void setMonthAnalysisInfoList(List<MonthAnalysisInfo> monthAnalysisInfoList) {
		this.monthAnalysisInfoList = monthAnalysisInfoList;
	}

    public double getContractPaymentTotalPrice() {
        return contractPaymentTotalPrice;
    }

    public void setContractPaymentTotalPrice(double contractPaymentTotalPrice) {
        this.contractPaymentTotalPrice = contractPaymentTotalPrice;
    }

    public int getContractUnSettledCnt() {
        return contractUnSettledCnt;
    }

    public void setContractUnSettledCnt(int contractUnSettledCnt) {
        this.contractUnSettledCnt = contractUnSettledCnt;
    }

    public int getContractCnt() {
        return contractCnt;
    }

    public void setContractCnt(int contractCnt) {
        this.contractCnt = contractCnt;
    }

    public double getContractInvoiceTotalPrice() {
        return contractInvoiceTotalPrice;
    }

    public void setContractInvoiceTotalPrice(double contractInvoiceTotalPrice) {
        this.contractInvoiceTotalPrice = contractInvoiceTotalPrice;
    }

    public double getContractUnPayTotalPrice() {
        return contractUnPayTotalPrice;
    }

    public void setContractUnPayTotalPrice(double contractUnPayTotalPrice) {
        this.contractUnPayTotalPrice = contractUnPayTotalPrice;
    }

    public double getContractSettlementTotalPrice() {
        return contractSettlementTotalPrice;
    }

    public void setContractSettlementTotalPrice(double contractSettlementTotalPrice) {
        this.contractSettlementTotalPrice = contractSettlementTotalPrice;
    }

    public double getContractTotalPrice() {
        return contractTotalPrice;
    }

    public void setContractTotalPrice(double contractTotalPrice) {
        this.contractTotalPrice = contractTotalPrice;
    }

    public int getContractSettledCnt() {
        return contractSettledCnt;
    }

    public void setContractSettledCnt(int contractSettledCnt) {
        this.contractSettledCnt = contractSettledCnt;
    }
}
