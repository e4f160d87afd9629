/*
 * Holds one guarantee-deposit (保证金) record as a serializable bean: the applicant, project and
 * company, the amounts applied for and returned, the payee's bank details, payment and return
 * certificate attachments, and detail rows. The apply stage and the return stage each keep their
 * own workflow id and status, beside a separate `workFlow` object. Most members are plain getters
 * and setters with no checks, so unset fields stay null, 0 or 0.0. Three derived getters turn
 * stored values into Chinese display labels: `getApplyNoteDisplay`, `getAssureCashStatusStr` and
 * `getPayTypeStr`.
 */
package com.zj.fennetor.bean.ne.finance_other;

import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class DocAssureCash implements Serializable{
	/**
	 * Fixed serial version. Changing it makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String id ;
	private String userId;
	private String userName ;
	private String projectId;
	private String projectName;
	private String companyId ;
	/**
	 * Only `PAY_RECEIVE` and `RECEIVE_RETURN` get a label in `getAssureCashStatusStr`. A null or
	 * any other value shows as an empty string.
	 */
	private AssureCashStatus assureCashStatus; //保证金状态
	/**
	 * A boxed `Integer`, so unlike the `int` `applyStatus` below it can be null, and unboxing a
	 * null here throws.
	 */
	private Integer status ;
	/**
	 * Only exactly 0 means transfer. For example, 1, 2 or -1 are all labelled cash by
	 * `getPayTypeStr`.
	 */
	private int payType; //0 转账，其余为现金

	private int applyStatus; //申请状态
	private double applyAmount ;
	private String applyNote ;
	private String applyNoteRemark ; //申请备注
	private String debitsRemark; // 欠款备注

	private long payTime ;
	private String submitUserId  ; //交款经办人
	private String submitUserName ;
	/**
	 * The setter stores the caller's list itself, and the getter returns that same list. A change
	 * made through either reference is seen through the other.
	 */
	private List<Resource> payCertificateList;

	/**
	 * Stored independently of `applyAmount`. Nothing here checks that the returned amount stays
	 * within the applied amount.
	 */
	private double returnAmount ;
	private long applyTime ;
	private long returnTime ;

	private long createTime ;

	private String receivingUnit	;//	收款单位
	private String receivingBankName	;//	收款银行名称
	private String receivingBankBranch	;//	收款银行支行名称
	private String receivingAccount	;//	收款银行账号
	/**
	 * Kept as free text, unlike the `long` time fields, so no date format is enforced.
	 */
	private String effectDate ;// 生效日期

	private List<Resource> returnCertificateList;
	private WorkFlow workFlow ;

	private List<AssureCashDetail> assureCashDetailList;

	private String payUnit;		//缴款单位（付款单位）
	/**
	 * The apply and return stages each track a workflow id plus status. Nothing here keeps these
	 * pairs consistent with `workFlow` or with each other.
	 */
	private String applyWorkFlowId ;
	private WorkFlowStatus applyWorkFlowStatus ;
	private String returnWorkFlowId ;
	private WorkFlowStatus returnWorkFlowStatus ;

	/**
	 * A separate field from `id`. The bean sets neither from the other.
	 */
	private String assureCashId;//保证金 id

	public String getAssureCashId() {
		return assureCashId;
	}

	public void setAssureCashId(String assureCashId) {
		this.assureCashId = assureCashId;
	}

	// 申请说明为“其他”时显示备注
	public String getApplyNoteDisplay(){
		// A missing note yields "" rather than null, so display code can use the result directly.
		if (applyNote == null){
			return "";
		}

		// A substring match, so any note containing 其他, such as 其他费用, switches to the remark. For
		// example, a note of 其他 with remark 押金 returns 押金, while 投标保证金 is returned unchanged. The
		// remark may itself be null.
		if (applyNote.contains("其他")){
			return applyNoteRemark;
		}

		return applyNote;
	}

	public String getPayUnit() {
		return payUnit;
	}

	public void setPayUnit(String payUnit) {
		this.payUnit = payUnit;
	}

	public String getApplyNoteRemark() {
		return applyNoteRemark;
	}

	public void setApplyNoteRemark(String applyNoteRemark) {
		this.applyNoteRemark = applyNoteRemark;
	}

	public String getDebitsRemark() {
		return debitsRemark;
	}

	public void setDebitsRemark(String debitsRemark) {
		this.debitsRemark = debitsRemark;
	}

	public String getAssureCashStatusStr(){
		// The constant is on the left of `equals`, so a null status falls through to "" instead of
		// throwing.
		if (AssureCashStatus.PAY_RECEIVE.equals(assureCashStatus)){
			return "先付后收（上家）";
		}
		if (AssureCashStatus.RECEIVE_RETURN.equals(assureCashStatus)){
			return "先收后退（下家）";
		}
		return "";
	}

	public String getPayTypeStr(){
		// Example: a `payType` of 0 gives 转账, and 3 gives 现金. No other value has its own label.
		if (payType == 0){
			return "转账";
		}
		return "现金";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public AssureCashStatus getAssureCashStatus() {
		return assureCashStatus;
	}

	public void setAssureCashStatus(AssureCashStatus assureCashStatus) {
		this.assureCashStatus = assureCashStatus;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public int getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	public double getApplyAmount() {
		return applyAmount;
	}

	public void setApplyAmount(double applyAmount) {
		this.applyAmount = applyAmount;
	}

	public String getApplyNote() {
		return applyNote;
	}

	public void setApplyNote(String applyNote) {
		this.applyNote = applyNote;
	}

	public long getPayTime() {
		return payTime;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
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

	public List<Resource> getPayCertificateList() {
		return payCertificateList;
	}

	public void setPayCertificateList(List<Resource> payCertificateList) {
		this.payCertificateList = payCertificateList;
	}

	public List<Resource> getReturnCertificateList() {
		return returnCertificateList;
	}

	public void setReturnCertificateList(List<Resource> returnCertificateList) {
		this.returnCertificateList = returnCertificateList;
	}

	public List<AssureCashDetail> getAssureCashDetailList() {
		return assureCashDetailList;
	}

	public void setAssureCashDetailList(List<AssureCashDetail> assureCashDetailList) {
		this.assureCashDetailList = assureCashDetailList;
	}

	public long getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(long applyTime) {
		this.applyTime = applyTime;
	}

	public double getReturnAmount() {
		return returnAmount;
	}

	public void setReturnAmount(double returnAmount) {
		this.returnAmount = returnAmount;
	}

	public long getReturnTime() {
		return returnTime;
	}

	public void setReturnTime(long returnTime) {
		this.returnTime = returnTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public WorkFlow getWorkFlow() {
		return workFlow;
	}

	public void setWorkFlow(WorkFlow workFlow) {
		this.workFlow = workFlow;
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

	public String getApplyWorkFlowId() {
		return applyWorkFlowId;
	}

	public void setApplyWorkFlowId(String applyWorkFlowId) {
		this.applyWorkFlowId = applyWorkFlowId;
	}

	public WorkFlowStatus getApplyWorkFlowStatus() {
		return applyWorkFlowStatus;
	}

	public void setApplyWorkFlowStatus(WorkFlowStatus applyWorkFlowStatus) {
		this.applyWorkFlowStatus = applyWorkFlowStatus;
	}

	public String getReturnWorkFlowId() {
		return returnWorkFlowId;
	}

	public void setReturnWorkFlowId(String returnWorkFlowId) {
		this.returnWorkFlowId = returnWorkFlowId;
	}

	public WorkFlowStatus getReturnWorkFlowStatus() {
		return returnWorkFlowStatus;
	}

	public void setReturnWorkFlowStatus(WorkFlowStatus returnWorkFlowStatus) {
		this.returnWorkFlowStatus = returnWorkFlowStatus;
	}
}
