/*
 * Kinds of review record: NORAML, sign-log review, worker monthly salary and temporary salary
 * settlement.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

public enum WorkReviewType implements Serializable{
    //正常
    NORAML,
    //用户签到日志审核
    SIGN_LOG,
    //工人月薪
    SALARY_MONTH,
    //临时工工资审核
    SALARY_SETTLEMENT
}
