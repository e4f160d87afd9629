/*
 * Carries the results of many different queries in one serializable object: contract, invoice,
 * payment and settlement lists, petty-cash applications, training videos, workflow and document
 * data, inspection tasks, material budgets and purchases, and warehouse transactions. Nearly every
 * field has a plain getter and setter pair that assigns or returns the reference as is, with no
 * validation. A caller fills only the fields its query needs, and the rest keep Java defaults:
 * null for lists and objects, 0 for numbers, false for flags. Two nested types describe single
 * rows: WarehouseTransaction derives display strings from its user type and project role, and
 * PettyCashApplyData pairs a petty-cash application with its time, status and workflow id. The
 * getMaterialPaymentList and getMaterialPaymentGrList accessor pairs read and write one shared
 * list, so setting through either changes what both return.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.finance_other.DocReimbursement;
import com.zj.fennetor.bean.ne.work.PettyCash;
import com.zj.fennetor.bean.ne.finance_other.PettyCashApply;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.ContractCostSettlement;
import com.zj.fennetor.bean.ne.material_new.CostInvoice;
import com.zj.fennetor.bean.ne.material_new.CostPayment;
import com.zj.fennetor.bean.ne.material_new.MaterialContract;
import com.zj.fennetor.bean.ne.material_new.MaterialContractInvoice;
import com.zj.fennetor.bean.ne.material_new.MaterialContractSettlement;
import com.zj.fennetor.bean.ne.material_new.MaterialPayment;
import com.zj.fennetor.bean.ne.materiel.CustomAttrField;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractIncome;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractSettlement;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchase;
import com.zj.fennetor.bean.ne.materiel.DocFileTransaction;
import com.zj.fennetor.bean.ne.materiel.DocPayment;
import com.zj.fennetor.bean.ne.materiel.DocWarehousing;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowFile;
import com.zj.fennetor.bean.ne.materiel.MaterialCategory;
import com.zj.fennetor.bean.ne.materiel.NeedOrder;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplate;
import com.zj.fennetor.bean.ne.patrol.InspectionTask;
import com.zj.fennetor.bean.ne.train.GroupTrainVideo;
import com.zj.fennetor.bean.ne.train.TrainVideoFilter;
import com.zj.fennetor.bean.ne.train.TrainingVideo;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.work.DocDatabase;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.bean.ne.work.OfficeGroup;
import com.zj.fennetor.bean.ne.work.UserWorkAnalysisInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so instances can be written with Java object serialization. Writing
 * succeeds only when every non-null object reachable from the fields is itself serializable, which
 * is why the two nested row classes implement Serializable too.
 */
public class WarehouseResult implements Serializable {
    /**
     * Fixed stream version for Java serialization. While it stays the same, added or removed
     * fields still deserialize, with missing fields left at their defaults. Changing it makes
     * previously serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 2043633379629779742L;
    /**
     * 付款信息
     */
    private List<CostPayment> docCostPaymentList;
    /**
     * Holds the same element type as docCostPaymentList but is a separate field with its own
     * accessors, so setting one list never changes the other.
     */
    private List<CostPayment> costPaymentList;
    /**
     * 发票信息
     */
    private List<CostInvoice> costInvoiceList;
    /**
     * 材料合同明细
     */
    private CbMaterialContract cbMaterialContract;
    /**
     * 甲控结算卡片
     */
    private ContractCostSettlement contractCostSettlement;
    /**
     * List form that sits next to the single cbMaterialContract field. The two are independent,
     * and nothing keeps the single item in the list.
     */
    private List<CbMaterialContract> cbMaterialContractList;
    /**
     * 自定义字段列表
     */
    private List<CustomAttrField> customAttrFieldList;
    /**
     * Settlement rows for business contracts. The list stays null until
     * setBusinessContractSettlementList is called.
     */
    private List<DocBusinessContractSettlement> businessContractSettlementList;
    /**
     * Amounts in this class are doubles, so sums built by callers carry binary rounding; for
     * example 0.1 + 0.2 gives 0.30000000000000004. An unset amount reads as 0.0, which looks the
     * same as a real zero.
     */
    private double receiveAmount;
    /**
     * 当期应收款金额
     */
    private double currentAmount;
    /**
     * 专项费用-出差费用
     */
    private List<PettyCash> pettyCashApplyList;
    /**
     * 专项费用-出差申请
     */
    private PettyCash pettyCash;
    /**
     * 专项费用-出差申请View
     */
    private List<PettyCashApply> pettyCashApplyQueryList;
    /**
     * 出差明细
     */
    private List<PettyCashApplyData> data;

    /**
     * Field names starting with a capital letter still follow the usual getter naming, for example
     * getGrMaterialContractList. Their setters assign without this because the parameter names
     * differ in case.
     */
    private List<MaterialContract> GrMaterialContractList;
    private List<MaterialContractSettlement> GrMaterialContractSettlementList;
    /**
     * Holds MaterialContract elements, not MaterialContractInvoice. It is unrelated to
     * materialContractInvoiceList below.
     */
    private List<MaterialContract> IMaterialContractInvoiceList;
    /**
     * Generic amount that is only set and returned. Nothing in this class computes it from the
     * lists.
     */
    private double amount;
    /**
     * Applied-but-not-invoiced total supplied by the caller. It is not checked against invoiceList
     * or any other field.
     */
    private double applyNotInvoiceAmount;
    private List<DocBusinessContractInvoice> businessContractInvoiceList;
    /**
     * Holds one DocBusinessContract object, not a list, even though its accessors are named
     * getBusinessContractList and setBusinessContractList.
     */
    private DocBusinessContract businessContractList;
    /**
     * Counters default to 0 when unset. As ints they top out at 2,147,483,647, and a larger value
     * assigned by a caller would already have overflowed before it reached the setter.
     */
    private int cnt;
    private int cnt2;
    private List<DocBusinessContractIncome> docBusinessContractIncomeList;
    private List<DocPayment> docPaymentList;
    private List<DocReimbursement> docReimbursementList;
    private List<DocWarehousing> docWarehousingList;
    private List<DocFolder> folderList;
    /**
     * A single supplier record, separate from the inquiryModelList rows.
     */
    private InquirySupplier info;
    /**
     * infoList and personFileList both hold DocFile elements. They differ only by field, and each
     * keeps its own reference.
     */
    private List<DocFile> infoList;
    private List<InquiryModel> inquiryModelList;
    private List<DocBusinessContractInvoice> invoiceList;
    private double invoicedNotReceivedAmount;
    private List<MaterialContractInvoice> materialContractInvoiceList;
    private List<MaterialContract> materialContractList;
    private List<MaterialContractSettlement> materialContractSettlementList;
    /**
     * Written with its full package name, so the element type is always the materiel package's
     * Material, whatever other Material types are visible here.
     */
    private List<com.zj.fennetor.bean.ne.materiel.Material> materialList;
    /**
     * Backing field for two accessor pairs, getMaterialPaymentGrList/setMaterialPaymentGrList and
     * getMaterialPaymentList/setMaterialPaymentList. A value set through one pair is returned by
     * both.
     */
    private List<MaterialPayment> materialPaymentGrList;
    private List<NeedOrder> needOrderList;
    private double paymentPrice;
    /**
     * Boolean property exposed through isPerchase and setPerchase. It reads false until set.
     */
    private boolean perchase;
    private List<DocFile> personFileList;
    private List<DocBusinessPurchase> purchaseList;
    /**
     * Status flag exposed through isResult. It defaults to false, so an instance that was never
     * marked reads as a negative result.
     */
    private boolean result;
    /**
     * Free-form string flag that is stored and returned unchanged. It is null until setShowFlag is
     * called.
     */
    private String showFlag;
    /**
     * Overall count kept apart from cnt and cnt2. Nothing here ties it to the size of any list.
     */
    private int totalCnt;
    private double totalPrice;
    private String url;
    private double withOutContractPrice;
    private double withinContractPrice;

    /**
     * 仓库交易数据
     */
    static public class WarehouseTransaction implements Serializable {

        /**
         * Fixed serialization version for transaction rows, separate from the outer class's
         * serialVersionUID.
         */
        private static final long serialVersionUID = 1L;
        private String fromUserId;
        /**
         * 用户名
         */
        private String fromUserName;
        /**
         * Drives getUserTypeString. Only LABORLEADER gets special handling, and any other type is
         * shown by its own name.
         */
        private UserType fromUserType;
        /**
         * 仓库标识
         */
        private String fromWarehouseId;
        /**
         * 对方用户的项目角色
         */
        private UserProjectRole fromUserProjectRole;

        /**
         * Takes the mobile number from the project role. Without a role it returns an empty string
         * instead of touching the missing role.
         */
        public String getPhone() {
            if (fromUserProjectRole != null) {
                return fromUserProjectRole.getUserMobile();
            }
            return "";
        }

        /**
         * Builds the label for the counterparty. With LABORLEADER and a role whose parent group
         * leader is set, the result is 班组长. With LABORLEADER and no role, or a role with no parent
         * group leader, it is 劳务队长.
         */
        public String getUserTypeString() {
            if (UserType.LABORLEADER.equals(fromUserType)) {//劳务队长
                // A labor leader who reports to a group leader is shown with the team-leader
                // label, not the labor-leader label.
                if (fromUserProjectRole != null && fromUserProjectRole.getParentGroupLeader() != null) {
                    return "班组长";
                } else {
                    return "劳务队长";
                }
            } else {
                // Every type other than LABORLEADER uses the name that UserType itself supplies,
                // so changing that name changes this label.
                return fromUserType.getName();
            }
        }

        /**
         * 是否是总包、分包、监理、主材供应商
         */
        public boolean isCompany() {
            // The answer depends only on whether a project role is attached. Any attached role
            // gives false, whatever its content.
            if (fromUserProjectRole == null) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Same null handling as getPhone: an empty string when there is no role, otherwise the
         * role's company name.
         */
        public String getCompanyName() {
            if (fromUserProjectRole != null) {
                return fromUserProjectRole.getCompanyName();
            } else {
                return "";
            }
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public UserType getFromUserType() {
            return fromUserType;
        }

        public void setFromUserType(UserType fromUserType) {
            this.fromUserType = fromUserType;
        }

        public String getFromWarehouseId() {
            return fromWarehouseId;
        }

        public void setFromWarehouseId(String fromWarehouseId) {
            this.fromWarehouseId = fromWarehouseId;
        }

        public UserProjectRole getFromUserProjectRole() {
            return fromUserProjectRole;
        }

        public void setFromUserProjectRole(UserProjectRole fromUserProjectRole) {
            this.fromUserProjectRole = fromUserProjectRole;
        }
    }

    /**
     * 专项费用
     */
    static public class PettyCashApplyData implements Serializable {
        /**
         * Fields here are package-private, so code in this package can read or write them directly
         * and skip the accessors.
         */
        long applyTime;
        PettyCashApply pettyCashApply;
        String status;
        /**
         * Exposed through getWorkFlowId and setWorkFlowId, so the bean property name differs from
         * this field name.
         */
        String workFwId;

        public long getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(long applyTime) {
            this.applyTime = applyTime;
        }

        /**
         * Returns workFwId under the longer property name workFlowId.
         */
        public String getWorkFlowId() {
            return workFwId;
        }

        public void setWorkFlowId(String workFwId) {
            this.workFwId = workFwId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public PettyCashApply getPettyCashApply() {
            return pettyCashApply;
        }

        public void setPettyCashApply(PettyCashApply pettyCashApply) {
            this.pettyCashApply = pettyCashApply;
        }
    }

    public List<CustomAttrField> getCustomAttrFieldList() {
        return customAttrFieldList;
    }

    public void setCustomAttrFieldList(List<CustomAttrField> customAttrFieldList) {
        this.customAttrFieldList = customAttrFieldList;
    }

    public List<CostInvoice> getCostInvoiceList() {
        return costInvoiceList;
    }

    public void setCostInvoiceList(List<CostInvoice> costInvoiceList) {
        this.costInvoiceList = costInvoiceList;
    }

    public List<CostPayment> getDocCostPaymentList() {
        return docCostPaymentList;
    }

    public void setDocCostPaymentList(List<CostPayment> docCostPaymentList) {
        this.docCostPaymentList = docCostPaymentList;
    }

    public List<CostPayment> getCostPaymentList() {
        return costPaymentList;
    }

    public void setCostPaymentList(List<CostPayment> costPaymentList) {
        this.costPaymentList = costPaymentList;
    }

    public CbMaterialContract getCbMaterialContract() {
        return cbMaterialContract;
    }

    public void setCbMaterialContract(CbMaterialContract cbMaterialContract) {
        this.cbMaterialContract = cbMaterialContract;
    }

    public ContractCostSettlement getContractCostSettlement() {
        return contractCostSettlement;
    }

    public void setContractCostSettlement(ContractCostSettlement contractCostSettlement) {
        this.contractCostSettlement = contractCostSettlement;
    }

    public List<CbMaterialContract> getCbMaterialContractList() {
        return cbMaterialContractList;
    }

    public void setCbMaterialContractList(List<CbMaterialContract> cbMaterialContractList) {
        this.cbMaterialContractList = cbMaterialContractList;
    }

    /**
     * trainingVideoTotalList and trainingVideoTotalTwoList both hold GroupTrainVideo elements.
     * They are independent lists told apart only by which accessor is used.
     */
    private List<TrainingVideo> trainingVideoList; //培训视频集合
    private List<GroupTrainVideo> trainingVideoTotalList;
    private List<GroupTrainVideo> trainingVideoTotalTwoList;
    private List<TrainVideoFilter> nameTotalList;

    /**
     * Project roles of users, the same UserProjectRole type that WarehouseTransaction reads phone
     * and company name from.
     */
    private List<UserProjectRole> userList; //用户信息集合

    private List<WorkFlow> workFlowList;
    private List<DocFileTransaction> transactionList;
    /**
     * The generic name list holds DocBusinessContract rows and is reached through getList and
     * setList.
     */
    private List<DocBusinessContract> list;
    private WorkFlow workFlow;
    private List<WorkFlowTemplate> workFlowTemplateList;
    private List<MaterialCategory> materialCategoryList;
    /**
     * Single budget, kept separately from materialBudgetList declared near the end of the class.
     */
    private MaterialBudget materialBudget;

    public List<TrainingVideo> getTrainingVideoList() {
        return trainingVideoList;
    }

    public void setTrainingVideoList(List<TrainingVideo> trainingVideoList) {
        this.trainingVideoList = trainingVideoList;
    }

    public List<UserProjectRole> getUserList() {
        return userList;
    }

    public void setUserList(List<UserProjectRole> userList) {
        this.userList = userList;
    }

    public List<GroupTrainVideo> getTrainingVideoTotalTwoList() {
        return trainingVideoTotalTwoList;
    }

    public void setTrainingVideoTotalTwoList(List<GroupTrainVideo> trainingVideoTotalTwoList) {
        this.trainingVideoTotalTwoList = trainingVideoTotalTwoList;
    }

    public List<GroupTrainVideo> getTrainingVideoTotalList() {
        return trainingVideoTotalList;
    }

    public void setTrainingVideoTotalList(List<GroupTrainVideo> trainingVideoTotalList) {
        this.trainingVideoTotalList = trainingVideoTotalList;
    }

    public List<TrainVideoFilter> getNameTotalList() {
        return nameTotalList;
    }

    public void setNameTotalList(List<TrainVideoFilter> nameTotalList) {
        this.nameTotalList = nameTotalList;
    }

    public double getInvoicedNotReceivedAmount() {
        return invoicedNotReceivedAmount;
    }

    public void setInvoicedNotReceivedAmount(double invoicedNotReceivedAmount) {
        this.invoicedNotReceivedAmount = invoicedNotReceivedAmount;
    }

    public List<MaterialContractInvoice> getMaterialContractInvoiceList() {
        return materialContractInvoiceList;
    }

    public void setMaterialContractInvoiceList(List<MaterialContractInvoice> materialContractInvoiceList) {
        this.materialContractInvoiceList = materialContractInvoiceList;
    }

    /**
     * Returns MaterialContract elements, matching the declared type of
     * IMaterialContractInvoiceList.
     */
    public List<MaterialContract> getIMaterialContractInvoiceList() {
        return IMaterialContractInvoiceList;
    }

    public void setIMaterialContractInvoiceList(List<MaterialContract> IMaterialContractInvoiceList) {
        this.IMaterialContractInvoiceList = IMaterialContractInvoiceList;
    }

    public List<MaterialPayment> getMaterialPaymentGrList() {
        return materialPaymentGrList;
    }

    public void setMaterialPaymentGrList(List<MaterialPayment> materialPaymentGrList) {
        this.materialPaymentGrList = materialPaymentGrList;
    }

    public List<MaterialContractSettlement> getGrMaterialContractSettlementList() {
        return GrMaterialContractSettlementList;
    }

    /**
     * The parameter is lower-case grMaterialContractSettlementList, so the plain assignment
     * targets the capitalized field.
     */
    public void setGrMaterialContractSettlementList(List<MaterialContractSettlement> grMaterialContractSettlementList) {
        GrMaterialContractSettlementList = grMaterialContractSettlementList;
    }

    public List<MaterialContract> getGrMaterialContractList() {
        return GrMaterialContractList;
    }

    public void setGrMaterialContractList(List<MaterialContract> grMaterialContractList) {
        GrMaterialContractList = grMaterialContractList;
    }

    /**
     * Reads the same field as getMaterialPaymentGrList, so both getters always return the same
     * reference.
     */
    public List<MaterialPayment> getMaterialPaymentList() {
        return materialPaymentGrList;
    }

    /**
     * Writes the shared materialPaymentGrList field, replacing whatever setMaterialPaymentGrList
     * stored before.
     */
    public void setMaterialPaymentList(List<MaterialPayment> materialPaymentGrList) {
        this.materialPaymentGrList = materialPaymentGrList;
    }

    public List<MaterialContractSettlement> getMaterialContractSettlementList() {
        return materialContractSettlementList;
    }

    public void setMaterialContractSettlementList(List<MaterialContractSettlement> materialContractSettlementList) {
        this.materialContractSettlementList = materialContractSettlementList;
    }

    public List<MaterialContract> getMaterialContractList() {
        return materialContractList;
    }

    public void setMaterialContractList(List<MaterialContract> materialContractList) {
        this.materialContractList = materialContractList;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public InquirySupplier getInfo() {
        return info;
    }

    public void setInfo(InquirySupplier info) {
        this.info = info;
    }

    public List<DocBusinessContractInvoice> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<DocBusinessContractInvoice> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public List<DocFile> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<DocFile> infoList) {
        this.infoList = infoList;
    }

    public List<DocFolder> getFolderList() {
        return folderList;
    }

    public void setFolderList(List<DocFolder> folderList) {
        this.folderList = folderList;
    }

    /**
     * Returns the single contract held in businessContractList, or null if none was set.
     */
    public DocBusinessContract getBusinessContractList() {
        return businessContractList;
    }

    public void setBusinessContractList(DocBusinessContract businessContractList) {
        this.businessContractList = businessContractList;
    }

    public List<PettyCashApply> getPettyCashApplyQueryList() {
        return pettyCashApplyQueryList;
    }

    /**
     * Petty-cash detail rows built from the nested PettyCashApplyData type.
     */
    public List<PettyCashApplyData> getData() {
        return data;
    }

    public void setData(List<PettyCashApplyData> data) {
        this.data = data;
    }

    public void setPettyCashApplyQueryList(List<PettyCashApply> pettyCashApplyQueryList) {
        this.pettyCashApplyQueryList = pettyCashApplyQueryList;
    }

    public PettyCash getPettyCash() {
        return pettyCash;
    }

    public void setPettyCash(PettyCash pettyCash) {
        this.pettyCash = pettyCash;
    }

    public List<PettyCash> getPettyCashApplyList() {
        return pettyCashApplyList;
    }

    public void setPettyCashApplyList(List<PettyCash> pettyCashApplyList) {
        this.pettyCashApplyList = pettyCashApplyList;
    }

    public List<DocWarehousing> getDocWarehousingList() {
        return docWarehousingList;
    }

    public void setDocWarehousingList(List<DocWarehousing> docWarehousingList) {
        this.docWarehousingList = docWarehousingList;
    }

    /**
     * Reads warehousingList, which is declared below its accessors. It is a separate field from
     * docWarehousingList even though both hold DocWarehousing.
     */
    public List<DocWarehousing> getWarehousingList() {
        return warehousingList;
    }

    public void setWarehousingList(List<DocWarehousing> warehousingList) {
        this.warehousingList = warehousingList;
    }

    /**
     * Declared after its accessors, which Java allows for fields used inside method bodies.
     */
    private List<DocWarehousing> warehousingList;

    public List<NeedOrder> getNeedOrderList() {
        return needOrderList;
    }

    public void setNeedOrderList(List<NeedOrder> needOrderList) {
        this.needOrderList = needOrderList;
    }

    public List<com.zj.fennetor.bean.ne.materiel.Material> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<com.zj.fennetor.bean.ne.materiel.Material> materialList) {
        this.materialList = materialList;
    }

    public double getApplyNotInvoiceAmount() {
        return applyNotInvoiceAmount;
    }

    public void setApplyNotInvoiceAmount(double applyNotInvoiceAmount) {
        this.applyNotInvoiceAmount = applyNotInvoiceAmount;
    }
    public List<DocPayment> getDocPaymentList() {
        return docPaymentList;
    }

    public void setDocPaymentList(List<DocPayment> docPaymentList) {
        this.docPaymentList = docPaymentList;
    }

    public List<DocReimbursement> getDocReimbursementList() {
        return docReimbursementList;
    }

    public void setDocReimbursementList(List<DocReimbursement> docReimbursementList) {
        this.docReimbursementList = docReimbursementList;
    }

    public int getCnt2() {
        return cnt2;
    }

    public void setCnt2(int cnt2) {
        this.cnt2 = cnt2;
    }

    public List<DocFile> getPersonFileList() {
        return personFileList;
    }

    public void setPersonFileList(List<DocFile> personFileList) {
        this.personFileList = personFileList;
    }
    public List<DocBusinessContractIncome> getDocBusinessContractIncomeList() {
        return docBusinessContractIncomeList;
    }

    public void setDocBusinessContractIncomeList(List<DocBusinessContractIncome> docBusinessContractIncomeList) {
        this.docBusinessContractIncomeList = docBusinessContractIncomeList;
    }

    public List<DocBusinessContractInvoice> getBusinessContractInvoiceList() {
        return businessContractInvoiceList;
    }

    public void setBusinessContractInvoiceList(List<DocBusinessContractInvoice> businessContractInvoiceList) {
        this.businessContractInvoiceList = businessContractInvoiceList;
    }

    /**
     * The amounts outside and inside the contract are stored independently. Their sum is not
     * checked against totalPrice or any other field.
     */
    public double getWithOutContractPrice() {
        return withOutContractPrice;
    }

    public void setWithOutContractPrice(double withOutContractPrice) {
        this.withOutContractPrice = withOutContractPrice;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public List<DocBusinessContractSettlement> getBusinessContractSettlementList() {
        return businessContractSettlementList;
    }

    public void setBusinessContractSettlementList(List<DocBusinessContractSettlement> businessContractSettlementList) {
        this.businessContractSettlementList = businessContractSettlementList;
    }

    public double getWithinContractPrice() {
        return withinContractPrice;
    }

    public void setWithinContractPrice(double withinContractPrice) {
        this.withinContractPrice = withinContractPrice;
    }


    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public List<InquiryModel> getInquiryModelList() {
        return inquiryModelList;
    }

    public void setInquiryModelList(List<InquiryModel> inquiryModelList) {
        this.inquiryModelList = inquiryModelList;
    }

    public List<DocBusinessPurchase> getPurchaseList() {
        return purchaseList;
    }

    public void setPurchaseList(List<DocBusinessPurchase> purchaseList) {
        this.purchaseList = purchaseList;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Returns the DocBusinessContract rows, separate from the single contract behind
     * getBusinessContractList.
     */
    public List<DocBusinessContract> getList() {
        return list;
    }

    public void setList(List<DocBusinessContract> list) {
        this.list = list;
    }

    public List<DocFileTransaction> getTransactionList() {
        return transactionList;
    }

    public void setTransactionList(List<DocFileTransaction> transactionList) {
        this.transactionList = transactionList;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isPerchase() {
        return perchase;
    }

    public void setPerchase(boolean perchase) {
        this.perchase = perchase;
    }


    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public WorkFlow getWorkFlow() {
        return workFlow;
    }

    /**
     * Replaces the single current workflow. It does not touch workFlowList.
     */
    public void setWorkFlow(WorkFlow workFlow) {

        this.workFlow = workFlow;
    }

    public List<WorkFlow> getWorkFlowList() {
        return workFlowList;
    }

    public void setWorkFlowList(List<WorkFlow> workFlowList) {
        this.workFlowList = workFlowList;
    }

    public List<WorkFlowTemplate> getWorkFlowTemplateList() {
        return workFlowTemplateList;
    }

    public void setWorkFlowTemplateList(List<WorkFlowTemplate> workFlowTemplateList) {
        this.workFlowTemplateList = workFlowTemplateList;
    }

    public List<MaterialCategory> getMaterialCategoryList() {
        return materialCategoryList;
    }

    public void setMaterialCategoryList(List<MaterialCategory> materialCategoryList) {
        this.materialCategoryList = materialCategoryList;
    }

    public MaterialBudget getMaterialBudget() {
        return materialBudget;
    }

    public void setMaterialBudget(MaterialBudget materialBudget) {
        this.materialBudget = materialBudget;
    }

    /**
     * 用户工作分析信息
     */
    private List<UserWorkAnalysisInfo> userWorkAnalysisList;

    public List<UserWorkAnalysisInfo> getUserWorkAnalysisList() {
        return userWorkAnalysisList;
    }

    public void setUserWorkAnalysisList(List<UserWorkAnalysisInfo> userWorkAnalysisList) {
        this.userWorkAnalysisList = userWorkAnalysisList;
    }

    //巡检记录
    private List<InspectionTask> inspectionTaskList;
    //整改
    private List<InspectionTask> inspectionReportRoutingList;

    /**
     * The inspection record list and the rectification list share the InspectionTask element type
     * and are told apart only by field.
     */
    public List<InspectionTask> getInspectionTaskList() {
        return inspectionTaskList;
    }

    public void setInspectionTaskList(List<InspectionTask> inspectionTaskList) {
        this.inspectionTaskList = inspectionTaskList;
    }

    public List<InspectionTask> getInspectionReportRoutingList() {
        return inspectionReportRoutingList;
    }

    public void setInspectionReportRoutingList(List<InspectionTask> inspectionReportRoutingList) {
        this.inspectionReportRoutingList = inspectionReportRoutingList;
    }

    private DocDatabase personDocDatabase;
    /**
     * Personal and company document databases are stored side by side. Either can be null when
     * only one was loaded.
     */
    private DocDatabase companyDocDatabase;
    /**
     * Holds DocWorkFlowFile elements, unlike infoList and personFileList, which hold DocFile.
     */
    private List<DocWorkFlowFile> docFileList;
    private List<DocFolder> docFolderList;

    public DocDatabase getPersonDocDatabase() {
        return personDocDatabase;
    }

    public void setPersonDocDatabase(DocDatabase personDocDatabase) {
        this.personDocDatabase = personDocDatabase;
    }

    public DocDatabase getCompanyDocDatabase() {
        return companyDocDatabase;
    }

    public void setCompanyDocDatabase(DocDatabase companyDocDatabase) {
        this.companyDocDatabase = companyDocDatabase;
    }

    public List<DocWorkFlowFile> getDocFileList() {
        return docFileList;
    }

    public void setDocFileList(List<DocWorkFlowFile> docFileList) {
        this.docFileList = docFileList;
    }

    public List<DocFolder> getDocFolderList() {
        return docFolderList;
    }

    public void setDocFolderList(List<DocFolder> docFolderList) {
        this.docFolderList = docFolderList;
    }

    public List<OfficeGroup> getOfficeGroupList() {
        return officeGroupList;
    }

    public void setOfficeGroupList(List<OfficeGroup> officeGroupList) {
        this.officeGroupList = officeGroupList;
    }

    /**
     * Declared after its accessors, like several later fields. Position has no effect on behavior.
     */
    private List<OfficeGroup> officeGroupList;

    public double getTotalTurnback() {
        return totalTurnback;
    }

    public void setTotalTurnback(double totalTurnback) {
        this.totalTurnback = totalTurnback;
    }

    public double getTotalNoReceive() {
        return totalNoReceive;
    }

    public void setTotalNoReceive(double totalNoReceive) {
        this.totalNoReceive = totalNoReceive;
    }

    public double getTotalNoConfirm() {
        return totalNoConfirm;
    }

    public void setTotalNoConfirm(double totalNoConfirm) {
        this.totalNoConfirm = totalNoConfirm;
    }

    /**
     * These three totals are plain numbers set by the caller. They are not derived from any list
     * here, and an unset one reads as 0.0.
     */
    private double totalTurnback; //已退回
    private double totalNoReceive; //待领取
    private double totalNoConfirm; //待确认

    //收料单
    private List<MaterialTransaction> materialTransactionList;

    /**
     * Receipt rows, separate from the material trace entries in materialTraceInfoList.
     */
    public List<MaterialTransaction> getMaterialTransactionList() {
        return materialTransactionList;
    }

    public void setMaterialTransactionList(List<MaterialTransaction> materialTransactionList) {
        this.materialTransactionList = materialTransactionList;
    }

    public List<MaterialTraceInfo> getMaterialTraceInfoList() {
        return materialTraceInfoList;
    }

    public void setMaterialTraceInfoList(List<MaterialTraceInfo> materialTraceInfoList) {
        this.materialTraceInfoList = materialTraceInfoList;
    }

    private List<MaterialTraceInfo> materialTraceInfoList;

    public double getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(double receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public double getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(double currentAmount) {
        this.currentAmount = currentAmount;
    }

    public List<MaterialPerchaseHistory> getMaterialPerchaseHistoryList() {
        return materialPerchaseHistoryList;
    }

    public void setMaterialPerchaseHistoryList(List<MaterialPerchaseHistory> materialPerchaseHistoryList) {
        this.materialPerchaseHistoryList = materialPerchaseHistoryList;
    }

    public List<MaterialPerchase> getMaterialPerchaseList() {
        return materialPerchaseList;
    }

    public void setMaterialPerchaseList(List<MaterialPerchase> materialPerchaseList) {
        this.materialPerchaseList = materialPerchaseList;
    }

    public List<MaterialBudgetHistory> getMaterialBudgetHistoryList() {
        return materialBudgetHistoryList;
    }

    public void setMaterialBudgetHistoryList(List<MaterialBudgetHistory> materialBudgetHistoryList) {
        this.materialBudgetHistoryList = materialBudgetHistoryList;
    }

    /**
     * Purchase history, current purchases and budget history each keep their own list. Setting one
     * leaves the others unchanged.
     */
    private List<MaterialPerchaseHistory> materialPerchaseHistoryList;
    private List<MaterialPerchase> materialPerchaseList;
    private List<MaterialBudgetHistory> materialBudgetHistoryList;

    /**
     * Rows of the nested WarehouseTransaction type. Each row works out its own phone, label and
     * company name from its role.
     */
    public List<WarehouseTransaction> getDataList() {
        return dataList;
    }

    public void setDataList(List<WarehouseTransaction> dataList) {
        this.dataList = dataList;
    }

    public List<WarehouseSubItem> getWarehouseSubItemList() {
        return warehouseSubItemList;
    }

    public void setWarehouseSubItemList(List<WarehouseSubItem> warehouseSubItemList) {
        this.warehouseSubItemList = warehouseSubItemList;
    }

    /**
     * dataList carries transaction rows and warehouseSubItemList carries sub-items. The two lists
     * are not linked by index or id here.
     */
    private List<WarehouseTransaction> dataList;
    private List<WarehouseSubItem> warehouseSubItemList;

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getUseAmount() {
        return useAmount;
    }

    public void setUseAmount(double useAmount) {
        this.useAmount = useAmount;
    }

    public double getWasteAmount() {
        return wasteAmount;
    }

    public void setWasteAmount(double wasteAmount) {
        this.wasteAmount = wasteAmount;
    }

    /**
     * Plain string identifier. It is not compared with fromWarehouseId on the WarehouseTransaction
     * rows.
     */
    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    /**
     * Order, use and waste amounts are stored independently. Nothing here checks that use plus
     * waste stays within the order amount.
     */
    private double orderAmount;
    private String warehouseId;
    private double useAmount;
    private double wasteAmount;

    /**
     * List of budgets alongside the single materialBudget. The two are not kept in step.
     */
    public List<MaterialBudget> getMaterialBudgetList() {
        return materialBudgetList;
    }

    public void setMaterialBudgetList(List<MaterialBudget> materialBudgetList) {
        this.materialBudgetList = materialBudgetList;
    }

    private List<MaterialBudget> materialBudgetList;

    /**
     * No setter is declared, so through this class's methods the category list can only be read.
     */
    public List<MaterialPerchaseCategory> getCategoryList() {
        return categoryList;
    }

    /**
     * Purchase categories. The field stays null unless something assigns it directly.
     */
    private List<MaterialPerchaseCategory> categoryList;
}
