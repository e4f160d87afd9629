/*
 * A serializable bean that holds three lists of NomalBean records, for month analysis, order types
 * and year analysis, with plain getters and setters. Any list may be null if it was never set.
 */
package com.zj.fennetor.modules.reserve_fund;

import java.io.Serializable;
import java.util.List;

public class OrderReturn implements Serializable{

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds, as long as the
     * value stays the same.
     */
    private static final long serialVersionUID = -1188499571824803294L;
    private List<NomalBean> monthAnalysisInfoList;
    private List<NomalBean> orderTypeList;
    private List<NomalBean> yearAnalysisInfoList;

    public List<NomalBean> getMonthAnalysisInfoList() {
        return monthAnalysisInfoList;
    }

    public void setMonthAnalysisInfoList(List<NomalBean> monthAnalysisInfoList) {
        this.monthAnalysisInfoList = monthAnalysisInfoList;
    }

    public List<NomalBean> getOrderTypeList() {
        return orderTypeList;
    }

    public void setOrderTypeList(List<NomalBean> orderTypeList) {
        this.orderTypeList = orderTypeList;
    }

    public List<NomalBean> getYearAnalysisInfoList() {
        return yearAnalysisInfoList;
    }

    public void setYearAnalysisInfoList(List<NomalBean> yearAnalysisInfoList) {
        this.yearAnalysisInfoList = yearAnalysisInfoList;
    }
}
