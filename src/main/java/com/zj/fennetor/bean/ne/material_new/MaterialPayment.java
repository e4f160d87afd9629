/*
 * Holds one payment record against a contract, as a Serializable bean: payee bank details,
 * amounts, pay status, timestamps, workflow id and voucher images. Besides the plain accessors,
 * the *Name methods turn stored codes into display labels without changing any state. Two
 * properties do not match their fields. The contractType accessors read and write the String field
 * materialType. The materialType accessors read and write the int field materialKind.
 */
package com.zj.fennetor.bean.ne.material_new;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialPayment implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<String> idList;
	
	/**
	 * Returns a new empty ArrayList whenever the field is null, so callers never see null. Items
	 * added to that returned list are not kept, so store a list with setIdList first.
	 */
	public List<String> getIdList() {
		if (idList==null) {
			return new ArrayList<>();
		}
		return idList;
	}

	public void setIdList(List<String> idList) {
		this.idList = idList;
	}

	private String id;
	private String projectId;
	private String companyId;
	private String materialType;// 合同类型
	private int fenBaoType;// 1专业分包 2劳务分包
	private String accountId;// 开户行账号
	private String contractId;
	private String contractCode;
	private String note;
	private int payType;// 支付类型 1转账 2现金
	/**
	 * Stored as a String code, unlike the int payType, so compare it as text.
	 */
	private String payStatus;// 1未支付 2已支付
	/**
	 * These amounts and invoiceAmount are not related to each other here: each holds only what its
	 * setter stored, and 0.0 until then.
	 */
	private double paymentAmount;// 收款金额
	private double paymentAmountOfThis;// 本次付款金额
	private double amountPayable;// 应付金额
	private String receivingBankName;// 收款方开户行名称
	private String receivingBankBranch;// 收款方开户行支行
	private String effectDate;// 生效日期
	private String contractName;// 合同名称
	private String receivingAccount;// 收款方开户行账号
	private String receivingUnit;// 收款单位
	private int materialKind;// 0默认值1：一般材料；2：周转材料
	private String shouKuanFangId;// 收款方拥有id
	private long applyTime;// 申请付款时间
	private long createTime;// 创建日期
	
	/**
	 * setIsrelatedPaper discards its argument and leaves this field unchanged, so
	 * getIsrelatedPaper returns whatever the field already holds, 0 by default.
	 */
	private int isrelatedPaper;		// 是否关联纸质合同
	// 不在客户端修改
	public void setIsrelatedPaper(int isrelatedPaper) {
	}
	public int getIsrelatedPaper() {
		return isrelatedPaper;
	}

	private List<Resource> certificateList;// 凭证图片
	
	/**
	 * Unlike getIdList, returns null when nothing was set.
	 */
	public List<Resource> getCertificateList() {
		return certificateList;
	}

	public void setCertificateList(List<Resource> certificateList) {
		this.certificateList = certificateList;
	}

	private String craterUserName;
	
	private double invoiceAmount;//已填写发票金额

	public double getInvoiceAmount() {
		return invoiceAmount;
	}

	public void setInvoiceAmount(double invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

	public String getCraterUserName() {
		return craterUserName;
	}

	public void setCraterUserName(String craterUserName) {
		this.craterUserName = craterUserName;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	/**
	 * Returns the String held in materialType, which is the code that getContractTypeName maps to
	 * a label.
	 */
	public String getContractType() {
		return materialType;
	}
	/**
	 * Any payType other than 1 gives the cash label, so the default 0 of an unset record also
	 * reads as cash.
	 */
	public String getPayTypeName(){
		return payType==1?"转账":"现金";
	}
	/**
	 * 1 and 2 map to their subcontract labels; 0 or any other value gives "" rather than null.
	 */
	public String getFenBaoTypeName(){
		if (fenBaoType==1) {
			return "专业分包";
		}else if (fenBaoType==2) {
			return "劳务分包";
		}
		return "";
	}
	/**
	 * Reads materialKind: 1 gives the general-material label, 2 gives the turnover-material label,
	 * and any other value gives "".
	 */
	public String getMaterialTypeName(){
		if (materialKind==1) {
			return "一般材料";
		}else if (materialKind==2) {
			return "周转材料";
		}
		return "";
	}
	/**
	 * The constant is on the left of each equals call, so a null materialType falls through to the
	 * other label without throwing. Only exact, case-sensitive codes match.
	 */
	public String getContractTypeName() {
		if ("MATERIEL".equals(materialType)) {
			return "材料";
		} else if ("LABOUR_SERVICE".equals(materialType)) {
			return "分包";
		} else if ("MEASURE".equals(materialType)) {
			return "措施";
		} else {
			return "其他";
		}
	}
	public void setContractType(String materialType) {
		this.materialType = materialType;
	}
	/**
	 * Returns the int materialKind used by getMaterialTypeName, not the String field materialType.
	 */
	public int getMaterialType() {
		return materialKind;
	}

	public void setMaterialType(int materialKind) {
		this.materialKind = materialKind;
	}
	public int getFenBaoType() {
		return fenBaoType;
	}

	public void setFenBaoType(int fenBaoType) {
		this.fenBaoType = fenBaoType;
	}
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public long getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(long applyTime) {
		this.applyTime = applyTime;
	}
 
     private String workFlowId;//审批流id 

	public String getWorkFlowId() {
		return workFlowId;
	}

	public void setWorkFlowId(String workFlowId) {
		this.workFlowId = workFlowId;
	}

	public String getReceivingUnit() {
		return receivingUnit;
	}

	public void setReceivingUnit(String receivingUnit) {
		this.receivingUnit = receivingUnit;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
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

	/**
	 * The payee account goes into receivingAccount; accountId is a separate field set through
	 * setAccountId.
	 */
	public void setReceivingAccount(String accountNum) {
		this.receivingAccount = accountNum;
	}

	public String getEffectDate() {
		return effectDate;
	}

	public void setEffectDate(String effectDate) {
		this.effectDate = effectDate;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public double getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}	
	
	public double getPaymentAmountOfThis() {
		return paymentAmountOfThis;
	}

	public void setPaymentAmountOfThis(double paymentAmountOfThis) {
		this.paymentAmountOfThis = paymentAmountOfThis;
	}

	public double getAmountPayable() {
		return amountPayable;
	}

	public void setAmountPayable(double amountPayable) {
		this.amountPayable = amountPayable;
	}


	public String getContractName() {
		return contractName;
	}

	public void setContractName(String projectName) {
		this.contractName = projectName;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getShouKuanFangId() {
		return shouKuanFangId;
	}

	public void setShouKuanFangId(String shouKuanFangId) {
		this.shouKuanFangId = shouKuanFangId;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getContractCode() {
		return contractCode;
	}

	public void setContractCode(String contractCode) {
		this.contractCode = contractCode;
	}

}
