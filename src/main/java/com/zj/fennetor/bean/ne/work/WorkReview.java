/*
 * Holds one review record as plain fields with getters and setters, serializable alongside the
 * other work data. The reviewer and the reviewed party are each described by an ID, a UserType, a
 * UserProjectRole and a company name, while the date is kept as separate year, month and day
 * fields. No method validates or derives anything, so every reference field is null and every
 * number 0 until its setter is called.
 */
package com.zj.fennetor.bean.ne.work;

import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserType;

import java.io.Serializable;

/**
 * 审核
 */

public class WorkReview implements Serializable {

    /**
     * Java serialization compares this value on read, so changing it makes previously serialized
     * WorkReview instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    //审核类型
    private WorkReviewType type;
    //审核人
    private String reviewUserId;
    //审核单位类型
    private UserType reviewUserType;
    //审核人信息
    private UserProjectRole reviewUserRoleInfo;
    //审核人单位名称
    private String reviewCompanyName;
    //被审核人
    private String reviewFromUserId;
    //被审核单位类型
    private UserType reviewFromUserType;
    //被审核人信息
    private UserProjectRole reviewFromUserRoleInfo;
    //被审核人单位名称
    private String reviewFromCompanyName;
    //审核时间
    private long reviewTime;
    //审核状态(0:待审核，1：审核通过，2：审核驳回)
    private WorkReviewStatus status;
    //年
    private int year;
    //月
    private int month;
    //日
    private int day;
    //总天数  或总次数
    private int totalCnt;
    // 单位面数据：总天数
    private int reviewTotalCnt;
    //单位面数据：总次数
    private int restTotalCnt;
    //单位面数据：总次数
    private int reviewRestTotalCnt;
    //小时
    private int cnt;
    //工时
    private int reviewCnt;
    //项目表的ID
    private String projectId;
    //描述
    private String note;
    //审核对象的ID，公用字段
    private String workObjectId;

    /**
     * Nothing here ties this to type: setSignLog and setType are independent, so it may be null
     * whatever the type.
     */
    private UserSignLog signLog;

    /**
     * Both default to 0 until set; like reviewTime, they are plain longs whose unit nothing here
     * fixes.
     */
    private long createTime;
    private long updateTime;


    /**
     * Counts come in pairs, each plain value beside a review-prefixed one:
     * totalCnt/reviewTotalCnt, restTotalCnt/reviewRestTotalCnt and cnt/reviewCnt. The bean stores
     * each half separately and checks no relation between them, so both halves must be set
     * explicitly.
     */
    public int getRestTotalCnt() {
        return restTotalCnt;
    }

    public void setRestTotalCnt(int restTotalCnt) {
        this.restTotalCnt = restTotalCnt;
    }

    public int getReviewRestTotalCnt() {
        return reviewRestTotalCnt;
    }

    public void setReviewRestTotalCnt(int reviewRestTotalCnt) {
        this.reviewRestTotalCnt = reviewRestTotalCnt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Null until set, as are status and both user type fields.
     */
    public WorkReviewType getType() {
        return type;
    }

    public void setType(WorkReviewType type) {
        this.type = type;
    }

    public String getReviewUserId() {
        return reviewUserId;
    }

    public void setReviewUserId(String reviewUserId) {
        this.reviewUserId = reviewUserId;
    }

    public UserType getReviewUserType() {
        return reviewUserType;
    }

    public void setReviewUserType(UserType reviewUserType) {
        this.reviewUserType = reviewUserType;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up here;
     * setReviewUserRoleInfo likewise keeps the passed object rather than a copy.
     */
    public UserProjectRole getReviewUserRoleInfo() {
        return reviewUserRoleInfo;
    }

    public void setReviewUserRoleInfo(UserProjectRole reviewUserRoleInfo) {
        this.reviewUserRoleInfo = reviewUserRoleInfo;
    }

    public String getReviewCompanyName() {
        return reviewCompanyName;
    }

    public void setReviewCompanyName(String reviewCompanyName) {
        this.reviewCompanyName = reviewCompanyName;
    }

    public String getReviewFromUserId() {
        return reviewFromUserId;
    }

    public void setReviewFromUserId(String reviewFromUserId) {
        this.reviewFromUserId = reviewFromUserId;
    }

    public UserType getReviewFromUserType() {
        return reviewFromUserType;
    }

    public void setReviewFromUserType(UserType reviewFromUserType) {
        this.reviewFromUserType = reviewFromUserType;
    }

    /**
     * Same reference handling as getReviewUserRoleInfo; the reviewed party's four fields mirror
     * the reviewer's four.
     */
    public UserProjectRole getReviewFromUserRoleInfo() {
        return reviewFromUserRoleInfo;
    }

    public void setReviewFromUserRoleInfo(UserProjectRole reviewFromUserRoleInfo) {
        this.reviewFromUserRoleInfo = reviewFromUserRoleInfo;
    }

    public String getReviewFromCompanyName() {
        return reviewFromCompanyName;
    }

    public void setReviewFromCompanyName(String reviewFromCompanyName) {
        this.reviewFromCompanyName = reviewFromCompanyName;
    }



    /**
     * The field comment's codes 0, 1 and 2 match the ordinals of WAIT, REVIEWED and REJECT, so
     * reordering those constants would change the ordinals. Null until set.
     */
    public WorkReviewStatus getStatus() {
        return status;
    }

    public void setStatus(WorkReviewStatus status) {
        this.status = status;
    }

    /**
     * Year, month and day are separate ints with no range or consistency check, and each is 0
     * until set.
     */
    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public int getReviewTotalCnt() {
        return reviewTotalCnt;
    }

    public void setReviewTotalCnt(int reviewTotalCnt) {
        this.reviewTotalCnt = reviewTotalCnt;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public int getReviewCnt() {
        return reviewCnt;
    }

    public void setReviewCnt(int reviewCnt) {
        this.reviewCnt = reviewCnt;
    }

    public long getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(long reviewTime) {
        this.reviewTime = reviewTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getWorkObjectId() {
        return workObjectId;
    }

    public void setWorkObjectId(String workObjectId) {
        this.workObjectId = workObjectId;
    }

    public UserSignLog getSignLog() {
        return signLog;
    }

    public void setSignLog(UserSignLog signLog) {
        this.signLog = signLog;
    }
}
