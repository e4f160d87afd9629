/*
 * Holds a final settlement history record for a project's contracts. It has the same four
 * component amounts, stored total, explanation texts, attachment lists and per-contract lines as
 * BusinessContractFinalSettlement, but no workflow id, submitter, submit date or add type. Every
 * member is a plain getter or setter, so values are kept exactly as set and no total is derived.
 */
package com.zj.fennetor.bean.ne.business;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * @packAge com.zj.fennetor.bean.ne.business
 * @describe 最终结算历史
 */

public class BusinessContractFinalSettlementHistory implements Serializable {

    /**
     * Fixed serialVersionUID. Java serialization rejects a stream whose recorded value differs, so
     * changing it stops previously serialized instances from being read.
     */
    private static final long serialVersionUID = -1L;

    /**
     * No field here refers to a submission id; the only keys shared with the submission type are
     * projectId and companyId.
     */
    private String id;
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
     * Not derived from the four component amounts; whatever value was set is returned unchanged.
     */
    public double getFinalSettlementTaxAmount() {
        return finalSettlementTaxAmount;
    }

    public void setFinalSettlementTaxAmount(double finalSettlementTaxAmount) {
        this.finalSettlementTaxAmount = finalSettlementTaxAmount;
    }

    /**
     * The list getters return the stored reference, which is null until a setter runs.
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
     * Each item is a DocBusinessContractDetailFinalSettlement line carrying its own prices, tax
     * rate and settlement amounts.
     */
    public List<DocBusinessContractDetailFinalSettlement> getBusinessContractDetailList() {
        return businessContractDetailList;
    }

    public void setBusinessContractDetailList(List<DocBusinessContractDetailFinalSettlement> businessContractDetailList) {
        this.businessContractDetailList = businessContractDetailList;
    }
}
