/*
 * Nine overall workflow states, each pairing a label with an int code. getState turns a stored
 * code back into a constant, and getValue gives the code for storing it.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public enum WorkFlowStatus implements Serializable{
    /**
     * Codes run 0 to 8 in declaration order, but getState matches on literal cases, not on
     * ordinal().
     */
    DRAFT("未提交", 0),
    SUBMIT("已提交", 1),
    CONFIRM("审核通过", 2),
    REJECT("审核不通过", 3),
    TURNBACK("被退回", 4),
    IGNORE("已忽略", 5),
    ARCHIVE("已归档", 6),
    PAYSALARY("财务已打款",7),
    RETURNCONFIRM("财务已确认",8);

    WorkFlowStatus(String name, int value) {
        this.name = name;
        this.value = value;
    }

    String name;
    int value;

    /**
     * Maps 0 to 8 to their constants. Every other value returns DRAFT.
     */
    public static WorkFlowStatus getState(int value) {
        // Round trip: getState(TURNBACK.getValue()) is getState(4), which returns TURNBACK; this
        // holds for all nine constants while their values are left unchanged.
        WorkFlowStatus ret;
        switch (value) {
            case 1:
                ret = SUBMIT;
                break;
            case 2:
                ret = CONFIRM;
                break;
            case 3:
                ret = REJECT;
                break;
            case 4:
                ret = TURNBACK;
                break;
            case 5:
                ret = IGNORE;
                break;
            case 6:
                ret = ARCHIVE;
                break;
            case 7:
                ret = PAYSALARY;
                break;
            case 8:
                ret = RETURNCONFIRM;
                break;
            // Listing 0 next to default makes getState(0), getState(-1) and getState(9) all give
            // DRAFT.
            case 0:
            default:
                ret = DRAFT;
                break;
        }
        return ret;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * This changes the code on the shared constant, while getState still maps by the literals
     * above, so after a change that constant no longer round-trips.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
