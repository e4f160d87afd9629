/*
 * Two reimbursement states; ordinals follow declaration order, with PAYMENT at 0.
 */
package com.zj.fennetor.bean.ne.materiel;

public enum ReimbursementStatus {
    PAYMENT, //已报销
    UNPAID,  // 待报销
}
