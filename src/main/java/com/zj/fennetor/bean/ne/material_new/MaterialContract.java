/*
 * Serializable data holder for a contract record covering material, subcontract, measure and other
 * contracts. It holds the parties, dates, price, line items, attachments, approval status, payment
 * method and receiving bank details. The contract type is kept as a string code, and the material
 * type, subcontract type and pay type as int codes; getter methods translate each code into a
 * Chinese label. getWholeContractName combines these helpers, prefixing the contract name with the
 * material-type or subcontract-type label according to the contract type. The static
 * getContractType(String) runs the type mapping in reverse, turning a label back into a code.
 */
package com.zj.fennetor.bean.ne.material_new;

import com.zj.fennetor.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.List;

public class MaterialContract implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String contractType;//合同类型（MATERIEL=材料，LABOUR_SERVICE=劳务分包，MEASURE=措施费，OTHER=其他）
    private int materialType;//材料类型(1=一般材料,2=周转材料）
    private int fenBaoType;//分包类型（1=专业分包，2=劳务分包）
    private String secondParty;//乙方
    private long signDate;//签订日期（时间戳）
    private long beginDate;//开始日期（时间戳）
    private long endDate;//结束日期（时间戳)
    private String contractName;//合同名称
    private String contractCode;//合同编号
    private double contractPrice;//合同总价（分包类合同）
    private List<MaterialContractSubItem> itemList;//合同明细（非分包类合同）
    private String contractContent;//合同内容
    private List<Resource> picAttachmentList;
    private List<Resource> otherAttachmentList;
    private String contractNum;//合同编号;
    private String reason;
    private int status;//合同状态（1,2 创建、修改；3撤销，撤回；4签核中；5已生效（审核通过）;6审核未通过）
    private String workFlowId;
    private int settlementCnt;//“已结算数量”：0，即未结算，显示编辑；大于0即有结算记录，不可编辑
    private int noPriceFlag;//是否是无价格合同 0：价格 1：无价格

    /**
     * These three totals are stored as given; nothing in this class computes them from itemList or
     * contractPrice.
     */
    private double totalPrice;
    private double totalPayPrice;
    private double totalInvoicePrice;

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalPayPrice() {
        return totalPayPrice;
    }

    public void setTotalPayPrice(double totalPayPrice) {
        this.totalPayPrice = totalPayPrice;
    }

    public double getTotalInvoicePrice() {
        return totalInvoicePrice;
    }

    public void setTotalInvoicePrice(double totalInvoicePrice) {
        this.totalInvoicePrice = totalInvoicePrice;
    }

    /**
     * For MATERIEL with materialType 2 and name X, the result is 周转材料：X; for LABOUR_SERVICE with
     * fenBaoType 1, it is 专业分包：X. An unrecognised sub-code gives an empty label, so the result
     * starts with the bare separator, as in ：X. Every other contract type, including null, returns
     * the name alone.
     */
    public String getWholeContractName() {
        // getContractType() returns the same field that the next branch reads directly, so both
        // checks test one value.
        if (MATERIEL.equals(getContractType())) {
            return getMaterialTypeName() + "：" + contractName;
        } else if (LABOUR_SERVICE.equals(contractType)) {
            return getFenBaoTypeName() + "：" + contractName;
        } else {
            return contractName;
        }
    }

    /**
     * The four string codes that contractType holds. They are private, so nothing outside this
     * class can see them.
     */
    private final static String MATERIEL = "MATERIEL";
    private final static String LABOUR_SERVICE = "LABOUR_SERVICE";
    private final static String MEASURE = "MEASURE";
    private final static String OTHER = "OTHER";

    /**
     * The constant is on the left of equals, so a null contractType falls through to 其他, as do
     * OTHER and any unknown code.
     */
    public String getContractTypeName() {
        if (MATERIEL.equals(contractType)) {
            return "材料";
        }
        if (LABOUR_SERVICE.equals(contractType)) {
            return "分包";
        }
        if (MEASURE.equals(contractType)) {
            return "措施";
        }
        return "其他";
    }

    /**
     * Reverse of getContractTypeName: it takes a label rather than a code, and overloads the
     * instance getter by its parameter. Round trips hold for 材料, 分包 and 措施. 其他, null and any
     * unknown label all give OTHER, so a contract whose code was unrecognised comes back as OTHER,
     * not as its original code.
     */
    public static String getContractType(String contractType) {
        if ("材料".equals(contractType)) {
            return MATERIEL;
        } else if ("分包".equals(contractType)) {
            return LABOUR_SERVICE;
        } else if ("措施".equals(contractType)) {
            return MEASURE;
        }
        return OTHER;
    }

    /**
     * getPayTypeName maps these codes. It gives 现金 for the unset 0, whereas
     * CostPayment.getPayTypeName gives 转账 for the same value.
     */
    private int payType;// 付款方式（1=转账,2=现金 3=汇票）
    private String receiveCompanyName;// 收款公司名称
    private String receiveBank;// 收款开户行
    private String receiveSubBank;// 收款开户支行
    private String receiveAccount;// 收款账号

    public int getPayType() {
        return payType;
    }

    /**
     * payType 1 gives 转账 and 3 gives 汇票. Every other value, including the unset 0, gives 现金.
     */
    public String getPayTypeName() {
        return payType == 1 ? "转账" : payType == 3 ? "汇票" : "现金";
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getReceiveCompanyName() {
        return receiveCompanyName;
    }

    public void setReceiveCompanyName(String receiveCompanyName) {
        this.receiveCompanyName = receiveCompanyName;
    }

    public String getReceiveBank() {
        return receiveBank;
    }

    public void setReceiveBank(String receiveBank) {
        this.receiveBank = receiveBank;
    }

    public String getReceiveSubBank() {
        return receiveSubBank;
    }

    public void setReceiveSubBank(String receiveSubBank) {
        this.receiveSubBank = receiveSubBank;
    }

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public void setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
    }

    public int getSettlementCnt() {
        return settlementCnt;
    }

    public void setSettlementCnt(int settlementCnt) {
        this.settlementCnt = settlementCnt;
    }

    public int getNoPriceFlag() {
        return noPriceFlag;
    }

    public void setNoPriceFlag(int noPriceFlag) {
        this.noPriceFlag = noPriceFlag;
    }

    /**
     * Only 1 and 2 have labels; the unset 0 or any other value gives an empty string, which
     * getWholeContractName then places before its separator.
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

    /**
     * Same pattern as getFenBaoTypeName: materialType 1 and 2 have labels, and any other value
     * gives an empty string.
     */
    public String getMaterialTypeName() {
        if (materialType == 1) {
            return "一般材料";
        } else if (materialType == 2) {
            return "周转材料";
        } else {
            return "";
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Instance getter for the raw string code, distinct from the static getContractType(String),
     * which converts a label into a code.
     */
    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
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

    public long getSignDate() {
        return signDate;
    }

    public void setSignDate(long signDate) {
        this.signDate = signDate;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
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

    public List<MaterialContractSubItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<MaterialContractSubItem> itemList) {
        this.itemList = itemList;
    }

    public String getContractContent() {
        return contractContent;
    }

    public void setContractContent(String contractContent) {
        this.contractContent = contractContent;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(String workFlowId) {
        this.workFlowId = workFlowId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
