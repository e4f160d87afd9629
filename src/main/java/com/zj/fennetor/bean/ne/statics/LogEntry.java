/*
 * Groups the log data for one entry: two lists of EntranceInfo records, a double duration, one
 * UserSignLog, one WorkLog and a list of LogStatistic summaries. Every field is set and read
 * through plain accessors that store and return the caller's own objects, so a list passed in is
 * the same list handed back out.
 */
package com.zj.fennetor.bean.ne.statics;

import com.zj.fennetor.bean.ne.work.EntranceInfo;
import com.zj.fennetor.bean.ne.work.UserSignLog;
import com.zj.fennetor.bean.ne.work.WorkLog;

import java.io.Serializable;
import java.util.List;

public class LogEntry implements Serializable {

    private List<EntranceInfo> faceInfoList; // 人脸识别日志

    /**
     * The field carries the same name as its element type, so inside this class it shadows the
     * imported EntranceInfo class; that is why the accessors below spell the type with its full
     * package name.
     */
    private List<EntranceInfo> EntranceInfo; // 设备闸机识别日志

    private double faceTime; // 人脸识别时长

    private UserSignLog signInfo; // 签到信息

    private WorkLog workLog; // 工作日志

    private List<LogStatistic> infoList; // 日志信息汇总

    public List<com.zj.fennetor.bean.ne.work.EntranceInfo> getFaceInfoList() {
        return faceInfoList;
    }

    public void setFaceInfoList(List<com.zj.fennetor.bean.ne.work.EntranceInfo> faceInfoList) {
        this.faceInfoList = faceInfoList;
    }

    public List<com.zj.fennetor.bean.ne.work.EntranceInfo> getEntranceInfo() {
        return EntranceInfo;
    }

    /**
     * No this prefix is needed because the field name differs in case from the parameter.
     */
    public void setEntranceInfo(List<com.zj.fennetor.bean.ne.work.EntranceInfo> entranceInfo) {
        EntranceInfo = entranceInfo;
    }

    public double getFaceTime() {
        return faceTime;
    }

    public void setFaceTime(double faceTime) {
        this.faceTime = faceTime;
    }

    public UserSignLog getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(UserSignLog signInfo) {
        this.signInfo = signInfo;
    }

    public WorkLog getWorkLog() {
        return workLog;
    }

    public void setWorkLog(WorkLog workLog) {
        this.workLog = workLog;
    }

    public List<LogStatistic> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<LogStatistic> infoList) {
        this.infoList = infoList;
    }

}
