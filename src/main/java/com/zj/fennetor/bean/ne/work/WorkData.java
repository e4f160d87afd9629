/*
 * Bundles the parts of one workbench response and derives display values from them, falling back
 * between sources when some parts are absent. ID and head-picture lookups try projectLaborLeader
 * first, then userProjectRole. getStatus tries roleStatic first, while getUserId tries
 * userProjectRole first. Most derived getters return an empty string, 0 or a fixed fallback label
 * instead of null, but getStatus and getUserSignMonthStatus can return null; setters only swap
 * references, so derived values reflect whatever is set at call time.
 */
package com.zj.fennetor.bean.ne.work;

import android.text.TextUtils;

import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.project.ProjectCompany;
import com.zj.fennetor.bean.ne.project.ProjectLaborCompany;
import com.zj.fennetor.bean.ne.project.ProjectLaborLeader;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatic;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.bean.ne.user.UserProjectRoleType;

import java.io.Serializable;

/**
 * 工作台页面请求返回的详细数据
 */

public class WorkData implements Serializable {

    /**
     * Java serialization compares this value on read, so changing it makes previously serialized
     * WorkData instances fail to load.
     */
    private static final long serialVersionUID = 2809621843991284538L;

    //工人的角色信息
    private UserProjectRole userProjectRole;
    //工人的人与项目的关联关系
    private UserProjectRoleStatic roleStatic;
    //班组长信息
    private ProjectLaborLeader projectLaborLeader;
    //企业信息
    private ProjectCompany projectCompany;
    //班组信息
    private ProjectLaborCompany projectLaborCompany;
    //审核单条信息
    private WorkReview workReview;
    //工人月考勤工资单信息
    private UserSignMonth userSignMonth;
    //单位信息
    private Organization organization;
    //临时工资
    private TempSalary tempSalary;

    public ProjectLaborLeader getProjectLaborLeader() {
        return projectLaborLeader;
    }

    /**
     * Prefers the leader record; otherwise a role of type GROUP_LEADER_MANAGER yields its
     * laborLeaderId and any other type yields its userId. Example: no leader, role type
     * GROUP_LEADER_MANAGER with laborLeaderId L1 returns L1. Calling equals on the constant sends
     * a null type to the userId branch instead of throwing.
     */
    public String getLaborDetailId() {
        if (projectLaborLeader != null) {
            return projectLaborLeader.getLaborLeaderId();
        } else if (userProjectRole != null) {
            if (UserProjectRoleType.GROUP_LEADER_MANAGER.equals(userProjectRole.getType())) {
                return userProjectRole.getLaborLeaderId();
            } else {
                return userProjectRole.getUserId();
            }
        }
        return "";
    }

    /**
     * Role comes before roleStatic here, the reverse of the order in getStatus; an empty string if
     * neither is set.
     */
    public String getUserId() {
        if (userProjectRole != null) {
            return userProjectRole.getUserId();
        } else if (roleStatic != null) {
            return roleStatic.getUserId();
        }
        return "";
    }

    //入场方式名称
    public String getEntranceName() {
        if (roleStatic == null) {
            return "";
        }
        //门禁与人脸标记为1时表示对应的入场方式
        if (roleStatic.getEntranceFlag() == 1 && roleStatic.getFaceFlag() == 1) {
            return "（门禁）（人脸）";
        }
        if (roleStatic.getFaceFlag() == 1) {
            return "（人脸）";
        }
        if (roleStatic.getEntranceFlag() == 1) {
            return "（门禁）";
        }

        return "";
    }

    /**
     * Reads only projectLaborLeader, unlike getLaborLeaderId, which reads only userProjectRole;
     * neither falls back to the other.
     */
    public String getProjectLaborLeaderId() {
        if (projectLaborLeader != null) {
            return projectLaborLeader.getLaborLeaderId();
        }
        return "";
    }


    public void setProjectLaborLeader(ProjectLaborLeader projectLaborLeader) {
        this.projectLaborLeader = projectLaborLeader;
    }

    public UserProjectRole getUserProjectRole() {
        return userProjectRole;
    }

    /**
     * Each link in the chain is null-checked, but the result can still be null if getQiniuUrl
     * itself returns null.
     */
    public String getUserProjectRoleHeaderUrl() {
        if (userProjectRole != null && userProjectRole.getUserHead() != null) {
            return userProjectRole.getUserHead().getQiniuUrl();
        }
        return "";
    }

    public String getLaborLeaderHeaderUrl() {
        if (projectLaborLeader != null && projectLaborLeader.getLaborLeader() != null
                && projectLaborLeader.getLaborLeader().getHeadPic() != null) {
            return projectLaborLeader.getLaborLeader().getHeadPic().getQiniuUrl();
        }
        return "";
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so the role's head picture is used whenever
     * the leader picture is missing or blank. The leader lookup runs twice when it wins.
     */
    public String getHeaderUrl() {
        if (TextUtils.isEmpty(getLaborLeaderHeaderUrl())) {
            return getUserProjectRoleHeaderUrl();
        } else {
            return getLaborLeaderHeaderUrl();
        }
    }

    public String getLaborLeaderId() {
        if (userProjectRole != null) {
            return userProjectRole.getLaborLeaderId();
        }
        return "";
    }

    /**
     * Only roleStatic is consulted, and a null or empty status name gives the same fallback label
     * as having no roleStatic at all.
     */
    public String getStatusName() {
        if (roleStatic != null && roleStatic.getStatus() != null && !TextUtils.isEmpty(roleStatic.getStatus().getName())) {
            return roleStatic.getStatus().getName();
        }
        return "未进场";
    }

    /**
     * Once roleStatic is present, its status is returned even if null, without trying
     * userProjectRole. Returns null when both are absent, so callers must check.
     */
    public UserProjectRoleStatus getStatus() {
        if (roleStatic != null) {
            return roleStatic.getStatus();
        }
        if (userProjectRole != null) {
            return userProjectRole.getStatus();
        }
        return null;
    }

    /**
     * Walks leader, laborLeader, userRole, status and name, returning the same fallback label as
     * getStatusName if any link is null or the name is empty.
     */
    public String getLeaderStatusName() {
        if (projectLaborLeader != null && projectLaborLeader.getLaborLeader() != null
                && projectLaborLeader.getLaborLeader().getUserRole() != null
                && projectLaborLeader.getLaborLeader().getUserRole().getStatus() != null
                && !TextUtils.isEmpty(projectLaborLeader.getLaborLeader().getUserRole().getStatus().getName())) {
            return projectLaborLeader.getLaborLeader().getUserRole().getStatus().getName();
        }
        return "未进场";
    }

    public void setUserProjectRole(UserProjectRole userProjectRole) {
        this.userProjectRole = userProjectRole;
    }

    public ProjectCompany getProjectCompany() {
        return projectCompany;
    }

    public void setProjectCompany(ProjectCompany projectCompany) {
        this.projectCompany = projectCompany;
    }

    public ProjectLaborCompany getProjectLaborCompany() {
        return projectLaborCompany;
    }

    public void setProjectLaborCompany(ProjectLaborCompany projectLaborCompany) {
        this.projectLaborCompany = projectLaborCompany;
    }

    public WorkReview getWorkReview() {
        return workReview;
    }

    public void setWorkReview(WorkReview workReview) {
        this.workReview = workReview;
    }

    public UserSignMonth getUserSignMonth() {
        return userSignMonth;
    }


    /**
     * Null either when no sheet is set or when the sheet's own status is null.
     */
    public UserSignMonthStatus getUserSignMonthStatus() {
        if (userSignMonth == null) {
            return null;
        }
        return userSignMonth.getStatus();
    }

    public void setUserSignMonth(UserSignMonth userSignMonth) {
        this.userSignMonth = userSignMonth;
    }

    public UserProjectRoleStatic getRoleStatic() {
        return roleStatic;
    }

    /**
     * 0 when roleStatic is absent, which callers cannot tell apart from a stored status of 0;
     * getProjectContractStatus works the same way.
     */
    public int getThreeEducationStatus() {
        if (roleStatic == null) {
            return 0;
        }
        return roleStatic.getThreeEducationStatus();
    }

    public int getProjectContractStatus() {
        if (roleStatic == null) {
            return 0;
        }
        return roleStatic.getProjectContractStatus();
    }

    public void setRoleStatic(UserProjectRoleStatic roleStatic) {
        this.roleStatic = roleStatic;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public TempSalary getTempSalary() {
        return tempSalary;
    }

    public void setTempSalary(TempSalary tempSalary) {
        this.tempSalary = tempSalary;
    }
}
