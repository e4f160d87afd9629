/*
 * Holds a guarantee together with its apply and return workflows. It carries guarantee, fee,
 * mortgage and return amounts; Resource lists for guarantee, back and return certificates; a list
 * of GuaranteeDetail entries; notes, payUnit, ids and statuses. Each workflow is tracked by an id
 * plus a WorkFlowStatus, readable but not settable here. Most field names match DocGuarantee,
 * which uses guaranteeId where this class uses id. getStatus7 and getStatus7Color supply a fixed
 * label and colour resource for one status value.
 */
package com.zj.fennetor.bean.ne.finance_other;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class Guarantee implements Serializable {
    /**
     * Fixed serialization version; changing it stops instances serialized under the old value from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;

    private double amount;
    private String applyNote;
    private String applyNoteRemark;
    /**
     * applyWorkFlowId and applyWorkFlowStatus describe the apply workflow, and returnWorkFlowId
     * and returnWorkFlowStatus below describe the return workflow; all four have getters only.
     */
    private String applyWorkFlowId;
    private WorkFlowStatus applyWorkFlowStatus;
    private AssureCashStatus assureCashStatus;
    /**
     * The setter stores the list given, not a copy.
     */
    private List<Resource> backCertificateList;
    private double backMortgageAmount;
    private String companyId;
    private long createTime;
    /**
     * effectDate is a String, not a long like createTime, and no parsing happens here.
     */
    private String effectDate;
    private double feeAmount;
    /**
     * Getter only and null until filled; unlike the Resource lists here, it holds GuaranteeDetail
     * entries.
     */
    private List<GuaranteeDetail> guaranteeDetailList;
    private List<Resource> guaranteeList;
    private String id;
    /**
     * An int with both accessors; no method here reads it together with mortgageAmount or
     * backMortgageAmount.
     */
    private int idMortgage;
    private double mortgageAmount;
    private String payUnit;
    private String projectId;
    private double returnAmount;
    private List<Resource> returnCertificateList;
    private String returnWorkFlowId;
    private WorkFlowStatus returnWorkFlowStatus;
    /**
     * Plain int with a getter only; getStatus7 does not read it.
     */
    private int status;
    private String submitUserName;
    private String userId;
    private String userName;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getApplyNote() {
        return applyNote;
    }

    public void setApplyNote(String applyNote) {
        this.applyNote = applyNote;
    }

    public String getApplyNoteRemark() {
        return applyNoteRemark;
    }

    public void setApplyNoteRemark(String applyNoteRemark) {
        this.applyNoteRemark = applyNoteRemark;
    }

    public String getApplyWorkFlowId() {
        return applyWorkFlowId;
    }

    public WorkFlowStatus getApplyWorkFlowStatus() {
        return applyWorkFlowStatus;
    }

    public AssureCashStatus getAssureCashStatus() {
        return assureCashStatus;
    }

    public void setAssureCashStatus(AssureCashStatus assureCashStatus) {
        this.assureCashStatus = assureCashStatus;
    }

    public List<Resource> getBackCertificateList() {
        return backCertificateList;
    }

    public void setBackCertificateList(List<Resource> backCertificateList) {
        this.backCertificateList = backCertificateList;
    }

    public double getBackMortgageAmount() {
        return backMortgageAmount;
    }

    public void setBackMortgageAmount(double backMortgageAmount) {
        this.backMortgageAmount = backMortgageAmount;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public List<GuaranteeDetail> getGuaranteeDetailList() {
        return guaranteeDetailList;
    }

    public List<Resource> getGuaranteeList() {
        return guaranteeList;
    }

    public void setGuaranteeList(List<Resource> guaranteeList) {
        this.guaranteeList = guaranteeList;
    }

    public String getId() {
        return id;
    }

    public int getIdMortgage() {
        return idMortgage;
    }

    public void setIdMortgage(int idMortgage) {
        this.idMortgage = idMortgage;
    }

    public double getMortgageAmount() {
        return mortgageAmount;
    }

    public void setMortgageAmount(double mortgageAmount) {
        this.mortgageAmount = mortgageAmount;
    }

    public String getPayUnit() {
        return payUnit;
    }

    public void setPayUnit(String payUnit) {
        this.payUnit = payUnit;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setReturnAmount(double returnAmount) {
        this.returnAmount = returnAmount;
    }

    public List<Resource> getReturnCertificateList() {
        return returnCertificateList;
    }

    public void setReturnCertificateList(List<Resource> returnCertificateList) {
        this.returnCertificateList = returnCertificateList;
    }

    public String getReturnWorkFlowId() {
        return returnWorkFlowId;
    }

    public WorkFlowStatus getReturnWorkFlowStatus() {
        return returnWorkFlowStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** Label for status 7, finance has confirmed. */
    public String getStatus7() {
        // Does not read status: every call returns the same text, so checking that status equals 7
        // is up to the caller.
        return "财务已确认";
    }

    /** Colour resource id for the status 7 label. */
    public int getStatus7Color() {
        // Returns an Android color resource id, not a colour value, so it must be resolved through
        // the app's Resources before use.
        return R.color.color_6ad6b4;
    }
}
