/*
 * Message record stored through LitePal, where extending DataSupport lets an instance be saved and
 * queried as a table row whose columns come from its fields. Read, push and SMS state are each
 * kept as an int flag plus a long timestamp. Creation time is held both as a long and as separate
 * year, month, day and hour ints. Nothing in the class keeps these pieces in step, so callers must
 * set each one themselves.
 */
package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 消息
 * 
 */
public class UserMessage extends DataSupport implements Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * adding members does not by itself change the serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A public no-argument constructor lets the LitePal base class create instances when it loads
     * rows.
     */
    public UserMessage() {
        super();
    }

    /**
     * 消息内容
     */
    private String content;

    /**
     * 消息标题
     */
    private String title;

    /**
     * 类型：0系统消息,1撤场审批,2撤场审批通知,3签到异常,4签到异常通知,5签到确认,6临时工资
     * 0常规消息,1退场申请,2退场申请被拒绝,3退场完成,4考勤异常,5考勤申诉,6考勤申诉被拒绝,7考勤申诉同意,8考勤内容修改,9处罚单，10出勤单
     */
    private String type;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 项目ID
     */
    private String projectId;

    /**
     * 项目name
     */
    private String projectName;

    /**
     * 是否已读：0未读,1已读
     */
    private int isRead;

    /**
     * 已读时间
     */
    private long readTime;

    /**
     * 是否需要 0 否，1是
     */
    private int isNeedPush;

    /**
     * 是否推送：0未发送,1已发送
     */
    private int isPush;

    /**
     * 推送发送时间
     */
    private long pushTime;

    /**
     * 是否需要 0 否，1是
     */
    private int isNeddSMS;

    /**
     * 是否发送短信：0未发送,1已发送
     */
    private int isSMS;

    /**
     * 发送短信时间
     */
    private long smsTime;

    /**
     * 对象Id 编号消息
     */
    private String objectId;

    /**
     * 计划发送时间
     */
    private long planSendTime;

    /**
     * These calendar parts are plain fields, not computed from createTime, so changing createTime
     * leaves them unchanged until their own setters are called.
     */
    private int createTimeYear;

    private int createTimeMonth;

    private int createTimeDay;

    private int createTimeHour;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Type codes are held as strings, so matching the numeric codes in the field comment needs
     * string equality, for example "1" rather than the int 1.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * 0 means unread and 1 read; setIsRead does not touch readTime, which must be set on its own.
     */
    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    /**
     * isNeedPush and isPush are separate flags, one for whether a push is wanted and one for
     * whether it was sent, and pushTime is set independently of both.
     */
    public int getIsNeedPush() {
        return isNeedPush;
    }

    public void setIsNeedPush(int isNeedPush) {
        this.isNeedPush = isNeedPush;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    /**
     * The SMS fields mirror the push fields: isNeddSMS, isSMS and smsTime are each written on
     * their own and not kept consistent by this class.
     */
    public int getIsNeddSMS() {
        return isNeddSMS;
    }

    public void setIsNeddSMS(int isNeddSMS) {
        this.isNeddSMS = isNeddSMS;
    }

    public int getIsSMS() {
        return isSMS;
    }

    public void setIsSMS(int isSMS) {
        this.isSMS = isSMS;
    }

    public long getSmsTime() {
        return smsTime;
    }

    public void setSmsTime(long smsTime) {
        this.smsTime = smsTime;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Like the other time fields, this stays 0 when never set.
     */
    public long getPlanSendTime() {
        return planSendTime;
    }

    public void setPlanSendTime(long planSendTime) {
        this.planSendTime = planSendTime;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Year, month, day and hour getters return 0 for any part that was never set, even when
     * createTime holds a value.
     */
    public int getCreateTimeYear() {
        return createTimeYear;
    }

    public void setCreateTimeYear(int createTimeYear) {
        this.createTimeYear = createTimeYear;
    }

    public int getCreateTimeMonth() {
        return createTimeMonth;
    }

    public void setCreateTimeMonth(int createTimeMonth) {
        this.createTimeMonth = createTimeMonth;
    }

    public int getCreateTimeDay() {
        return createTimeDay;
    }

    public void setCreateTimeDay(int createTimeDay) {
        this.createTimeDay = createTimeDay;
    }

    public int getCreateTimeHour() {
        return createTimeHour;
    }

    public void setCreateTimeHour(int createTimeHour) {
        this.createTimeHour = createTimeHour;
    }

}
