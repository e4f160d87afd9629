/*
 * Holds one petty cash advance: who applied and when, the amount and content, the amount still to
 * be returned split into cash and transfer parts, the status and workflow, the payee's bank
 * details, and picture and file attachments. Every field is read-only here and keeps its default
 * when absent: 0.0 for amounts, 0 for the time, and null for strings, lists, status and workflow.
 * Two separate picture lists are kept, one for the application and one for the return, apart from
 * the list of other Resource attachments.
 */
package com.zj.fennetor.bean.ne.work;

import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * 备用金：an advance, what is still to be returned, and its workflow.
 */
public class PettyCash implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The total and its cash and transfer parts are stored separately and never summed here, so
	 * nothing makes readyReturnAmount agree with the sum of the other two.
	 */
	private double readyReturnAmount;
	private double readyReturnCashAmount;
	private double readyReturnTransferAmount;
	private String userId;
	private String userName;
	private String content;
	private long applyTime;
	private PettyCashStatus status;
	private double amount;
	private String id;
	private WorkFlow workFlow;
	private String payType;
	private String receivingUnit;
	private String receivingBankName;
	private String receivingBankBranch;
	private String receivingAccount;
	private String note;
	private List<Pic> picAttachmentList;
	private List<Pic> returnPicList;
	private List<Resource> otherAttachmentList;

	public double getReadyReturnAmount() {
		return readyReturnAmount;
	}

	public double getReadyReturnCashAmount() {
		return readyReturnCashAmount;
	}

	public double getReadyReturnTransferAmount() {
		return readyReturnTransferAmount;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getContent() {
		return content;
	}

	public long getApplyTime() {
		return applyTime;
	}

	public PettyCashStatus getStatus() {
		return status;
	}

	public double getAmount() {
		return amount;
	}

	public String getId() {
		return id;
	}

	public WorkFlow getWorkFlow() {
		return workFlow;
	}

	public String getPayType() {
		return payType;
	}

	public String getReceivingUnit() {
		return receivingUnit;
	}

	public String getReceivingBankName() {
		return receivingBankName;
	}

	public String getReceivingBankBranch() {
		return receivingBankBranch;
	}

	public String getReceivingAccount() {
		return receivingAccount;
	}

	public String getNote() {
		return note;
	}

	public List<Pic> getPicAttachmentList() {
		return picAttachmentList;
	}

	public List<Pic> getReturnPicList() {
		return returnPicList;
	}

	public List<Resource> getOtherAttachmentList() {
		return otherAttachmentList;
	}
}
