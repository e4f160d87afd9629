/*
 * Carries many unrelated values (counts, money totals, single records and lists of workflow,
 * contract, material, finance, user, warehouse and document types), each reached only through its
 * own getter and setter pair. No method touches any field but its own, so the fields are
 * independent: setting one list leaves every other unchanged. Several lists share an element type
 * yet are stored apart: four of MaterialContractOrder, three of NeedOrder, three of Material and
 * two of UserProjectRole. Every reference starts null and every number zero until its setter runs,
 * and no setter validates or copies its argument.
 */
package com.zj.fennetor.bean;

import com.zj.fennetor.bean.ne.finance_other.ApplyContent;
import com.zj.fennetor.bean.ne.finance_other.AssureCash;
import com.zj.fennetor.bean.ne.finance_other.AssureCashDetail;
import com.zj.fennetor.bean.ne.finance_other.DocSalaryManagement;
import com.zj.fennetor.bean.ne.finance_other.DocTaxPaid;
import com.zj.fennetor.bean.ne.finance_other.DocWagePay;
import com.zj.fennetor.bean.ne.finance_other.Guarantee;
import com.zj.fennetor.bean.ne.finance_other.OutLicense;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.MaterialContract;
import com.zj.fennetor.bean.ne.material_new.MaterialPayment;
import com.zj.fennetor.bean.ne.materiel.CategoryEntry;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractSettlement;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBid;
import com.zj.fennetor.bean.ne.materiel.Material;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialNeed;
import com.zj.fennetor.bean.ne.materiel.NeedOrder;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTypeObj;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiry;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.bean.ne.work.DocFileNameType;
import com.zj.fennetor.bean.ne.work.DocInfoList;
import com.zj.fennetor.bean.ne.work.DocSrcFile;
import com.zj.fennetor.bean.ne.work.Role;
import com.zj.fennetor.modules.watch.activity.PersonLocusActivity;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-arg one; unlike the other beans in this
 * package, this class does not implement Serializable.
 */
public class DemandEntry {
    /**
     * Three independent strings; uri and uri1 are separate slots, and setting one never changes
     * the other.
     */
    private String code,uri,uri1;
    /**
     * Counters are stored exactly as set. Nothing here checks that contractSettledCnt plus
     * contractUnSettledCnt equals contractCnt, or that any count is non-negative, and an unset
     * count reads as 0, the same as a real zero.
     */
    private int draftCnt,contractCnt,contractUnSettledCnt,contractSettledCnt;
    /**
     * Money totals are kept as double with no rounding or summing in this class; each is the value
     * last passed to its setter, or 0.0 if none was.
     */
    private double contractTotalPrice,contractPaymentTotalPrice,contractInvoiceTotalPrice,contractSettlementTotalPrice;
    private List<WorkFlow> workFlowList;
    private double  totalPrice;
    private WorkFlow workFlow;
    /**
     * Written fully qualified because the imported simple name MaterialContract means the
     * material_new type used by the materialContract field; this list holds the materiel type
     * instead, so the two are not interchangeable.
     */
    private List<com.zj.fennetor.bean.ne.materiel.MaterialContract> materialContractList;
    private List<CategoryEntry> categoryList;
    /**
     * list, materialContractOrderList, dtoList and contractOrderList all hold
     * MaterialContractOrder but are separate fields, so getList() will not return what
     * setDtoList() stored; read the one the data was put under.
     */
    private List<MaterialContractOrder> list;
    private List<MaterialContractOrder> materialContractOrderList;
    private List<MaterialContractOrder> dtoList;
    private List<DocWagePay> wagePayList;
    /**
     * One declaration, three independent lists of the same Material type.
     */
    private List<Material> materialList,docMaterialNewList,materialNewList;
    private List<DocBid> docBidList;
    private List<DocWorkFlowBid> docWorkflowBid;
    private List<DocBusinessContract> businessContractList;
    private double yearTotalPrice;
    private List<Role>roleList;
    /**
     * Fully qualified because Permission is not among the imports.
     */
    private List<com.zj.fennetor.bean.ne.work.Permission> permissionList;
    private List<DocTaxPaid> taxPaidList;
    private List<InquirySupplier> inquirySupplierList;
    private List<MaterialRequirement> materialRequirementList;
    private List<MaterialInquiry> materialInquiryList;
    private List<MaterialContractOrder> contractOrderList;
    private InquirySupplier inquirySupplier;

    /**
     * Reads cbMaterialContract, whose declaration appears further down; field scope covers the
     * whole class body, so that order has no effect.
     */
    public CbMaterialContract getCbMaterialContract() {
        return cbMaterialContract;
    }

    public void setCbMaterialContract(CbMaterialContract cbMaterialContract) {
        this.cbMaterialContract = cbMaterialContract;
    }

    private List<UserProjectRole> userProjectRoleList;
    private List<DocSalaryManagement> salaryManagementList;
    private DocTaxPaid taxPaid;
    private DocSalaryManagement salaryManagement;
    /**
     * The field starts with a capital M, but its accessors are still named
     * getMaterialPaymentJSList and setMaterialPaymentJSList.
     */
    private List<MaterialPayment> MaterialPaymentJSList;
    private MaterialContract materialContract;
    private List<Guarantee> guaranteeList;

    /**
     * The element type is the Point class nested in PersonLocusActivity, so this bean needs that
     * activity class to compile.
     */
    private List<PersonLocusActivity.Point> pointList;
    private List<NeedOrder> newNeedOrderByIdList;

    /**
     * Comes from the material_new package, like MaterialContract and MaterialPayment, not from the
     * materiel one.
     */
    private CbMaterialContract cbMaterialContract;

    public List<PersonLocusActivity.Point> getPointList() {
        return pointList;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getPointList().
     */
    public void setPointList(List<PersonLocusActivity.Point> pointList) {
        this.pointList = pointList;
    }

    public List<NeedOrder> getNewNeedOrderByIdList() {
        return newNeedOrderByIdList;
    }

    public void setNewNeedOrderByIdList(List<NeedOrder> newNeedOrderByIdList) {
        this.newNeedOrderByIdList = newNeedOrderByIdList;
    }

    public String getUri1() {
        return uri1;
    }

    public void setUri1(String uri1) {
        this.uri1 = uri1;
    }

    private List<MaterialNeed> materialNeedList;

    public List<MaterialNeed> getMaterialNeedList() {
        return materialNeedList;
    }

    public void setMaterialNeedList(List<MaterialNeed> materialNeedList) {
        this.materialNeedList = materialNeedList;
    }

    /**
     * One of three separate NeedOrder lists, with newNeedOrderList and newNeedOrderByIdList; the
     * doubled t runs into getDocNeedOrderWorkListt and setDocNeedOrderWorkListt, so callers must
     * use it as spelled.
     */
    private List<NeedOrder> docNeedOrderWorkListt;

    public List<NeedOrder> getDocNeedOrderWorkListt() {
        return docNeedOrderWorkListt;
    }

    public void setDocNeedOrderWorkListt(List<NeedOrder> docNeedOrderWorkListt) {
        this.docNeedOrderWorkListt = docNeedOrderWorkListt;
    }

    private List<NeedOrder> newNeedOrderList;

    public List<NeedOrder> getNewNeedOrderList() {
        return newNeedOrderList;
    }

    public void setNewNeedOrderList(List<NeedOrder> newNeedOrderList) {
        this.newNeedOrderList = newNeedOrderList;
    }

    public List<Material> getDocMaterialNewList() {
        return docMaterialNewList;
    }

    public void setDocMaterialNewList(List<Material> docMaterialNewList) {
        this.docMaterialNewList = docMaterialNewList;
    }

    public List<Material> getMaterialNewList() {
        return materialNewList;
    }

    public void setMaterialNewList(List<Material> materialNewList) {
        this.materialNewList = materialNewList;
    }

    /**
     * The field, getter and setter all spell Workflow with a lowercase f, while the element type
     * is DocWorkFlowBid.
     */
    public List<DocWorkFlowBid> getDocWorkflowBid() {
        return docWorkflowBid;
    }

    public void setDocWorkflowBid(List<DocWorkFlowBid> docWorkflowBid) {
        this.docWorkflowBid = docWorkflowBid;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }


    public List<WorkFlowTypeObj> getWorkFlowTypeList() {
        return workFlowTypeList;
    }

    public void setWorkFlowTypeList(List<WorkFlowTypeObj> workFlowTypeList) {
        this.workFlowTypeList = workFlowTypeList;
    }

    /**
     * Holds WorkFlowTypeObj items, a type separate from the WorkFlow used by workFlow and
     * workFlowList.
     */
    private List<WorkFlowTypeObj> workFlowTypeList;

    public DocSalaryManagement getSalaryManagement() {
        return salaryManagement;
    }

    public void setSalaryManagement(DocSalaryManagement salaryManagement) {
        this.salaryManagement = salaryManagement;
    }

    public DocTaxPaid getTaxPaid() {
        return taxPaid;
    }

    public void setTaxPaid(DocTaxPaid taxPaid) {
        this.taxPaid = taxPaid;
    }

    public List<Material> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<Material> materialList) {
        this.materialList = materialList;
    }

    public List<MaterialPayment> getMaterialPaymentJSList() {
        return MaterialPaymentJSList;
    }

    public void setMaterialPaymentJSList(List<MaterialPayment> materialPaymentJSList) {
        // No this. is needed here: the parameter differs from the field in the case of its first
        // letter, so the left side resolves to the field.
        MaterialPaymentJSList = materialPaymentJSList;
    }
    public MaterialContract getMaterialContract() {
        return materialContract;
    }

    public void setMaterialContract(MaterialContract materialContract) {
        this.materialContract = materialContract;
    }

    public List<Guarantee> getGuaranteeList() {
        return guaranteeList;
    }

    public void setGuaranteeList(List<Guarantee> guaranteeList) {
        this.guaranteeList = guaranteeList;
    }

    public List<MaterialContractOrder> getDtoList() {
        return dtoList;
    }

    public void setDtoList(List<MaterialContractOrder> dtoList) {
        this.dtoList = dtoList;
    }

    public List<MaterialContractOrder> getMaterialContractOrderList() {
        return materialContractOrderList;
    }

    public List<DocBid> getDocBidList() {
        return docBidList;
    }

    public void setDocBidList(List<DocBid> docBidList) {
        this.docBidList = docBidList;
    }

    public void setMaterialContractOrderList(List<MaterialContractOrder> materialContractOrderList) {
        this.materialContractOrderList = materialContractOrderList;
    }

    /**
     * Returns the list of the materiel MaterialContract type, not the material_new type that
     * getMaterialContract returns.
     */
    public List<com.zj.fennetor.bean.ne.materiel.MaterialContract> getMaterialContractList() {
        return materialContractList;
    }

    public void setMaterialContractList(List<com.zj.fennetor.bean.ne.materiel.MaterialContract> materialContractList) {
        this.materialContractList = materialContractList;
    }

    public List<DocBusinessContract> getBusinessContractList() {
        return businessContractList;
    }

    public void setBusinessContractList(List<DocBusinessContract> businessContractList) {
        this.businessContractList = businessContractList;
    }

    /**
     * yearTotalPrice is independent of totalPrice and of the contract totals; nothing here derives
     * one from another.
     */
    public double getYearTotalPrice() {
        return yearTotalPrice;
    }

    public void setYearTotalPrice(double yearTotalPrice) {
        this.yearTotalPrice = yearTotalPrice;
    }

    public List<DocWagePay> getWagePayList() {
        return wagePayList;
    }

    public void setWagePayList(List<DocWagePay> wagePayList) {
        this.wagePayList = wagePayList;
    }

    public WorkFlow getWorkFlow() {
        return workFlow;
    }

    public void setWorkFlow(WorkFlow workFlow) {
        this.workFlow = workFlow;
    }

    public List<CategoryEntry> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryEntry> categoryList) {
        this.categoryList = categoryList;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getDraftCnt() {
        return draftCnt;
    }

    public void setDraftCnt(int draftCnt) {
        this.draftCnt = draftCnt;
    }

    public List<WorkFlow> getWorkFlowList() {
        return workFlowList;
    }

    public void setWorkFlowList(List<WorkFlow> workFlowList) {
        this.workFlowList = workFlowList;
    }

    public double getContractTotalPrice() {
        return contractTotalPrice;
    }

    public void setContractTotalPrice(double contractTotalPrice) {
        this.contractTotalPrice = contractTotalPrice;
    }

    public double getContractPaymentTotalPrice() {
        return contractPaymentTotalPrice;
    }

    public void setContractPaymentTotalPrice(double contractPaymentTotalPrice) {
        this.contractPaymentTotalPrice = contractPaymentTotalPrice;
    }

    public double getContractInvoiceTotalPrice() {
        return contractInvoiceTotalPrice;
    }

    public void setContractInvoiceTotalPrice(double contractInvoiceTotalPrice) {
        this.contractInvoiceTotalPrice = contractInvoiceTotalPrice;
    }

    public double getContractSettlementTotalPrice() {
        return contractSettlementTotalPrice;
    }

    public void setContractSettlementTotalPrice(double contractSettlementTotalPrice) {
        this.contractSettlementTotalPrice = contractSettlementTotalPrice;
    }

    public int getContractSettledCnt() {
        return contractSettledCnt;
    }

    public void setContractSettledCnt(int contractSettledCnt) {
        this.contractSettledCnt = contractSettledCnt;
    }

    /**
     * Generic name: returns only what setList stored, apart from the other three
     * MaterialContractOrder lists.
     */
    public List<MaterialContractOrder> getList() {
        return list;
    }

    public void setList(List<MaterialContractOrder> list) {
        this.list = list;
    }

    public int getContractUnSettledCnt() {
        return contractUnSettledCnt;
    }

    public void setContractUnSettledCnt(int contractUnSettledCnt) {
        this.contractUnSettledCnt = contractUnSettledCnt;
    }

    public int getContractCnt() {
        return contractCnt;
    }

    public void setContractCnt(int contractCnt) {
        this.contractCnt = contractCnt;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }




    /**
     * Like every reference here, infoList and outLicenseList stay null until set, so code that
     * iterates a getter's result must handle null.
     */
    private List<DocInfoList>infoList;
    private List<OutLicense> outLicenseList;


    /**
     * Despite the List suffix in its name, this holds one DocBusinessContractSettlement object,
     * not a collection.
     */
    private DocBusinessContractSettlement businessContractSettlementList;


    public DocBusinessContractSettlement getBusinessContractSettlementList() {
        return businessContractSettlementList;
    }

    public void setBusinessContractSettlementList(DocBusinessContractSettlement businessContractSettlementList) {
        this.businessContractSettlementList = businessContractSettlementList;
    }

    /**
     * userList and userProjectRoleList both hold UserProjectRole and are stored separately;
     * filling one leaves the other null.
     */
    private List<UserProjectRole> userList;

    public List<UserProjectRole> getUserList() {
        return userList;
    }

    public void setUserList(List<UserProjectRole> userList) {
        this.userList = userList;
    }


    public List<Role> getRoleList() {
        return roleList;
    }

    public List<UserProjectRole> getUserProjectRoleList() {
        return userProjectRoleList;
    }

    public void setUserProjectRoleList(List<UserProjectRole> userProjectRoleList) {
        this.userProjectRoleList = userProjectRoleList;
    }

    public void setRoleList(List<Role> roleList) {
        this.roleList = roleList;
    }

    public List<com.zj.fennetor.bean.ne.work.Permission> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(List<com.zj.fennetor.bean.ne.work.Permission> permissionList) {
        this.permissionList = permissionList;
    }

    public List<DocTaxPaid> getTaxPaidList() {
        return taxPaidList;
    }

    public void setTaxPaidList(List<DocTaxPaid> taxPaidList) {
        this.taxPaidList = taxPaidList;
    }

    public List<DocSalaryManagement> getSalaryManagementList() {
        return salaryManagementList;
    }

    public void setSalaryManagementList(List<DocSalaryManagement> salaryManagementList) {
        this.salaryManagementList = salaryManagementList;
    }

    public List<OutLicense> getOutLicenseList() {
        return outLicenseList;
    }

    public void setOutLicenseList(List<OutLicense> outLicenseList) {
        this.outLicenseList = outLicenseList;
    }



    public List<DocInfoList> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<DocInfoList> infoList) {
        this.infoList = infoList;
    }


    /**
     * assureCash holds one AssureCash, assureCashList holds many, and assureCashDetailList holds
     * AssureCashDetail entries; none is derived from another.
     */
    private AssureCash assureCash;

    /**
     * Reads applyContent, declared a few lines below; the field order in this region has no
     * effect.
     */
    public ApplyContent getApplyContent() {
        return applyContent;
    }

    public void setApplyContent(ApplyContent applyContent) {
        this.applyContent = applyContent;
    }

    public List<AssureCash> getAssureCashList() {
        return assureCashList;
    }

    public void setAssureCashList(List<AssureCash> assureCashList) {
        this.assureCashList = assureCashList;
    }

    private List<AssureCash> assureCashList;
    private ApplyContent applyContent;


    public AssureCash getAssureCash() {
        return assureCash;
    }

    public void setAssureCash(AssureCash assureCash) {
        this.assureCash = assureCash;
    }


    private List<AssureCashDetail> assureCashDetailList;

    public List<AssureCashDetail> getAssureCashDetailList() {
        return assureCashDetailList;
    }

    public void setAssureCashDetailList(List<AssureCashDetail> assureCashDetailList) {
        this.assureCashDetailList = assureCashDetailList;
    }

    /**
     * fileInfo, docFile, docFileList and items are independent document slots; filePath is a plain
     * string kept apart from docFile.
     */
    private DocSrcFile fileInfo;

    public DocSrcFile getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(DocSrcFile fileInfo) {
        this.fileInfo = fileInfo;
    }

    /**
     * Generic name: this list holds only DocFileNameType entries.
     */
    private List<DocFileNameType> items;

    public List<DocFileNameType> getItems() {
        return items;
    }

    public void setItems(List<DocFileNameType> items) {
        this.items = items;
    }

    private DocFile docFile;

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    public DocFile getDocFile() {
        return docFile;
    }

    public void setDocFile(DocFile docFile) {
        this.docFile = docFile;
    }

    private List<DocFile> docFileList;

    public List<DocFile> getDocFileList() {
        return docFileList;
    }

    public void setDocFileList(List<DocFile> docFileList) {
        this.docFileList = docFileList;
    }

    /**
     * inquirySupplierList and the single inquirySupplier are separate; setting the list does not
     * choose or change the single one.
     */
    public List<InquirySupplier> getInquirySupplierList() {
        return inquirySupplierList;
    }

    public void setInquirySupplierList(List<InquirySupplier> inquirySupplierList) {
        this.inquirySupplierList = inquirySupplierList;
    }

    public InquirySupplier getInquirySupplier() {
        return inquirySupplier;
    }

    public void setInquirySupplier(InquirySupplier inquirySupplier) {
        this.inquirySupplier = inquirySupplier;
    }

    public List<MaterialRequirement> getMaterialRequirementList() {
        return materialRequirementList;
    }

    public void setMaterialRequirementList(List<MaterialRequirement> materialRequirementList) {
        this.materialRequirementList = materialRequirementList;
    }

    public List<MaterialInquiry> getMaterialInquiryList() {
        return materialInquiryList;
    }

    public void setMaterialInquiryList(List<MaterialInquiry> materialInquiryList) {
        this.materialInquiryList = materialInquiryList;
    }

    /**
     * The fourth MaterialContractOrder list, stored apart from list, materialContractOrderList and
     * dtoList.
     */
    public List<MaterialContractOrder> getContractOrderList() {
        return contractOrderList;
    }

    public void setContractOrderList(List<MaterialContractOrder> contractOrderList) {
        this.contractOrderList = contractOrderList;
    }

}
