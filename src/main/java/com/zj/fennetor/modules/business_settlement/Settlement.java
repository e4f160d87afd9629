/*
 * Holds three integer flags, 0 to 2, that tag a settlement as outer, inner or final.
 */
package com.zj.fennetor.modules.business_settlement;

public class Settlement {
    /**
     * 结算类型
     */
    // 外部结算
    public static final int FLAG_SETTLEMENT_OUTER = 0;
    // 内部结算
    public static final int FLAG_SETTLEMENT_INNER = 1;

    public static final int FLAG_SETTLEMENT_FINAL = 2;

}
