package com.zj.fennetor.bean.ne.materiel;

/**
 * Renaming or reordering constants changes their name() and ordinal() values.
 */
public enum PaymentType {
    TRANSFER, //转账
    CASH,     // 现金
}
