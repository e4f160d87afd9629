/*
 * A serializable attendance record tied to a labor leader. It holds project, company and labor
 * company ids and names, the leader's identity, a parent leader, group details, four counts, and
 * year, month, day and update-time numbers. Every field has a plain getter and setter with no
 * checks, so whatever value is set, null included, is stored and returned unchanged. Unset long
 * fields read as 0 and unset references as null.
 */
package com.zj.fennetor.bean;

import com.zj.fennetor.bean.ne.project.GroupLeader;

import java.io.Serializable;

public class DataStaticsLaborLeaderAttendance implements Serializable {
    /**
     * Fixed so that serialized instances stay readable. Changing it makes forms written under the
     * old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5667730630727339108L;
    private String id;
    private String projectId;
    private String companyId;
    private String companyName;
    /**
     * Stored as a long rather than a boolean. No meaning is given to particular values here.
     */
    private long majorCompanyFlag;
    private String laborCompanyId;
    private String laborCompanyName;

    private String laborLeaderId;
    private String laborLeaderName;
    private String laborLeaderMobile;

    /**
     * The parent leader is kept both as an id and as a GroupLeader object, and nothing here makes
     * the two agree.
     */
    private String parentLaborLeaderId;
    /**
     * GroupLeader must itself be serializable, or serializing a record with this field set fails
     * with NotSerializableException.
     */
    private GroupLeader parentGroupLeader;

    private String groupLevelPath;
    private String groupName;
    /**
     * The four counts are independent longs. No total or relation between them is enforced, and
     * negative values are accepted.
     */
    private long enterLaborCnt;
    private long workCnt;
    private long restCnt;
    private long entranceCnt;
    /**
     * The date is split into three longs that are not checked as a valid calendar date, so a month
     * of 13 or a day of 0 is stored as given.
     */
    private long year;
    private long month;
    private long day;
    /**
     * Kept as a raw long. Any formatting or unit conversion happens outside this class.
     */
    private long updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getMajorCompanyFlag() {
        return majorCompanyFlag;
    }

    public void setMajorCompanyFlag(long majorCompanyFlag) {
        this.majorCompanyFlag = majorCompanyFlag;
    }

    public String getLaborCompanyId() {
        return laborCompanyId;
    }

    public void setLaborCompanyId(String laborCompanyId) {
        this.laborCompanyId = laborCompanyId;
    }

    public String getLaborCompanyName() {
        return laborCompanyName;
    }

    public void setLaborCompanyName(String laborCompanyName) {
        this.laborCompanyName = laborCompanyName;
    }

    public String getLaborLeaderId() {
        return laborLeaderId;
    }

    public void setLaborLeaderId(String laborLeaderId) {
        this.laborLeaderId = laborLeaderId;
    }

    public String getLaborLeaderName() {
        return laborLeaderName;
    }

    public void setLaborLeaderName(String laborLeaderName) {
        this.laborLeaderName = laborLeaderName;
    }

    public String getLaborLeaderMobile() {
        return laborLeaderMobile;
    }

    public void setLaborLeaderMobile(String laborLeaderMobile) {
        this.laborLeaderMobile = laborLeaderMobile;
    }

    public String getParentLaborLeaderId() {
        return parentLaborLeaderId;
    }

    /**
     * Updates only the id. The parentGroupLeader object stays as it was unless
     * setParentGroupLeader is also called.
     */
    public void setParentLaborLeaderId(String parentLaborLeaderId) {
        this.parentLaborLeaderId = parentLaborLeaderId;
    }

    public GroupLeader getParentGroupLeader() {
        return parentGroupLeader;
    }

    /**
     * Updates only the object. The parentLaborLeaderId string is not derived from it.
     */
    public void setParentGroupLeader(GroupLeader parentGroupLeader) {
        this.parentGroupLeader = parentGroupLeader;
    }

    public String getGroupLevelPath() {
        return groupLevelPath;
    }

    public void setGroupLevelPath(String groupLevelPath) {
        this.groupLevelPath = groupLevelPath;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getEnterLaborCnt() {
        return enterLaborCnt;
    }

    public void setEnterLaborCnt(long enterLaborCnt) {
        this.enterLaborCnt = enterLaborCnt;
    }

    public long getWorkCnt() {
        return workCnt;
    }

    public void setWorkCnt(long workCnt) {
        this.workCnt = workCnt;
    }

    public long getRestCnt() {
        return restCnt;
    }

    public void setRestCnt(long restCnt) {
        this.restCnt = restCnt;
    }

    public long getEntranceCnt() {
        return entranceCnt;
    }

    public void setEntranceCnt(long entranceCnt) {
        this.entranceCnt = entranceCnt;
    }

    public long getYear() {
        return year;
    }

    public void setYear(long year) {
        this.year = year;
    }

    public long getMonth() {
        return month;
    }

    public void setMonth(long month) {
        this.month = month;
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    /**
     * Returns 0 when the value was never set, which a caller cannot tell apart from an explicit 0.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
