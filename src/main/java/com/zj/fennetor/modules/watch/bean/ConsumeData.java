package com.zj.fennetor.modules.watch.bean;

import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.bean.ne.watch.Device;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Water or electricity statistics per device, carried to ConsumeDetailActivity as one extra. The
 * map keeps the order in which the devices were put.
 */
public class ConsumeData implements Serializable {

    private static final long serialVersionUID = 1L;

    private LinkedHashMap<Device, List<DataStaticsInfo>> data;

    public ConsumeData(LinkedHashMap<Device, List<DataStaticsInfo>> data) {
        this.data = data;
    }

    public LinkedHashMap<Device, List<DataStaticsInfo>> getData() {
        return data;
    }
}
