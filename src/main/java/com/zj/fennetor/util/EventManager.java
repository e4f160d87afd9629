/*
 * Bundles one int type code with many optional payload fields in a plain mutable object. The type
 * is set through the one-argument constructor or setType, and a reader picks which payload fields
 * to read from it. No method here does anything but store or return a single field, so there is no
 * validation, no copying and no link between fields: setting one leaves every other field at its
 * default. Most object and list fields start null, five int fields start at -1 and three lists
 * start empty, so a reader should only read the fields its type code implies. The int TYPE_
 * constants supply the type codes and the string constants supply format names.
 */
package com.zj.fennetor.util;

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
import com.zj.fennetor.modules.materiel.activity.WarehouseInItemDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    /**
     * Each string constant holds exactly its own name. These are Strings, not ints, so they never
     * clash with the TYPE_ codes, and they must be compared with equals rather than ==.
     */
    public static final String CODE_128 = "CODE_128";
    public static final String CODE_39 = "CODE_39";
    public static final String CODE_93 = "CODE_93";
    public static final String DATA_MATRIX = "DATA_MATRIX";
    public static final String EAN_13 = "EAN_13";
    public static final String EAN_8 = "EAN_8";
    public static final String ITF = "ITF";
    public static final String PDF_417 = "PDF_417";
    public static final String QR_CODE = "QR_CODE";
    public static final String RSS_14 = "RSS_14";
    public static final String RSS_EXPANDED = "RSS_EXPANDED";
    public static final String UPC_A = "UPC_A";
    public static final String UPC_E = "UPC_E";

    /**
     * filePath, docSrcFile and allPath are independent payload slots; nothing here derives one
     * from another, so a sender that needs more than one must set each.
     */
    private String filePath;
    private DocSrcFile docSrcFile;
    private String allPath;
    private WorkFlowStatus workFlowStatus;
    /**
     * Boxed Integer rather than int, so it stays null until setPayType is called, which lets a
     * reader tell "not given" apart from a real value of 0.
     */
    private Integer payType;
    private AssureCash assureCash;
    private DocTaxPaid paid;
    private DocSalaryManagement management;
    /**
     * Plain int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int applyType;
    private int position;
    /**
     * projectType, operateType, in_type, clickIndex and shareFlag start at -1 instead of 0, so -1
     * marks "never set" for these five; any other int field reads 0 when unset.
     */
    private int projectType = -1;
    private int orderStatus;
    private int operateType = -1;
    private int in_type = -1;
    private DocFolder docFolder;
    private int filterStatus;
    private String keyWord;
    /**
     * Both dates are raw longs that start at 0; nothing checks that beginDate is not after
     * endDate, so any range check is up to the reader.
     */
    private long beginDate;
    private long endDate;
    private String status;
    private String content;
    /**
     * Unit and count travel as text; nothing here parses them, so a reader that needs numbers must
     * convert them and handle bad or null strings.
     */
    private String unitValue;
    private String countValue;
    private String docFolderType;
    private String docFileNameType;
    /**
     * Starts null, unlike selects and the two invoice lists, so a reader must null-check before
     * iterating.
     */
    private List<InquiryModel> models;
    private DocBusinessContractInvoice businessInvoice;
    private int checkId;
    /**
     * Created as an empty list, so getSelects returns a usable list on a fresh object unless
     * setSelects is later called with null.
     */
    private List<WorkFlowTypeObj> selects = new ArrayList<>();
    private Project project;
    private InquiryModel inquiryModel;
    /**
     * Starts at -1 so that index 0, a real first position, is not mistaken for "no click".
     */
    private int clickIndex = -1;
    private InquirySupplier inquirySupplier;
    private DocBusinessContract contract;
    private DocBusinessPurchase purchase;
    private MaterialContract materialContract;
    private int creatmark;
    private String refuseReason;
    private SearchItem receiver;
    /**
     * Three unrelated string slots with no shared logic; each has its own getter and setter and
     * none is filled from the others.
     */
    private String stock1;
    private String stock2;
    private String stock3;
    private Organization organization;
    private Material material;
    private MaterialCategory category;
    /**
     * mRole and role hold the same type but are separate fields with separate accessors
     * (getmRole/getRole); setting one never fills the other, so sender and reader must use the
     * same pair.
     */
    private UserProjectRole mRole;
    private UserSignType signType;
    private MaterialPayment payment;
    private MaterialContractSettlement settlement;
    private AMapLocation location;
    private List<Product> products;
    private List<Post> posts;
    private String title;
    /**
     * The accessors are named isVillageChanged and setVillageChanged, while the field keeps the
     * "is" prefix; the value starts false.
     */
    private boolean isVillageChanged;
    private int resp;
    /**
     * Holds the code that the TYPE_ constants name; 0 unless given to the constructor or setType,
     * and 0 matches none of those constants.
     */
    private int type;
    private UserProjectRole role;
    private int screenIndex;
    private MaterialContractOrderInvoice invoice;
    /**
     * invoiceList and businessInvoiceList start as empty lists, so their getters return non-null
     * on a fresh object; invoice and businessInvoice are single items kept apart from these lists.
     */
    private List<MaterialContractOrderInvoice> invoiceList=new ArrayList<>();
    private List<DocBusinessContractInvoice> businessInvoiceList=new ArrayList<>();
    private DocReimbursementItem reimbursementItem;

    /**
     * Holds a list of a type nested in an activity class, so this util class depends on that
     * activity at compile time.
     */
    private List<WarehouseInItemDetailActivity.Entry> entry;
    private String count;
    private String folderId;
    private ProjectCompany projectCompany;
    private SelectReceiverAdapter.PersonCompany person_company;

    /**
     * Returns roleType, which is declared just below its accessors; it reads 0 until setRoleType
     * is called.
     */
    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    private int roleType;
    /**
     * Type codes meant to be compared with getType(). They are not written in numeric order: 15 to
     * 17 and 64 to 80 appear further down, so scan the whole list before choosing a number for a
     * new code.
     */
    public static final int TYPE_MSG_UPDATE = 18;
    public static final int TYPE_LOGOUT = 19;
    public static final int TYPE_LABOR_CHOOSE = 20;
    public static final int TYPE_LABOR_SCREEN = 21;
    public static final int TYPE_PERSON_SEARCH = 22;
    public static final int TYPE_FACE_SIGN_IN = 23;
    public static final int TYPE_FACE_SIGN_OUT = 24;
    public static final int TYPE_FACE_SIGN_CANCEL = 25;
    public static final int TYPE_FACE_FIND = 26;
    public static final int TYPE_FACE_FIND_LOTS = 27;
    public static final int TYPE_MATERIAL_CHOOSE = 26;
    public static final int TYPE_MATERIAL_CATEGORY_CHOOSE = 27;
    public static final int TYPE_MATERIAL_ADD = 28;
    public static final int TYPE_MATERIAL_CATEGORY_ADD = 29;
    public static final int TYPE_MATERIAL_STOCK_CHOOSE = 30;
    public static final int TYPE_MATERIAL_RECIVER_CHOOSE = 31;
    public static final int TYPE_MATERIAL_APPROVE_REFUSE = 32;
    public static final int TYPE_CONTRACT_CHOOSE = 33;
    public static final int TYPE_PURCHASE_CHOOSE = 34;
    public static final int TYPE_CONTRACT_CREATE = 35;
    public static final int TYPE_PROGRESS_ADD_SUCCESS = 36;
    public static final int TYPE_TASK_UPDATE_SUCCESS = 37;
    public static final int TYPE_TASK_PROGRESS_ADDUPDATE_SUCCESS = 38;
    public static final int TYPE_TASK_ADD_SUCCESS = 39;
    public static final int TYPE_VIOLATORS_UPDATE = 40;
    public static final int TYPE_VIOLATORS_RECORD_UPDATE = 41;
    public static final int TYPE_VIOLATORS_FLAG_UPDATE = 42;
    public static final int TYPE_WORK_FLOW_PROJECT_RECEIVER = 43;
    public static final int TYPE_WORK_FLOW_SELECT = 44;
    public static final int TYPE_DEMAND_ADD_SUCCESS = 45;
    public static final int TYPE_INQUIRY_ADD_SUCCESS = 46;
    public static final int TYPE_INQUIRY_UPDATE_SUCCESS = 47;
    //供应商
    public static final int TYPE_SUPPLIER_ADD_SUCCESS = 48;
    /**
     * Supplier add and update use consecutive codes 48 and 49.
     */
    public static final int TYPE_SUPPLIER_UPDATE_SUCCESS = 49;
    public static final int TYPE_MATERIAL_MODEL_SELECT = 50;
    public static final int TYPE_PROGRAMME_SUBMIT_SUCCESS = 51;
    public static final int TYPE_SAVE_CONTRACT_SUCCESS = 52;
    public static final int TYPE_SAVE_ORDER_SUCCESS = 53;
    public static final int TYPE_SAVE_CONTRACT_SETTLEMENT_SUCCESS = 54;
    public static final int TYPE_SAVE_CREATE_INVOICE = 55;
    public static final int TYPE_SAVE_CHOOSE_INVOICE = 56;
    public static final int TYPE_SAVE_CREATE_REIMBURSE = 57;
    public static final int TYPE_MATERIAL_BELONG = 58;
    public static final int TYPE_INQUIRY_MODEL_SELECT = 59;
    public static final int TYPE_INQUIRY_MODEL_CREATE = 60;
    public static final int TYPE_SELECT_SUPPLIER = 61;
    public static final int TYPE_REPORT_FILTER = 62;
    public static final int TYPE_UPDATE_BID_LIST = 63;
    /**
     * Jumps from 63 to 81 here because 64 to 80 are defined further down in the class.
     */
    public static final int TYPE_CONTRACT_INCOME_ADD = 81;
    public static final int TYPE_DOC_FILE_NAME = 82;
    public static final int TYPE_COMPANY_FILTER = 83;
    public static final int TYPE_REFRESH_PERMISSION = 84;
    public static final int TYPE_SELECT_CONTRACT=85;
    public static final int TYPE_SELECT_SETTLEMENT=86;
    public static final int TYPE_SETTLEMENT_FILTER=87;
    public static final int TYPE_SELECT_BILL=88;
    public static final int TYPE_PURCHASE_PAY_REFRESH=89;
    public static final int TYPE_PERCHASE_CONTRACT_SELECTED=90;
    public static final int TYPE_PERCHASE_INVOICE_ADD=91;
    public static final int TYPE_FILL_WAREHOUSE_COUNT=92;
    public static final int TYPE_FILL_ORDER=93;
    public static final int TYPE_FILL_OPERATE_RECORD=94;
    public static final int TYPE_FILL_WAREHOUSE_RECORD=95;

    public static final int TYPE_ADD_ECALUTE_SUCCESS=96;
    /**
     * Codes 15 to 17 sit here, out of numeric order, below the 96 code above.
     */
    public static final int TYPE_CHANGE_COMPANY = 16;
    public static final int TYPE_CHANGE_USERINFO = 15;
    public static final int TYPE_REFRESH_SIGN_LOG = 17;
    public static final int TYPE_REFRESH_DEPART = 97;
    public static final int TYPE_EDIT_JOB = 98;
    public static final int TYPE_CANCEL_EDIT_JOB = 99;
    public static final int TYPE_LABOR_DEPART_FILTER = 100;

    public static final int TYPE_EDIT_JOB_SUCCESS = 101;
    public static final int TYPE_FILL_PLAN_ORDER = 102;
    /**
     * Codes 64 to 69 start here and are not in ascending order; 80 closes the run on its own
     * further down.
     */
    public static final int TYPE_ASSURE_CASH_COMMIT = 67;
    public static final int TYPE_OUTLICENSE_COMMIT = 65;
    public static final int TYPE_PETTY_CASH_COMMIT = 66;
    public static final int TYPE_SALARY_COMMIT = 64;
    public static final int TYPE_GUARANTEE_CONTENT_OTHER = 68;
    public static final int TYPE_GUARANTEE_SUBMIT_GUARANTEE = 69;
    public static final int TYPE_FLOAT_BAR_CLICK = 70;
    public static final int TYPE_SELECT_FOLDER = 71;
    public static final int TYPE_UPLOAD_FILE = 72;
    public static final int TYPE_UPLOAD_FILE_FINISH = 73;
    public static final int TYPE_UPLOAD_FILE_PERCENT = 74;
    public static final int TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH = 75;
    public static final int TYPE_UPDATE_FLOATBAR = 76;
    public static final int TYPE_SELECT_RESOURCE = 77;
    public static final int TYPE_SELECT_COMPANY = 78;
    public static final int TYPE_EDIT_FOLDER = 79;

    public static final int TYPE_CLOSE_BATCH_CHOOSE_WORK_FLOW = 80;

    /**
     * Starts null; setIdList stores the caller's list reference as given.
     */
    private List<String> idList;
    private int flag;
    /**
     * Starts at -1, like the other "unset" ints, so 0 is still a usable flag value.
     */
    private int shareFlag = -1;
    /**
     * Amount is a double, so values like 0.1 carry binary rounding; a reader that needs exact
     * money math must convert it.
     */
    private double amount;
    private String name;
    /**
     * Leaves type at 0, which matches none of the TYPE_ codes, so setType must be called before a
     * reader can tell what this object carries.
     */
    public EventManager(){

    }
    /**
     * Sets only the type; every payload field keeps its default (null, 0, -1, false or an empty
     * list).
     */
    public EventManager(int type){
        this.type=type;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by anyone else holding
     * this object.
     */
    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * docFileNameType and docFolderType are two independent string slots; their getters and
     * setters are interleaved here but touch only their own field.
     */
    public String getDocFileNameType() {
        return docFileNameType;
    }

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
     * Declared between methods rather than with the other fields; plain int, so 0 when unset.
     */
    private int docFileCategory;
    public MaterialContract getMaterialContract() {
        return materialContract;
    }

    public void setMaterialContract(MaterialContract materialContract) {
        this.materialContract = materialContract;
    }

    public int getDocFileCategory() {
        return docFileCategory;
    }

    public void setDocFileCategory(int docFileCategory) {
        this.docFileCategory = docFileCategory;
    }



    /**
     * Returns the list reference given to setEntry, or null if it was never set.
     */
    public List<WarehouseInItemDetailActivity.Entry> getEntry() {
        return entry;
    }

    public void setEntry(List<WarehouseInItemDetailActivity.Entry> entry) {
        this.entry = entry;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public ProjectCompany getProjectCompany() {
        return projectCompany;
    }

    public void setProjectCompany(ProjectCompany projectCompany) {
        this.projectCompany = projectCompany;
    }

    public SelectReceiverAdapter.PersonCompany getPerson_company() {
        return person_company;
    }

    public void setPerson_company(SelectReceiverAdapter.PersonCompany person_company) {
        this.person_company = person_company;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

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

    public WorkFlowStatus getWorkFlowStatus() {
        return workFlowStatus;
    }

    public void setWorkFlowStatus(WorkFlowStatus workFlowStatus) {
        this.workFlowStatus = workFlowStatus;
    }

    /**
     * May return null; assigning the result to an int unboxes it and throws NullPointerException
     * when payType was never set.
     */
    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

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

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    /**
     * Returns -1 when setProjectType was never called.
     */
    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns -1 unless an operate type was set.
     */
    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    /**
     * Returns -1 unless an in_type was set.
     */
    public int getIn_type() {
        return in_type;
    }

    public void setIn_type(int in_type) {
        this.in_type = in_type;
    }

    public DocFolder getDocFolder() {
        return docFolder;
    }

    public void setDocFolder(DocFolder docFolder) {
        this.docFolder = docFolder;
    }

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

    /**
     * Returns 0 when no begin date was given; a reader can use 0 to detect "no lower bound" only
     * if senders never send 0 as a real date.
     */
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

    public String getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(String unitValue) {
        this.unitValue = unitValue;
    }

    public String getCountValue() {
        return countValue;
    }

    public void setCountValue(String countValue) {
        this.countValue = countValue;
    }

    public List<InquiryModel> getModels() {
        return models;
    }

    public void setModels(List<InquiryModel> models) {
        this.models = models;
    }

    public DocBusinessContractInvoice getBusinessInvoice() {
        return businessInvoice;
    }

    public void setBusinessInvoice(DocBusinessContractInvoice businessInvoice) {
        this.businessInvoice = businessInvoice;
    }

    public int getCheckId() {
        return checkId;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    /**
     * Returns the live list, so adding to it changes the event's own selects.
     */
    public List<WorkFlowTypeObj> getSelects() {
        return selects;
    }

    /**
     * Replaces the list outright; passing null makes getSelects return null instead of the initial
     * empty list.
     */
    public void setSelects(List<WorkFlowTypeObj> selects) {
        this.selects = selects;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public InquiryModel getInquiryModel() {
        return inquiryModel;
    }

    public void setInquiryModel(InquiryModel inquiryModel) {
        this.inquiryModel = inquiryModel;
    }

    /**
     * Returns -1 when nothing was clicked or the index was never set.
     */
    public int getClickIndex() {
        return clickIndex;
    }

    public void setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;
    }

    public InquirySupplier getInquirySupplier() {
        return inquirySupplier;
    }

    public void setInquirySupplier(InquirySupplier inquirySupplier) {
        this.inquirySupplier = inquirySupplier;
    }

    public DocBusinessContract getContract() {
        return contract;
    }

    public void setContract(DocBusinessContract contract) {
        this.contract = contract;
    }

    public DocBusinessPurchase getPurchase() {
        return purchase;
    }

    public void setPurchase(DocBusinessPurchase purchase) {
        this.purchase = purchase;
    }

    public int getCreatmark() {
        return creatmark;
    }

    public void setCreatmark(int creatmark) {
        this.creatmark = creatmark;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public SearchItem getReceiver() {
        return receiver;
    }

    public void setReceiver(SearchItem receiver) {
        this.receiver = receiver;
    }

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

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public MaterialCategory getCategory() {
        return category;
    }

    public void setCategory(MaterialCategory category) {
        this.category = category;
    }

    /**
     * Reads mRole only; the role field behind getRole is separate and may hold a different value.
     */
    public UserProjectRole getmRole() {
        return mRole;
    }

    public void setmRole(UserProjectRole mRole) {
        this.mRole = mRole;
    }

    public UserSignType getSignType() {
        return signType;
    }

    public void setSignType(UserSignType signType) {
        this.signType = signType;
    }

    public MaterialPayment getPayment() {
        return payment;
    }

    public void setPayment(MaterialPayment payment) {
        this.payment = payment;
    }


    /**
     * The value a reader switches on to decide which payload getters to call.
     */
    public int getType() {
        return type;
    }

    /**
     * Overrides any type passed to the constructor; the payload fields are left untouched.
     */
    public void setType(int type) {
        this.type = type;
    }

    public MaterialContractSettlement getSettlement() {
        return settlement;
    }

    public void setSettlement(MaterialContractSettlement settlement) {
        this.settlement = settlement;
    }


    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns false until setVillageChanged(true) is called.
     */
    public boolean isVillageChanged() {
        return isVillageChanged;
    }

    public void setVillageChanged(boolean villageChanged) {
        isVillageChanged = villageChanged;
    }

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

    public int getScreenIndex() {
        return screenIndex;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    /**
     * Value 1 lies outside the 15 to 102 range of the other TYPE_ codes, so it does not coincide
     * with any of them.
     */
    public static int TYPE_INIT_DEAFUALT_VILLAGE=1;

    /**
     * 发票相关事件总线标记位置
     */

    public MaterialContractOrderInvoice getInvoice() {
        return invoice;
    }

    /**
     * Sets only the single invoice; it is not added to invoiceList, which must be set or filled on
     * its own.
     */
    public void setInvoice(MaterialContractOrderInvoice invoice) {
        this.invoice = invoice;
    }

    /**
     * Returns the initial empty list on a fresh object, or whatever list setInvoiceList last
     * stored.
     */
    public List<MaterialContractOrderInvoice> getInvoiceList() {
        return invoiceList;
    }

    /**
     * Replaces the list reference; the previous list, and anything already added to it, is dropped
     * from this object.
     */
    public void setInvoiceList(List<MaterialContractOrderInvoice> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public DocReimbursementItem getReimbursementItem() {
        return reimbursementItem;
    }

    public void setReimbursementItem(DocReimbursementItem reimbursementItem) {
        this.reimbursementItem = reimbursementItem;
    }

    /**
     * Like getInvoiceList, non-null on a fresh object and shared, not copied, with the caller.
     */
    public List<DocBusinessContractInvoice> getBusinessInvoiceList() {
        return businessInvoiceList;
    }

    /**
     * Stores the caller's list as given; null here makes getBusinessInvoiceList return null.
     */
    public void setBusinessInvoiceList(List<DocBusinessContractInvoice> businessInvoiceList) {
        this.businessInvoiceList = businessInvoiceList;
    }
}
