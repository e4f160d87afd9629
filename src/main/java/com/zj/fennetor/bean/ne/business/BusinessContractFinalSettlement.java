/*
 * Carries one submitted final settlement of a project's contracts as a serializable bean. It holds
 * the four component amounts, a stored project total, the two explanation texts, picture and other
 * attachment lists, and the per-contract settlement lines. Besides plain accessors it adds two
 * display helpers: one turns the integer addType into a new-or-changed label, and one returns the
 * submitter's name with null mapped to an empty string. Nothing here computes or checks the total
 * against its parts, so every amount is exactly what a caller set.
 */
package com.zj.fennetor.bean.ne.business;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * @packAge com.zj.fennetor.bean.ne.business
 * @describe 合同最终结算  提交
 */

public class BusinessContractFinalSettlement implements Serializable {

    /**
     * Fixed serialVersionUID. Java serialization rejects a stream whose recorded value differs, so
     * changing it stops previously serialized instances from being read.
     */
    private static final long serialVersionUID = -1L;
    private String id;
    private String workFlowId;
    private String projectId;
    private String companyId;
    /**
     * 自购材料合同结算金额
     */
    private double inContractTaxAmount;
    /**
     * 外委合同结算金额
     */
    private double outContractTaxAmount;
    /**
     * 建安劳务密闭金额
     */
    private double jangliTaxAmount;
    /**
     * 建安劳务奖励金额
     */
    private double rewardTaxAmount;
    /** 项目总结算金额 */
    private double finalSettlementTaxAmount;
    /** 提交时间 */
    private long submitDate;
    /** 提交人 */
    private String submitUserName;
    /**
     * 劳务密闭奖励说明
     */
    private String jangliDescription;
    /**
     * 劳务奖励说明
     */
    private String rewardDescription;
    /**
     * 图片list
     */
    private List<Resource> picAttachmentList;
    /**
     * 其他list
     */
    private List<Resource> otherAttachmentList;
    /**
     * 合同列表
     */
    private List<DocBusinessContractDetailFinalSettlement> businessContractDetailList;

    /**
     * 0 means a new submission, and getSubmitTypeStr treats every other value, negatives included,
     * as a change. It reads 0 when never set.
     */
    private int addType;

    public String getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(String workFlowId) {
        this.workFlowId = workFlowId;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    /**
     * Label for addType: 0 gives 新增 and any other value gives 更改, e.g. addType 2 yields 更改.
     * BusinessSettlement's label uses the opposite test, where only 1 means a change.
     */
    public String getSubmitTypeStr(){
        if(addType == 0){
            return "新增";
        }else{
            return "更改";
        }
    }

    /**
     * submitDate is a primitive long, so an unset date reads as 0 rather than null.
     */
    public long getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(long submitDate) {
        this.submitDate = submitDate;
    }

    /**
     * Returns an empty string instead of null, so callers can display or concatenate the name
     * without a null check; the field itself may still hold null.
     */
    public String getSubmitUserName() {
        if(submitUserName == null){
            return "";
        }
        return submitUserName;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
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

    public double getInContractTaxAmount() {
        return inContractTaxAmount;
    }

    public void setInContractTaxAmount(double inContractTaxAmount) {
        this.inContractTaxAmount = inContractTaxAmount;
    }

    public double getOutContractTaxAmount() {
        return outContractTaxAmount;
    }

    public void setOutContractTaxAmount(double outContractTaxAmount) {
        this.outContractTaxAmount = outContractTaxAmount;
    }

    public double getJangliTaxAmount() {
        return jangliTaxAmount;
    }

    public void setJangliTaxAmount(double jangliTaxAmount) {
        this.jangliTaxAmount = jangliTaxAmount;
    }

    public double getRewardTaxAmount() {
        return rewardTaxAmount;
    }

    public void setRewardTaxAmount(double rewardTaxAmount) {
        this.rewardTaxAmount = rewardTaxAmount;
    }

    public String getJangliDescription() {
        return jangliDescription;
    }

    public void setJangliDescription(String jangliDescription) {
        this.jangliDescription = jangliDescription;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public void setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription;
    }

    /**
     * Returned as stored; it is not summed from the in-contract, out-contract, jangli and reward
     * amounts here.
     */
    public double getFinalSettlementTaxAmount() {
        return finalSettlementTaxAmount;
    }

    public void setFinalSettlementTaxAmount(double finalSettlementTaxAmount) {
        this.finalSettlementTaxAmount = finalSettlementTaxAmount;
    }

    /**
     * Returns the stored list reference itself, so changes made through it affect this object.
     */
    public List<Resource> getPicAttachmentList() {
        return picAttachmentList;
    }

    public void setPicAttachmentList(List<Resource> picAttachmentList) {
        this.picAttachmentList = picAttachmentList;
    }

    public List<Resource> getOtherAttachmentList() {
        return otherAttachmentList;
    }

    public void setOtherAttachmentList(List<Resource> otherAttachmentList) {
        this.otherAttachmentList = otherAttachmentList;
    }

    /**
     * Null until set, so callers that iterate it need a null check.
     */
    public List<DocBusinessContractDetailFinalSettlement> getBusinessContractDetailList() {
        return businessContractDetailList;
    }

    public void setBusinessContractDetailList(List<DocBusinessContractDetailFinalSettlement> businessContractDetailList) {
        this.businessContractDetailList = businessContractDetailList;
    }
}
