/*
 * Keeps the current user's permission codes in two static lists: module codes for top-level
 * checks, and function plus operation codes for finer checks. setPermissionList replaces both
 * lists, and the check methods look up a code; the Toast variants also tell the user when the code
 * is missing.
 */
package com.zj.util;

import com.zj.fennetor.bean.Func;
import com.zj.fennetor.bean.Permission;
import com.zj.fennetor.util.T;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    private static List<Integer> topPermissions;//一级保存所有模块权限
    private static List<Integer> subPermissions;//二级保存所有功能及操作权限
    /**
     * Clears earlier codes before filling, so each call replaces rather than merges. A null list
     * throws NullPointerException at the loop, while null module, function or operation lists are
     * skipped.
     */
    public static void setPermissionList(List<Permission>list){
        if(topPermissions==null){
            topPermissions=new ArrayList<>();
        }
        if(topPermissions.size()>0){
            topPermissions.clear();
        }
        if(subPermissions==null){
            subPermissions=new ArrayList<>();
        }
        if(subPermissions.size()>0){
            subPermissions.clear();
        }
        for (Permission permission : list) {
            //模块权限
            List<com.zj.fennetor.bean.Module> moduleList = permission.getModuleList();
            if(moduleList!=null){
                for (com.zj.fennetor.bean.Module module : moduleList) {
                    topPermissions.add(module.getModuleType());
                    List<Func> funcList = module.getFuncList();
                    if(funcList!=null){
                        for (Func func : funcList) {
                            // Function codes and operation codes share one list, so a check cannot
                            // tell which kind matched an equal number.
                            subPermissions.add(func.getFuncType());
                            List<Integer> operationList = func.getOperationList();
                            if(operationList!=null){
                                for (Integer i : operationList) {
                                    subPermissions.add(i);
                                }
                            }
                        }
                    }
                }
            }

        }
    }
    /**
     * Returns false until setPermissionList has run at least once.
     */
    public static boolean isHaveTopPermission(int topType){
        if(topPermissions==null)
            return false;
            else{
            return topPermissions.contains(topType);
        }
    }
    public static boolean isHaveSubPermission(int subType){
        if(subPermissions==null)
            return false;
        else{
            return subPermissions.contains(subType);
        }
    }
    /**
     * Shows a short no-permission toast before returning false, also when no list has been set
     * yet.
     */
    public static boolean isHaveTopPermissionToast(int topType){
        if(topPermissions!=null&&topPermissions.contains(topType))
            return true;
        else{
            T.showShort("暂无权限");
            return false;
        }
    }
    public static boolean isHaveSubPermissionToast(int topType){
        if(subPermissions!=null&&subPermissions.contains(topType))
            return true;
            else{
                T.showShort("暂无权限");
                return false;
        }
    }
}
