/*
 * Holds one reimbursement document as a serializable bean extending `DocBase`: company and project
 * ids, the reimbursement type, the payee's bank details, the item list, the linked workflow id,
 * the status and a tax-inclusive price. Every member below is a plain getter or setter, with no
 * validation or derived values. `withTaxPrice` is stored as given rather than computed from the
 * items, so callers must keep it in step with `reimbursementItemList` themselves.
 */
package com.zj.fennetor.bean.ne.finance_other;

import com.zj.fennetor.bean.ne.materiel.DocBase;
import com.zj.fennetor.bean.ne.materiel.PaymentType;
import com.zj.fennetor.bean.ne.materiel.ReimbursementStatus;

import java.io.Serializable;
import java.util.List;

public class DocWorkFlowReimbursement extends DocBase implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id ;
	private String companyId ;
	private String projectId;//项目部 id
	private PaymentType type ; //报销类型，如，差旅费报销
	private String receivingUnit ;//	收款单位
	private String receivingBankName ;//	收款银行名称
	private String receivingBankBranch ;//	收款银行支行名称
	private String receivingAccount ;//	收款银行账号
	/**
	 * Protected, so subclasses can read or replace the list directly without the setter. The
	 * getter returns the stored list itself, so edits through it change this document's items.
	 */
	protected List<DocReimbursementItem> reimbursementItemList ;   //项目部 报销item
	/**
	 * Only the workflow's id is kept here, not the workflow object.
	 */
	private String workFlowId;

	private ReimbursementStatus status ; //报销状态
	/**
	 * Defaults to 0.0 when never set. No rounding is applied to the `double`.
	 */
	private double withTaxPrice; //含税价

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public PaymentType getType() {
		return type;
	}

	public void setType(PaymentType type) {
		this.type = type;
	}

	public String getReceivingUnit() {
		return receivingUnit;
	}

	public void setReceivingUnit(String receivingUnit) {
		this.receivingUnit = receivingUnit;
	}

	public String getReceivingBankName() {
		return receivingBankName;
	}

	public void setReceivingBankName(String receivingBankName) {
		this.receivingBankName = receivingBankName;
	}

	public String getReceivingBankBranch() {
		return receivingBankBranch;
	}

	public void setReceivingBankBranch(String receivingBankBranch) {
		this.receivingBankBranch = receivingBankBranch;
	}

	public String getReceivingAccount() {
		return receivingAccount;
	}

	public void setReceivingAccount(String receivingAccount) {
		this.receivingAccount = receivingAccount;
	}

	public List<DocReimbursementItem> getReimbursementItemList() {
		return reimbursementItemList;
	}

	public void setReimbursementItemList(List<DocReimbursementItem> reimbursementItemList) {
		this.reimbursementItemList = reimbursementItemList;
	}

	public String getWorkFlowId() {
		return workFlowId;
	}

	public void setWorkFlowId(String workFlowId) {
		this.workFlowId = workFlowId;
	}

	public ReimbursementStatus getStatus() {
		return status;
	}

	public void setStatus(ReimbursementStatus status) {
		this.status = status;
	}

	public double getWithTaxPrice() {
		return withTaxPrice;
	}

	public void setWithTaxPrice(double withTaxPrice) {
		this.withTaxPrice = withTaxPrice;
	}
}
