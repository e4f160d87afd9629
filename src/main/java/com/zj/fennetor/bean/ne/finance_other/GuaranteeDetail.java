/*
 * Holds one detail row of a guarantee, as listed by Guarantee.getGuaranteeDetailList: the effect
 * date as text, the guarantee amount, a GuaranteeApplyStatus, an int status, and a workflow id
 * with its WorkFlowStatus. Every field has a getter and none has a setter.
 */
package com.zj.fennetor.bean.ne.finance_other;

import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;

import java.io.Serializable;

public class GuaranteeDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String effectDate;
    private double guaranteeAmount;
    private GuaranteeApplyStatus guaranteeApplyStatus;
    private int status;
    private String workFlowId;
    private WorkFlowStatus workFlowStatus;

    public String getEffectDate() {
        return effectDate;
    }

    public double getGuaranteeAmount() {
        return guaranteeAmount;
    }

    public GuaranteeApplyStatus getGuaranteeApplyStatus() {
        return guaranteeApplyStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public WorkFlowStatus getWorkFlowStatus() {
        return workFlowStatus;
    }
}
