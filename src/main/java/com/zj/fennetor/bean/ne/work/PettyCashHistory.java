/*
 * Holds one petty cash return: the amount, who returned it and when, its workflow, the payee's
 * bank details, content and note text, and three separate lists of attached resources. There are
 * no setters and no constructor that takes values, so the fields can only be filled by something
 * that writes private fields directly.
 */
package com.zj.fennetor.bean.ne.work;

import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * 备用金归还记录.
 */
public class PettyCashHistory implements Serializable {

	/**
	 * Fixed at 1, so Java serialization accepts stored copies of this class as long as its fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private double amount;
	private String userName;
	private long returnTime;
	private WorkFlow workFlow;
	private String payType;
	private String receivingUnit;
	private String receivingBankName;
	private String receivingBankBranch;
	private String receivingAccount;
	private String content;
	private String note;
	/**
	 * The three attachment lists are kept apart. Each one is null unless something set it.
	 */
	private List<Resource> picAttachmentList;
	private List<Resource> returnPicList;
	private List<Resource> otherAttachmentList;

	public double getAmount() {
		return amount;
	}

	public String getUserName() {
		return userName;
	}

	public long getReturnTime() {
		return returnTime;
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

	public String getContent() {
		return content;
	}

	public String getNote() {
		return note;
	}

	public List<Resource> getPicAttachmentList() {
		return picAttachmentList;
	}

	public List<Resource> getReturnPicList() {
		return returnPicList;
	}

	public List<Resource> getOtherAttachmentList() {
		return otherAttachmentList;
	}
}
