/*
 * Income document on a business contract. It extends DocBase with apply and receive times, bill
 * and pay types, a payment unit, status, reject reason, workflow id and confirmation certificates.
 * Fields without setters (applyTime, id, paymentUnit, status, workFlowId) are filled only by
 * reflection, such as deserialization.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class DocBusinessContractIncome extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private long applyTime;
    private String billType;
    private List<Resource> confirmCertificateList;
    private String id;
    /**
     * An Integer, so getPayType may return null, and unboxing that into an int throws a
     * NullPointerException.
     */
    private Integer payType;
    /**
     * Stored separately from payType with its own setter; nothing here derives one from the other.
     */
    private String payTypeStr;
    private String paymentUnit;
    /**
     * A String, unlike the long applyTime, so no numeric time handling applies to it here.
     */
    private String receiveTime;
    private String rejectReason;
    private int status;
    private String workFlowId;

    public long getApplyTime() {
        return applyTime;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public List<Resource> getConfirmCertificateList() {
        return confirmCertificateList;
    }

    public void setConfirmCertificateList(List<Resource> confirmCertificateList) {
        this.confirmCertificateList = confirmCertificateList;
    }

    public String getId() {
        return id;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public String getPaymentUnit() {
        return paymentUnit;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public int getStatus() {
        return status;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }
}
