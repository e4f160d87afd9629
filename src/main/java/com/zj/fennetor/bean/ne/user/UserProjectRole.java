/*
 * Holds one user's role on one project as a serializable value object: identity and company data,
 * labor-group placement, headcounts, salary, account and work-hour totals, and a set of
 * per-feature permission flags, some of them paired with expiry times. Most members are plain
 * accessors. The logic sits in a few places: the isEnable* checks combine a flag with its expiry
 * time and call T.showShort when access is refused. getRoleType, getUserTypeString and isLeader
 * classify the role from userType, virtualLaborLeaderFlag and laborLeaderFlag.
 * getGroupLeaderName(GroupLeader) walks a leader chain recursively, storing its partial result in
 * the groupLeaderName field between calls. Equality uses only id and userId.
 */
package com.zj.fennetor.bean.ne.user;

import android.text.TextUtils;

import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.project.GroupLeader;
import com.zj.fennetor.bean.ne.project.ProjectLaborLeader;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.util.T;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Instances are mutable, yet equals and hashCode use only id and userId, so changing either after
 * storing the object in a HashSet or HashMap makes it unreachable there. Declaring the
 * one-argument constructor removes the implicit no-argument constructor, so every creation in Java
 * code must supply a user name.
 */
public class UserProjectRole implements Serializable {
    /**
     * Fixed at 1L: serialized forms stay readable only while this stays the same, and changing it
     * makes deserializing older data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String userId;
    private String projectId;
    private String companyId;
    private String projectName;
    private String companyName;
    /**
     * getType reads only the first element of this list; a null or empty list yields
     * UserProjectRoleType.DEAFUALT instead of throwing.
     */
    private List<UserProjectRoleType> typeList;
    private String workPostName;
    private String laborCompanyName;
    /**
     * Primitive long, so an unset value reads as 0 rather than null, unlike the boxed
     * beginWorkTime and endWorkTime further down.
     */
    private long enterTime;
    private String userName;
    private Pic userHead;//项目角色头像
    private String userMobile;
    /**
     * Drives isLeader, getRoleType and getUserTypeString. The first two compare with UserType
     * constants through equals and so tolerate null, but getUserTypeString calls
     * userType.getName() on its fallback paths and therefore requires a non-null value there.
     */
    private UserType userType;
    private UserProjectRoleStatus status;
    /**
     * getLaborLeaderId maps both null and "" to "", so callers never receive null from it.
     */
    private String laborLeaderId;
    /**
     * 班组级别
     */
    private int groupLevel;
    private String groupName;
    private String laborLeaderName;
    private String userCardId;
    private String laborCompanyId;
    private ProjectLaborLeader projectLaborLeader;
     /**
      * Primitive long like enterTime, so 0 stands for unset.
      */
     private long leaveTime;
    /**
     * 班组的级别路径ID
     */
    private String groupLevelPath;
    private String groupLevelNamePath;
    /**
     * Public as well as wrapped by getAuthType and setAuthType, so it can also be read or written
     * directly without going through them.
     */
    public String authType;

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    private String userGender;

    public String getGroupLevelNamePath() {
        return groupLevelNamePath;
    }

    public void setGroupLevelNamePath(String groupLevelNamePath) {
        this.groupLevelNamePath = groupLevelNamePath;
    }

    /**
     * Plain int flag with 0 as its default when never set.
     */
    private int hasRoleFlag;

    public int getHasRoleFlag() {
        return hasRoleFlag;
    }

    public void setHasRoleFlag(int hasRoleFlag) {
        this.hasRoleFlag = hasRoleFlag;
    }

    /**
     * Only the exact value 1 marks a LABORLEADER role as virtual: isLeader then returns false,
     * getRoleType returns 3 instead of 4, and getUserTypeString falls back to userType.getName().
     * Any other value, including the default 0, counts as a real leader.
     */
    private int virtualLaborLeaderFlag;

    public int getVirtualLaborLeaderFlag() {
        return virtualLaborLeaderFlag;
    }

    public void setVirtualLaborLeaderFlag(int virtualLaborLeaderFlag) {
        this.virtualLaborLeaderFlag = virtualLaborLeaderFlag;
    }

    /**
     * 是否是班组长
     */
    private int laborLeaderFlag;

    /**
     * laborLeaderFlag matters only when userType is LABORLEADERUSER: the value 1 gives role type 1
     * and the label "班组长", and any other value gives type 2 and "班组管理人员".
     */
    public int getLaborLeaderFlag() {
        return laborLeaderFlag;
    }

    public void setLaborLeaderFlag(int laborLeaderFlag) {
        this.laborLeaderFlag = laborLeaderFlag;
    }


    /**
     * laborLeader是否是owner
     */
    private int ownerGroupFlag;

    public int getOwnerGroupFlag() {
        return ownerGroupFlag;
    }

    public void setOwnerGroupFlag(int ownerGroupFlag) {
        this.ownerGroupFlag = ownerGroupFlag;
    }

    /**
     * 认证状态
     */
    private int authStatus;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * 评价
     */
    private int evaluateFlag;


    public int getEvaluateFlag() {
        return evaluateFlag;
    }

    public void setEvaluateFlag(int evaluateFlag) {
        this.evaluateFlag = evaluateFlag;
    }


    /**
     * 技能等级
     */
    private List<UserVocationalSkills> userVocationalSkillsList;

    public List<UserVocationalSkills> getUserVocationalSkillsList() {
        return userVocationalSkillsList;
    }

    public void setUserVocationalSkillsList(List<UserVocationalSkills> userVocationalSkillsList) {
        this.userVocationalSkillsList = userVocationalSkillsList;
    }

    /**
     * 项目累计不良行为次数
     */
    private int hasBadBehavior;

    public int getHasBadBehavior() {
        return hasBadBehavior;
    }

    public void setHasBadBehavior(int hasBadBehavior) {
        this.hasBadBehavior = hasBadBehavior;
    }


    /**
     * 进度查询
     */
    private int progressEnable;

    public int getProgressEnable() {
        return progressEnable;
    }

    public void setProgressEnable(int progressEnable) {
        this.progressEnable = progressEnable;
    }


    /**
     * 任务权限
     */
    private Integer taskAuthority;

    public Integer getTaskAuthority() {
        return taskAuthority;
    }

    public void setTaskAuthority(Integer taskAuthority) {
        this.taskAuthority = taskAuthority;
    }

    /**
     * 工作流权限
     */
    private List<UserWorkFlowAuthority> workFlowAuthorityList;


    /**
     * Paired with expireTimeContract; isEnableContract needs both a non-zero flag and an expiry
     * time that has not passed.
     */
    private int enableContract;

    public List<UserWorkFlowAuthority> getWorkFlowAuthorityList() {
        return workFlowAuthorityList;
    }

    public int getEnableContract() {
        return enableContract;
    }

    public void setEnableContract(int enableContract) {
        this.enableContract = enableContract;
    }

    public long getExpireTimeContract() {
        return expireTimeContract;
    }

    public void setExpireTimeContract(long expireTimeContract) {
        this.expireTimeContract = expireTimeContract;
    }

    /**
     * Compared against System.currentTimeMillis() in isEnableAuth, so it is read as epoch
     * milliseconds. The default 0 means any current time counts as expired.
     */
    private long expireTimeContract;

    /**
     * Paired with expireTimePurchase through isEnablePurchase, with the same rules as the contract
     * pair.
     */
    private int enablePurchase;

    public int getEnablePurchase() {
        return enablePurchase;
    }

    public void setEnablePurchase(int enablePurchase) {
        this.enablePurchase = enablePurchase;
    }

    public long getExpireTimePurchase() {
        return expireTimePurchase;
    }

    public void setExpireTimePurchase(long expireTimePurchase) {
        this.expireTimePurchase = expireTimePurchase;
    }

    /**
     * The default 0 makes isEnablePurchase refuse even when enablePurchase is non-zero.
     */
    private long expireTimePurchase;

    public void setWorkFlowAuthorityList(List<UserWorkFlowAuthority> workFlowAuthorityList) {
        this.workFlowAuthorityList = workFlowAuthorityList;
    }

    /**
     * 功能未开通或已过期时提示并返回false
     */
    public boolean isEnableAuth(int enable, long expireTime) {
        // Only exactly 0 disables; any non-zero value, negative ones included, passes this step.
        if (enable == 0) {
            // Both refusal paths call T.showShort with the same text before returning false, so a
            // caller cannot tell a disabled feature from an expired one by the result alone.
            T.showShort("权限不足");
            return false;
        }
        // Even callers that only want a silent check trigger T.showShort on refusal; getEnable*
        // and getExpireTime* read the raw values without that call.
        long time = System.currentTimeMillis();
        // The comparison is strict. With expireTime 1000, a current time of 1000 still returns
        // true and 1001 returns false.
        if (time > expireTime) {
            T.showShort("权限不足");
            return false;
        }
        return true;
    }

    /**
     * Reads enableOA and expireTimeOA; on refusal it calls T.showShort just as the contract and
     * purchase checks do.
     */
    public boolean isEnableOA() {
        return isEnableAuth(enableOA, expireTimeOA);
    }

    public boolean isEnableContract() {
        return isEnableAuth(enableContract, expireTimeContract);
    }

    public boolean isEnablePurchase() {
        return isEnableAuth(enablePurchase, expireTimePurchase);
    }

    public int getEnableOA() {
        return enableOA;
    }

    public void setEnableOA(int enableOA) {
        this.enableOA = enableOA;
    }

    public long getExpireTimeOA() {
        return expireTimeOA;
    }

    public void setExpireTimeOA(long expireTimeOA) {
        this.expireTimeOA = expireTimeOA;
    }

    /**
     * Default 0, so isEnableOA refuses until this is set to a non-zero value.
     */
    private int enableOA;
    /**
     * Epoch milliseconds like the other expiry fields; 0 counts as already expired.
     */
    private long expireTimeOA;

    /**
     * Boxed Long, so null means no value was set; unboxing it without a check throws
     * NullPointerException.
     */
    private Long lastDataSyncTime;

    public Long getLastDataSyncTime() {
        return lastDataSyncTime;
    }

    public void setLastDataSyncTime(Long lastDataSyncTime) {
        this.lastDataSyncTime = lastDataSyncTime;
    }

    /**
     * Plain int accessor; no method in this class reads the value.
     */
    public int getIsSuperMananger() {
        return isSuperMananger;
    }

    public void setIsSuperMananger(int isSuperMananger) {
        this.isSuperMananger = isSuperMananger;
    }

    private int isSuperMananger;


    /**
     * 现场主管/部门主管 组织架构Id
     */
    private String officeGroupId;
    /**
     * 现场主管/部门主管 组织架构Id Path
     */
    private String officeGroupIdPath;
    /**
     * 现场主管/部门主管 组织架构Name
     */
    private String officeGroupName;
    /**
     * 现场主管/部门主管 组织架构Name Path
     */
    private String officeGroupPath;

    private int signLogDayCnt;

    /**
     * Sets only userName; every int, long and double field starts at 0, every reference at null,
     * and groupLeaderName at "".
     */
    public UserProjectRole(String userName) {
        this.userName = userName;
    }

    /**
     * Accumulator shared between calls of getGroupLeaderName(GroupLeader). It starts as "", grows
     * during one walk and is set to null when the walk ends. The setter and the no-argument getter
     * expose it directly.
     */
    private String groupLeaderName = "";


    /**
     * 沿上级班组长向上拼接班组长名称路径，到顶后返回结果并清空累积值
     */
    public String getGroupLeaderName(GroupLeader leader) {
        // End of the walk: returns what has accumulated and resets the field to null.
        // TextUtils.isEmpty treats null as empty, so the next walk starts fresh. Called with null
        // before any walk, it returns the current value, initially "".
        if (leader == null) {
            String temp = groupLeaderName;
            groupLeaderName = null;
            return temp;
        } else {
            // The first leader of a walk becomes the whole value and each parent is prepended with
            // "/". For leader A whose parent is B, whose parent is null, the field goes "A", then
            // "B/A", and "B/A" is returned, topmost leader first.
            if (TextUtils.isEmpty(groupLeaderName)) {
                groupLeaderName = leader.getLaborLeaderName();
            } else
                groupLeaderName = leader.getLaborLeaderName() + "/" + groupLeaderName;
        }
        // One recursion level per leader, so the parent chain must end in null; its length bounds
        // the stack depth.
        return getGroupLeaderName(leader.getParentGroupLeader());
    }

    /**
     * 三级教育培训状态
     */
    private int threeEducationStatus;

    /**
     * Equal to the case in which getRoleType returns 4: a LABORLEADER whose virtualLaborLeaderFlag
     * is not 1.
     */
    public boolean isLeader() {
        return UserType.LABORLEADER.equals(userType) && this.virtualLaborLeaderFlag != 1;
    }

    /**
     * Result codes: 4 for a non-virtual LABORLEADER, 1 for a LABORLEADERUSER with laborLeaderFlag
     * 1, 2 for any other LABORLEADERUSER, and 3 otherwise, which covers a virtual LABORLEADER,
     * every other type and a null userType.
     */
    public int getRoleType() {
        // 3 is the fallback for every case that the branches below do not reassign.
        int i = 3;
        if (UserType.LABORLEADER.equals(userType)) {//该用户是正式班组长
            if (this.virtualLaborLeaderFlag != 1) {
                i = 4;
            }
        } else if (UserType.LABORLEADERUSER.equals(userType)) {//是班组成员
            if (laborLeaderFlag == 1) {
                i = 1;
            } else {
                i = 2;
            }
        }
        return i;
    }

    /**
     * Mirrors getRoleType: code 4 maps to "劳务队长", code 1 to "班组长" and code 2 to "班组管理人员". Every
     * other case uses userType.getName(), so a null userType throws NullPointerException here.
     */
    public String getUserTypeString() {
        String userTypeString;
        if (UserType.LABORLEADER.equals(userType)) {//该用户是正式班组长
            if (this.virtualLaborLeaderFlag != 1) {
                userTypeString = "劳务队长";
            } else {
                userTypeString = userType.getName();
            }
        } else if (UserType.LABORLEADERUSER.equals(userType)) {//是班组成员
            if (laborLeaderFlag == 1) {
                userTypeString = "班组长";
            } else {
                userTypeString = "班组管理人员";
            }
        } else {
            userTypeString = userType.getName();
        }
        return userTypeString;
    }


    private double totalPayVolume;


    private double accountVolume;
    /**
     * 对应帐户最大授信金额
     */
    private double maxCreditVolume;
    /**
     * 对应帐号余额结清状态
     */
    private String payStatus;
    /**
     * 账户余额更新时间
     */
    private long acountUpdateTime;
    /**
     * 自由市场服务商权限
     */
    private int includeServiceChat;
    /**
     * 免费饭堂缴费次数
     */
    private int freeCanteenPayCnt;

    public int getEnablePaySystem() {
        return enablePaySystem;
    }

    public void setEnablePaySystem(int enablePaySystem) {
        this.enablePaySystem = enablePaySystem;
    }

    private int enablePaySystem;

    public int getCustomAuthorityEnable() {
        return customAuthorityEnable;
    }

    public void setCustomAuthorityEnable(int customAuthorityEnable) {
        this.customAuthorityEnable = customAuthorityEnable;
    }

    private int customAuthorityEnable;
    /**
     * 材料预算权限
     */
    private int materialBudgetEnable;

    /**
     * 材料预算编辑权限
     */
    private int materialBudgetEditEnable;

    public int getMaterialBudgetEnable() {
        return materialBudgetEnable;
    }

    public void setMaterialBudgetEnable(int materialBudgetEnable) {
        this.materialBudgetEnable = materialBudgetEnable;
    }

    public int getMaterialBudgetEditEnable() {
        return materialBudgetEditEnable;
    }

    public void setMaterialBudgetEditEnable(int materialBudgetEditEnable) {
        this.materialBudgetEditEnable = materialBudgetEditEnable;
    }

    /**
     * 材料采购权限
     */
    private int materialPerchaseEnable;

    /**
     * 材料采购编辑权限
     */
    private int materialPerchaseEditEnable;

    public int getMaterialPerchaseEnable() {
        return materialPerchaseEnable;
    }

    public void setMaterialPerchaseEnable(int materialPerchaseEnable) {
        this.materialPerchaseEnable = materialPerchaseEnable;
    }

    public int getMaterialPerchaseEditEnable() {
        return materialPerchaseEditEnable;
    }

    public void setMaterialPerchaseEditEnable(int materialPerchaseEditEnable) {
        this.materialPerchaseEditEnable = materialPerchaseEditEnable;
    }

    /**
     * 材料查看权限
     */
    private int materialWarehouseEnable;

    /**
     * 材料查看编辑权限
     */
    private int materialWarehouseEditEnable;
    /**
     * 材料追溯查看权限
     */
    private int materialWarehouseTraceEnable;

    public int getMaterialWarehouseEnable() {
        return materialWarehouseEnable;
    }

    public void setMaterialWarehouseEnable(int materialWarehouseEnable) {
        this.materialWarehouseEnable = materialWarehouseEnable;
    }

    public int getMaterialWarehouseEditEnable() {
        return materialWarehouseEditEnable;
    }

    public void setMaterialWarehouseEditEnable(int materialWarehouseEditEnable) {
        this.materialWarehouseEditEnable = materialWarehouseEditEnable;
    }

    public int getMaterialWarehouseTraceEnable() {
        return materialWarehouseTraceEnable;
    }

    public void setMaterialWarehouseTraceEnable(int materialWarehouseTraceEnable) {
        this.materialWarehouseTraceEnable = materialWarehouseTraceEnable;
    }


    /**
     * 监控权限
     */
    private int monitorControlEnable;

    public int getMonitorControlEnable() {
        return monitorControlEnable;
    }

    public void setMonitorControlEnable(int monitorControlEnable) {
        this.monitorControlEnable = monitorControlEnable;
    }

    /**
     * 喷淋权限
     */
    private int sprayControlEnable;

    public int getSprayControlEnable() {
        return sprayControlEnable;
    }

    public void setSprayControlEnable(int sprayControlEnable) {
        this.sprayControlEnable = sprayControlEnable;
    }

    /**
     * 计算日薪工时类型
     */
    private int workTimeType;

    public int getWorkTimeType() {
        return workTimeType;
    }

    public void setWorkTimeType(int workTimeType) {
        this.workTimeType = workTimeType;
    }

    public String getGroupName() {

        // Null is returned as "", so callers can concatenate or compare without a null check; an
        // empty name also comes back as "".
        return groupName == null ? "" : groupName;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setTotalReceiveSalary(double totalReceiveSalary) {
        this.totalReceiveSalary = totalReceiveSalary;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private double totalReceiveSalary;
    private double totalReceiveTempSalary;

    public String getUserId() {
        // Only null is replaced by "", whereas getLaborLeaderId uses TextUtils.isEmpty and maps ""
        // as well.
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<UserProjectRoleType> getTypeList() {
        return typeList;
    }

    public UserProjectRoleType getType() {

        // Guards both null and an empty list, so index 0 below is only read when an element
        // exists.
        if (typeList == null || typeList.size() == 0) {
            return UserProjectRoleType.DEAFUALT;
        } else {
            return typeList.get(0);
        }
    }

    public void setTypeList(List<UserProjectRoleType> typeList) {
        this.typeList = typeList;
    }

    public String getWorkPostName() {
        return workPostName;
    }

    public void setWorkPostName(String workPostName) {
        this.workPostName = workPostName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getLaborCompanyId() {
        return laborCompanyId;
    }

    public void setLaborCompanyId(String laborCompanyId) {
        this.laborCompanyId = laborCompanyId;
    }

    public String getLaborLeaderId() {
        return TextUtils.isEmpty(laborLeaderId) ? "" : laborLeaderId;
    }

    public void setLaborLeaderId(String laborLeaderId) {
        this.laborLeaderId = laborLeaderId;
    }

    public ProjectLaborLeader getProjectLaborLeader() {
        return projectLaborLeader;
    }

    public void setProjectLaborLeader(ProjectLaborLeader projectLaborLeader) {
        this.projectLaborLeader = projectLaborLeader;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public GroupLeader getParentGroupLeader() {
        return parentGroupLeader;
    }

    public void setParentGroupLeader(GroupLeader parentGroupLeader) {
        this.parentGroupLeader = parentGroupLeader;
    }

    private GroupLeader parentGroupLeader;

    public int getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(int groupLevel) {
        this.groupLevel = groupLevel;
    }

    public String getUserCardId() {
        return userCardId;
    }

    public void setUserCardId(String userCardId) {
        this.userCardId = userCardId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLaborCompanyName() {
        return laborCompanyName;
    }

    public void setLaborCompanyName(String laborCompanyName) {
        this.laborCompanyName = laborCompanyName;
    }

    public String getLaborLeaderName() {
        return laborLeaderName;
    }

    public void setLaborLeaderName(String laborLeaderName) {
        this.laborLeaderName = laborLeaderName;
    }

    public int getLaborCnt() {
        return laborCnt;
    }

    public void setLaborCnt(int laborCnt) {
        this.laborCnt = laborCnt;
    }

    public int getLaborLeaderCnt() {
        return laborLeaderCnt;
    }

    public void setLaborLeaderCnt(int laborLeaderCnt) {
        this.laborLeaderCnt = laborLeaderCnt;
    }

    public int getLaborLeaderUserCnt() {
        return laborLeaderUserCnt;
    }

    public void setLaborLeaderUserCnt(int laborLeaderUserCnt) {
        this.laborLeaderUserCnt = laborLeaderUserCnt;
    }

    public int getSignLogDayCnt() {
        return signLogDayCnt;
    }

    public void setSignLogDayCnt(int signLogDayCnt) {
        this.signLogDayCnt = signLogDayCnt;
    }

    public int getThreeEducationStatus() {
        return threeEducationStatus;
    }

    public void setThreeEducationStatus(int threeEducationStatus) {
        this.threeEducationStatus = threeEducationStatus;
    }

    public UserProjectRoleStatus getStatus() {
        return status;
    }

    public void setStatus(UserProjectRoleStatus status) {
        this.status = status;
    }

    private int laborCnt;
    private int laborLeaderCnt;
    private int laborLeaderUserCnt;

    public Pic getUserHead() {
        return userHead;
    }

    public String getUserHeadUrl() {
        // Returns "" when there is no head picture, and otherwise whatever userHead.getQiniuUrl()
        // returns.
        return userHead != null ? userHead.getQiniuUrl() : "";
    }

    public void setUserHead(Pic userHead) {
        this.userHead = userHead;
    }

    public String getGroupLevelPath() {
        return groupLevelPath;
    }

    public void setGroupLevelPath(String groupLevelPath) {
        this.groupLevelPath = groupLevelPath;
    }

    public int getEnterLaborCnt() {
        return enterLaborCnt;
    }

    public void setEnterLaborCnt(int enterLaborCnt) {
        this.enterLaborCnt = enterLaborCnt;
    }

    public int getEnterLaborLeaderCnt() {
        return enterLaborLeaderCnt;
    }

    public void setEnterLaborLeaderCnt(int enterLaborLeaderCnt) {
        this.enterLaborLeaderCnt = enterLaborLeaderCnt;
    }

    public int getEnterLaborLeaderUserCnt() {
        return enterLaborLeaderUserCnt;
    }

    public void setEnterLaborLeaderUserCnt(int enterLaborLeaderUserCnt) {
        this.enterLaborLeaderUserCnt = enterLaborLeaderUserCnt;
    }

    public int getConfirmContractUserCnt() {
        return confirmContractUserCnt;
    }

    public void setConfirmContractUserCnt(int confirmContractUserCnt) {
        this.confirmContractUserCnt = confirmContractUserCnt;
    }


    /**
     * A second Pic field, separate from userHead; getUserHeadUrl reads only userHead.
     */
    private Pic userHeadLive;

    /**
     * 卡号
     */
    private String cardIdNo;


    private String doorCardNo;

    public Pic getUserHeadLive() {
        return userHeadLive;
    }

    public void setUserHeadLive(Pic userHeadLive) {
        this.userHeadLive = userHeadLive;
    }

    private int enterLaborCnt;

    private int enterLaborLeaderCnt;

    private int enterLaborLeaderUserCnt;

    private int confirmContractUserCnt;


    /**
     * 有签到但未签退的最终需要结算的工资
     */
    private double totalPaySalary;

    /**
     * 合同/材料 权限
     */
    private int projectContractStatus;

    /**
     * 白天总工时
     */
    public Double getTotalWorkDayHour() {
        // Autoboxes the primitive field, so the result is never null even though the return type
        // is Double.
        return totalWorkDayHour;
    }

    public void setTotalWorkDayHour(double totalWorkDayHour) {
        this.totalWorkDayHour = totalWorkDayHour;
    }

    /**
     * Overloaded with a double setter; this Double version unboxes its argument, so passing null
     * throws NullPointerException. The same holds for the other Double setters in this class.
     */
    public void setTotalWorkDayHour(Double totalWorkDayHour) {
        this.totalWorkDayHour = totalWorkDayHour;
    }

    /**
     * 晚上总工时
     */
    public Double getTotalWorkNightHour() {
        return totalWorkNightHour;
    }

    public void setTotalWorkNightHour(double totalWorkNightHour) {
        this.totalWorkNightHour = totalWorkNightHour;
    }

    /**
     * Unboxes like the day-hour setter, so a null argument throws NullPointerException.
     */
    public void setTotalWorkNightHour(Double totalWorkNightHour) {
        this.totalWorkNightHour = totalWorkNightHour;
    }


    private double totalWorkDayHour;
    private double totalWorkNightHour;

    /**
     * Boxes the primitive field, so the result is never null and is 0.0 when unset.
     */
    public Double getTotalPayTempSalary() {
        return totalPayTempSalary;
    }

    public void setTotalPayTempSalary(double totalPayTempSalary) {
        this.totalPayTempSalary = totalPayTempSalary;
    }

    /**
     * A null argument throws NullPointerException when it is unboxed into the primitive field.
     */
    public void setTotalPayTempSalary(Double totalPayTempSalary) {
        this.totalPayTempSalary = totalPayTempSalary;
    }

    /**
     * 工人临时工资
     */
    private double totalPayTempSalary;


    /**
     * 组织架构Id
     */
    public String getOfficeGroupId() {
        return officeGroupId;
    }

    public void setOfficeGroupId(String officeGroupId) {
        this.officeGroupId = officeGroupId;
    }

    /**
     * 组织架构Name
     */
    public String getOfficeGroupName() {
        return officeGroupName;
    }

    public void setOfficeGroupName(String officeGroupName) {
        this.officeGroupName = officeGroupName;
    }

    /**
     * 现场主管/部门主管 组织架构Id Path
     */
    public String getOfficeGroupIdPath() {
        return officeGroupIdPath;
    }

    public void setOfficeGroupIdPath(String officeGroupIdPath) {
        this.officeGroupIdPath = officeGroupIdPath;
    }

    /**
     * 现场主管/部门主管 组织架构Name Path
     */
    public String getOfficeGroupPath() {
        return officeGroupPath;
    }

    public void setOfficeGroupPath(String officeGroupPath) {
        this.officeGroupPath = officeGroupPath;
    }

    /**
     * 入场时间
     */
    private Long beginWorkTime;

    /**
     * Boxed, so an unset time is null, unlike the primitive enterTime, which defaults to 0.
     */
    public Long getBeginWorkTime() {
        return beginWorkTime;
    }

    public void setBeginWorkTime(Long beginWorkTime) {
        this.beginWorkTime = beginWorkTime;
    }

    public Long getEndWorkTime() {
        return endWorkTime;
    }

    public void setEndWorkTime(Long endWorkTime) {
        this.endWorkTime = endWorkTime;
    }

    /**
     * 离场时间
     */
    private Long endWorkTime;
    /**
     * 试用期
     */
    private Long workTryMonth;

    /**
     * Boxed Long; null when unset, so check for null before unboxing.
     */
    public Long getWorkTryMonth() {
        return workTryMonth;
    }

    public void setWorkTryMonth(Long workTryMonth) {
        this.workTryMonth = workTryMonth;
    }

    /**
     * 在职状态
     */
    private Long workerStatus;

    /**
     * Boxed Long, null when unset; no method here interprets its values.
     */
    public Long getWorkerStatus() {
        return workerStatus;
    }

    public void setWorkerStatus(Long workerStatus) {
        this.workerStatus = workerStatus;
    }

    private Long workPostLevel;

    /**
     * Boxed Double for longitude and latitude, so null marks a missing position; unboxing without
     * a check throws NullPointerException.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * 纬度
     */

    private Double latitude;
    /**
     * 经度
     */
    private Double longitude;

    public Long getWorkPostLevel() {
        return workPostLevel;
    }

    public void setWorkPostLevel(Long workPostLevel) {
        this.workPostLevel = workPostLevel;
    }

    /**
     * 工号
     */

    private String workCode;

    public String getWorkCode() {
        return workCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    /**
     * Boxes the primitive totalPaySalary, so the result is never null.
     */
    public Double getTotalPaySalary() {
        return totalPaySalary;
    }

    public void setTotalPaySalary(double totalPaySalary) {
        this.totalPaySalary = totalPaySalary;
    }

    /**
     * Unboxes its argument; passing null throws NullPointerException.
     */
    public void setTotalPaySalary(Double totalPaySalary) {
        this.totalPaySalary = totalPaySalary;
    }

    /**
     * Never null, because the backing field is a primitive double.
     */
    public Double getTotalReceiveSalary() {
        return totalReceiveSalary;
    }

    /**
     * Unboxes its argument like the other Double setters, so null is not accepted.
     */
    public void setTotalReceiveSalary(Double totalReceiveSalary) {
        this.totalReceiveSalary = totalReceiveSalary;
    }

    public int getProjectContractStatus() {
        return projectContractStatus;
    }

    public void setProjectContractStatus(int projectContractStatus) {
        this.projectContractStatus = projectContractStatus;
    }

    /**
     * Never null; an unset value reads as 0.0.
     */
    public Double getTotalReceiveTempSalary() {
        return totalReceiveTempSalary;
    }

    public void setTotalReceiveTempSalary(double totalReceiveTempSalary) {
        this.totalReceiveTempSalary = totalReceiveTempSalary;
    }

    /**
     * Passing null throws NullPointerException on unboxing.
     */
    public void setTotalReceiveTempSalary(Double totalReceiveTempSalary) {
        this.totalReceiveTempSalary = totalReceiveTempSalary;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    private String serviceId;

    /**
     * Overwrites the accumulator used by getGroupLeaderName(GroupLeader). A non-empty value left
     * here before a walk becomes the tail of that walk's result: after setting "X", walking a
     * leader A with no parent returns "A/X".
     */
    public void setGroupLeaderName(String groupLeaderName) {
        this.groupLeaderName = groupLeaderName;
    }

    /**
     * Reads the accumulator as it stands, which is "" initially, partial during a walk and null
     * after a completed one.
     */
    public String getGroupLeaderName() {
        return groupLeaderName;
    }


    public String getCardIdNo() {
        return cardIdNo;
    }

    public void setCardIdNo(String cardIdNo) {
        this.cardIdNo = cardIdNo;
    }

    public String getDoorCardNo() {
        return doorCardNo;
    }

    public void setDoorCardNo(String doorCardNo) {
        this.doorCardNo = doorCardNo;
    }

    /**
     * Primitive double, so 0.0 also stands for unset.
     */
    public double getTotalPayVolume() {
        return totalPayVolume;
    }

    public void setTotalPayVolume(double totalPayVolume) {
        this.totalPayVolume = totalPayVolume;
    }


    /**
     * Primitive double, so 0.0 also stands for unset.
     */
    public double getAccountVolume() {
        return accountVolume;
    }

    public void setAccountVolume(double accountVolume) {
        this.accountVolume = accountVolume;
    }

    public double getMaxCreditVolume() {
        return maxCreditVolume;
    }

    public void setMaxCreditVolume(double maxCreditVolume) {
        this.maxCreditVolume = maxCreditVolume;
    }


    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Primitive long; 0 when unset.
     */
    public long getAcountUpdateTime() {
        return acountUpdateTime;
    }

    public void setAcountUpdateTime(long acountUpdateTime) {
        this.acountUpdateTime = acountUpdateTime;
    }

    public int getIncludeServiceChat() {
        return includeServiceChat;
    }

    public void setIncludeServiceChat(int includeServiceChat) {
        this.includeServiceChat = includeServiceChat;
    }

    public int getFreeCanteenPayCnt() {
        return freeCanteenPayCnt;
    }

    public void setFreeCanteenPayCnt(int freeCanteenPayCnt) {
        this.freeCanteenPayCnt = freeCanteenPayCnt;
    }

    @Override

    public boolean equals(Object obj) {
        // Same reference is equal without any field comparison.
        if (this == obj) {
            return true;
        }
        // Uses getClass() rather than instanceof, so an instance of a subclass never equals an
        // instance of this class, which keeps the relation symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserProjectRole projectRole = (UserProjectRole) obj;
        // Only id and userId are compared. Objects.equals treats two nulls as equal, so two roles
        // that both have null id and null userId are equal whatever their other fields hold.
        return Objects.equals(id, projectRole.id) && Objects.equals(userId, projectRole.userId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields that equals compares, so equal objects always get equal
        // hash codes; nulls are accepted by Objects.hash.
        return Objects.hash(id, userId);
    }
}
