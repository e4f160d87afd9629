/*
 * Workflow kinds covering material orders, warehouse in and out, budgets, contracts, purchases,
 * petty cash and more; ordinals follow declaration order, so inserting a constant shifts every
 * later ordinal.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public enum UserWorkFlowAuthorityType implements Serializable {
    MATERIAL_ORDER, //材料订单
    WAREHOUSE_IN, //仓库入库
    WAREHOUSE_OUT,// 仓库出库
    MATERIAL_BUDGET, //材料预算
    BUSINESS_CONTRACT,//业务合同
    CONTRACT_INVOICE,//合同开票
    CONTRACT_SETTLEMENT,//合同结算
    CONTRACT_INCOME, // 合同收入
    BUSINESS_PURCHASE, // 业务采购
    PURCHASE_INVOICE,// 采购发票
    PURCHASE_PAYMENT,// 采购付款
    PURCHASE_SETTLEMENT,// 采购结算
    MATERIAL_PROGRAM,
    MATERIAL_REQUIREMENT,
    MATERIAL_CONTRACT_ORDER_INVOICE,
    MATERIAL_CONTRACT_ORDER_PAYMENT,
    MATERIAL_CONTRACT_ORDER_SETTLEMENT,
    APPLY_PETTY_CASH,
    RETURN_PETTY_CASH,
    MATERIAL_CONTRACT_ORDER_ORIGINAL
}
