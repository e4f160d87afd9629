package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable record of one entry or leave action. Nested types (UserProjectRole,
 * ProjectLaborEvaluate, ProjectContract, UserEducationThreeLevel) must also be serializable for a
 * filled record to serialize.
 */
public class ProjectLaborHistoryInfo implements Serializable {
    /**
     * Fixed at 1. Changing it stops earlier serialized records from deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Held as a String, so a 64-bit id keeps every digit and compares as text, not as a number.
     */
    private String id; // 流水ID(int64)
    private String projectId; // 项目ID (string, optional),
    private String projectName; // 项目名称 (string, optional),
    private String companyId; // 建筑企业ID(string, optional),
    private long createTime; // 创建时间 (integer, optional),
    /**
     * Unset reads as 0, which is neither 1 nor 2; getLeaveStatueName treats every value except 1
     * as a leave record.
     */
    private int optType; // 操作类型 (integer, optional) = [ 1进场 2退场 ]
    private String laborId; // 劳务人员ID (string, optional),
    private String groupId; // 分组ID (string, optional),
    private String groupPathName; // 分组路径名称 (string, optional),
    private String companyPathName; // 劳务队路径名称 (string, optional),
    private String subCompanyId; // 分包单位ID (string, optional),
    /**
     * The field and its accessors are spelled laborCompnayId. Keep that spelling if the class is
     * mapped to data by member name.
     */
    private String laborCompnayId; // 劳务队ID (string, optional),
    private UserProjectRole roleInfo; // 用户项目权限 (UserProjectRole, optional),
    private String optUserId; // 操作用户ID (string, optional),
    private String optUserName; // 操作用户名称 (string, optional),
    private long optTime; // 操作时间 (integer, optional),
    private String confirmUserId; // 审核用户ID (string, optional),
    private String confirmUserName; // 审核用户名称 (string, optional),
    private long confirmTime; // 审核时间 (integer, optional),
    /**
     * Primitive int: 0 means unset and is not one of the listed values 1 and 2.
     */
    private int laborLeaderGroupFlag; // (integer, optional) = [ 1已评价 2未评价 ],
    /**
     * The current evaluation is kept apart from the history list below. Nothing in this class
     * keeps the two in step.
     */
    private ProjectLaborEvaluate evaluateInfo; // (ProjectLaborEvaluate,
                                               // optional) = [ 已评价信息 ],
    private List<ProjectLaborEvaluate> evaluateInfoList; // (ProjectLaborEvaluate,
                                                         // optional) = [ 评价历史 ],
    private int leaveSubStatus; // 退场状态 [ 1待退场 2已退场 ],
    private String rejectReason; // (string, optional) = [ 拒绝退场原因 ]
    private ProjectContract prjContract; // (ProjectContract, optional)
                                         // = [ 当期合同信息 ]
    private UserEducationThreeLevel eduInfo;

    /**
     * Builds a display label from optType and leaveSubStatus. It never returns the empty string.
     * Examples: optType 1 with leaveSubStatus 2 gives 已进场; optType 2 with leaveSubStatus 1 gives
     * 退场申请中; optType 2 with leaveSubStatus 0 gives 已进场.
     */
    public String getLeaveStatueName() {
        // This starting value is always overwritten, because every branch below assigns a label.
        String name = "";
        // optType 1 takes precedence, so leaveSubStatus is ignored for an entry record even when
        // it is set.
        if (optType == 1) {
            // 已经进场
            name = "已进场";
        } else {
            // Every optType other than 1 reaches this switch, including 0 from an unset field and
            // values outside 1 and 2.
            switch (leaveSubStatus) {
                case 1:
                    name = "退场申请中";
                    break;
                case 2:
                    name = "已退场";
                    break;
                // leaveSubStatus 0 (unset) or any unlisted value falls back to the entered label.
                default:
                    name = "已进场";
            }
        }
        return name;
    }
    
    
    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the projectId
     */
    public String getProjectId() {
        return projectId;
    }

    /**
     * @param projectId the projectId to set
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * @return the projectName
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     * @param projectName the projectName to set
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * @return the companyId
     */
    public String getCompanyId() {
        return companyId;
    }

    /**
     * @param companyId the companyId to set
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * @return the subCompanyId
     */
    public String getSubCompanyId() {
        return subCompanyId;
    }

    /**
     * @param subCompanyId the subCompanyId to set
     */
    public void setSubCompanyId(String subCompanyId) {
        this.subCompanyId = subCompanyId;
    }

    /**
     * @return the laborCompnayId
     */
    public String getLaborCompnayId() {
        return laborCompnayId;
    }

    /**
     * @param laborCompnayId the laborCompnayId to set
     */
    public void setLaborCompnayId(String laborCompnayId) {
        this.laborCompnayId = laborCompnayId;
    }

    /**
     * @return the companyPathName
     */
    public String getCompanyPathName() {
        return companyPathName;
    }

    /**
     * @param companyPathName the companyPathName to set
     */
    public void setCompanyPathName(String companyPathName) {
        this.companyPathName = companyPathName;
    }

    /**
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @return the groupPathName
     */
    public String getGroupPathName() {
        return groupPathName;
    }

    /**
     * @param groupPathName the groupPathName to set
     */
    public void setGroupPathName(String groupPathName) {
        this.groupPathName = groupPathName;
    }

    /**
     * @return the laborId
     */
    public String getLaborId() {
        return laborId;
    }

    /**
     * @param laborId the laborId to set
     */
    public void setLaborId(String laborId) {
        this.laborId = laborId;
    }

    /**
     * @return the roleInfo
     */
    public UserProjectRole getRoleInfo() {
        return roleInfo;
    }

    /**
     * @param roleInfo the roleInfo to set
     */
    public void setRoleInfo(UserProjectRole roleInfo) {
        this.roleInfo = roleInfo;
    }

    /**
     * @return the createTime
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * @param createTime the createTime to set
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * @return the optType
     */
    public int getOptType() {
        return optType;
    }

    /**
     * @param optType the optType to set
     */
    public void setOptType(int optType) {
        this.optType = optType;
    }

    /**
     * @return the optUserId
     */
    public String getOptUserId() {
        return optUserId;
    }

    /**
     * @param optUserId the optUserId to set
     */
    public void setOptUserId(String optUserId) {
        this.optUserId = optUserId;
    }

    /**
     * @return the optUserName
     */
    public String getOptUserName() {
        return optUserName;
    }

    /**
     * @param optUserName the optUserName to set
     */
    public void setOptUserName(String optUserName) {
        this.optUserName = optUserName;
    }

    /**
     * @return the optTime
     */
    public long getOptTime() {
        return optTime;
    }

    /**
     * @param optTime the optTime to set
     */
    public void setOptTime(long optTime) {
        this.optTime = optTime;
    }

    /**
     * @return the confirmUserId
     */
    public String getConfirmUserId() {
        return confirmUserId;
    }

    /**
     * @param confirmUserId the confirmUserId to set
     */
    public void setConfirmUserId(String confirmUserId) {
        this.confirmUserId = confirmUserId;
    }

    /**
     * @return the confirmUserName
     */
    public String getConfirmUserName() {
        return confirmUserName;
    }

    /**
     * @param confirmUserName the confirmUserName to set
     */
    public void setConfirmUserName(String confirmUserName) {
        this.confirmUserName = confirmUserName;
    }

    /**
     * @return the confirmTime
     */
    public long getConfirmTime() {
        return confirmTime;
    }

    /**
     * @param confirmTime the confirmTime to set
     */
    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    /**
     * @return the laborLeaderGroupFlag
     */
    public int getLaborLeaderGroupFlag() {
        return laborLeaderGroupFlag;
    }

    /**
     * @param laborLeaderGroupFlag the laborLeaderGroupFlag to set
     */
    public void setLaborLeaderGroupFlag(int laborLeaderGroupFlag) {
        this.laborLeaderGroupFlag = laborLeaderGroupFlag;
    }

    /**
     * @return the evaluateInfo
     */
    public ProjectLaborEvaluate getEvaluateInfo() {
        return evaluateInfo;
    }

    /**
     * @param evaluateInfo the evaluateInfo to set
     */
    public void setEvaluateInfo(ProjectLaborEvaluate evaluateInfo) {
        this.evaluateInfo = evaluateInfo;
    }

    /**
     * @return the evaluateInfoList
     */
    public List<ProjectLaborEvaluate> getEvaluateInfoList() {
        // Returns the stored list itself, or null if none was set, so changes to it affect this
        // record.
        return evaluateInfoList;
    }

    /**
     * @param evaluateInfoList the evaluateInfoList to set
     */
    public void setEvaluateInfoList(List<ProjectLaborEvaluate> evaluateInfoList) {
        // Stores the caller's list reference, not a copy, so later changes to that list show
        // through this record.
        this.evaluateInfoList = evaluateInfoList;
    }

    /**
     * @return the leaveSubStatus
     */
    public int getLeaveSubStatus() {
        return leaveSubStatus;
    }

    /**
     * @param leaveSubStatus the leaveSubStatus to set
     */
    public void setLeaveSubStatus(int leaveSubStatus) {
        this.leaveSubStatus = leaveSubStatus;
    }

    /**
     * @return the rejectReason
     */
    public String getRejectReason() {
        return rejectReason;
    }

    /**
     * @param rejectReason the rejectReason to set
     */
    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * @return the prjContract
     */
    public ProjectContract getPrjContract() {
        return prjContract;
    }

    /**
     * @param prjContract the prjContract to set
     */
    public void setPrjContract(ProjectContract prjContract) {
        this.prjContract = prjContract;
    }

    /**
     * @return the eduInfo
     */
    public UserEducationThreeLevel getEduInfo() {
        return eduInfo;
    }

    /**
     * @param eduInfo the eduInfo to set
     */
    public void setEduInfo(UserEducationThreeLevel eduInfo) {
        this.eduInfo = eduInfo;
    }

}
