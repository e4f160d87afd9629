/*
 * Holds one contract record: its parties, amounts and tax split, approval and settlement flags,
 * bid and requirement lists, goods list and attachments. It also turns the integer codes set
 * through the setters into display labels. Most members are plain accessors that read or write one
 * field with no checks. getWholeContractName combines contractType with materialType or
 * fenBaoType, so those fields need to be set before the full name is read. The class implements
 * Serializable, so a record can be written out as a whole object.
 */
package com.zj.fennetor.bean.ne.material_new;

import com.zj.fennetor.bean.ne.materiel.DocBusinessContractDetail;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;

import java.io.Serializable;
import java.util.List;

/**
 * 合同信息实体对象
 */
public class CbMaterialContract implements Serializable {

    /**
     * Fixed at 1, so serialized records stay readable while this value is kept; changing it makes
     * Java reject earlier serialized forms with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String projectId;
    private String companyId;
    private String firstParty;//甲方
    private String secondParty;//乙方
    private String contractName;
    private String contractNum;
    private String contractContent;
    private String contractCode;
    private double contractPrice;
    /**
     * Read by getMaterialTypeName: only 1 and 2 have labels, so any other value, including the
     * default 0, gives an empty label.
     */
    private int materialType;
    /**
     * Read by getFenBaoTypeName in the same way: only 1 and 2 are labelled, and every other value
     * gives an empty string.
     */
    private int fenBaoType;
    /**
     * Decides which branch getWholeContractName and getContractTypeName take. It stays null until
     * set, and a null value falls through to the last branch in both methods.
     */
    private MaterialType contractType;
    private String secondPartyId;//合同乙方ID
    /**
     * 结算状态
     */
    private int settlementStatus;

    //合同已申请的开票金额
    private double billingHasBeenApplied;
    //合同已申请的付款金额
    private double paymentRequested;


    /**
     * 审批状态
     */
    private int status;

    private long createTime;
    private String createUserId;
    private String createUserName;
    //签订时间
    private long signDate;

    private String workFlowId;


    //招标信息
    private List<CbMaterialContractBidInfo> cbMaterialContractBidInfoList;

    //招标要求信息
    private List<CbMaterialContractRequirementInfo> cbMaterialContractRequirementInfoList;

    /**
     * Has the same name as the list in ContractCostSettlement but holds DocBusinessContractDetail
     * items rather than final-settlement lines, so the two lists are not interchangeable.
     */
    private List<DocBusinessContractDetail> businessContractDetailList;//货物清单
    private List<Resource> otherAttachmentList;//合同附件
    /**
     * 补充协议 字段
     */
    private int sourcesOfPrice;//价格来源
    /**
     * Only the value 1 is tested by getContractInfoTypeName, so an unset field (0) is shown with
     * the lease label.
     */
    private int contractInfoType;
    //合同信息类别，1采购，其余为租赁

    private double withTaxPrice;//含税金额
    /**
     * The with-tax, untaxed and tax amounts are stored separately. Nothing in this class checks
     * that the with-tax amount equals the untaxed amount plus the tax.
     */
    private double withoutTaxPrice;//不含税金额
    private double taxPrice;//税额

    private String isOfficial;

    //同步数据后的ID
    private String cbMaterialContractIdTJ;

    /**
     * 付款方式,1转账,其余为现金
     */
    private int payType;

    /**
     * Only 1 is tested, so 0 (unset) and every other code map to the cash label.
     * ContractCostSettlement.getPayTypeStr instead returns an empty string for any code other than
     * 1 and 2.
     */
    public String getPayTypeName() {
        return payType == 1 ? "转账" : "现金";
    }

    /**
     * 开票类型,1增值税专用发票,2增值税普通发票,3收据
     */
    private int invoiceType;

    /**
     * Codes 1 to 3 have labels; anything else, including the default 0, returns an empty string,
     * so the result is never null.
     */
    public String getInvoiceTypeName() {
        if (1 == invoiceType) {
            return "增值税专用发票";
        } else if (2 == invoiceType) {
            return "增值税普通发票";
        } else if (3 == invoiceType) {
            return "收据";
        } else {
            return "";
        }
    }

    /**
     * Unlike the other amounts, these three totals are boxed Doubles, so they stay null until set.
     * A caller that unboxes one to double before it is set gets a NullPointerException.
     */
    private Double totalPrice;

    private Double totalPayPrice;

    private Double totalInvoicePrice;


    //材料和分包合同的名称取 类型名称：合同名称
    public String getWholeContractName() {
        // Trace: contractType MATERIEL, materialType 2 and contractName "A" give 周转材料 + "：" + "A".
        // With materialType 0 the label is empty and the result starts with the full-width colon.
        // A null contractType fails both equals tests, because equals with null returns false, so
        // contractName comes back unchanged. A null contractName in the first two branches is
        // appended as the text "null".
        if (MaterialType.MATERIEL.equals(getContractType())) {
            return getMaterialTypeName() + "：" + contractName;
        } else if (MaterialType.LABOUR_SERVICE.equals(contractType)) {
            return getFenBaoTypeName() + "：" + contractName;
        } else {
            return contractName;
        }
    }


    /**
     * Used by getWholeContractName for LABOUR_SERVICE contracts; codes other than 1 and 2 add an
     * empty prefix before the colon.
     */
    public String getFenBaoTypeName() {
        if (fenBaoType == 1) {
            return "专业分包";
        } else if (fenBaoType == 2) {
            return "劳务分包";
        } else {
            return "";
        }
    }

    public String getMaterialTypeName() {
        if (materialType == 1) {
            return "一般材料";
        } else if (materialType == 2) {
            return "周转材料";
        } else {
            return "";
        }
    }

    public int getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(int settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public int getPaymentApplicationStatus() {
        return paymentApplicationStatus;
    }

    public void setPaymentApplicationStatus(int paymentApplicationStatus) {
        this.paymentApplicationStatus = paymentApplicationStatus;
    }

    private int paymentApplicationStatus;

    /**
     * 合同信息类别 1采购，其余为租赁
     */
    public int getContractInfoType() {
        return contractInfoType;
    }

    public void setContractInfoType(int contractInfoType) {
        this.contractInfoType = contractInfoType;
    }

    /**
     * Default 0 and every value other than 1 give the lease label, matching the rule in the
     * getter's comment.
     */
    public String getContractInfoTypeName() {
        return contractInfoType == 1 ? "采购" : "租赁";
    }

    /**
     * 价格来源
     */
    public int getSourcesOfPrice() {
        return sourcesOfPrice;
    }

    public void setSourcesOfPrice(int sourcesOfPrice) {
        this.sourcesOfPrice = sourcesOfPrice;
    }

    //开票申请金额
    public double getTicketsRequested() {
        return ticketsRequested;
    }

    public void setTicketsRequested(double ticketsRequested) {
        this.ticketsRequested = ticketsRequested;
    }

    /**
     * Stored apart from billingHasBeenApplied; no member here derives one from the other.
     */
    private double ticketsRequested;

    public double getBillingHasBeenApplied() {
        return billingHasBeenApplied;
    }

    public void setBillingHasBeenApplied(double billingHasBeenApplied) {
        this.billingHasBeenApplied = billingHasBeenApplied;
    }

    public double getPaymentRequested() {
        return paymentRequested;
    }

    public void setPaymentRequested(double paymentRequested) {
        this.paymentRequested = paymentRequested;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this contract's list; it
     * is null until the setter runs.
     */
    public List<CbMaterialContractBidInfo> getCbMaterialContractBidInfoList() {
        return cbMaterialContractBidInfoList;
    }

    public void setCbMaterialContractBidInfoList(List<CbMaterialContractBidInfo> cbMaterialContractBidInfoList) {
        this.cbMaterialContractBidInfoList = cbMaterialContractBidInfoList;
    }

    public List<CbMaterialContractRequirementInfo> getCbMaterialContractRequirementInfoList() {
        return cbMaterialContractRequirementInfoList;
    }

    public void setCbMaterialContractRequirementInfoList(List<CbMaterialContractRequirementInfo> cbMaterialContractRequirementInfoList) {
        this.cbMaterialContractRequirementInfoList = cbMaterialContractRequirementInfoList;
    }

    public String getSecondPartyId() {
        return secondPartyId;
    }

    public void setSecondPartyId(String secondPartyId) {
        this.secondPartyId = secondPartyId;
    }

    public double getWithTaxPrice() {
        return withTaxPrice;
    }

    public void setWithTaxPrice(double withTaxPrice) {
        this.withTaxPrice = withTaxPrice;
    }

    public double getWithoutTaxPrice() {
        return withoutTaxPrice;
    }

    public void setWithoutTaxPrice(double withoutTaxPrice) {
        this.withoutTaxPrice = withoutTaxPrice;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getCbMaterialContractIdTJ() {
        return cbMaterialContractIdTJ;
    }

    public void setCbMaterialContractIdTJ(String cbMaterialContractIdTJ) {
        this.cbMaterialContractIdTJ = cbMaterialContractIdTJ;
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

    public MaterialType getContractType() {
        return contractType;
    }

    public void setContractType(MaterialType contractType) {
        this.contractType = contractType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public int getFenBaoType() {
        return fenBaoType;
    }

    public void setFenBaoType(int fenBaoType) {
        this.fenBaoType = fenBaoType;
    }

    public String getSecondParty() {
        return secondParty;
    }

    public void setSecondParty(String secondParty) {
        this.secondParty = secondParty;
    }

    public String getFirstParty() {
        return firstParty;
    }

    public void setFirstParty(String firstParty) {
        this.firstParty = firstParty;
    }

    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    public String getContractContent() {
        return contractContent;
    }

    public void setContractContent(String contractContent) {
        this.contractContent = contractContent;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public double getContractPrice() {
        return contractPrice;
    }

    public void setContractPrice(double contractPrice) {
        this.contractPrice = contractPrice;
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

    public List<DocBusinessContractDetail> getBusinessContractDetailList() {
        return businessContractDetailList;
    }

    public void setBusinessContractDetailList(List<DocBusinessContractDetail> businessContractDetailList) {
        this.businessContractDetailList = businessContractDetailList;
    }

    public List<Resource> getOtherAttachmentList() {
        return otherAttachmentList;
    }

    public void setOtherAttachmentList(List<Resource> otherAttachmentList) {
        this.otherAttachmentList = otherAttachmentList;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(String workFlowId) {
        this.workFlowId = workFlowId;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getTotalPayPrice() {
        return totalPayPrice;
    }

    public void setTotalPayPrice(Double totalPayPrice) {
        this.totalPayPrice = totalPayPrice;
    }

    public Double getTotalInvoicePrice() {
        return totalInvoicePrice;
    }

    public void setTotalInvoicePrice(Double totalInvoicePrice) {
        this.totalInvoicePrice = totalInvoicePrice;
    }

    public long getSignDate() {
        return signDate;
    }

    public void setSignDate(long signDate) {
        this.signDate = signDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Maps the three known contractType values to labels; null or any other value gives the 其他
     * label. The static getContractType(String) maps these labels back to type names.
     */
    public String getContractTypeName() {
        if (MaterialType.MATERIEL.equals(contractType)) {
            return "材料";
        } else if (MaterialType.LABOUR_SERVICE.equals(contractType)) {
            return "分包";
        } else if (MaterialType.MEASURE.equals(contractType)) {
            return "措施";
        } else {
            return "其他";
        }
    }

    /**
     * Static overload of the getter name, taking a label and returning a type name as a String.
     * Example: "分包" gives "LABOUR_SERVICE". The 其他 label, unknown text and null all give "OTHER";
     * null is handled without an exception because the literal's equals is called, not the
     * argument's.
     */
    public static String getContractType(String contractTypeName) {
        if ("材料".equals(contractTypeName)) {
            return "MATERIEL";
        } else if ("分包".equals(contractTypeName)) {
            return "LABOUR_SERVICE";
        } else if ("措施".equals(contractTypeName)) {
            return "MEASURE";
        } else {
            return "OTHER";
        }
    }
}
