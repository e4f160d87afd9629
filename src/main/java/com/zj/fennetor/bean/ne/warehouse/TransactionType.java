/*
 * Names the four kinds of material transaction: send, use, order and waste.
 */
package com.zj.fennetor.bean.ne.warehouse;

import java.io.Serializable;

/**
 * 物资交易类型
 */
public enum TransactionType implements Serializable {
    SEND, USE, ORDER, WASTE
}
