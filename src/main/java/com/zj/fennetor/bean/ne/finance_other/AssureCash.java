/*
 * Serializable bean for one deposit (guarantee money) record: applicant, project, company,
 * amounts, times, bank details, certificate lists, per-step detail entries and two review
 * workflows (apply and return). Raw fields are filled through plain setters. The label getters
 * turn the numeric progress status, the deposit direction and the workflow states into display
 * strings. getStatusStr is the main entry point: it chooses between a status-based label and a
 * workflow-based label, and it may consult the last detail entry.
 */
package com.zj.fennetor.bean.ne.finance_other;

import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class AssureCash implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String userId;//申请人
    private String userName;//申请人名称
    private String projectId;//项目Id
    private String projectName;//项目名称
    private String companyId;//公司ID
    /**
     * Direction of the deposit. Besides its own label, it decides which workflow status
     * getStatusStr reads when schedule is not 1.
     */
    private AssureCashStatus assureCashStatus;//保证金类别（上家，下家）
    /**
     * Progress code that getStatusStr maps for values 0 to 9; an unset record reads as 0.
     */
    private int status; //保证金当前进度状态
    private int applyStatus;//申请状态
    private double applyAmount;//申请金额
    private String applyNote;//申请说明
    private String applyNoteRemark;//备注
    private long applyTime;//申请提交时间
    private long returnTime;//归还时间
    /**
     * getPayTypeStr treats only 0 as transfer and every other value, including negatives, as cash.
     */
    private int payType;//打款类别 0--转账 其他--现金
    private long payTime;//付款时间
    private String submitUserId;
    private String submitUserName;
    /**
     * Held as a free-form string, unlike returnTime, which is a long.
     */
    private String effectDate;//归还时间

    /**
     * Order matters: getStatus7 reads only the last element when building the finance label for
     * status 7.
     */
    private List<AssureCashDetail> assureCashDetailList;
    private List<Resource> payCertificateList;//打款凭证
    private List<Resource> returnCertificateList;//归还凭证

    //付款单位
    private String payUnit;
    //收款单位信息
    private String receivingUnit;

    private List<Resource> receiveCertificateList;
    private List<Resource> backCertificateList;
    private String receivingBankName;
    private String receivingBankBranch;
    private String receivingAccount;
    private String debitsRemark;//汇总备注
    /**
     * getStatusStr tests only for the value 1; any other value, including the default 0, sends it
     * down the workflow branch.
     */
    private int schedule;//1--已完成

    private WorkFlow workFlow;
    private long createTime;

    private double returnAmount;//归还金额

    //申请审核流程ID
    private String applyWorkFlowId;
    //申请审核状态
    private WorkFlowStatus applyWorkFlowStatus;
    //退回审核流程ID
    private String returnWorkFlowId;
    //退回审核状态
    private WorkFlowStatus returnWorkFlowStatus;

    /**
     * Safe on a null direction, because equals is called on the enum constant; null or any future
     * constant gives an empty string.
     */
    public String getAssureCashStatusStr(){
        String statusStr = "";
        if (AssureCashStatus.PAY_RECEIVE.equals(assureCashStatus)){
            statusStr = "先付后收（上家）";
        }else if (AssureCashStatus.RECEIVE_RETURN.equals(assureCashStatus)){
            statusStr = "先收后退（下家）";
        }
        return statusStr;
    }

    /**
     * isfinance picks the finance-side wording where the two audiences differ. Example: with
     * schedule 1 and status 3, true gives "财务已打款" and false gives "待归还". With schedule 0,
     * PAY_RECEIVE and applyWorkFlowStatus CONFIRM, the result is "审核通过".
     */
    public String getStatusStr(boolean isfinance) {
        String statusStr = "";
        //判断是否已经结束
        if (getSchedule() == 1){
            // Several codes share a label (0 and 1, 2 and 3, 5 and 6), and any code outside 0 to 9
            // leaves the result empty.
            if (status == 0) {
                statusStr = isfinance ? "财务未打款" : "待打款";
            } else if (status == 1) {
                statusStr = isfinance ? "财务未打款" : "待打款";
            } else if (status == 2 || status == 3) {
                statusStr = isfinance ? "财务已打款" : "待归还";
            } else if (status == 4) {
                statusStr = "已归还";
            } else if (status == 5) {
                statusStr = isfinance ? "财务未确认" : "待确认";
            } else if (status == 6) {
                statusStr = isfinance ? "财务未确认" : "待确认";
            } else if (status == 7) {
                // Only the finance view inspects the detail list for status 7; the other view
                // always gets the fixed confirmed label.
                statusStr = isfinance ? getStatus7() : "已确认";
            } else if (status == 8) {
                statusStr = "待退回";
            } else if (status == 9) {
                statusStr = "已退回";
            }
        }else {
            // Only PAY_RECEIVE reads the apply workflow. RECEIVE_RETURN and a null direction both
            // read the return workflow.
            if (AssureCashStatus.PAY_RECEIVE.equals(assureCashStatus)){
                //申请流程 审核状态
                statusStr = getWorkFlowStatusStr(applyWorkFlowStatus);
            }else {
                //退回流程 审核状态
                statusStr = getWorkFlowStatusStr(returnWorkFlowStatus);
            }
        }
        return statusStr;
    }

    //根据最后一条明细的审核状态判断是否通过
    private String getStatus7() {
        // An empty string is returned for a null or empty detail list, and also when the last
        // entry's review state is neither null, SUBMIT nor REJECT (for example CONFIRM).
        String status7 = "";
        if (null != getAssureCashDetailList() && getAssureCashDetailList().size() > 0) {
            // size() - 1 is safe here because the preceding check guarantees at least one element.
            AssureCashDetail assureCashDetail = getAssureCashDetailList().get(getAssureCashDetailList().size() - 1);
            // A missing review state on the last entry is treated as finance having confirmed.
            if (assureCashDetail.getWorkFlowStatus() == null){
                status7 = "财务已确认";
            }else {
                // equals is called on a value already known to be non-null, so no
                // NullPointerException can arise in this branch.
                if (assureCashDetail.getWorkFlowStatus().equals(WorkFlowStatus.SUBMIT)) {
                    status7 = "申请审核中";
                } else if (assureCashDetail.getWorkFlowStatus().equals(WorkFlowStatus.REJECT)) {
                    status7 = "审核不通过";
                }
            }
        }
        return status7;
    }

    //保证金审核状态描述
    private String getWorkFlowStatusStr(WorkFlowStatus workFlowStatus){
        // Null-safe because each comparison calls equals on a constant; a null or unlisted state
        // gives an empty string.
        String statusStr = "";
        if (WorkFlowStatus.CONFIRM.equals(workFlowStatus)) {
            statusStr = "审核通过";
        } else if (WorkFlowStatus.REJECT.equals(workFlowStatus)) {
            statusStr = "审核不通过";
        } else if (WorkFlowStatus.SUBMIT.equals(workFlowStatus)) {
            statusStr = "申请审核中";
        } else if (WorkFlowStatus.PAYSALARY.equals(workFlowStatus)) {
            statusStr =  "财务已打款";
        } else if (WorkFlowStatus.RETURNCONFIRM.equals(workFlowStatus)) {
            statusStr = "财务已确认";
        }
        return statusStr;
    }

    public String getApplyNoteRemark() {
        return applyNoteRemark;
    }

    public void setApplyNoteRemark(String applyNoteRemark) {
        this.applyNoteRemark = applyNoteRemark;
    }

    public String getPayUnit() {
        return payUnit;
    }

    public void setPayUnit(String payUnit) {
        this.payUnit = payUnit;
    }

    public List<Resource> getReceiveCertificateList() {
        return receiveCertificateList;
    }

    public void setReceiveCertificateList(List<Resource> receiveCertificateList) {
        this.receiveCertificateList = receiveCertificateList;
    }

    public List<Resource> getBackCertificateList() {
        return backCertificateList;
    }

    public void setBackCertificateList(List<Resource> backCertificateList) {
        this.backCertificateList = backCertificateList;
    }

    public String getDebitsRemark() {
        return debitsRemark;
    }

    public void setDebitsRemark(String debitsRemark) {
        this.debitsRemark = debitsRemark;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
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

    /**
     * When the note mentions the "其他" option, the free-text remark is shown in its place. Example:
     * "其他费用" returns applyNoteRemark, which is itself null if it was never set.
     */
    public String getApplyNoteDisplay() {
        if (applyNote == null) return "";
        if (applyNote.contains("其他")) return applyNoteRemark;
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

    public String getPayTypeStr() {
        // Mirrors the payType field comment: exactly 0 means transfer, anything else means cash.
        if (payType == 0) {
            return "转账";
        } else {
            return "现金";
        }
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
