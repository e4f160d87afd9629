package com.zj.fennetor.modules.watch.event;

import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.bean.ne.watch.Device;

import java.util.List;

/**
 * Posted by WatchTask: the statistics of each device (index n of infos belongs to index n of the
 * device list) and the statistics type they were asked for.
 */
public class WatchEvent {

    private List<List<DataStaticsInfo>> infos;
    private List<Device> deviceList;
    private int type;

    public WatchEvent(List<List<DataStaticsInfo>> infos, List<Device> deviceList, int type) {
        this.infos = infos;
        this.deviceList = deviceList;
        this.type = type;
    }

    public List<List<DataStaticsInfo>> getInfos() {
        return infos;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    public int getType() {
        return type;
    }
}
