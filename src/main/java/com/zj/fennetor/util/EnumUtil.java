/*
 * Fixed label tables with static lookups between numeric codes and labels by array index.
 */
package com.zj.fennetor.util;

public class EnumUtil {
    /**
     * Index 0 is blank, so status codes 1 to 3 index their labels directly.
     */
    public static String[] WorkerStatus={"","正式员工","试用期","已离职"};
    public static String[] WorkerStatuses={"正式员工","试用期","已离职"};
    /**
     * Parallel to WorkerPostType: a post's label and its constant share one index.
     */
    public static String[] WorkerPost={"项目经理","劳资员","安全员","施工经理","地磅称重人员","材料员","监理","资料员","施工员","质量员","标准员","机械员","后勤人员"};
    public static String[] WorkerPostType={"PROJECT_MANAGER","LABOR_MANAGER","SAFE_MANAGER","CONSTRUCTION_MANAGER","LOADOMETER_WORKER","MATERIAL_WORKER","SURVEYOR","DOCUMENTER","CONSTRUCTION_WORKER","QUALITY_WORKER","STANDARD_WORKER","MECHANICS_WOKRER","SUPPORT"};

    public static String[] WorkPostLevel={"普通员工","组长","部门主管","项目经理"};

    public static String[] ApprovalOutType={"物资下发","物资使用","余料处理"};

    /**
     * A code outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public static String getWorkerStatus(int i){

    return WorkerStatus[i];
}
    public static String getWorkPostLevel(int i){

        return WorkPostLevel[i];
    }
    // Index of the last element equal to str, or -1 if none matches.
    public static int getIndex(String[] strings,String str){
        int index=-1;
        // The loop has no break, so a later match overwrites an earlier index.
        for(int i=0;i<strings.length;i++) {
            if (strings[i].equals(str)) {
                index = i;
            }
        }
        return index;
}
}
