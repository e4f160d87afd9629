/*
 * Holds a cost-settlement record for one contract: agreed and signed-off tax amounts, per-item
 * final-settlement lines, image and other attachments, workflow and submitter data, source
 * documents and an embedded supplementary-agreement contract. Four total methods sum one amount
 * over businessContractDetailList each time they are called. Nothing is cached, so the totals
 * always follow the list's current contents. Stored amounts such as finalSettlementTaxAmount and
 * inSettlementTaxAmount are not computed from the lines; they hold whatever a setter last wrote.
 * The other members are plain accessors plus two methods that turn payment and invoice codes into
 * labels.
 */
package com.zj.fennetor.bean.ne.material_new;

import com.zj.fennetor.bean.ne.business.DocBusinessContractDetailFinalSettlement;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.work.DocFile;

import java.io.Serializable;
import java.util.List;

public class ContractCostSettlement implements Serializable {

    /**
     * Fixed at 1 so serialized records stay loadable; changing it makes earlier serialized forms
     * fail with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String companyId;
    private String projectId;
    private double inContractTaxAmount;//进场合同约定税额
    private double outContractTaxAmount;//出场合同约定税额
    private double jangliTaxAmount;//项经理/商务经理签字确认工程量（进场含税金额）
    private double rewardTaxAmount;//奖励合同税额
    private double finalSettlementTaxAmount;//最终结算总金额（进场结算含税金额）

    /**
     * Source of the four total methods, which treat a null list as empty and skip null entries, so
     * a partly filled list still sums.
     */
    private List<DocBusinessContractDetailFinalSettlement> businessContractDetailList;
    private List<Resource> picAttachmentList;
    private List<Resource> otherAttachmentList;

    private String jangliDescription;
    private String rewardDescription;
    private String createUserId;
    private long createTime;
    private String updateUserId;
    private long updateTime;
    //工作流id
    private String workFlowId;
    private WorkFlowStatus workStaus;//工作流完成情况
    private String submitUserId;//提交人id
    private String submitUserName;//提交人名字
    private long submitDate;//提交时间
    private List<DocFile> sourceList;//源单
    private int isTheSame;//是否与上次提交的预算一致
    //成本结算类型
    private int costType;
    /**
     * 过程收货进场含税金额汇总
     */
    private double inSettlementTaxAmount;
    //合同id
    private String contractId;
    //合同名称
    private String contractName;
    /**
     * Holds the whole contract object, which also implements Serializable. It has its own payType
     * and invoiceType, independent of the fields of the same names on this record.
     */
    private CbMaterialContract cbMaterialContract;//补充协议详情
    private int addType;//添加类型

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public CbMaterialContract getCbMaterialContract() {
        return cbMaterialContract;
    }

    public void setCbMaterialContract(CbMaterialContract cbMaterialContract) {
        this.cbMaterialContract = cbMaterialContract;
    }

    //付款方式,1转账,2现金
    private int payType;

    /**
     * Maps 1 and 2 to labels and returns the initial empty string for any other code, including an
     * unset 0.
     */
    public String getPayTypeStr() {
        String payTypeStr = "";
        if (payType == 1) {
            payTypeStr = "转账";
        } else if (payType == 2) {
            payTypeStr = "现金";
        }
        return payTypeStr;
    }

    //开票类型
    private int invoiceType;

    /**
     * Uses the same mapping as CbMaterialContract.getInvoiceTypeName: codes 1 to 3 have labels,
     * and any other code leaves the initial empty string.
     */
    public String getInvoiceTypeStr() {
        String invoiceTypeStr = "";
        if (invoiceType == 1) {
            invoiceTypeStr = "增值税专用发票";
        } else if (invoiceType == 2) {
            invoiceTypeStr = "增值税普通发票";
        } else if (invoiceType == 3) {
            invoiceTypeStr = "收据";
        }
        return invoiceTypeStr;
    }

    private String remarks;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    /**
     * Set only through its own setter and not taken from sourceList.size(), so the two agree only
     * when both are set together.
     */
    private int sourceListSize;
    private String sourceAbstract;//源单概要

    public int getSourceListSize() {
        return sourceListSize;
    }

    public void setSourceListSize(int sourceListSize) {
        this.sourceListSize = sourceListSize;
    }

    public String getSourceAbstract() {
        return sourceAbstract;
    }

    public void setSourceAbstract(String sourceAbstract) {
        this.sourceAbstract = sourceAbstract;
    }

    public int getIsTheSame() {
        return isTheSame;
    }

    public void setIsTheSame(int isTheSame) {
        this.isTheSame = isTheSame;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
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

    public double getFinalSettlementTaxAmount() {
        return finalSettlementTaxAmount;
    }

    public void setFinalSettlementTaxAmount(double finalSettlementTaxAmount) {
        this.finalSettlementTaxAmount = finalSettlementTaxAmount;
    }

    public List<DocBusinessContractDetailFinalSettlement> getBusinessContractDetailList() {
        return businessContractDetailList;
    }

    public void setBusinessContractDetailList(List<DocBusinessContractDetailFinalSettlement> businessContractDetailList) {
        this.businessContractDetailList = businessContractDetailList;
    }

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

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(String workFlowId) {
        this.workFlowId = workFlowId;
    }

    public WorkFlowStatus getWorkStaus() {
        return workStaus;
    }

    public void setWorkStaus(WorkFlowStatus workStaus) {
        this.workStaus = workStaus;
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

    public long getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(long submitDate) {
        this.submitDate = submitDate;
    }

    public List<DocFile> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<DocFile> sourceList) {
        this.sourceList = sourceList;
    }

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public double getInSettlementTaxAmount() {
        return inSettlementTaxAmount;
    }

    public void setInSettlementTaxAmount(double inSettlementTaxAmount) {
        this.inSettlementTaxAmount = inSettlementTaxAmount;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * The loop condition checks the list for null on every pass, so a null or empty list returns 0
     * without an exception. Example: lines with 100.5, null and 200 give 300.5, with the null
     * entry skipped. The sum is in double, so decimal amounts can pick up binary rounding; for
     * example, 0.1 + 0.2 yields 0.30000000000000004.
     */
    public double getWithTaxPriceTotal() {
        double withTaxPrice = 0;
        for (int i = 0; businessContractDetailList != null && i < businessContractDetailList.size(); i++) {
            DocBusinessContractDetailFinalSettlement docBusinessContractDetailFinalSettlement = businessContractDetailList.get(i);
            if (docBusinessContractDetailFinalSettlement != null) {
                withTaxPrice += docBusinessContractDetailFinalSettlement.getWithTaxPrice();
            }
        }
        return withTaxPrice;
    }


    /**
     * Follows the same null-safe pattern but sums each line's settlement tax amount. The result
     * comes only from the lines and is separate from the stored finalSettlementTaxAmount and
     * inSettlementTaxAmount.
     */
    public double getSettleWithTaxPriceTotal() {
        double settleWithTaxPrice = 0; //结算含税总金额 当前进场结算金额
        for (int i = 0; businessContractDetailList != null && i < businessContractDetailList.size(); i++) {
            DocBusinessContractDetailFinalSettlement docBusinessContractDetailFinalSettlement = businessContractDetailList.get(i);
            if (docBusinessContractDetailFinalSettlement != null) {
                settleWithTaxPrice += docBusinessContractDetailFinalSettlement.getSettlementTaxAmount();
            }
        }
        return settleWithTaxPrice;
    }

    /**
     * Sums each line's untaxed settlement amount, giving 0 when the list is null, empty or holds
     * only null entries.
     */
    public double getSettleWithoutTaxPriceTotal() {
        double settleWithoutTaxPrice = 0; //结算不含税总金额
        for (int i = 0; businessContractDetailList != null && i < businessContractDetailList.size(); i++) {
            DocBusinessContractDetailFinalSettlement docBusinessContractDetailFinalSettlement = businessContractDetailList.get(i);
            if (docBusinessContractDetailFinalSettlement != null) {
                settleWithoutTaxPrice += docBusinessContractDetailFinalSettlement.getSettlementNoTaxAmount();
            }
        }
        return settleWithoutTaxPrice;
    }

    /**
     * Sums each line's settlement taxes. Nothing here checks that this equals the with-tax total
     * minus the untaxed total.
     */
    public double getSettleTaxPriceTotal() { //当前进场结算税金
        double settleTaxPrice = 0; //结算税金总额
        for (int i = 0; businessContractDetailList != null && i < businessContractDetailList.size(); i++) {
            DocBusinessContractDetailFinalSettlement docBusinessContractDetailFinalSettlement = businessContractDetailList.get(i);
            if (docBusinessContractDetailFinalSettlement != null) {
                settleTaxPrice += docBusinessContractDetailFinalSettlement.getSettlementTaxes();
            }
        }
        return settleTaxPrice;
    }


    /**
     * Reads the static constant, so it returns 1 without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
