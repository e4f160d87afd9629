/*
 * Serializable data holder for one cost-payment record: the contract it draws on, the amounts paid
 * and still owed, who created, submitted and confirmed it and when, the workflow link and status,
 * and the receiving party's bank details. Nearly every member is a plain getter and setter pair
 * with no checks, so values come back exactly as the caller stored them. Three methods turn stored
 * codes into Chinese display labels. getPayTypeName and getDraftTypeName index fixed arrays by a
 * 1-based code, and getContractTypeName maps the MaterialType value. These label methods read only
 * fields, so they reflect whatever the setters last stored.
 */
package com.zj.fennetor.bean.ne.material_new;

import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;
import java.util.List;

public class CostPayment implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private double stillOwePrice;
	private double totalPayPrice;
	private String companyId;
	private String projectId;
	private List<Resource> otherAttachmentList;
	private String createUserId;
	/**
	 * createTime, updateTime, submitDate and confirmDate are primitive longs, so an unset value
	 * reads as 0 rather than null.
	 */
	private long createTime;
	private String updateUserId;
	private long updateTime;
	private String submitUserId;
	private String submitUserName;
	private long submitDate;
	private long confirmDate;
	private String confirmUserId;
	private String confirmUserName;
	private String workFlowId;
	private WorkFlowStatus workStaus;
	/**
	 * 1-based code into PAY_TYPE, so 1 to 4 are the meaningful values; getPayTypeName tolerates
	 * anything outside that range.
	 */
	private int payType;
	private String remarks;

	private String contractId;
	private String contractName;
	/**
	 * Kept as the MaterialType type here, whereas MaterialContract keeps its contract type as a
	 * string code; getContractTypeName gives the display label.
	 */
	private MaterialType contractType;
	private int materialType;
	private double contractPrice;
	/**
	 * Boxed Double, unlike contractPrice, so it can be null; unboxing a null from getTotalPrice
	 * into a double throws NullPointerException.
	 */
	private Double totalPrice; //合同总价
	private double thisPayment;
	private int dataStaus;
	private String dataId;
	private int fenBaoType;
	/**
	 * 1-based code into DRAFT_TYPE, read only by getDraftTypeName.
	 */
	private int draftType;
	private String otherPayTypeText;

	private String receivingUnit;
	private String receivingBankName;
	private String receivingBankBranch;
	private String receivingAccount;

	/**
	 * Labels are indexed by code minus one, so payType 1 gives 转账 (transfer) and 4 gives 其他
	 * (other). These arrays are instance fields rather than static, so each object holds its own
	 * copy, and because they are not transient they are written out with the object when it is
	 * serialized.
	 */
	private final String[] PAY_TYPE = new String[]{"转账", "现金", "汇票", "其他"};
	private final String[] DRAFT_TYPE = new String[]{"银行承兑汇票", "商业承兑汇票"};

	public String getDraftTypeName() {
		// draftType must be 1 or 2, giving 银行承兑汇票 or 商业承兑汇票; the unset 0 or any value above 2
		// throws ArrayIndexOutOfBoundsException, which nothing here catches.
		return DRAFT_TYPE[draftType - 1];
	}

	public int getDraftType() {
		return draftType;
	}

	public void setDraftType(int draftType) {
		this.draftType = draftType;
	}

	public String getOtherPayTypeText() {
		return otherPayTypeText;
	}

	public void setOtherPayTypeText(String otherPayTypeText) {
		this.otherPayTypeText = otherPayTypeText;
	}

	public int getFenBaoType() {
		return fenBaoType;
	}

	public void setFenBaoType(int fenBaoType) {
		this.fenBaoType = fenBaoType;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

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

	public List<Resource> getOtherAttachmentList() {
		return otherAttachmentList;
	}

	public void setOtherAttachmentList(List<Resource> otherAttachmentList) {
		this.otherAttachmentList = otherAttachmentList;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getSubmitUserId() {
		return submitUserId;
	}

	public void setSubmitUserId(String submitUserId) {
		this.submitUserId = submitUserId;
	}

	public String getSubmitUserName() {
		return submitUserName;
	}

	public void setSubmitUserName(String submitUserName) {
		this.submitUserName = submitUserName;
	}

	public long getSubmitDate() {
		return submitDate;
	}

	public void setSubmitDate(long submitDate) {
		this.submitDate = submitDate;
	}

	public String getWorkFlowId() {
		return workFlowId;
	}

	public void setWorkFlowId(String workFlowId) {
		this.workFlowId = workFlowId;
	}

	public WorkFlowStatus getWorkStaus() {
		return workStaus;
	}

	public void setWorkStaus(WorkFlowStatus workStaus) {
		this.workStaus = workStaus;
	}

	public int getPayType() {
		return payType;
	}

	public String getPayTypeName() {
		// Out-of-range codes are caught instead of thrown. For example, payType 0 indexes -1, the
		// exception's stack trace is printed, and the method falls back to PAY_TYPE[0], 转账. In
		// contrast, payType 3 returns 汇票 directly.
		try {
			return PAY_TYPE[payType - 1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after the array lookup has thrown.
		return PAY_TYPE[0];
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public MaterialType getContractType() {
		return contractType;
	}

	public void setContractType(MaterialType contractType) {
		this.contractType = contractType;
	}

	public int getMaterialType() {
		return materialType;
	}

	public void setMaterialType(int materialType) {
		this.materialType = materialType;
	}

	public double getContractPrice() {
		return contractPrice;
	}

	public void setContractPrice(double contractPrice) {
		this.contractPrice = contractPrice;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public double getTotalPayPrice() {
		return totalPayPrice;
	}

	public void setTotalPayPrice(double totalPayPrice) {
		this.totalPayPrice = totalPayPrice;
	}

	public double getStillOwePrice() {
		return stillOwePrice;
	}

	public void setStillOwePrice(double stillOwePrice) {
		this.stillOwePrice = stillOwePrice;
	}

	public double getThisPayment() {
		return thisPayment;
	}

	public void setThisPayment(double thisPayment) {
		this.thisPayment = thisPayment;
	}

	public int getDataStaus() {
		return dataStaus;
	}

	public void setDataStaus(int dataStaus) {
		this.dataStaus = dataStaus;
	}

	public String getConfirmUserId() {
		return confirmUserId;
	}

	public void setConfirmUserId(String confirmUserId) {
		this.confirmUserId = confirmUserId;
	}

	public String getConfirmUserName() {
		return confirmUserName;
	}

	public void setConfirmUserName(String confirmUserName) {
		this.confirmUserName = confirmUserName;
	}

	public long getConfirmDate() {
		return confirmDate;
	}

	public void setConfirmDate(long confirmDate) {
		this.confirmDate = confirmDate;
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

	public String getContractTypeName() {
		// A null contractType fails each equals check and ends at 其他, as does any MaterialType
		// value other than the three tested here.
		if (MaterialType.MATERIEL.equals(contractType)) {
			return "材料";
		} else if (MaterialType.LABOUR_SERVICE.equals(contractType)) {
			return "分包";
		} else if (MaterialType.MEASURE.equals(contractType)) {
			return "措施";
		} else {
			return "其他";
		}
	}

	/**
	 * Static accessor for the serialization version constant, independent of any instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
