/*
 * Carries one server reply as a single Serializable object. It holds a status code, an error
 * message and a uri, plus a large set of optional payload fields (lists of beans, single beans,
 * counts, amounts and flags), each reached through a plain getter and setter. Any one reply fills
 * only the fields it uses; the rest keep Java defaults (null for objects and lists, 0 for numbers,
 * false for booleans), so callers check before use. Setters store the given reference and getters
 * hand the same reference back, with no copying or validation. A few methods derive values from
 * those fields (list totals, a sorted copy, a count difference, a role lookup, a company
 * fallback), and each gives a meaningful result only after the field it reads has been set.
 */
package com.zj.fennetor.api;

import android.text.TextUtils;

import com.zj.fennetor.bean.BadBehaviorRecord;
import com.zj.fennetor.bean.EntranceDetail;
import com.zj.fennetor.bean.Permission;
import com.zj.fennetor.bean.Post;
import com.zj.fennetor.bean.ne.activities.Activities;
import com.zj.fennetor.bean.ne.article.Article;
import com.zj.fennetor.bean.ne.bonus.Bonus;
import com.zj.fennetor.bean.ne.bonus.BonusStaticInfo;
import com.zj.fennetor.bean.ne.chat.ChatContact;
import com.zj.fennetor.bean.ne.chat.ChatData;
import com.zj.fennetor.bean.ne.materiel.ConstructionSupplierCompany;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.bean.ne.materiel.DocTender;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;
import com.zj.fennetor.bean.ne.materiel.MaterialOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialSupplier;
import com.zj.fennetor.bean.ne.materiel.NeedOrder;
import com.zj.fennetor.bean.ne.materiel.SupplierDelivery;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.patrol.DeviceGps;
import com.zj.fennetor.bean.ne.patrol.InspectionLabel;
import com.zj.fennetor.bean.ne.product.Category;
import com.zj.fennetor.bean.ne.product.Product;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.project.ProjectCompany;
import com.zj.fennetor.bean.ne.user.ProjectContract;
import com.zj.fennetor.bean.ne.project.ProjectLaborLeader;
import com.zj.fennetor.bean.ne.project.ProjectMap;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.bean.ne.task.TaskStatus;
import com.zj.fennetor.bean.ne.task.UserAdvance;
import com.zj.fennetor.bean.ne.task.UserTask;
import com.zj.fennetor.bean.ne.task.UserTaskProgress;
import com.zj.fennetor.bean.ne.task.UserTaskTotal;
import com.zj.fennetor.bean.ne.user.CompanyProjectUser;
import com.zj.fennetor.bean.ne.user.Course;
import com.zj.fennetor.bean.ne.user.CourseSign;
import com.zj.fennetor.bean.ne.user.GroupCompanyUser;
import com.zj.fennetor.bean.ne.user.Skills;
import com.zj.fennetor.bean.ne.user.TopGroupCompanyUser;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserEducationThreeLevel;
import com.zj.fennetor.bean.ne.user.UserMessage;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatic;
import com.zj.fennetor.bean.ne.user.UserProjectSettlement;
import com.zj.fennetor.bean.ne.user.VocationalSkills;
import com.zj.fennetor.bean.ne.user.WorkPost;
import com.zj.fennetor.bean.ne.wallet.Order;
import com.zj.fennetor.bean.ne.wallet.ShopInfo;
import com.zj.fennetor.bean.ne.wallet.UserPayRecharge;
import com.zj.fennetor.bean.ne.wallet.UserPayRecord;
import com.zj.fennetor.bean.ne.warehouse.InquiryType;
import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudgetHistory;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiry;
import com.zj.fennetor.bean.ne.warehouse.MaterialModelInfo;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.bean.ne.warehouse.Warehouse;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.bean.ne.watch.DeviceElectricLine;
import com.zj.fennetor.bean.ne.watch.DeviceSafeCap;
import com.zj.fennetor.bean.ne.watch.DeviceSafeElectricityBox;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.bean.ne.work.DocSrcFile;
import com.zj.fennetor.bean.ne.work.EntranceInfo;
import com.zj.fennetor.bean.ne.work.EntranceStaticInfo;
import com.zj.fennetor.bean.ne.work.EzToken;
import com.zj.fennetor.bean.ne.work.LoadMeterInfo;
import com.zj.fennetor.bean.ne.work.OfficeGroup;
import com.zj.fennetor.bean.ne.work.PettyCash;
import com.zj.fennetor.bean.ne.work.PettyCashHistory;
import com.zj.fennetor.bean.ne.work.ProjectCamera;
import com.zj.fennetor.bean.ne.work.TempSalary;
import com.zj.fennetor.bean.ne.work.UserSign;
import com.zj.fennetor.bean.ne.work.UserSignExtInfo;
import com.zj.fennetor.bean.ne.work.UserSignLog;
import com.zj.fennetor.bean.ne.work.UserSignMonth;
import com.zj.fennetor.bean.ne.work.WorkLog;
import com.zj.fennetor.bean.ne.work.WorkReview;
import com.zj.fennetor.util.Arith;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 服务器返回结果
 */
public class HttpResult implements Serializable {
    /**
     * Fixed version stamp for Java serialization. A serialized instance can be read back only by a
     * class carrying the same value; otherwise deserialization fails with InvalidClassException.
     * Change it only when older serialized forms must be rejected.
     */
    private static final long serialVersionUID = 3904417881203919820L;

    /**
     * 返回码
     */
    private int code;

    /**
     * Group and office-user totals are stand-alone counters with no link to officeGroupList or any
     * other list here. They stay 0 until set, so a 0 cannot be told apart from a reply that never
     * carried them.
     */
    public int getTotalGroupCnt() {
        return totalGroupCnt;
    }

    public void setTotalGroupCnt(int totalGroupCnt) {
        this.totalGroupCnt = totalGroupCnt;
    }

    public int getTotalOfficeUserCnt() {
        return totalOfficeUserCnt;
    }

    public void setTotalOfficeUserCnt(int totalOfficeUserCnt) {
        this.totalOfficeUserCnt = totalOfficeUserCnt;
    }

    /**
     * Java lets fields be declared after the accessors that use them, as here and in many places
     * below; where a field sits in the file has no effect on behavior.
     */
    private int totalGroupCnt;
    private int totalOfficeUserCnt;


    public int getLaborCnt() {
        return laborCnt;
    }

    public void setLaborCnt(int laborCnt) {
        this.laborCnt = laborCnt;
    }

    /**
     * enterLaborCnt is a separate counter from laborCnt. Nothing in this class keeps it consistent
     * with laborCnt, entranceCnt or enterContractCnt.
     */
    public int getEnterLaborCnt() {
        return enterLaborCnt;
    }

    public void setEnterLaborCnt(int enterLaborCnt) {
        this.enterLaborCnt = enterLaborCnt;
    }

    private int laborCnt;//劳务告知数
    private int enterLaborCnt;

    /**
     * The getter is isHaveWare and the setter is setHaveWare, while the field itself is also named
     * isHaveWare. It defaults to false, so a reply that omits it reads the same as an explicit
     * false.
     */
    public boolean isHaveWare() {
        return isHaveWare;
    }

    public void setHaveWare(boolean haveWare) {
        isHaveWare = haveWare;
    }

    private boolean isHaveWare;

    /**
     * Despite its generic name, this single object is typed NeedOrder. It is independent of
     * infoList, which holds DocSrcFile entries.
     */
    private NeedOrder info;

    public NeedOrder getInfo() {
        return info;
    }

    public void setInfo(NeedOrder info) {
        this.info = info;
    }

    /**
     * Stored exactly as given and null when never set, so iterate only after a null check; the
     * getter exposes the same list, and changes made through it show up here.
     */
    private List<Permission> permissionList;

    public List<Permission> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(List<Permission> permissionList) {
        this.permissionList = permissionList;
    }

    /**
     * A separate field from projectCompanyList further down, although both hold ProjectCompany.
     * Setting one leaves the other untouched, so callers must read whichever one the reply
     * actually filled.
     */
    private List<ProjectCompany> projectCompaniesList;

    public List<ProjectCompany> getProjectCompaniesList() {
        return projectCompaniesList;
    }

    public void setProjectCompaniesList(List<ProjectCompany> projectCompaniesList) {
        this.projectCompaniesList = projectCompaniesList;
    }


    /**
     * Holds DocSrcFile entries next to folderList's DocFolder entries. The two lists are set
     * independently, and nothing here links a file to a folder.
     */
    private List<DocSrcFile> infoList;

    public List<DocSrcFile> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<DocSrcFile> infoList) {
        this.infoList = infoList;
    }

    private List<DocFolder> folderList;

    public List<DocFolder> getFolderList() {
        return folderList;
    }

    public void setFolderList(List<DocFolder> folderList) {
        this.folderList = folderList;
    }

    /**
     * deviceLineList, deviceBoxList, deviceSafeCapList and deviceList each hold a different device
     * bean type. They are filled independently and do not share entries.
     */
    private List<DeviceElectricLine> deviceLineList;

    public List<DeviceElectricLine> getDeviceLineList() {
        return deviceLineList;
    }

    public void setDeviceLineList(List<DeviceElectricLine> deviceLineList) {
        this.deviceLineList = deviceLineList;
    }

    /**
     * 正面证件照取得的肖像
     */
    private String cardIdFrontUrl;

    /**
     * Front and back card image URLs are separate strings with no format check. Either may be null
     * when the reply did not supply it.
     */
    public String getCardIdFrontUrl() {
        return cardIdFrontUrl;
    }

    public void setCardIdFrontUrl(String cardIdFrontUrl) {
        this.cardIdFrontUrl = cardIdFrontUrl;
    }

    public String getCardIdBackUrl() {
        return cardIdBackUrl;
    }

    public void setCardIdBackUrl(String cardIdBackUrl) {
        this.cardIdBackUrl = cardIdBackUrl;
    }

    private String cardIdBackUrl;


    /**
     * roleInfo is one of several separate UserProjectRole holders (roleInfo, userProjectRole,
     * roleList, userProjectRoleList and deviceUserGpsList). Only roleList is searched by
     * getFirstRole.
     */
    private UserProjectRole roleInfo;

    public UserProjectRole getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(UserProjectRole roleInfo) {
        this.roleInfo = roleInfo;
    }

    /**
     * Distinct from vocationalSkillsList and vocationalSkills, which use the VocationalSkills
     * type. Setting one does not populate the others.
     */
    private List<Skills> skillsList;

    public List<Skills> getSkillsList() {
        return skillsList;
    }

    public void setSkillsList(List<Skills> skillsList) {
        this.skillsList = skillsList;
    }

    /**
     * Bid and tender documents are kept in two lists of different types. Element order is whatever
     * the setter received; nothing here sorts or pairs them.
     */
    private List<DocBid> docBidList;
    private List<DocTender> docTenderList;

    public List<DocBid> getDocBidList() {
        return docBidList;
    }

    public void setDocBidList(List<DocBid> docBidList) {
        this.docBidList = docBidList;
    }

    public List<DocTender> getDocTenderList() {
        return docTenderList;
    }

    public void setDocTenderList(List<DocTender> docTenderList) {
        this.docTenderList = docTenderList;
    }

    public List<InquirySupplier> getInquirySupplierList() {
        return inquirySupplierList;
    }

    public void setInquirySupplierList(List<InquirySupplier> inquirySupplierList) {
        this.inquirySupplierList = inquirySupplierList;
    }

    /**
     * Supplier entries for inquiries are held apart from materialSupplierList and
     * constructionSupplierCompanyList, which use different bean types.
     */
    private List<InquirySupplier> inquirySupplierList;
    /**
     * 主单据
     */
    private List<MaterialInquiry> materialInquiryList;
    /**
     * 子单据
     */
    private List<MaterialRequirement> materialRequirementList;

    /**
     * The main inquiry documents and their requirement sub-documents arrive in two flat lists.
     * Nothing in this class links a requirement to its inquiry, so any grouping has to be done by
     * the caller.
     */
    public List<MaterialInquiry> getMaterialInquiryList() {
        return materialInquiryList;
    }

    public void setMaterialInquiryList(List<MaterialInquiry> materialInquiryList) {
        this.materialInquiryList = materialInquiryList;
    }

    public List<MaterialRequirement> getMaterialRequirementList() {
        return materialRequirementList;
    }

    public void setMaterialRequirementList(List<MaterialRequirement> materialRequirementList) {
        this.materialRequirementList = materialRequirementList;
    }

    /**
     * Electricity-box devices, kept separately from the electric-line list above.
     */
    private List<DeviceSafeElectricityBox> deviceBoxList;

    public List<DeviceSafeElectricityBox> getDeviceBoxList() {
        return deviceBoxList;
    }

    public void setDeviceBoxList(List<DeviceSafeElectricityBox> deviceBoxList) {
        this.deviceBoxList = deviceBoxList;
    }

    /**
     * History entries are kept apart from pettyCashList; the two are set independently, and
     * neither is derived from the other.
     */
    private List<PettyCashHistory> pettyCashHistoryList;

    public List<PettyCashHistory> getPettyCashHistoryList() {
        return pettyCashHistoryList;
    }

    public void setPettyCashHistoryList(List<PettyCashHistory> pettyCashHistoryList) {
        this.pettyCashHistoryList = pettyCashHistoryList;
    }

    /**
     * Model info for materials as a plain list; null until set.
     */
    private List<MaterialModelInfo> modelInfoList;

    public List<MaterialModelInfo> getModelInfoList() {
        return modelInfoList;
    }

    public void setModelInfoList(List<MaterialModelInfo> modelInfoList) {
        this.modelInfoList = modelInfoList;
    }

    /**
     * 账户总金额
     */
    private double readyAmount;

    /**
     * Stored as a double with no rounding here, so sums built from it carry normal binary
     * floating-point error.
     */
    public double getReadyAmount() {
        return readyAmount;
    }

    public void setReadyAmount(double readyAmount) {
        this.readyAmount = readyAmount;
    }

    private List<PettyCash> pettyCashList;

    public List<PettyCash> getPettyCashList() {
        return pettyCashList;
    }

    public void setPettyCashList(List<PettyCash> pettyCashList) {
        this.pettyCashList = pettyCashList;
    }

    /**
     * Despite the bare name, this field is typed List<InquiryType>. It is not the same thing as
     * the local variable named list inside getUserSignExtInfoListSortByRoleType.
     */
    private List<InquiryType> list;

    public List<InquiryType> getList() {
        return list;
    }

    public void setList(List<InquiryType> list) {
        this.list = list;
    }

    /**
     * Plain list of BadBehaviorRecord beans; null until set.
     */
    private List<BadBehaviorRecord> badBehaviorRecordList;

    public List<BadBehaviorRecord> getBadBehaviorRecordList() {
        return badBehaviorRecordList;
    }

    public void setBadBehaviorRecordList(List<BadBehaviorRecord> badBehaviorRecordList) {
        this.badBehaviorRecordList = badBehaviorRecordList;
    }

    /**
     * 进场工时
     */
    private double entranceHours;

    /**
     * A double, so fractional hours are kept as given rather than rounded to whole hours.
     */
    public double getEntranceHours() {
        return entranceHours;
    }

    public void setEntranceHours(double entranceHours) {
        this.entranceHours = entranceHours;
    }

    /**
     * 创建任务积分是否达到上限
     */
    private boolean createTaskPoint;
    /**
     * 执行任务积分是否达到上限
     */
    private boolean executorTaskPoint;

    /**
     * Both limit flags default to false, which reads the same as "limit not reached" when a reply
     * omits them.
     */
    public boolean isCreateTaskPoint() {
        return createTaskPoint;
    }

    public void setCreateTaskPoint(boolean createTaskPoint) {
        this.createTaskPoint = createTaskPoint;
    }

    public boolean isExecutorTaskPoint() {
        return executorTaskPoint;
    }

    public void setExecutorTaskPoint(boolean executorTaskPoint) {
        this.executorTaskPoint = executorTaskPoint;
    }

    /**
     * taskStatusList and statusList below both hold TaskStatus but are separate fields; filling
     * one leaves the other null.
     */
    private List<TaskStatus> taskStatusList;

    public List<TaskStatus> getTaskStatusList() {
        return taskStatusList;
    }

    public void setTaskStatusList(List<TaskStatus> taskStatusList) {
        this.taskStatusList = taskStatusList;
    }

    /**
     * Per-user task totals as given by the reply; no totals are computed in this class.
     */
    private List<UserTaskTotal> userTaskTotalList;

    public List<UserTaskTotal> getUserTaskTotalList() {
        return userTaskTotalList;
    }

    public void setUserTaskTotalList(List<UserTaskTotal> userTaskTotalList) {
        this.userTaskTotalList = userTaskTotalList;
    }

    /**
     * Progress entries for tasks; independent of the task lists that follow.
     */
    private List<UserTaskProgress> taskProgressList;

    public List<UserTaskProgress> getTaskProgressList() {
        return taskProgressList;
    }

    public void setTaskProgressList(List<UserTaskProgress> taskProgressList) {
        this.taskProgressList = taskProgressList;
    }

    private List<TaskStatus> statusList;

    public List<TaskStatus> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<TaskStatus> statusList) {
        this.statusList = statusList;
    }

    /**
     * myTaskList, myTask and userTaskList all carry UserTask, yet they are three separate fields.
     * myTask is not required to be an element of myTaskList.
     */
    public List<UserTask> getMyTaskList() {
        return myTaskList;
    }

    public void setMyTaskList(List<UserTask> myTaskList) {
        this.myTaskList = myTaskList;
    }

    private List<UserTask> myTaskList;
    private UserTask myTask;

    public UserTask getMyTask() {
        return myTask;
    }

    public void setMyTask(UserTask myTask) {
        this.myTask = myTask;
    }

    private List<UserTask> userTaskList;

    public List<UserTask> getUserTaskList() {
        return userTaskList;
    }

    public void setUserTaskList(List<UserTask> userTaskList) {
        this.userTaskList = userTaskList;
    }

    /**
     * List of UserAdvance beans; null until set.
     */
    private List<UserAdvance> userAdvanceList;

    public List<UserAdvance> getUserAdvanceList() {
        return userAdvanceList;
    }

    public void setUserAdvanceList(List<UserAdvance> userAdvanceList) {
        this.userAdvanceList = userAdvanceList;
    }

    /**
     * Tool budgets and material budgets share the MaterialBudget type but live in separate lists,
     * so one can be null while the other is filled.
     */
    private List<MaterialBudget> toolBudgetList;
    private List<MaterialBudget> materialBudgetList;

    public List<MaterialBudget> getToolBudgetList() {
        return toolBudgetList;
    }

    public void setToolBudgetList(List<MaterialBudget> toolBudgetList) {
        this.toolBudgetList = toolBudgetList;
    }

    public List<MaterialBudget> getMaterialBudgetList() {
        return materialBudgetList;
    }

    public void setMaterialBudgetList(List<MaterialBudget> materialBudgetList) {
        this.materialBudgetList = materialBudgetList;
    }


    /**
     * toolList, materielList and the later materialList are three independent List<Material>
     * fields; which one holds data depends on which setter was called.
     */
    private List<Material> toolList;
    private List<Material> materielList;

    public List<Material> getMaterielList() {
        return materielList;
    }

    public void setMaterielList(List<Material> materielList) {
        this.materielList = materielList;
    }

    public List<Material> getToolList() {
        return toolList;
    }

    public void setToolList(List<Material> toolList) {
        this.toolList = toolList;
    }

    /**
     * Inspection labels as a plain list; null until set.
     */
    private List<InspectionLabel> inspectionLabelList;

    public List<InspectionLabel> getInspectionLabelList() {
        return inspectionLabelList;
    }

    public void setInspectionLabelList(List<InspectionLabel> inspectionLabelList) {
        this.inspectionLabelList = inspectionLabelList;
    }

    /**
     * Held as an int, so only whole values are kept, unlike the double amounts elsewhere in this
     * class.
     */
    private int totalSalary;


    public int getTotalSalary() {
        return totalSalary;
    }

    public void setTotalSalary(int totalSalary) {
        this.totalSalary = totalSalary;
    }

    /**
     * The matching setter sits further down, after the device fields; both touch the same
     * officeGroupList field.
     */
    public List<OfficeGroup> getOfficeGroupList() {
        return officeGroupList;
    }

    private List<OfficeGroup> officeGroupList;
    /**
     * 项目地图信息
     */
    private ProjectMap projectFunc;

    /**
     * Typed ProjectMap even though the field name differs from the type name; returns the stored
     * object or null.
     */
    public ProjectMap getProjectFunc() {
        return projectFunc;
    }

    public void setProjectFunc(ProjectMap projectFunc) {
        this.projectFunc = projectFunc;
    }

    /**
     * A list of DeviceGps points, unlike deviceUserGpsList just below, which holds UserProjectRole
     * entries.
     */
    private List<DeviceGps> deviceUserLocus;

    public List<DeviceGps> getDeviceUserLocus() {
        return deviceUserLocus;
    }

    public void setDeviceUserLocus(List<DeviceGps> deviceUserLocus) {
        this.deviceUserLocus = deviceUserLocus;
    }

    private List<DeviceSafeCap> deviceSafeCapList;

    public List<DeviceSafeCap> getDeviceSafeCapList() {
        return deviceSafeCapList;
    }

    public void setDeviceSafeCapList(List<DeviceSafeCap> deviceSafeCapList) {
        this.deviceSafeCapList = deviceSafeCapList;
    }

    /**
     * Despite the name, the entries are UserProjectRole objects, not DeviceGps points.
     */
    private List<UserProjectRole> deviceUserGpsList;

    public List<UserProjectRole> getDeviceUserGpsList() {
        return deviceUserGpsList;
    }

    public void setDeviceUserGpsList(List<UserProjectRole> deviceUserGpsList) {
        this.deviceUserGpsList = deviceUserGpsList;
    }

    public void setOfficeGroupList(List<OfficeGroup> officeGroupList) {
        this.officeGroupList = officeGroupList;
    }

    /**
     * Product categories as a plain list; null until set.
     */
    private List<Category> categoryList;

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * Counter that defaults to 0 when not supplied.
     */
    public int getFreeCanteenPayCnt() {
        return freeCanteenPayCnt;
    }

    public void setFreeCanteenPayCnt(int freeCanteenPayCnt) {
        this.freeCanteenPayCnt = freeCanteenPayCnt;
    }

    /**
     * 享免费包餐人数
     */
    private int freeCanteenPayCnt;

    /**
     * The order list and the single materialOrder are separate fields; the single order need not
     * appear in the list.
     */
    private List<MaterialOrder> materialOrderList;

    public List<MaterialOrder> getMaterialOrderList() {
        return materialOrderList;
    }

    public void setMaterialOrderList(List<MaterialOrder> materialOrderList) {
        this.materialOrderList = materialOrderList;
    }

    public MaterialOrder getMaterialOrder() {
        return materialOrder;
    }

    public void setMaterialOrder(MaterialOrder materialOrder) {
        this.materialOrder = materialOrder;
    }

    private MaterialOrder materialOrder;
    /**
     * Supplier list for materials; independent of inquirySupplierList and
     * constructionSupplierCompanyList.
     */
    private List<MaterialSupplier> materialSupplierList;

    public List<MaterialSupplier> getMaterialSupplierList() {
        return materialSupplierList;
    }

    public void setMaterialSupplierList(List<MaterialSupplier> materialSupplierList) {
        this.materialSupplierList = materialSupplierList;
    }

    /**
     * 仓区
     */
    private List<WarehouseItem> warehouseItemList;

    /**
     * Warehouse areas as a plain list; not linked to the single warehouse field.
     */
    public List<WarehouseItem> getWarehouseItemList() {
        return warehouseItemList;
    }

    public void setWarehouseItemList(List<WarehouseItem> warehouseItemList) {
        this.warehouseItemList = warehouseItemList;
    }

    /**
     * 物资出入库
     */
    private List<MaterialTransaction> materialTransactionList;

    public List<MaterialTransaction> getMaterialTransactionList() {
        return materialTransactionList;
    }

    public void setMaterialTransactionList(List<MaterialTransaction> materialTransactionList) {
        this.materialTransactionList = materialTransactionList;
    }

    /**
     * A single transaction, held apart from materialTransactionList; setting one does not change
     * the other.
     */
    private MaterialTransaction materialTransaction;

    public MaterialTransaction getMaterialTransaction() {
        return materialTransaction;
    }

    public void setMaterialTransaction(MaterialTransaction materialTransaction) {
        this.materialTransaction = materialTransaction;
    }

    /**
     * 全部物资
     */
    private List<Material> materialList;

    /**
     * A third List<Material> field, alongside toolList and materielList; all three are filled
     * independently.
     */
    public List<Material> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<Material> materialList) {
        this.materialList = materialList;
    }

    /**
     * 项目电表仪表统计
     */
    private float staticsProjectReading;

    /**
     * Stored as a float, which keeps about seven significant decimal digits, so large readings
     * lose their lower digits.
     */
    public float getStaticsProjectReading() {
        return staticsProjectReading;
    }

    public void setStaticsProjectReading(float staticsProjectReading) {
        this.staticsProjectReading = staticsProjectReading;
    }

    /**
     * 物资二维码信息
     */
    private Material material;

    /**
     * A single Material, separate from the three Material lists above.
     */
    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    /**
     * Single warehouse bean; null until set.
     */
    public Warehouse getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(Warehouse warehouse) {
        this.warehouse = warehouse;
    }

    /**
     * 仓库信息
     */
    private Warehouse warehouse;
    /**
     * 商城信息
     */
    private ShopInfo shopInfo;

    /**
     * The single shopInfo and shopInfoList further down are separate fields of the same bean type.
     */
    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * 订单信息
     */
    private Order orderInfo;

    /**
     * orderInfo and orderInfoString are independent. Nothing here keeps the string in step with
     * the object, or parses one from the other.
     */
    public Order getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(Order orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderInfoString() {
        return orderInfoString;
    }

    public void setOrderInfoString(String orderInfoString) {
        this.orderInfoString = orderInfoString;
    }

    private String orderInfoString;
    /**
     * Construction supplier companies as a plain list; null until set.
     */
    private List<ConstructionSupplierCompany> constructionSupplierCompanyList;

    public List<ConstructionSupplierCompany> getConstructionSupplierCompanyList() {
        return constructionSupplierCompanyList;
    }

    public void setConstructionSupplierCompanyList(List<ConstructionSupplierCompany> constructionSupplierCompanyList) {
        this.constructionSupplierCompanyList = constructionSupplierCompanyList;
    }

    public List<ShopInfo> getShopInfoList() {
        return shopInfoList;
    }

    public void setShopInfoList(List<ShopInfo> shopInfoList) {
        this.shopInfoList = shopInfoList;
    }

    private List<ShopInfo> shopInfoList;

    public List<UserPayRecharge> getUserPayRechargeList() {
        return userPayRechargeList;
    }

    public void setUserPayRechargeList(List<UserPayRecharge> userPayRechargeList) {
        this.userPayRechargeList = userPayRechargeList;
    }

    /**
     * Source list for getPayRechargeListAmountTotal below. Until this is set, that total is 0.
     */
    private List<UserPayRecharge> userPayRechargeList;

    /**
     * A String-to-String map stored by reference, so a caller that edits the map it passed in also
     * changes what this getter returns.
     */
    public HashMap<String, String> getResponse() {
        return response;
    }

    public void setResponse(HashMap<String, String> response) {
        this.response = response;
    }

    private HashMap<String, String> response;

    /**
     * 获取充值分页列表的充值总额
     * @return
     */
    public double getPayRechargeListAmountTotal(){
        // Starts at 0 so that, when the list has entries, the first Arith.add call combines 0 with
        // the first amount.
        double total = 0;
        // A null or empty list returns 0 straight away, so callers get 0 rather than a
        // NullPointerException when no recharge list came back.
        if (userPayRechargeList == null || userPayRechargeList.size() == 0) {
            return 0;
        } else {
            // Walks the list in index order, feeding the running total and each amount to
            // Arith.add. For amounts a1 and a2 the result is Arith.add(Arith.add(0, a1), a2). A
            // null element makes get(i).getAmount() throw NullPointerException.
            for (int i = 0; i < userPayRechargeList.size(); i++) {
                total = Arith.add(total, userPayRechargeList.get(i).getAmount());
            }
        }
        return total;
    }

    /**
     * A long timestamp passed through unchanged; no unit conversion happens here.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 时间戳
     */
    private long timestamp;

    /**
     * 获取支付分页列表的支付总额
     * @return
     */
    public double getPayRecordListAmountTotal(){
        // Same pattern as the recharge total, but over userPayRecordList. Null or empty gives 0;
        // otherwise each amount is folded in with Arith.add in list order, starting from 0.
        double total = 0;
        if (userPayRecordList == null || userPayRecordList.size() == 0) {
            return 0;
        } else {
            for (int i = 0; i < userPayRecordList.size(); i++) {
                total = Arith.add(total,userPayRecordList.get(i).getAmount());
            }
        }
        return total;
    }

    /**
     * 钱包余额页面总的支付金额
     */
    private double totalPayVolume;
    /**
     * accountVolume and accountUpdateTime are plain stored values; neither is derived from the pay
     * lists or from totalPayVolume.
     */
    private double accountVolume;
    private long accountUpdateTime;


    public double getTotalPayVolume() {
        return totalPayVolume;
    }

    public void setTotalPayVolume(double totalPayVolume) {
        this.totalPayVolume = totalPayVolume;
    }

    public double getAccountVolume() {
        return accountVolume;
    }

    public void setAccountVolume(double accountVolume) {
        this.accountVolume = accountVolume;
    }

    public long getAccountUpdateTime() {
        return accountUpdateTime;
    }

    public void setAccountUpdateTime(long accountUpdateTime) {
        this.accountUpdateTime = accountUpdateTime;
    }

    /**
     * Source list for getPayRecordListAmountTotal; that total is 0 until this is set.
     */
    public List<UserPayRecord> getUserPayRecordList() {
        return userPayRecordList;
    }

    public void setUserPayRecordList(List<UserPayRecord> userPayRecordList) {
        this.userPayRecordList = userPayRecordList;
    }

    /**
     * 支付分页列表
     */
    private List<UserPayRecord> userPayRecordList;

    /**
     * 施工日志
     */
    private WorkLog workLog;
    /**
     * The single workLog and this list are separate fields; the single entry need not appear in
     * the list.
     */
    private List<WorkLog> workLogList;

    public WorkLog getWorkLog() {
        return workLog;
    }

    public void setWorkLog(WorkLog workLog) {
        this.workLog = workLog;
    }

    public List<WorkLog> getWorkLogList() {
        return workLogList;
    }

    public void setWorkLogList(List<WorkLog> workLogList) {
        this.workLogList = workLogList;
    }

    /**
     * Supplier deliveries as a plain list; null until set.
     */
    public List<SupplierDelivery> getSupplierDeliveryList() {
        return supplierDeliveryList;
    }

    public void setSupplierDeliveryList(List<SupplierDelivery> supplierDeliveryList) {
        this.supplierDeliveryList = supplierDeliveryList;
    }

    private List<SupplierDelivery> supplierDeliveryList;


    /**
     * 抄表记录
     */
    private List<LoadMeterInfo> loadmeterInfoList;

    /**
     * The accessor names keep the field's lowercase "loadmeter" spelling, so a rename must change
     * the field, getter and setter together.
     */
    public List<LoadMeterInfo> getLoadmeterInfoList() {
        return loadmeterInfoList;
    }

    public void setLoadmeterInfoList(List<LoadMeterInfo> loadmeterInfoList) {
        this.loadmeterInfoList = loadmeterInfoList;
    }

    /**
     * 设备列表
     */
    private List<Device> deviceList;

    /**
     * Plain device list; unrelated to the total-value floats below, which are stored as given
     * rather than summed from it.
     */
    public List<Device> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<Device> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * 项目下设备总金额
     */
    private float staticsProjectValue;

    /**
     * staticsProjectValue and staticsMonthValue are floats set directly, not computed from
     * deviceList.
     */
    public float getStaticsProjectValue() {
        return staticsProjectValue;
    }

    public void setStaticsProjectValue(float staticsProjectValue) {
        this.staticsProjectValue = staticsProjectValue;
    }

    /**
     * 当月设备总金额
     */
    private float staticsMonthValue;

    public float getStaticsMonthValue() {
        return staticsMonthValue;
    }

    public void setStaticsMonthValue(float staticsMonthValue) {
        this.staticsMonthValue = staticsMonthValue;
    }

    /**
     * 联系人
     */
    private ChatContact chatContact;

    /**
     * A single contact, separate from chatContactList; it need not be one of the list's entries.
     */
    public ChatContact getChatContact() {
        return chatContact;
    }

    public void setChatContact(ChatContact chatContact) {
        this.chatContact = chatContact;
    }

    /**
     * 联系人列表
     */
    private List<ChatContact> chatContactList;

    public List<ChatContact> getChatContactList() {
        return chatContactList;
    }

    public void setChatContactList(List<ChatContact> chatContactList) {
        this.chatContactList = chatContactList;
    }

    /**
     * 历史消息列表
     */
    private List<ChatData> chatDataList;

    /**
     * History messages as a plain list; order is whatever the setter received.
     */
    public List<ChatData> getChatDataList() {
        return chatDataList;
    }

    public void setChatDataList(List<ChatData> chatDataList) {
        this.chatDataList = chatDataList;
    }

    /**
     * 咨询我我的消息
     */
    private ChatData chatData;
    /**
     * A single ChatData, kept apart from chatDataList.
     */
    public ChatData getChatData() {
        return chatData;
    }

    public void setChatData(ChatData chatData) {
        this.chatData = chatData;
    }

    /**
     * Declared here, but its getter and setter sit much further down, next to courseList.
     */
    private CourseSign courseSign;




    /**
     * Home-screen statistics list; null until set.
     */
    public List<DataStaticsInfo> getDataStaticsInfoList() {
        return dataStaticsInfoList;
    }

    public void setDataStaticsInfoList(List<DataStaticsInfo> dataStaticsInfoList) {
        this.dataStaticsInfoList = dataStaticsInfoList;
    }

    /**
     * 首页统计
     */
    private List<DataStaticsInfo> dataStaticsInfoList;

    /**
     * The single project is separate from projectList; setting one does not fill the other.
     */
    private Project project;

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    /**
     * 进场合同总数
     */
    private int enterContractCnt;

    /**
     * Counter defaulting to 0; not derived from projectContractList or contractCnt.
     */
    public int getEnterContractCnt() {
        return enterContractCnt;
    }

    public void setEnterContractCnt(int enterContractCnt) {
        this.enterContractCnt = enterContractCnt;
    }

    /**
     * 奖罚金
     */
    private double bonusAmount;

    /**
     * bonusAmount, bonusStaticInfoList and bonusList are independent; this amount is not summed
     * from either list.
     */
    public double getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(double bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    /**
     * 奖惩金记录
     */
    private List<BonusStaticInfo> bonusStaticInfoList;

    public List<BonusStaticInfo> getBonusStaticInfoList() {
        return bonusStaticInfoList;
    }

    public void setBonusStaticInfoList(List<BonusStaticInfo> bonusStaticInfoList) {
        this.bonusStaticInfoList = bonusStaticInfoList;
    }

    /**
     * Despite the generic name, the field and its accessors are typed EzToken.
     */
    private EzToken data;

    public EzToken getData() {
        return data;
    }

    public void setData(EzToken data) {
        this.data = data;
    }

    /**
     * Raw list in the order received; use getUserSignExtInfoListSortByRoleType when role order is
     * wanted.
     */
    private List<UserSignExtInfo> userSignExtInfoList;

    public List<UserSignExtInfo> getUserSignExtInfoList() {
        return userSignExtInfoList;
    }

    /**
     * 根据角色身份排序的方法
     * @return
     */
    public List<UserSignExtInfo> getUserSignExtInfoListSortByRoleType(){
        // Copies into a new ArrayList so the sort reorders only the copy and the stored list keeps
        // its received order. A null userSignExtInfoList makes this constructor throw
        // NullPointerException.
        List<UserSignExtInfo> list = new ArrayList<>(userSignExtInfoList);
        // Collections.sort is stable, so entries with equal role levels keep their original
        // relative order.
        Collections.sort(list, new Comparator<UserSignExtInfo>() {
            @Override
            public int compare(UserSignExtInfo lhs, UserSignExtInfo rhs) {
                // Sorts ascending by role level: levels 3, 1, 2 come out as 1, 2, 3. An entry
                // whose getRoleType() returns null throws NullPointerException here.
                return lhs.getRoleType().getLevel() - rhs.getRoleType().getLevel();
            }
        });
        return list;
    }

    public void setUserSignExtInfoList(List<UserSignExtInfo> userSignExtInfoList) {
        this.userSignExtInfoList = userSignExtInfoList;
    }

    /**
     * hasPayCnt, payCnt and peopleLeaveCnt are separate counters; nothing here checks how they
     * relate to each other.
     */
    public int getHasPayCnt() {
        return hasPayCnt;
    }

    public void setHasPayCnt(int hasPayCnt) {
        this.hasPayCnt = hasPayCnt;
    }

    /**
     * 结算中
     */
    private int hasPayCnt;

    public int getPeopleLeaveCnt() {
        return peopleLeaveCnt;
    }

    public void setPeopleLeaveCnt(int peopleLeaveCnt) {
        this.peopleLeaveCnt = peopleLeaveCnt;
    }

    /**
     * 离场工人数
     */
    private int peopleLeaveCnt;

    /**
     * Defaults to 0 when the reply omits it.
     */
    public int getPayCnt() {
        return payCnt;
    }

    public void setPayCnt(int payCnt) {
        this.payCnt = payCnt;
    }

    /**
     * 待结算
     */
    private int payCnt;

    /**
     * Company list; distinct from the single organization field and from getOrg.
     */
    public List<Organization> getOrganizationList() {
        return organizationList;
    }

    public void setOrganizationList(List<Organization> organizationList) {
        this.organizationList = organizationList;
    }

    /**
     *  公司列表
     */
    private List<Organization> organizationList;

    /**
     * 项目成员列表
     */
    private List<EntranceDetail> mEntranceDetail;

    /**
     * The accessor names keep the m prefix of the field, so any rename must change the field and
     * both accessors together.
     */
    public void setmEntranceDetail(List<EntranceDetail> mEntranceDetail){
        this.mEntranceDetail = mEntranceDetail;
    }

    public List<EntranceDetail> getmEntranceDetail(){
        return mEntranceDetail;
    }

    /**
     * 项目摄像机总览管理
     */
    private List<ProjectCamera> projectCameraList;

    /**
     * Camera list for the project; null until set.
     */
    public List<ProjectCamera> getProjectCameraList() {
        return projectCameraList;
    }

    public void setProjectCameraList(List<ProjectCamera> projectCameraList) {
        this.projectCameraList = projectCameraList;
    }

    /**
     * Never returns null: it gives user's company info when both user and getCompanyInfo() are
     * non-null, and otherwise a fresh empty Organization. That fallback object is not stored, so
     * edits to it are lost, and each fallback call returns a new instance. The organization field
     * is not consulted.
     */
    public Organization getOrg() {
        if (user != null && user.getCompanyInfo() != null) {
            return user.getCompanyInfo();
        }
        return new Organization();
    }

    /**
     * 在岗
     */
    private int signWorkCnt;

    /**
     * Feeds getSignRestCnt below as the subtrahend.
     */
    public int getSignWorkCnt() {
        return signWorkCnt;
    }

    /**
     * 离岗
     */
    public int getSignRestCnt(){
        // Computed on every call rather than stored: signCnt minus signWorkCnt. With 40 signed in
        // and 32 at work it returns 8. Nothing clamps the result, so if signWorkCnt exceeds
        // signCnt the result is negative.
        return getSignCnt() - getSignWorkCnt();
    }

    public void setSignWorkCnt(int signWorkCnt) {
        this.signWorkCnt = signWorkCnt;
    }

    /**
     * 合同参与人数
     */
    private int contractCnt;
    /**
     * 日活人数
     */
    private int activeCnt;

    /**
     * contractCnt is stored independently of projectContractList and enterContractCnt.
     */
    public int getContractCnt() {
        return contractCnt;
    }

    /**
     * Defaults to 0 when not supplied.
     */
    public int getActiveCnt() {
        return activeCnt;
    }

    public void setActiveCnt(int activeCnt) {
        this.activeCnt = activeCnt;
    }

    public void setContractCnt(int contractCnt) {
        this.contractCnt = contractCnt;
    }

    /**
     * 签到人数
     */
    private int signCnt;

    /**
     * Also read by getSignRestCnt, so changing it changes that derived value.
     */
    public int getSignCnt() {
        return signCnt;
    }

    public void setSignCnt(int signCnt) {
        this.signCnt = signCnt;
    }

    /**
     * 项目人数
     */
    private int peopleCnt;

    /**
     * Counter defaulting to 0; not computed from any user list here.
     */
    public int getPeopleCnt() {
        return peopleCnt;
    }

    public void setPeopleCnt(int peopleCnt) {
        this.peopleCnt = peopleCnt;
    }

    /**
     * 今日进场
     */
    private int entranceCnt;

    /**
     * Today's entrance counter, kept apart from entranceInfoList and entranceStaticInfoList.
     */
    public int getEntranceCnt() {
        return entranceCnt;
    }

    public void setEntranceCnt(int entranceCnt) {
        this.entranceCnt = entranceCnt;
    }

    /**
     * 发单用户token
     */
    private String token;

    /**
     * Stored and returned as given; this class does not compare it with tokenExpireDate.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 发单用户token过期时间
     */
    private long tokenExpireDate;

    /**
     * A long passed through unchanged; nothing here checks it against the current time.
     */
    public long getTokenExpireDate() {
        return tokenExpireDate;
    }

    public void setTokenExpireDate(long tokenExpireDate) {
        this.tokenExpireDate = tokenExpireDate;
    }

    /**
     * 班组长账号信息
     */
    private CompanyProjectUser companyProjectUser;

    /**
     * companyProjectUser, groupCompanyUser and topGroupCompanyUser are three separate account
     * holders; typically only the one matching the reply is non-null.
     */
    public CompanyProjectUser getCompanyProjectUser() {
        return companyProjectUser;
    }

    public void setCompanyProjectUser(CompanyProjectUser companyProjectUser) {
        this.companyProjectUser = companyProjectUser;
    }

    /**
     * 公司账号信息
     */
    private GroupCompanyUser groupCompanyUser;

    public GroupCompanyUser getGroupCompanyUser() {
        return groupCompanyUser;
    }

    public void setGroupCompanyUser(GroupCompanyUser groupCompanyUser) {
        this.groupCompanyUser = groupCompanyUser;
    }

    /**
     * 个人账号多个项目的信息
     */
    private List<UserProjectRole> roleList;

    /**
     * The list searched by getFirstRole; it is returned by reference.
     */
    public List<UserProjectRole> getRoleList() {
        return roleList;
    }

    /**
     * Returns null when roleList is null or empty. An empty or null projectId, as judged by
     * TextUtils.isEmpty, returns element 0. Otherwise it returns the first role whose projectId
     * equals the argument, and null when none match. With roles for projects "A" and "B", asking
     * for "B" returns the second entry and asking for null returns the first.
     */
    public UserProjectRole getFirstRole(String projectId) {
        if (roleList != null && roleList.size() > 0) {
            if (TextUtils.isEmpty(projectId)) {
                return roleList.get(0);
            } else {
                for (UserProjectRole info : roleList) {
                    // Calls equals on the role's projectId, so a role with a null projectId throws
                    // NullPointerException before any later match is reached.
                    if (info.getProjectId().equals(projectId)) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    public void setRoleList(List<UserProjectRole> roleList) {
        this.roleList = roleList;
    }

    private TopGroupCompanyUser topGroupCompanyUser;

    public TopGroupCompanyUser getTopGroupCompanyUser() {
        return topGroupCompanyUser;
    }

    public void setTopGroupCompanyUser(TopGroupCompanyUser topGroupCompanyUser) {
        this.topGroupCompanyUser = topGroupCompanyUser;
    }

    /**
     * A single role, separate from roleList, roleInfo and userProjectRoleList.
     */
    public UserProjectRole getUserProjectRole() {
        return userProjectRole;
    }

    public void setUserProjectRole(UserProjectRole userProjectRole) {
        this.userProjectRole = userProjectRole;
    }

    /**
     * 单个项目人员的ID信息
     */
    private UserProjectRole userProjectRole;

    /**
     * The status code is passed through as received; this class gives no meaning to any particular
     * value.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Error text as received; null when the reply carried none.
     */
    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * 返回信息
     */
    private String errMsg;
    /**
     * A plain string stored and returned unchanged.
     */
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * 新闻列表
     */
    private List<Post> newsList;

    /**
     * News posts as a plain list; null until set.
     */
    public List<Post> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<Post> newsList) {
        this.newsList = newsList;
    }

    /**
     * 活动列表
     */
    private List<Activities> activitiesList;

    /**
     * Activities as a plain list; null until set.
     */
    public List<Activities> getActivitiesList() {
        return activitiesList;
    }

    public void setActivitiesList(List<Activities> activitiesList) {
        this.activitiesList = activitiesList;
    }

    /**
     * 产品列表
     */
    private List<Product> productList;

    /**
     * Products as a plain list, independent of categoryList.
     */
    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    /**
     * 人员考勤
     */
    private List<UserSign> userSignList;

    /**
     * The list and the single userSign are separate fields; either may be set without the other.
     */
    public List<UserSign> getUserSignList() {
        return userSignList;
    }

    public void setUserSignList(List<UserSign> userSignList) {
        this.userSignList = userSignList;
    }

    public UserSign getUserSign() {
        return userSign;
    }

    public void setUserSign(UserSign userSign) {
        this.userSign = userSign;
    }

    private UserSign userSign;

    /**
     * 个人信息处理过程
     */
    private List<UserSignLog> userSignLogList;

    /**
     * The log list and the single userSignLog are independent fields.
     */
    public List<UserSignLog> getUserSignLogList() {
        return userSignLogList;
    }

    public void setUserSignLogList(List<UserSignLog> userSignLogList) {
        this.userSignLogList = userSignLogList;
    }

    public UserSignLog getUserSignLog() {
        return userSignLog;
    }

    public void setUserSignLog(UserSignLog userSignLog) {
        this.userSignLog = userSignLog;
    }

    private UserSignLog userSignLog;


    /**
     * 文章列表
     */
    private List<Article> articleList;

    /**
     * Articles as a plain list, separate from newsList.
     */
    public List<Article> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<Article> articleList) {
        this.articleList = articleList;
    }

    /**
     * 项目列表
     */
    private List<Project> projectList;

    /**
     * Project list, separate from the single project field.
     */
    public List<Project> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<Project> projectList) {
        this.projectList = projectList;
    }

    /**
     * 办公用品详情
     */
    private Resource resource;

    /**
     * A single Resource bean; null until set.
     */
    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    /**
     * 人员签到表
     */
    private List<UserSignMonth> userSignMonthList;

    /**
     * Monthly sign lists are separate from the single userSignMonth and userSignMonthLaborLeader
     * fields below.
     */
    public List<UserSignMonth> getUserSignMonthList() {
        return userSignMonthList;
    }

    public void setUserSignMonthList(List<UserSignMonth> userSignMonthList) {
        this.userSignMonthList = userSignMonthList;
    }

    /**
     * 人员项目信息
     */
    private List<UserProjectRole> userProjectRoleList;

    /**
     * A fourth UserProjectRole holder, not read by getFirstRole.
     */
    public List<UserProjectRole> getUserProjectRoleList() {
        return userProjectRoleList;
    }

    public void setUserProjectRoleList(List<UserProjectRole> userProjectRoleList) {
        this.userProjectRoleList = userProjectRoleList;
    }

    /**
     * 工种
     */
    private WorkPost workPost;

    /**
     * The single workPost and workPostList are set independently.
     */
    public WorkPost getWorkPost() {
        return workPost;
    }

    public void setWorkPost(WorkPost workPost) {
        this.workPost = workPost;
    }

    /**
     * 等级
     */
    private VocationalSkills vocationalSkills;

    /**
     * A single VocationalSkills; the list form is vocationalSkillsList.
     */
    public VocationalSkills getVocationalSkills() {
        return vocationalSkills;
    }

    public void setVocationalSkills(VocationalSkills vocationalSkills) {
        this.vocationalSkills = vocationalSkills;
    }

    /**
     * 职业
     */
    private List<WorkPost> workPostList;

    /**
     * Work posts as a plain list; null until set.
     */
    public List<WorkPost> getWorkPostList() {
        return workPostList;
    }

    public void setWorkPostList(List<WorkPost> workPostList) {
        this.workPostList = workPostList;
    }

    /**
     * 等级
     */
    private List<VocationalSkills> vocationalSkillsList;

    /**
     * List form of the VocationalSkills type; null until set.
     */
    public List<VocationalSkills> getVocationalSkillsList() {
        return vocationalSkillsList;
    }

    public void setVocationalSkillsList(List<VocationalSkills> vocationalSkillsList) {
        this.vocationalSkillsList = vocationalSkillsList;
    }

    /**
     * 分类专业列表
     */
    private List<UserEducationThreeLevel> userEducationThreeLevelList;

    /**
     * Three-level education entries as a flat list; nothing here nests them.
     */
    public List<UserEducationThreeLevel> getUserEducationThreeLevelList() {
        return userEducationThreeLevelList;
    }

    public void setUserEducationThreeLevelList(List<UserEducationThreeLevel> userEducationThreeLevelList) {
        this.userEducationThreeLevelList = userEducationThreeLevelList;
    }

    /**
     * 项目合同
     */
    private List<ProjectContract> projectContractList;

    /**
     * The contract list and the single projectContract are separate fields.
     */
    public List<ProjectContract> getProjectContractList() {
        return projectContractList;
    }

    public void setProjectContractList(List<ProjectContract> projectContractList) {
        this.projectContractList = projectContractList;
    }

    private ProjectContract projectContract;

    public ProjectContract getProjectContract() {
        return projectContract;
    }

    public void setProjectContract(ProjectContract projectContract) {
        this.projectContract = projectContract;
    }

    /**
     * Not the same field as projectCompaniesList near the top, although both hold ProjectCompany.
     */
    private List<ProjectCompany> projectCompanyList;

    public List<ProjectCompany> getProjectCompanyList() {
        return projectCompanyList;
    }

    public void setProjectCompanyList(List<ProjectCompany> projectCompanyList) {
        this.projectCompanyList = projectCompanyList;
    }

    /**
     * 班组长列表
     */
    private List<ProjectLaborLeader> projectLaborLeaderList;

    /**
     * Labor leader entries as a plain list; null until set.
     */
    public List<ProjectLaborLeader> getProjectLaborLeaderList() {
        return projectLaborLeaderList;
    }

    public void setProjectLaborLeaderList(List<ProjectLaborLeader> projectLaborLeaderList) {
        this.projectLaborLeaderList = projectLaborLeaderList;
    }

    /**
     * 评价信息
     */
    private List<WorkReview> workReviewList;

    /**
     * Review entries as a plain list; null until set.
     */
    public List<WorkReview> getWorkReviewList() {
        return workReviewList;
    }

    public void setWorkReviewList(List<WorkReview> workReviewList) {
        this.workReviewList = workReviewList;
    }


    /**
     * userSignMonth and userSignMonthLaborLeader share one type but are separate fields, so one
     * can be set while the other stays null.
     */
    private UserSignMonth userSignMonth;

    public UserSignMonth getUserSignMonth() {
        return userSignMonth;
    }

    public void setUserSignMonth(UserSignMonth userSignMonth) {
        this.userSignMonth = userSignMonth;
    }


    private UserSignMonth userSignMonthLaborLeader;

    public UserSignMonth getUserSignMonthLaborLeader() {
        return userSignMonthLaborLeader;
    }

    public void setUserSignMonthLaborLeader(UserSignMonth userSignMonthLaborLeader) {
        this.userSignMonthLaborLeader = userSignMonthLaborLeader;
    }

    /**
     * 人员日统计
     */
    private List<UserProjectRoleStatic> userProjectRoleStaticList;

    /**
     * Source for the two temp-salary getters below, which read only its first element.
     */
    public List<UserProjectRoleStatic> getUserProjectRoleStaticList() {
        return userProjectRoleStaticList;
    }

    /**
     * 获取单个用户临时工资总收入
     * @return
     */
    public double getTotalReceiveTempSalary(){
        // Only element 0 is read: with two entries, the second entry's value is ignored. A null or
        // empty list returns 0. A null first element throws NullPointerException.
        if (userProjectRoleStaticList != null && userProjectRoleStaticList.size() > 0){
            return userProjectRoleStaticList.get(0).getTotalReceiveTempSalary();
        }
        return 0;
    }

    /**
     * 获取单个用户临时工资总支出
     * @return
     */
    public double getTotalPayTempSalary(){
        // Same shape as the receive total: the first entry's pay figure, or 0 when the list is
        // null or empty.
        if (userProjectRoleStaticList != null && userProjectRoleStaticList.size() > 0){
            return userProjectRoleStaticList.get(0).getTotalPayTempSalary();
        }
        return 0;
    }

    public void setUserProjectRoleStaticList(List<UserProjectRoleStatic> userProjectRoleStaticList) {
        this.userProjectRoleStaticList = userProjectRoleStaticList;
    }

    private List<Course> courseList;

    /**
     * Course list; the single courseSign is held in the field declared earlier.
     */
    public List<Course> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<Course> courseList) {
        this.courseList = courseList;
    }

    public CourseSign getCourseSign() {
        return courseSign;
    }

    public void setCourseSign(CourseSign courseSign) {
        this.courseSign = courseSign;
    }

    private List<User> userList;

    /**
     * User list, separate from the single user field.
     */
    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    /**
     * Also read by getOrg, which returns this user's company info when present.
     */
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * getOrg does not fall back to this field, so getOrganization and getOrg can return different
     * objects.
     */
    private Organization organization;

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    private UserProjectSettlement userProjectSettlement;

    /**
     * The single settlement and userProjectSettlementList are independent fields.
     */
    public UserProjectSettlement getUserProjectSettlement(){
        return userProjectSettlement;
    }

    public void setUserProjectSettlement(UserProjectSettlement userProjectSettlement){
        this.userProjectSettlement = userProjectSettlement;
    }

    private List<UserProjectSettlement> userProjectSettlementList;

    public List<UserProjectSettlement> getUserProjectSettlementList(){
        return userProjectSettlementList;
    }

    public void setUserProjectSettlementList(List<UserProjectSettlement> userProjectSettlementList){
        this.userProjectSettlementList = userProjectSettlementList;
    }

    private List<Bonus> bonusList;

    /**
     * Bonus entries; bonusAmount is not derived from this list.
     */
    public List<Bonus> getBonusList(){
        return bonusList;
    }

    public void setBonusList(List<Bonus> bonusList){
        this.bonusList = bonusList;
    }

    private double amt;

    /**
     * A double stored as given; no rounding or summing happens here.
     */
    public double getAmt(){
        return amt;
    }

    public void setAmt(double amt){
        this.amt = amt;
    }

    //历史工资信息
    private List<TempSalary> tempSalaryList;

    /**
     * History list; the single tempSalary below is a separate field.
     */
    public List<TempSalary> getTempSalaryList(){
        return tempSalaryList;
    }

    public void setTempSalaryList(List<TempSalary> tempSalaryList){
        this.tempSalaryList = tempSalaryList;
    }

    //工资
    private TempSalary tempSalary;

    /**
     * A single TempSalary; need not be an element of tempSalaryList.
     */
    public TempSalary getTempSalary(){
        return tempSalary;
    }

    public void setTempSalary(TempSalary tempSalary){
        this.tempSalary = tempSalary;
    }

    private List<UserMessage> userMessageList;

    /**
     * Compact one-line accessors with the same behavior as the others: they store and return the
     * reference unchanged.
     */
    public List<UserMessage> getUserMessageList(){return  userMessageList;}
    public void setUserMessageList(List<UserMessage> userMessageList){this.userMessageList = userMessageList;}

    /**
     * 人员进出场
     */
    private List<EntranceInfo> entranceInfoList;

    /**
     * Entrance records as a plain list, not counted into entranceCnt.
     */
    public List<EntranceInfo> getEntranceInfoList() {
        return entranceInfoList;
    }

    public void setEntranceInfoList(List<EntranceInfo> entranceInfoList) {
        this.entranceInfoList = entranceInfoList;
    }

    private List<EntranceStaticInfo> entranceStaticInfoList;

    /**
     * Entrance statistics as given by the reply; nothing is computed from entranceInfoList.
     */
    public List<EntranceStaticInfo> getEntranceStaticInfoList() {
        return entranceStaticInfoList;
    }

    public void setEntranceStaticInfoList(List<EntranceStaticInfo> entranceStaticInfoList) {
        this.entranceStaticInfoList = entranceStaticInfoList;
    }

    private List<MaterialBudgetHistory> materialBudgetHistoryList;

    /**
     * Budget history entries as a plain list, separate from materialBudgetList and toolBudgetList.
     */
    public List<MaterialBudgetHistory> getMaterialBudgetHistoryList() {
        return materialBudgetHistoryList;
    }

    public void setMaterialBudgetHistoryList(List<MaterialBudgetHistory> materialBudgetHistoryList) {
        this.materialBudgetHistoryList = materialBudgetHistoryList;
    }
}
