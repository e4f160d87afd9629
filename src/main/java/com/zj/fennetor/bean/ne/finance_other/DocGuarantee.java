/*
 * Holds a guarantee document as a flat set of fields with getters and setters. Some fields can
 * only be written here (companyId, projectId, returnAmount, userId, userName) and some can only be
 * read (applyWorkFlowStatus, status). A value set through a setter may therefore not be readable
 * back through this class. Amounts are doubles, and statuses come as a WorkFlowStatus, an
 * AssureCashStatus or a plain int.
 */
package com.zj.fennetor.bean.ne.finance_other;

import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;

import java.io.Serializable;

public class DocGuarantee implements Serializable {
    /**
     * Fixed serialization version: keep it unchanged so earlier serialized instances still
     * deserialize; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private double amount;
    private String applyNote;
    private String applyNoteRemark;
    /**
     * Only a getter exists, so this status cannot be changed through this class once the object is
     * built.
     */
    private WorkFlowStatus applyWorkFlowStatus;
    private AssureCashStatus assureCashStatus;
    private String companyId;
    private String guaranteeId;
    private String payUnit;
    private String projectId;
    private double returnAmount;
    /**
     * Plain int with only a getter; nothing in this class interprets its codes.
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

    public WorkFlowStatus getApplyWorkFlowStatus() {
        return applyWorkFlowStatus;
    }

    public AssureCashStatus getAssureCashStatus() {
        return assureCashStatus;
    }

    public void setAssureCashStatus(AssureCashStatus assureCashStatus) {
        this.assureCashStatus = assureCashStatus;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getGuaranteeId() {
        return guaranteeId;
    }

    public void setGuaranteeId(String guaranteeId) {
        this.guaranteeId = guaranteeId;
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
}
