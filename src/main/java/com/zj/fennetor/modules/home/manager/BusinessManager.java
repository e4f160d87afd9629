/*
 * Picks the workbench entry builder that fits a user and returns that builder's list of entry
 * maps. The shared instance is created eagerly and holds no state. Each getData call builds a new
 * role object, so the base entry list is rebuilt on every call.
 */
package com.zj.fennetor.modules.home.manager;

import android.content.Context;

import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.modules.home.manager.role.BaseRole;
import com.zj.fennetor.modules.home.manager.role.CompanyUser;
import com.zj.fennetor.modules.home.manager.role.ConstructionMajor;
import com.zj.fennetor.modules.home.manager.role.OtherCompany;
import com.zj.fennetor.util.TypeUtil;

import java.util.List;
import java.util.Map;

public class BusinessManager {
    private static BusinessManager instance = new BusinessManager();

    private BusinessManager() {
    }

    public static BusinessManager getInstance() {
        return instance;
    }

    public List<Map<String, Object>> getData(User user, Context context) {
        BaseRole role;
        if (TypeUtil.isCompanyUser(user)) {
            // Only a user who passes all three checks and has a major-company flag of exactly 1
            // gets ConstructionMajor. Any other company user falls back to CompanyUser.
            if (TypeUtil.isConstructionCompanyUser(user) && TypeUtil.isConstructionCompanyManager(user) && user.getProjectCompanyInfo().getIsMajorCompany() == 1) {
                role = new ConstructionMajor(context);
            } else {
                role = new CompanyUser(context);
            }
        } else {
            role = new OtherCompany(context);
        }
        return role.getData(user);
    }
}
