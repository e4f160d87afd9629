/*
 * Serializable bean for one step within a deposit record: its kind, amount, return date, nullable
 * progress code and review state. getStatusStr turns these into a display label. A null progress
 * code means the step is still under review, and the label then comes from the review state.
 */
package com.zj.fennetor.bean.ne.finance_other;

import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;

import java.io.Serializable;

public class AssureCashDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String assureCashId; //保证金申请ID
    private AssureCashApplyStatus assureCashApplyStatus; //保证金申请类别
    private double assureAmount; //申请金额
    private String effectDate; //归还时间
    /**
     * Boxed so the absence of a progress code can be told apart from 0; getStatusStr depends on
     * that difference.
     */
    private Integer status; //任务进度状态
    private WorkFlowStatus workFlowStatus;//审核状态

    private String workFlowId;//申请、退回工作流Id

    public String getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(String workFlowId) {
        this.workFlowId = workFlowId;
    }

    /**
     * Unlike AssureCash.getStatusStr, codes 2 and 3 get different labels here, and code 7 gets a
     * fixed label instead of checking review state.
     */
    public String getStatusStr(boolean isfinance) {
        String statusStr = "";
        // Only SUBMIT and REJECT have labels while the code is null; any other review state, or
        // null, yields an empty string.
        if (status == null){
            if (WorkFlowStatus.SUBMIT.equals(workFlowStatus)) {
                statusStr = "审核中";
            } else if (WorkFlowStatus.REJECT.equals(workFlowStatus)) {
                statusStr = "审核不通过";
            }
        }else {
            // Auto-unboxing is safe in these comparisons because the null case was handled above;
            // codes outside 0 to 9 give an empty string.
            if (status == 0) {
                statusStr = isfinance ? "财务未打款" : "待打款";
            } else if (status == 1) {
                statusStr = isfinance ? "财务未打款" : "待打款";
            } else if (status == 2) {
                // Example: status 2 with isfinance false gives "已打款", whereas the parent record
                // shows "待归还" for the same code.
                statusStr = isfinance ? "财务已打款" : "已打款";
            }else if (status == 3) {
                statusStr = "待归还";
            } else if (status == 4) {
                statusStr = "已归还";
            } else if (status == 5) {
                statusStr = isfinance ? "财务未确认" : "待确认";
            } else if (status == 6) {
                statusStr = isfinance ? "财务未确认" : "待确认";
            } else if (status == 7) {
                statusStr = isfinance ? "财务已确认" : "已确认";
            } else if (status == 8) {
                statusStr = "待退回";
            } else if (status == 9) {
                statusStr = "已退回";
            }
        }
        return statusStr;
    }

    public WorkFlowStatus getWorkFlowStatus() {
        return workFlowStatus;
    }

    public void setWorkFlowStatus(WorkFlowStatus workFlowStatus) {
        this.workFlowStatus = workFlowStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAssureCashId() {
        return assureCashId;
    }

    public void setAssureCashId(String assureCashId) {
        this.assureCashId = assureCashId;
    }

    public AssureCashApplyStatus getAssureCashApplyStatus() {
        return assureCashApplyStatus;
    }

    public void setAssureCashApplyStatus(AssureCashApplyStatus assureCashApplyStatus) {
        this.assureCashApplyStatus = assureCashApplyStatus;
    }

    public double getAssureAmount() {
        return assureAmount;
    }

    public void setAssureAmount(double assureAmount) {
        this.assureAmount = assureAmount;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }
}
