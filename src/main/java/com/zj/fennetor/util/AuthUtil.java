package com.zj.fennetor.util;

import com.zj.fennetor.bean.ne.user.UserProjectRole;

/**
 * Reads the per-role rights the server sets on the project role (1 means granted). No role means
 * no right.
 */
public class AuthUtil {

    public static boolean isMaterialWarehouseEditEnable(UserProjectRole role) {
        return role != null && role.getMaterialWarehouseEditEnable() == 1;
    }

    public static boolean isMaterialPerchaseEditEnable(UserProjectRole role) {
        return role != null && role.getMaterialPerchaseEditEnable() == 1;
    }

    public static boolean isMonitorControlEnable(UserProjectRole role) {
        return role != null && role.getMonitorControlEnable() == 1;
    }

    public static boolean isSprayControlEnable(UserProjectRole role) {
        return role != null && role.getSprayControlEnable() == 1;
    }
}
