/*
 * Defines a mutable event object that carries an integer type code, drawn from the TYPE_
 * constants, along with many optional payload fields; each kind of event fills in only the fields
 * it needs. An event is built either with the type-taking constructor, or with the empty
 * constructor followed by setType, and then the relevant setters. The type code and the payload
 * are independent: no method checks that the fields set match the type. Any field left unset keeps
 * its default, which is null, 0 or false, except for shareFlag and clickIndex, which start at -1,
 * and for the three lists that start empty. The class also holds barcode format name strings,
 * which are not related to the int type codes.
 */
package com.zj.util;

import com.amap.api.location.AMapLocation;
import com.zj.fennetor.bean.Post;
import com.zj.fennetor.bean.ne.finance_other.AssureCash;
import com.zj.fennetor.bean.ne.finance_other.DocReimbursementItem;
import com.zj.fennetor.bean.ne.finance_other.DocSalaryManagement;
import com.zj.fennetor.bean.ne.finance_other.DocTaxPaid;
import com.zj.fennetor.bean.ne.material_new.MaterialContract;
import com.zj.fennetor.bean.ne.material_new.MaterialContractSettlement;
import com.zj.fennetor.bean.ne.material_new.MaterialPayment;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchase;
import com.zj.fennetor.bean.ne.materiel.MaterialCategory;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTypeObj;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.product.Product;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.project.ProjectCompany;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;
import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.SearchItem;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.bean.ne.work.DocSrcFile;
import com.zj.fennetor.bean.ne.work.UserSignType;
import com.zj.fennetor.modules.documentation.adapter.SelectReceiverAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件管理者
 *
 */
public class EventManager {
    /**
     * Leaves type at 0, and no int TYPE_ constant in this class has that value, so an event built
     * this way carries no recognised code until setType is called.
     */
    public EventManager() {
    }

    /**
     * Sets only the type code; every payload field keeps its default. For example, new
     * EventManager(TYPE_LOGOUT) has type 0x13, shareFlag -1, clickIndex -1, empty selects,
     * invoiceList and businessInvoiceList, and a null title and posts.
     */
    public EventManager(int type) {
        this.type = type;
    }

    // 添加或更新楼盘信息
    public static int TYPE_INIT_DEAFUALT_VILLAGE = 0x01;
    // 条码格式名称
    public final static String QR_CODE = "QR_CODE";
    /**
     * The barcode format names are plain String constants whose values equal their own names, so
     * they must be compared with equals rather than with the int type codes.
     */
    public final static String DATA_MATRIX = "DATA_MATRIX";
    public final static String UPC_A = "UPC_A";
    public final static String EAN_8 = "EAN_8";
    public final static String EAN_13 = "EAN_13";
    public final static String UPC_E = "UPC_E";
    public final static String ITF = "ITF";
    public final static String RSS_14 = "RSS_14";
    public final static String RSS_EXPANDED = "RSS_EXPANDED";
    public final static String CODE_39 = "CODE_39";
    public final static String CODE_93 = "CODE_93";
    public final static String CODE_128 = "CODE_128";
    public final static String PDF_417 = "PDF_417";

    /**
     * A boxed Integer, so it stays null until setPayType is called; unboxing it into an int before
     * then throws NullPointerException.
     */
    private Integer payType;
    /**
     * A separate field from mRole further down, although both hold a UserProjectRole. setRole and
     * setmRole write different fields, so the sender and the reader must use the same getter and
     * setter pair.
     */
    private UserProjectRole role;

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    /**
     * Starts at -1 rather than 0, so an event that never calls setShareFlag can be told apart from
     * one that sets it to 0.
     */
    private int shareFlag = -1;

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    /**
     * A primitive double that defaults to 0.0, so an event that never sets an amount cannot be
     * told apart from one carrying a zero amount.
     */
    private double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * docFileNameType and allPath are plain Strings that stay null until set; their accessors are
     * spread across the class rather than placed next to the fields.
     */
    private String docFileNameType;
    private String allPath;

    public String getDocFileNameType() {
        return docFileNameType;
    }

    private String docFolderType;

    public String getDocFolderType() {
        return docFolderType;
    }

    public void setDocFolderType(String docFolderType) {
        this.docFolderType = docFolderType;
    }

    public void setDocFileNameType(String docFileNameType) {
        this.docFileNameType = docFileNameType;
    }

    /**
     * A primitive int, so it reads 0 when unset.
     */
    private int docFileCategory;

    public int getDocFileCategory() {
        return docFileCategory;
    }

    public void setDocFileCategory(int docFileCategory) {
        this.docFileCategory = docFileCategory;
    }

    /**
     * Stays null until setFolderId is called; nothing here links it to the docFolder field further
     * down, so setting one does not fill in the other.
     */
    private String folderId;


    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    private ProjectCompany projectCompany;

    public ProjectCompany getProjectCompany() {
        return projectCompany;
    }

    public void setProjectCompany(ProjectCompany projectCompany) {
        this.projectCompany = projectCompany;
    }

    /**
     * Its type is the PersonCompany class nested in SelectReceiverAdapter, so this event class
     * depends on that adapter class in order to compile.
     */
    private SelectReceiverAdapter.PersonCompany person_company;

    public SelectReceiverAdapter.PersonCompany getPerson_company() {
        return person_company;
    }

    public void setPerson_company(SelectReceiverAdapter.PersonCompany person_company) {
        this.person_company = person_company;
    }

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The setter stores the reference it is given without copying, so later changes to that
     * DocSrcFile object are seen through this event.
     */
    private DocSrcFile docSrcFile;

    public DocSrcFile getDocSrcFile() {
        return docSrcFile;
    }

    public void setDocSrcFile(DocSrcFile docSrcFile) {
        this.docSrcFile = docSrcFile;
    }

    public String getAllPath() {
        return allPath;
    }

    public void setAllPath(String allPath) {
        this.allPath = allPath;
    }

    private WorkFlowStatus workFlowStatus;

    public WorkFlowStatus getWorkFlowStatus() {
        return workFlowStatus;
    }

    public void setWorkFlowStatus(WorkFlowStatus workFlowStatus) {
        this.workFlowStatus = workFlowStatus;
    }

    /**
     * The three finance records are independent references that stay null until set. position is a
     * plain int defaulting to 0, and since 0 is also a valid first index, an unset position reads
     * the same as the first item.
     */
    private AssureCash assureCash;
    private DocTaxPaid paid;
    private DocSalaryManagement management;
    private int position;

    public AssureCash getAssureCash() {
        return assureCash;
    }

    public void setAssureCash(AssureCash assureCash) {
        this.assureCash = assureCash;
    }

    public DocTaxPaid getPaid() {
        return paid;
    }

    public void setPaid(DocTaxPaid paid) {
        this.paid = paid;
    }

    public DocSalaryManagement getManagement() {
        return management;
    }

    public void setManagement(DocSalaryManagement management) {
        this.management = management;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The accessors for this field follow the boolean naming pattern: the getter is
     * isVillageChanged() and the setter is setVillageChanged(), and the field defaults to false.
     */
    private boolean isVillageChanged;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike selects and the invoice lists, posts and products start as null. Callers must check
     * for null before iterating unless the sender always sets them.
     */
    private List<Post> posts;
    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public boolean isVillageChanged() {
        return isVillageChanged;
    }

    public void setVillageChanged(boolean isVillageChanged) {
        this.isVillageChanged = isVillageChanged;
    }

    /**
     * A primitive int defaulting to 0, so a reader cannot tell an unset resp from an explicit 0.
     */
    private int resp;

    public int getResp() {
        return resp;
    }

    public void setResp(int resp) {
        this.resp = resp;
    }

    public UserProjectRole getRole() {
        return role;
    }

    public void setRole(UserProjectRole role) {
        this.role = role;
    }

    // 刷新个人信息
    public final static int TYPE_CHANGE_USERINFO = 0x0F;
    // 施工项目筛选
    public final static int TYPE_CHANGE_COMPANY = 0x10;
    // 消息更新
    public final static int TYPE_MSG_UPDATE = 0x12;
    // 退出登录
    public final static int TYPE_LOGOUT = 0x13;


    // ************ 劳务资源管理 **********  //
    // 刷新签到快照
    public final static int TYPE_REFRESH_SIGN_LOG = 0x11;
    // 劳务选择
    public final static int TYPE_LABOR_CHOOSE = 0x14;
    // 劳务筛选
    public final static int TYPE_LABOR_SCREEN = 0x15;
    /**
     * Face and person-search events take the consecutive codes 0x16 to 0x1B. They are compared as
     * raw ints, so each value must keep the number written here for senders and readers to match.
     */
    public final static int TYPE_PERSON_SEARCH = 0x16;
    public final static int TYPE_FACE_SIGN_IN = 0x17;
    public final static int TYPE_FACE_SIGN_OUT = 0x18;
    public final static int TYPE_FACE_SIGN_CANCEL = 0x19;
    public final static int TYPE_FACE_FIND = 0x1A;
    public final static int TYPE_FACE_FIND_LOTS = 0x1B;

    // 料库与采购 //
    public final static int TYPE_MATERIAL_ADD = 0x1C;
    // 物料选择
    public final static int TYPE_MATERIAL_CHOOSE = 0x1A;
    // 新增物料类别
    public final static int TYPE_MATERIAL_CATEGORY_ADD = 0x1D;
    // 物料类别选择
    public final static int TYPE_MATERIAL_CATEGORY_CHOOSE = 0x1B;
    // 跟新占库存异常信息
    public final static int TYPE_MATERIAL_STOCK_CHOOSE = 0x1E;
    // 物料包选择
    public final static int TYPE_MATERIAL_RECIVER_CHOOSE = 0x1F;
    // 审批拒绝
    public final static int TYPE_MATERIAL_APPROVE_REFUSE = 0x20;
    // 合同选择
    public final static int TYPE_CONTRACT_CHOOSE = 0x21;
    // 采购计划选择
    public final static int TYPE_PURCHASE_CHOOSE = 0x22;
    //新增合同
    public final static int TYPE_CONTRACT_CREATE = 0x23;
    //新增正负进度
    public final static int TYPE_PROGRESS_ADD_SUCCESS = 0x24;
    //新增或者修改任务成功
    public final static int TYPE_TASK_UPDATE_SUCCESS = 0x25;
    //新增或者修改任务进度
    public final static int TYPE_TASK_PROGRESS_ADDUPDATE_SUCCESS = 0x26;
    //新增或者修改任务
    public final static int TYPE_TASK_ADD_SUCCESS = 0x27;

    /*问题办理操作*/
    public final static int TYPE_VIOLATORS_UPDATE = 0x28;
    /*问题处理阶段人员选择回调*/
    public final static int TYPE_VIOLATORS_RECORD_UPDATE = 0x29;
    /*问题处理阶段抄送人员选择回调*/
    public final static int TYPE_VIOLATORS_FLAG_UPDATE = 0x2A;




    /*工作流向接收者选择工程项目回调*/
    public final static int TYPE_WORK_FLOW_PROJECT_RECEIVER = 0x2B;
    /**
     * Written in hex like its neighbours: 0x2C is decimal 44, which is the value a log or debugger
     * shows for this type.
     */
    public final static int TYPE_WORK_FLOW_SELECT = 0x2C;
    /*需求提交成功*/
    public final static int TYPE_DEMAND_ADD_SUCCESS = 0x2D;
    /*询价单-供应商添加*/
    public final static int TYPE_INQUIRY_ADD_SUCCESS = 0x2E;
    /*询价单-供应商更新*/
    public final static int TYPE_INQUIRY_UPDATE_SUCCESS = 0x2F;
    /*询价单-供应商增加成功*/
    public final static int TYPE_SUPPLIER_ADD_SUCCESS = 0x30;
    /*询价单-供应商更新成功*/
    public final static int TYPE_SUPPLIER_UPDATE_SUCCESS = 0x31;
    /*询价单根据类型显示不同模板*/
    public final static int TYPE_MATERIAL_MODEL_SELECT = 0x32;
    // 方案制作提交成功
    public final static int TYPE_PROGRAMME_SUBMIT_SUCCESS = 0x33;
    /**
     * The save-success codes run 0x34 to 0x39, decimal 52 to 57, in the order contract, order,
     * settlement, create invoice, choose invoice, create reimbursement.
     */
    public final static int TYPE_SAVE_CONTRACT_SUCCESS = 0x34;
    public final static int TYPE_SAVE_ORDER_SUCCESS = 0x35;
    public final static int TYPE_SAVE_CONTRACT_SETTLEMENT_SUCCESS = 0x36;
    public final static int TYPE_SAVE_CREATE_INVOICE = 0x37;
    public final static int TYPE_SAVE_CHOOSE_INVOICE = 0x38;
    public final static int TYPE_SAVE_CREATE_REIMBURSE = 0x39;
    // 归属项目
    public final static int TYPE_MATERIAL_BELONG = 0x3A;
    // 询价单选择模板
    public final static int TYPE_INQUIRY_MODEL_SELECT = 0x3B;
    /**
     * Placed directly after TYPE_INQUIRY_MODEL_SELECT at 0x3B, so it is 0x3C, decimal 60.
     */
    public final static int TYPE_INQUIRY_MODEL_CREATE = 0x3C;
    // 未合同付款 选择供应商
    public final static int TYPE_SELECT_SUPPLIER = 0x3D;
    // 报表筛选
    public final static int TYPE_REPORT_FILTER = 0x3E;
    // 更新比选表
    public final static int TYPE_UPDATE_BID_LIST = 0x3F;
    // 工资提交成功
    public final static int TYPE_SALARY_COMMIT = 0x40;
    // 外出办理提交成功
    public final static int TYPE_OUTLICENSE_COMMIT = 0x41;
    // 小额零星提交成功
    public final static int TYPE_PETTY_CASH_COMMIT = 0x42;
    // 押金提交成功
    public final static int TYPE_ASSURE_CASH_COMMIT = 0x43;
    // 保函其他类别
    public final static int TYPE_GUARANTEE_CONTENT_OTHER = 0x44;
    // 保函提交成功
    public final static int TYPE_GUARANTEE_SUBMIT_GUARANTEE = 0x45;
    // 浮动条响应事件
    public final static int TYPE_FLOAT_BAR_CLICK = 0x46;
    // 选择文件夹
    public final static int TYPE_SELECT_FOLDER = 0x47;
    // 上传文件
    public final static int TYPE_UPLOAD_FILE = 0x48;
    // 上传文件完成
    public final static int TYPE_UPLOAD_FILE_FINISH = 0x49;
    // 上传文件百分比
    public final static int TYPE_UPLOAD_FILE_PERCENT = 0x4A;
    // 批量选择返回 刷新列表关闭当前页
    public final static int TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH = 0x4B;
    // 新增/修订 浮动条 文件夹等
    public final static int TYPE_UPDATE_FLOATBAR = 0x4C;
    // 选择 协作组
    public final static int TYPE_SELECT_RESOURCE = 0x4D;
    /**
     * Follows TYPE_SELECT_RESOURCE at 0x4D, so this is 0x4E, decimal 78.
     */
    public final static int TYPE_SELECT_COMPANY = 0x4E;
    // 编辑 文件夹
    public final static int TYPE_EDIT_FOLDER = 0x4F;
    // 批量选择返回 选择工作流
    public final static int TYPE_CLOSE_BATCH_CHOOSE_WORK_FLOW = 0x50;
    // 收入合同
    public final static int TYPE_CONTRACT_INCOME_ADD = 0x51;
    // 单据类别编辑
    public final static int TYPE_DOC_FILE_NAME = 0x52;
    // 刷新Home页面权限
    public final static int TYPE_REFRESH_PERMISSION = 0x54;
    // 企业切换 选择公司
    public final static int TYPE_COMPANY_FILTER = 0x53;
    // 选择合同
    public final static int TYPE_SELECT_CONTRACT = 0x55;
    // 结算/发放类别
    public final static int TYPE_SELECT_SETTLEMENT = 0x56;
    // 结算筛选
    public final static int TYPE_SETTLEMENT_FILTER = 0x57;
    //选择账单
    public final static int TYPE_SELECT_BILL = 0x58;
    // 采购付款刷新
    public final static int TYPE_PURCHASE_PAY_REFRESH = 0x59;
    /**
     * 0x5A is decimal 90. Together with TYPE_PERCHASE_INVOICE_ADD at 0x5B, it is the highest code
     * in the class, so the next free value above the sequence is 0x5C.
     */
    public final static int TYPE_PERCHASE_CONTRACT_SELECTED = 0x5A;
    // 采购发票添加
    public final static int TYPE_PERCHASE_INVOICE_ADD = 0x5B;

    /**
     * These are the filter and search fields. filterStatus, beginDate and endDate are primitives
     * that read 0 when unset, while content, keyWord and status stay null.
     */
    private int filterStatus;
    private String content;
    private String keyWord;
    /**
     * beginDate and endDate are longs with no range check, so a setter accepts an end before the
     * begin; both stay 0 unless set.
     */
    private long beginDate;
    private long endDate;
    private String status;

    public int getFilterStatus() {
        return filterStatus;
    }

    public void setFilterStatus(int filterStatus) {
        this.filterStatus = filterStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stays null until setModels is called; the single inquiryModel field further down is
     * separate, so setting one does not fill in the other.
     */
    private List<InquiryModel> models;

    public List<InquiryModel> getModels() {
        return models;
    }

    public void setModels(List<InquiryModel> models) {
        this.models = models;
    }

    private DocBusinessContractInvoice businessInvoice;

    public DocBusinessContractInvoice getBusinessInvoice() {
        return businessInvoice;
    }

    public void setBusinessInvoice(DocBusinessContractInvoice businessInvoice) {
        this.businessInvoice = businessInvoice;
    }

    /**
     * A primitive int, so it reads 0 when unset.
     */
    private int checkId;
    /**
     * Starts as an empty ArrayList, so getSelects never returns null unless setSelects(null) is
     * called. The getter returns this same list object, so adding to it changes the event's
     * contents.
     */
    private List<WorkFlowTypeObj> selects = new ArrayList<>();

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public List<WorkFlowTypeObj> getSelects() {
        return selects;
    }

    /**
     * Assigns the given reference without copying, so later changes made by the caller show up in
     * this event, and passing null replaces the empty-list default.
     */
    public void setSelects(List<WorkFlowTypeObj> selects) {
        this.selects = selects;
    }

    /**
     * Stays null until setProject is called; the projectCompany field is separate and is not
     * derived from it.
     */
    private Project project;

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    private InquiryModel inquiryModel;

    public InquiryModel getInquiryModel() {
        return inquiryModel;
    }

    public void setInquiryModel(InquiryModel inquiryModel) {
        this.inquiryModel = inquiryModel;
    }

    /**
     * Starts at -1 rather than 0, so an event that never sets it does not point at the first list
     * index 0.
     */
    private int clickIndex = -1;

    public int getClickIndex() {
        return clickIndex;
    }

    public void setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;
    }

    private InquirySupplier inquirySupplier;

    public InquirySupplier getInquirySupplier() {
        return inquirySupplier;
    }

    public void setInquirySupplier(InquirySupplier inquirySupplier) {
        this.inquirySupplier = inquirySupplier;
    }

    private DocBusinessContract contract;

    public DocBusinessContract getContract() {
        return contract;
    }

    public void setContract(DocBusinessContract contract) {
        this.contract = contract;
    }

    private DocBusinessPurchase purchase;

    public DocBusinessPurchase getPurchase() {
        return purchase;
    }

    public void setPurchase(DocBusinessPurchase purchase) {
        this.purchase = purchase;
    }

    /**
     * A primitive int, so it reads 0 when unset.
     */
    private int creatmark;

    public int getCreatmark() {
        return creatmark;
    }

    public void setCreatmark(int creatmark) {
        this.creatmark = creatmark;
    }

    private String refuseReason;

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    private SearchItem receiver;

    public SearchItem getReceiver() {
        return receiver;
    }

    public void setReceiver(SearchItem receiver) {
        this.receiver = receiver;
    }

    /**
     * Three independent Strings that stay null until set. No setter parses or checks their
     * content, so any text is accepted.
     */
    private String stock1;
    private String stock2;
    private String stock3;

    public String getStock1() {
        return stock1;
    }

    public void setStock1(String stock1) {
        this.stock1 = stock1;
    }

    public String getStock2() {
        return stock2;
    }

    public void setStock2(String stock2) {
        this.stock2 = stock2;
    }

    public String getStock3() {
        return stock3;
    }

    public void setStock3(String stock3) {
        this.stock3 = stock3;
    }

    private Organization organization;

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    private Material material;

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    private MaterialCategory category;

    public MaterialCategory getCategory() {
        return category;
    }

    public void setCategory(MaterialCategory category) {
        this.category = category;
    }

    /**
     * A UserProjectRole held apart from role. getmRole and setmRole keep the lowercase m from the
     * field name, so the plain getRole does not read this field.
     */
    private UserProjectRole mRole;

    public UserProjectRole getmRole() {
        return mRole;
    }

    public void setmRole(UserProjectRole mRole) {
        this.mRole = mRole;
    }

    private UserSignType signType;

    public UserSignType getSignType() {
        return signType;
    }

    public void setSignType(UserSignType signType) {
        this.signType = signType;
    }

    /**
     * The payment, settlement and contract fields hold different record types and are set
     * separately; setting one does not fill in the others.
     */
    private MaterialPayment payment;

    public MaterialPayment getPayment() {
        return payment;
    }

    public void setPayment(MaterialPayment payment) {
        this.payment = payment;
    }

    /**
     * The code that readers compare against the TYPE_ constants. It is set by the one-argument
     * constructor or by setType, and any int is accepted, not only the values declared here.
     */
    private int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private MaterialContractSettlement settlement;

    public MaterialContractSettlement getSettlement() {
        return settlement;
    }

    public void setSettlement(MaterialContractSettlement settlement) {
        this.settlement = settlement;
    }

    /**
     * Holds a location object from the AMap location library, stored by reference and null until
     * set.
     */
    private AMapLocation location;

    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    /**
     * A primitive int defaulting to 0, which also reads the same as a first screen index.
     */
    private int screenIndex;

    public int getScreenIndex() {
        return screenIndex;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    /**
     * The single invoice is separate from invoiceList below; setting one does not add the item to
     * the other.
     */
    private MaterialContractOrderInvoice invoice;

    public MaterialContractOrderInvoice getInvoice() {
        return invoice;
    }

    public void setInvoice(MaterialContractOrderInvoice invoice) {
        this.invoice = invoice;
    }

    /**
     * Starts as an empty ArrayList, so getInvoiceList returns a usable list even if it was never
     * set. setInvoiceList stores the caller's reference without copying it.
     */
    private List<MaterialContractOrderInvoice> invoiceList = new ArrayList<>();

    public List<MaterialContractOrderInvoice> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<MaterialContractOrderInvoice> invoiceList) {
        this.invoiceList = invoiceList;
    }

    private DocReimbursementItem reimbursementItem;

    public DocReimbursementItem getReimbursementItem() {
        return reimbursementItem;
    }

    public void setReimbursementItem(DocReimbursementItem reimbursementItem) {
        this.reimbursementItem = reimbursementItem;
    }

    /**
     * Also starts empty and is replaced by reference in setBusinessInvoiceList. The single
     * businessInvoice field is kept apart and is not added to this list.
     */
    private List<DocBusinessContractInvoice> businessInvoiceList = new ArrayList<>();

    public List<DocBusinessContractInvoice> getBusinessInvoiceList() {
        return businessInvoiceList;
    }

    public void setBusinessInvoiceList(List<DocBusinessContractInvoice> businessInvoiceList) {
        this.businessInvoiceList = businessInvoiceList;
    }

    /**
     * A primitive int, so it reads 0 when unset, as does applyType below it.
     */
    private int flag;
    // 当前选择的流程类型
    private int applyType;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Unlike the invoice lists, idList starts as null, so a reader must check for null before
     * iterating.
     */
    private List<String> idList;

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    /**
     * Stays null until set; it is independent of folderId and docFolderType, so a sender that uses
     * several of them must set each one.
     */
    private DocFolder docFolder;

    public DocFolder getDocFolder() {
        return docFolder;
    }

    public void setDocFolder(DocFolder docFolder) {
        this.docFolder = docFolder;
    }

    /**
     * A MaterialContract held apart from contract, which holds a DocBusinessContract; the two are
     * unrelated fields with different types.
     */
    private MaterialContract materialContract;

    public MaterialContract getMaterialContract() {
        return materialContract;
    }

    public void setMaterialContract(MaterialContract materialContract) {
        this.materialContract = materialContract;
    }
}
