/*
 * Event that carries statistics data as a list of lists of DataStaticsInfo.
 */
package com.zj.fennetor.modules.wallet.event;

import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;

import java.util.List;

public class StatisticsEvent {
    /**
     * Nested list passed in unchanged by the constructor and setter.
     */
    List<List<DataStaticsInfo>> list;

    public StatisticsEvent(List<List<DataStaticsInfo>> list) {
        this.list = list;
    }

    public List<List<DataStaticsInfo>> getList() {
        return list;
    }

    public void setList(List<List<DataStaticsInfo>> list) {
        this.list = list;
    }
}
