/*
 * Integer flags for the three settlement kinds: outer (0), inner (1) and contract (2).
 */
package com.zj.fennetor.modules.material_purchase.entry;

public class Settlement {

    //外部结算
    public static final int FLAG_SETTLEMENT_OUTER=0;
    // 内部结算
    public static final int FLAG_SETTLEMENT_INNER=1;
    // 合同结算
    public static final int FLAG_SETTLEMENT_FINAL=2;
}
