package com.zj.fennetor.bean.ne.user;

import java.io.Serializable;

/**
 * @ClassName: ProjectLaborEvaluate
 */
public class ProjectLaborEvaluate implements Serializable {

    /**
     * Fixed at 1. Changing it makes previously serialized evaluations fail to deserialize into
     * this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 评价人类型
     */
    private int evaluateUserType;
    /**
     * 默认评价 类型:GeneralEvaluate,ProjectEvaluate,PlatformEvaluate
     */
    private int type;

    /**
     * 评价详情
     */
    private String note;

    /**
     * 评价时间
     */
    private long evaluateTime;

    /**
     * 评价人id
     */
    private String evaluateUserId;

    /**
     * 评价人名字
     */
    private String evaluateUserName;

    /**
     * @return the evaluteTime
     */
    public long getEvaluateTime() {
        // A primitive long: an unset time reads as 0.
        return evaluateTime;
    }

    /**
     * @param evaluteTime the evaluteTime to set
     */
    public void setEvaluateTime(long evaluteTime) {
        this.evaluateTime = evaluteTime;
    }

    /**
     * @return the note
     */
    public String getNote() {
        return note;
    }

    /**
     * @param note the note to set
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * @return the evaluteUserId
     */
    public String getEvaluateUserId() {
        return evaluateUserId;
    }

    /**
     * @param evaluteUserId the evaluteUserId to set
     */
    public void setEvaluateUserId(String evaluteUserId) {
        this.evaluateUserId = evaluteUserId;
    }

    /**
     * @return the evaluteUserName
     */
    public String getEvaluateUserName() {
        return evaluateUserName;
    }

    /**
     * @param evaluteUserName the evaluteUserName to set
     */
    public void setEvaluateUserName(String evaluteUserName) {
        this.evaluateUserName = evaluteUserName;
    }

    /**
     * The user type is a raw int; any int is stored as given, and 0 means unset.
     */
    public int getEvaluateUserType() {
        return evaluateUserType;
    }

    public void setEvaluateUserType(int evaluateUserType) {
        this.evaluateUserType = evaluateUserType;
    }

    public int getType() {
        return type;
    }

    /**
     * No range check: any int is kept, and 0 means unset rather than one of the evaluation types
     * in the field comment.
     */
    public void setType(int type) {
        this.type = type;
    }

}
