package com.zj.fennetor.bean.ne.business;

/**
 * @packAge com.zj.fennetor.bean.ne.business
 * @describe 设备车辆结算归类 班组自卸 气吼平台 抓卡
 */

public enum  DeviceVehicleIdentifyType {
    /**
     * Java serializes enum constants by name, so renaming one breaks stored data.
     */
    BSZN,//班组自卸
    HPT,//气吼平台
    ZK;//抓卡
}
