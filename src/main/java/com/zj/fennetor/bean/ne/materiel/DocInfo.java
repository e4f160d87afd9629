/*
 * Holds one document record as a plain serializable bean with several groups of fields. These are
 * identity, project, company and workflow keys, audit values for creation, update and deletion,
 * three attachment lists, and a separate reference slot for each kind of sub-document the record
 * can carry. Nothing here computes or checks anything: each getter returns the stored value and
 * each setter replaces it, so callers fill only the slots they need and leave the rest null.
 * Fields and accessors are interleaved out of order, so a field may sit far from its getter and
 * setter. When the record is written with Java serialization, every non-null object in these slots
 * must itself be serializable.
 */
package com.zj.fennetor.bean.ne.materiel;

import com.zj.fennetor.bean.DocSalaryReport;
import com.zj.fennetor.bean.DocSealManagement;
import com.zj.fennetor.bean.ne.business.BusinessContractFinalSettlement;
import com.zj.fennetor.bean.ne.business.BusinessSettlement;
import com.zj.fennetor.bean.ne.finance_other.DocAssureCash;
import com.zj.fennetor.bean.ne.finance_other.DocGuarantee;
import com.zj.fennetor.bean.ne.finance_other.DocPettyCashApply;
import com.zj.fennetor.bean.ne.finance_other.DocSalaryManagement;
import com.zj.fennetor.bean.ne.finance_other.DocTaxPaid;
import com.zj.fennetor.bean.ne.finance_other.DocWorkFlowReimbursement;
import com.zj.fennetor.bean.ne.finance_other.DocWorkFlowWagePay;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.ContractCostSettlement;
import com.zj.fennetor.bean.ne.material_new.CostPayment;
import com.zj.fennetor.bean.ne.material_new.CostSettlement;
import com.zj.fennetor.bean.ne.material_new.MaterialContractSettlement;
import com.zj.fennetor.bean.ne.material_new.MaterialPayment;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFileOutPush;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument constructor leaves every reference field
 * null, the three long times at 0 and delFlag at 0. A new record therefore carries no sub-document
 * until a setter is called.
 */
public class DocInfo implements Serializable {
    /**
     * Fixed at 1L, so Java serialization treats data written before and after a field change as
     * the same class version. Added fields then load as null or 0 and removed ones are dropped
     * silently, while changing a field's type makes reading old data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public DocSalaryReport getDocSalaryReport() {
        return docSalaryReport;
    }

    /**
     * Replaces the slot outright, and passing null clears it. No other slot is touched, so storing
     * a sub-document here does not unset one stored elsewhere in the same record.
     */
    public void setDocSalaryReport(DocSalaryReport docSalaryReport) {
        this.docSalaryReport = docSalaryReport;
    }

    public DocSealManagement getDocSealManagement() {
        return docSealManagement;
    }

    public void setDocSealManagement(DocSealManagement docSealManagement) {
        this.docSealManagement = docSealManagement;
    }

    public DocWarehousing getDocWarehousing() {
        return docWarehousing;
    }

    public void setDocWarehousing(DocWarehousing docWarehousing) {
        this.docWarehousing = docWarehousing;
    }

    /**
     * These fields are declared after the accessors that use them. Java binds instance fields by
     * name regardless of order, so rearranging this block does not change behaviour.
     */
    private DocSalaryReport docSalaryReport;

    private DocSealManagement docSealManagement;


    private DocWarehousing docWarehousing;
    /*
    * 采购需求单
    * */
    private NeedOrder docNeedOrder;

    /**
     * Like the other sub-document slots, this one has no link here to projectId or companyId, so
     * keeping the order consistent with the record's keys is up to the caller.
     */
    public NeedOrder getDocNeedOrder() {
        return docNeedOrder;
    }

    public void setDocNeedOrder(NeedOrder docNeedOrder) {
        this.docNeedOrder = docNeedOrder;
    }

    private Material docMaterialNew;

    /**
     * The accessor pair takes its name from the field docMaterialNew, not from the type Material,
     * so bean-style property naming exposes this slot as docMaterialNew.
     */
    public Material getDocMaterialNew() {
        return docMaterialNew;
    }

    public void setDocMaterialNew(Material docMaterialNew) {
        this.docMaterialNew = docMaterialNew;
    }

    /**
     * 材料费付款
     */
    private CostPayment docCostPayment;

    public CostPayment getDocCostPayment() {
        return docCostPayment;
    }

    public void setDocCostPayment(CostPayment docCostPayment) {
        this.docCostPayment = docCostPayment;
    }


    /*
    * 数量子项的结算
    * */
    private ContractCostSettlement docContractCostSettlement;

    /**
     * This slot is separate from docCostSettlement and materialContractSettlementInfo further
     * down. Setting one leaves the others unchanged, and nothing here chooses between them.
     */
    public ContractCostSettlement getDocContractCostSettlement() {
        return docContractCostSettlement;
    }

    public void setDocContractCostSettlement(ContractCostSettlement docContractCostSettlement) {
        this.docContractCostSettlement = docContractCostSettlement;
    }


    /**
     * 收款结算
     */
    private BusinessSettlement docBusinessSettlement;

    public BusinessSettlement getDocBusinessSettlement() {
        return docBusinessSettlement;
    }

    public void setDocBusinessSettlement(BusinessSettlement docBusinessSettlement) {
        this.docBusinessSettlement = docBusinessSettlement;
    }

    /**
     * 合同最终结算
     */
    private BusinessContractFinalSettlement docContractFinalSettlementNew;

    /**
     * The property is named docContractFinalSettlementNew while its type is
     * BusinessContractFinalSettlement. Bean-style property names come from the accessors, so keep
     * field and accessor names aligned when renaming.
     */
    public BusinessContractFinalSettlement getDocContractFinalSettlementNew() {
        return docContractFinalSettlementNew;
    }

    public void setDocContractFinalSettlementNew(BusinessContractFinalSettlement docContractFinalSettlementNew) {
        this.docContractFinalSettlementNew = docContractFinalSettlementNew;
    }

    /**
     * 物料采购付款
     */
    private MaterialPayment docMaterialPayment;

    /**
     * Independent of docCostPayment, docWorkFlowPayment and docMaterialContractOrderPayment. These
     * payment slots can all be set at once or all be null, and no rule here ties them together.
     */
    public MaterialPayment getDocMaterialPayment() {
        return docMaterialPayment;
    }

    public void setDocMaterialPayment(MaterialPayment docMaterialPayment) {
        this.docMaterialPayment = docMaterialPayment;
    }

    private CostSettlement docCostSettlement;

    public CostSettlement getDocCostSettlement() {
        return docCostSettlement;
    }

    public void setDocCostSettlement(CostSettlement docCostSettlement) {
        this.docCostSettlement = docCostSettlement;
    }

    /**
     * 物料采购合同结算
     */
    private MaterialContractSettlement materialContractSettlementInfo;

    /**
     * Unlike its neighbours, this property has no doc prefix and ends in Info; callers reach it by
     * the name materialContractSettlementInfo.
     */
    public MaterialContractSettlement getMaterialContractSettlementInfo() {
        return materialContractSettlementInfo;
    }

    public void setMaterialContractSettlementInfo(MaterialContractSettlement materialContractSettlementInfo) {
        this.materialContractSettlementInfo = materialContractSettlementInfo;
    }

    private DocFileOutPush docFileOutPush;

    /**
     * A single push object held apart from docFileList and templateFile; none of these three slots
     * fills the others.
     */
    public DocFileOutPush getDocFileOutPush() {
        return docFileOutPush;
    }

    public void setDocFileOutPush(DocFileOutPush docFileOutPush) {
        this.docFileOutPush = docFileOutPush;
    }

    private List<DocFile> docFileList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the returned
     * list changes this record directly.
     */
    public List<DocFile> getDocFileList() {
        return docFileList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. A null argument makes getDocFileList return null.
     */
    public void setDocFileList(List<DocFile> docFileList) {
        this.docFileList = docFileList;
    }

    private DocGuarantee docGuarantee;

    public DocGuarantee getDocGuarantee() {
        return docGuarantee;
    }

    public void setDocGuarantee(DocGuarantee docGuarantee) {
        this.docGuarantee = docGuarantee;
    }

    private DocAssureCash docAssureCash;

    public DocAssureCash getDocAssureCash() {
        return docAssureCash;
    }

    public void setDocAssureCash(DocAssureCash docAssureCash) {
        this.docAssureCash = docAssureCash;
    }

    private DocPettyCashApply docPettyCashApply;

    /**
     * docPettyCashApply and docPettyCash are two distinct slots of different types, and setting
     * one does not affect the other.
     */
    public DocPettyCashApply getDocPettyCashApply() {
        return docPettyCashApply;
    }

    public void setDocPettyCashApply(DocPettyCashApply docPettyCashApply) {
        this.docPettyCashApply = docPettyCashApply;
    }

    private DocSalaryManagement docSalaryManagement;

    public DocSalaryManagement getDocSalaryManagement() {
        return docSalaryManagement;
    }

    public void setDocSalaryManagement(DocSalaryManagement docSalaryManagement) {
        this.docSalaryManagement = docSalaryManagement;
    }

    private DocTaxPaid docTaxPaid;

    public DocTaxPaid getDocTaxPaid() {
        return docTaxPaid;
    }

    public void setDocTaxPaid(DocTaxPaid docTaxPaid) {
        this.docTaxPaid = docTaxPaid;
    }

    private DocWorkFlowBid docWorkflowBid;

    /**
     * The property name is docWorkflowBid with a lower-case f, unlike the type DocWorkFlowBid.
     * Keep that spelling if callers or stored data refer to it by name.
     */
    public DocWorkFlowBid getDocWorkflowBid() {
        return docWorkflowBid;
    }

    public void setDocWorkflowBid(DocWorkFlowBid docWorkflowBid) {
        this.docWorkflowBid = docWorkflowBid;
    }

    private CbMaterialContract docCbMaterialContract;

    public CbMaterialContract getDocCbMaterialContract() {
        return docCbMaterialContract;
    }

    public void setDocCbMaterialContract(CbMaterialContract docCbMaterialContract) {
        this.docCbMaterialContract = docCbMaterialContract;
    }

    private DocWorkFlowPayment docWorkFlowPayment;

    /**
     * Typed DocWorkFlowPayment, this slot is independent of the material and cost payment slots
     * above.
     */
    public DocWorkFlowPayment getDocWorkFlowPayment() {
        return docWorkFlowPayment;
    }

    public void setDocWorkFlowPayment(DocWorkFlowPayment docWorkFlowPayment) {
        this.docWorkFlowPayment = docWorkFlowPayment;
    }

    private DocMaterialContractOrderPayment docMaterialContractOrderPayment;

    public DocMaterialContractOrderPayment getDocMaterialContractOrderPayment() {
        return docMaterialContractOrderPayment;
    }

    public void setDocMaterialContractOrderPayment(DocMaterialContractOrderPayment docMaterialContractOrderPayment) {
        this.docMaterialContractOrderPayment = docMaterialContractOrderPayment;
    }

    private DocMaterialContractOrderSettlement docMaterialContractOrderSettlement;

    /**
     * The order, its payment, its settlement and its invoice each sit in their own field. Nothing
     * here requires the order slot to be filled before the others.
     */
    public DocMaterialContractOrderSettlement getDocMaterialContractOrderSettlement() {
        return docMaterialContractOrderSettlement;
    }

    public void setDocMaterialContractOrderSettlement(DocMaterialContractOrderSettlement docMaterialContractOrderSettlement) {
        this.docMaterialContractOrderSettlement = docMaterialContractOrderSettlement;
    }

    private DocMaterialContractOrder docMaterialContractOrder;

    /**
     * These petty-cash accessors sit between the material-contract-order field and that field's
     * own accessors. Getters and fields pair by name, not by position, so check the field name
     * when editing this area.
     */
    public DocPettyCash getDocPettyCash() {
        return docPettyCash;
    }

    public void setDocPettyCash(DocPettyCash docPettyCash) {
        this.docPettyCash = docPettyCash;
    }

    private DocPettyCash docPettyCash;

    /**
     * Reads the field declared just above the petty-cash accessors; the docPettyCash field sits
     * between the two.
     */
    public DocMaterialContractOrder getDocMaterialContractOrder() {
        return docMaterialContractOrder;
    }

    public void setDocMaterialContractOrder(DocMaterialContractOrder docMaterialContractOrder) {
        this.docMaterialContractOrder = docMaterialContractOrder;
    }

    private DocMaterialProgram docMaterialProgram;

    public DocMaterialProgram getDocMaterialProgram() {
        return docMaterialProgram;
    }

    public void setDocMaterialProgram(DocMaterialProgram docMaterialProgram) {
        this.docMaterialProgram = docMaterialProgram;
    }

    /**
     * id
     */
    private String id;
    /**
     * 项目id
     */
    private String projectId;
    /**
     * 公司id
     */
    private String companyId;
    /**
     * 工作流中的id
     */
    private String workFlowId;
    /**
     * 工作流单个单据的id
     */
    private String workFlowDocItemId;
    /**
     * 合同编号
     */
    private String code;

    /**
     * 合同名称
     */
    private String name;
    /**
     * 合同分类
     */
    private DocType type;
    /**
     * 合同备注
     */
    private String note;
    /**
     * 合同模板
     */
    private DocFile templateFile;
    /**
     * 合同创建时间
     */
    private long createTime;
    /**
     * 创建人id
     */
    private String createrId;
    /**
     * 创建人
     */
    private String creater;
    /**
     * 合同更新时间
     */
    private long updateTime;
    /**
     * 更新人id
     */
    private String updaterId;
    /**
     * 更新人
     */
    private String updater;
    /**
     * 删除标记
     */
    private int delFlag;
    /**
     * 删除时间
     */
    private long deleteTime;
    /**
     * 删除人id
     */
    private String deleterId;
    /**
     * 删除人
     */
    private String deleter;
    /**
     * 采购订单id
     */
    private String objectId;

    /**
     * 需要上传的图片
     */
    private List<Resource> picAttachmentList;
    /**
     * 领用出库单要附带的图片
     */
    private List<Resource> returnPicList;
    /**
     * 其他附件
     */
    private List<Resource> otherAttachmentList;

    /**
     * 所属分项工程关联的采购计划单的采购计划单详细信息
     */
    private DocMaterialBudget docMaterialBudget;
    /**
     * 入库单的信息
     */
    private DocWarehouseIn docWarehouseIn;
    /**
     * 出库单的企业信息
     */
    private DocWarehouseOut docWarehouseOut;
    /**
     * 采购计划单的企业信息
     */
    private DocMaterialPerchase docMaterialPerchase;
    /**
     * 工作流的信息
     */
    private DocWorkFlowFile docWorkFlowFile;

    /**
     * 工作流业务合同的信息
     */
    private DocWorkFlowBusinessContract docContract;
    /**
     * 工作流业务合同【收入】的信息
     */
    private DocWorkFlowBusinessContractIncome docContractIncome;
    /**
     * 工作流业务合同【进项】的信息
     */
    private DocWorkFlowBusinessContractInvoice docContractInvoice;
    /**
     * 工作流业务合同【结算】的信息
     */
    private DocWorkFlowBusinessContractSettlement docContractSettlement;
    /**
     * 工作流业务采购的信息
     */
    private DocWorkFlowBusinessPurchase docBusinessPurchase;
    /**
     * 工作流业务采购【付款】的信息
     */
    private DocWorkFlowBusinessPurchasePayment docBusinessPurchasePayment;
    /**
     * 工作流业务采购【进项】的信息
     */
    private DocWorkFlowBusinessPurchaseInvoice docBusinessPurchaseInvoice;
    /**
     * 工作流业务采购【结算】的信息
     */
    private DocWorkFlowBusinessPurchaseSettlement docBusinessPurchaseSettlement;

    /**
     * Its accessors appear further down, after the wage-pay and reimbursement ones. The
     * getReturnPicList just below is also split from its setter, which follows those same
     * accessors.
     */
    private DocMaterialContractOrderInvoice docMaterialContractOrderInvoice;

    public List<Resource> getReturnPicList() {
        return returnPicList;
    }

    /**
     * DocWorkFlowWagePay and DocWorkFlowReimbursement come from the finance_other package, unlike
     * the workflow business types declared in this package.
     */
    private DocWorkFlowWagePay docWorkFlowWagePay;

    public DocWorkFlowWagePay getDocWorkFlowWagePay() {
        return docWorkFlowWagePay;
    }

    public void setDocWorkFlowWagePay(DocWorkFlowWagePay docWorkFlowWagePay) {
        this.docWorkFlowWagePay = docWorkFlowWagePay;
    }

    private DocWorkFlowReimbursement docWorkFlowReimbursement;

    public DocWorkFlowReimbursement getDocWorkFlowReimbursement() {
        return docWorkFlowReimbursement;
    }

    public void setDocWorkFlowReimbursement(DocWorkFlowReimbursement docWorkFlowReimbursement) {
        this.docWorkFlowReimbursement = docWorkFlowReimbursement;
    }

    public DocMaterialContractOrderInvoice getDocMaterialContractOrderInvoice() {
        return docMaterialContractOrderInvoice;
    }

    public void setDocMaterialContractOrderInvoice(DocMaterialContractOrderInvoice docMaterialContractOrderInvoice) {
        this.docMaterialContractOrderInvoice = docMaterialContractOrderInvoice;
    }

    /**
     * Stores the caller's list without copying, so the picture list returned afterwards by
     * getReturnPicList is that same object.
     */
    public void setReturnPicList(List<Resource> returnPicList) {
        this.returnPicList = returnPicList;
    }

    /**
     * id, projectId, companyId, workFlowId and workFlowDocItemId are plain Strings with no format
     * or null check, and any key that was never set reads null.
     */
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

    public String getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(String workFlowId) {
        this.workFlowId = workFlowId;
    }

    /**
     * workFlowDocItemId is kept separately from workFlowId; setting one never fills the other.
     */
    public String getWorkFlowDocItemId() {
        return workFlowDocItemId;
    }

    public void setWorkFlowDocItemId(String workFlowDocItemId) {
        this.workFlowDocItemId = workFlowDocItemId;
    }

    /**
     * code and name are stored exactly as given, with no trimming, length limit or uniqueness
     * check here.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns whatever DocType was stored by setType, or null if none was set. Nothing here
     * derives the type from which sub-document slot is filled, so the two can disagree unless
     * callers keep them in step.
     */
    public DocType getType() {
        return type;
    }

    public void setType(DocType type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * A single DocFile held apart from docFileList; storing a template does not add it to that
     * list.
     */
    public DocFile getTemplateFile() {
        return templateFile;
    }

    public void setTemplateFile(DocFile templateFile) {
        this.templateFile = templateFile;
    }

    /**
     * A primitive long, so an unset creation time reads as 0 and cannot be told apart from an
     * explicit 0. Nothing here converts units; the value is whatever the caller stored.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    /**
     * Also defaults to 0. No other setter updates it, so callers must set it themselves each time
     * they change the record.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdaterId() {
        return updaterId;
    }

    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    /**
     * A plain int with no range check; an unset flag reads 0, and any meaning of its values is
     * fixed by the code that writes it.
     */
    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * The deletion time, deleterId and deleter are set independently of delFlag. Calling
     * setDelFlag does not stamp any of them, and an unset time reads 0.
     */
    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getDeleterId() {
        return deleterId;
    }

    public void setDeleterId(String deleterId) {
        this.deleterId = deleterId;
    }

    public String getDeleter() {
        return deleter;
    }

    public void setDeleter(String deleter) {
        this.deleter = deleter;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Returns the stored list reference, not a copy, so edits through it change this record; it is
     * null until setPicAttachmentList is called.
     */
    public List<Resource> getPicAttachmentList() {
        return picAttachmentList;
    }

    public void setPicAttachmentList(List<Resource> picAttachmentList) {
        this.picAttachmentList = picAttachmentList;
    }

    /**
     * Works like the picture list: the caller's list is stored and returned as the same object,
     * with no copying or null replacement.
     */
    public List<Resource> getOtherAttachmentList() {
        return otherAttachmentList;
    }

    public void setOtherAttachmentList(List<Resource> otherAttachmentList) {
        this.otherAttachmentList = otherAttachmentList;
    }

    /**
     * The warehouse-in and warehouse-out slots are separate from docWarehousing near the top.
     * Filling one does not populate the others.
     */
    public DocWarehouseIn getDocWarehouseIn() {
        return docWarehouseIn;
    }

    public void setDocWarehouseIn(DocWarehouseIn docWarehouseIn) {
        this.docWarehouseIn = docWarehouseIn;
    }


    public DocWarehouseOut getDocWarehouseOut() {
        return docWarehouseOut;
    }

    public void setDocWarehouseOut(DocWarehouseOut docWarehouseOut) {
        this.docWarehouseOut = docWarehouseOut;
    }

    public DocMaterialPerchase getDocMaterialPerchase() {
        return docMaterialPerchase;
    }

    public void setDocMaterialPerchase(DocMaterialPerchase docMaterialPerchase) {
        this.docMaterialPerchase = docMaterialPerchase;
    }

    /**
     * Reads the budget slot declared with the other sub-document fields; it stays null unless
     * setDocMaterialBudget is called.
     */
    public DocMaterialBudget getDocMaterialBudget() {
        return docMaterialBudget;
    }

    public void setDocMaterialBudget(DocMaterialBudget docMaterialBudget) {
        this.docMaterialBudget = docMaterialBudget;
    }

    public DocWorkFlowFile getDocWorkFlowFile() {
        return docWorkFlowFile;
    }

    public void setDocWorkFlowFile(DocWorkFlowFile docWorkFlowFile) {
        this.docWorkFlowFile = docWorkFlowFile;
    }

    /**
     * Accessor names follow the field docContract rather than the type name, so bean-style
     * property naming exposes this slot as docContract.
     */
    public DocWorkFlowBusinessContract getDocContract() {
        return docContract;
    }

    public void setDocContract(DocWorkFlowBusinessContract docContract) {
        this.docContract = docContract;
    }

    /**
     * The income, invoice and settlement slots for the business contract are separate from
     * docContract. Filling them does not require docContract to be set, and none is derived from
     * another.
     */
    public DocWorkFlowBusinessContractIncome getDocContractIncome() {
        return docContractIncome;
    }

    public void setDocContractIncome(DocWorkFlowBusinessContractIncome docContractIncome) {
        this.docContractIncome = docContractIncome;
    }

    public DocWorkFlowBusinessContractInvoice getDocContractInvoice() {
        return docContractInvoice;
    }

    public void setDocContractInvoice(DocWorkFlowBusinessContractInvoice docContractInvoice) {
        this.docContractInvoice = docContractInvoice;
    }

    public DocWorkFlowBusinessContractSettlement getDocContractSettlement() {
        return docContractSettlement;
    }

    public void setDocContractSettlement(DocWorkFlowBusinessContractSettlement docContractSettlement) {
        this.docContractSettlement = docContractSettlement;
    }

    /**
     * The four workflow business purchase slots start here. The purchase itself and its payment,
     * invoice and settlement are stored independently.
     */
    public DocWorkFlowBusinessPurchase getDocBusinessPurchase() {
        return docBusinessPurchase;
    }

    public void setDocBusinessPurchase(DocWorkFlowBusinessPurchase docBusinessPurchase) {
        this.docBusinessPurchase = docBusinessPurchase;
    }

    public DocWorkFlowBusinessPurchasePayment getDocBusinessPurchasePayment() {
        return docBusinessPurchasePayment;
    }

    public void setDocBusinessPurchasePayment(DocWorkFlowBusinessPurchasePayment docBusinessPurchasePayment) {
        this.docBusinessPurchasePayment = docBusinessPurchasePayment;
    }

    public DocWorkFlowBusinessPurchaseInvoice getDocBusinessPurchaseInvoice() {
        return docBusinessPurchaseInvoice;
    }

    public void setDocBusinessPurchaseInvoice(DocWorkFlowBusinessPurchaseInvoice docBusinessPurchaseInvoice) {
        this.docBusinessPurchaseInvoice = docBusinessPurchaseInvoice;
    }

    public DocWorkFlowBusinessPurchaseSettlement getDocBusinessPurchaseSettlement() {
        return docBusinessPurchaseSettlement;
    }

    /**
     * The last of the workflow business purchase slots. Like every setter in this class, it
     * overwrites the previous reference with no check on the argument.
     */
    public void setDocBusinessPurchaseSettlement(DocWorkFlowBusinessPurchaseSettlement docBusinessPurchaseSettlement) {
        this.docBusinessPurchaseSettlement = docBusinessPurchaseSettlement;
    }
}
