package com.zj.fennetor.util;

import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.bean.ne.user.UserProjectRoleType;
import com.zj.fennetor.bean.ne.user.UserType;

import java.util.List;

/**
 * Account kind checks on the signed-in user: its UserType, its role in the current project and
 * the project company it belongs to. Construction companies that are not the project's main
 * contractor (isMajorCompany not 1) count as "other" construction companies.
 */
public class TypeUtil {

    public static boolean isLabor(User user) {
        return user.getType() == UserType.LABOR;
    }

    public static boolean isLaborLeader(User user) {
        return user.getType() == UserType.LABORLEADER;
    }

    public static boolean isLaborLeaderUser(User user) {
        return user.getType() == UserType.LABORLEADERUSER;
    }

    public static boolean isLaborCompany(User user) {
        return user.getType() == UserType.LABORCOMPANY;
    }

    public static boolean isLaborCompanyUser(User user) {
        return user.getType() == UserType.LABORCOMPANYUSER;
    }

    public static boolean isSupplier(User user) {
        return user.getType() == UserType.SUPPLIER;
    }

    /**
     * A company management account (construction or labor company).
     */
    public static boolean isCompany(User user) {
        return user.getType() == UserType.CONSTRUCTIONCOMPANY || user.getType() == UserType.LABORCOMPANY;
    }

    /**
     * A company employee (construction or labor company).
     */
    public static boolean isCompanyUser(User user) {
        return isCompanyUserType(user.getType());
    }

    public static boolean isCompanyUser(UserProjectRole role) {
        return role != null && isCompanyUserType(role.getUserType());
    }

    /**
     * 施工单位: management account of the project's main construction company.
     */
    public static boolean isConstructionCompany(User user) {
        return user.getType() == UserType.CONSTRUCTIONCOMPANY && !isOtherCompany(user);
    }

    /**
     * 施工单位人员: employee of the project's main construction company.
     */
    public static boolean isConstructionCompanyUser(User user) {
        return user.getType() == UserType.CONSTRUCTIONCOMPANYUSER && !isOtherCompany(user);
    }

    /**
     * 施工单位主管: a main construction company employee who is project or construction manager.
     */
    public static boolean isConstructionCompanyManager(User user) {
        return isConstructionCompanyUser(user) && isManager(user);
    }

    /**
     * 建设单位其他人员: construction company project management staff.
     */
    public static boolean isConstructionCompanyOther(User user) {
        return user.getType() == UserType.COMPANYPROJECT;
    }

    /**
     * 其他单位: management account of a construction company that is not the main contractor.
     */
    public static boolean isOtherConstructionCompany(User user) {
        return user.getType() == UserType.CONSTRUCTIONCOMPANY && isOtherCompany(user);
    }

    public static boolean isOtherConstructionCompanyUser(User user) {
        return user.getType() == UserType.CONSTRUCTIONCOMPANYUSER && isOtherCompany(user);
    }

    public static boolean isOtherConstructionCompanyManager(User user) {
        return isOtherConstructionCompanyUser(user) && isManager(user);
    }

    /**
     * 劳资员 in the current project.
     */
    public static boolean isLaborManager(User user) {
        return hasRoleType(user, UserProjectRoleType.LABOR_MANAGER);
    }

    /**
     * 地磅称重人员 in the current project.
     */
    public static boolean isLoadMeterWorker(User user) {
        return hasRoleType(user, UserProjectRoleType.LOADOMETER_WORKER);
    }

    /**
     * True while the user is on site in the current project: entered, or applying to leave.
     */
    public static boolean hasEnter(User user) {
        UserProjectRole role = user.getUserRole();
        return role != null && (role.getStatus() == UserProjectRoleStatus.ENTER
                || role.getStatus() == UserProjectRoleStatus.LEAVE_APPLY);
    }

    /**
     * The IoT (site monitoring) tab shows for projects with the monitor system on.
     */
    public static boolean isShowIotTab(Project project) {
        return project != null && project.isEnableMonitorSys();
    }

    private static boolean isCompanyUserType(UserType type) {
        return type == UserType.CONSTRUCTIONCOMPANYUSER || type == UserType.LABORCOMPANYUSER;
    }

    private static boolean isOtherCompany(User user) {
        return user.getProjectCompanyInfo() != null && user.getProjectCompanyInfo().getIsMajorCompany() != 1;
    }

    private static boolean isManager(User user) {
        return hasRoleType(user, UserProjectRoleType.PROJECT_MANAGER)
                || hasRoleType(user, UserProjectRoleType.CONSTRUCTION_MANAGER);
    }

    private static boolean hasRoleType(User user, UserProjectRoleType type) {
        UserProjectRole role = user.getUserRole();
        if (role == null) {
            return false;
        }
        List<UserProjectRoleType> types = role.getTypeList();
        return types != null && types.contains(type);
    }
}
