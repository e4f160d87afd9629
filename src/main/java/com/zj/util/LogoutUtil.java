/*
 * Clears the signed-in user's saved session data from the app's preference store, in a plain
 * variant and a company variant.
 */
package com.zj.util;

import com.zj.fennetor.app.AppApplication;

public class LogoutUtil {
    /**
     * Resets the token, user info, user type, project id, project info and role, using empty
     * strings for text values and null for objects.
     */
    public static void logout(){
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserTokenToSharePre("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserInfoToSharePre(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserType("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setProjectId("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setProjectInfo(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserRole(null);
    }
    /**
     * Does everything logout does, and also clears the group, top group and project user records,
     * the organization and the company token.
     */
    public static void companyLogout(){
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserTokenToSharePre("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserInfoToSharePre(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setGroupCompanyUser(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setTopGroupCompanyUser(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setCompanyProjectUser(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setOrganization(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setCompanyToken("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserType("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setProjectId("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setProjectInfo(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserRole(null);
    }
}
