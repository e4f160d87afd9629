/*
 * Serializable search result that wraps an Organization, a UserProjectRole, or a plain name with
 * company and user ids, depending on the constructor used. The getters read the wrapped object
 * first and fall back to the plain fields, so one item type can answer for a name, a company or a
 * user.
 */
package com.zj.fennetor.bean.ne.warehouse;

import android.text.TextUtils;

import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.user.UserProjectRole;

import java.io.Serializable;

public class SearchItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private Organization organization;

    private UserProjectRole userProjectRole;

    private String showName;

    private String companyId;

    private String userId;


    public SearchItem(Organization organization) {
        this.organization = organization;
    }

    public SearchItem(String showName,String companyId,String userId) {
        this.showName = showName;
        this.companyId = companyId;
        this.userId = userId;
    }

    public SearchItem(UserProjectRole userProjectRole) {
        this.userProjectRole = userProjectRole;
    }

    public Organization getOrganization() {
        return organization;
    }

    /**
     * Organization name wins, then the role's user name, then showName, which may be null;
     * setShowName has no visible effect while either object is set.
     */
    public String getShowName() {
        if(organization != null) {
            return organization.getName();
        }else if(userProjectRole != null){
            return userProjectRole.getUserName();
        }

        return showName;
    }

    /**
     * The role's user id wins, then a non-empty userId; otherwise "" is returned, and an
     * Organization never supplies a user id.
     */
    public String getUserId() {
        if(userProjectRole != null) {
            return userProjectRole.getUserId();
        }

        if(!TextUtils.isEmpty(userId)) {
            return userId;
        }

        return "";
    }
    /**
     * Organization id first, then a non-empty companyId, else ""; a role never supplies a company
     * id.
     */
    public String getCompanyId() {
        if(organization != null) {
            return organization.getId();
        }


        if(!TextUtils.isEmpty(companyId)) {
            return companyId;
        }else {
            return "";
        }
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public UserProjectRole getUserProjectRole() {
        return userProjectRole;
    }

    public void setUserProjectRole(UserProjectRole userProjectRole) {
        this.userProjectRole = userProjectRole;
    }
}
