package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

/**
 * Java serializes enum constants by name, so renaming a constant breaks previously serialized
 * values. Anything that stores ordinal() would shift if constants are inserted or reordered, so
 * new constants are safest appended at the end.
 */
public enum DocType implements Serializable {
    /**
     * 自定义工作流
     */
    CUSTOM,
    /**
     * 处理来文和拟发文
     * 系统默认
     */
    DOC_TEMPLATE,
    /**
     * 处理其他（附件）
     */
    DOC_ATTACHMENT,
    /**
     * 材料订单关联
     */
    DOC_MATERIAL_ORDER,
    /**
     * 出入库
     */
    DOC_WAREHOUSE_IN,
    /**
     * 到货
     */
    DOC_WAREHOUSE_OUT,
    /**
     * 材料预算计划
     */
    DOC_MATERIAL_BUDGET,
    /**
     * 决议事项
     */
    DOC_WORKFLOW_FILE,
    /**
     * 业务签约流程
     */
    DOC_BUSINESS_CONTRACT,
    /**
     * 业务合同开票流程
     */
    DOC_CONTRACT_INVOICE,
    /**
     * 业务合同结算流程
     */
    DOC_CONTRACT_SETTLEMENT,
    /**
     * 业务合同收款流程
     */
    DOC_CONTRACT_INCOME,
    /**
     * 业务采购流程
     */
    DOC_BUSINESS_PURCHASE,
    /**
     * 业务采购开票流程
     */
    DOC_PURCHASE_INVOICE,
    /**
     * 业务采购付款流程
     */
    DOC_PURCHASE_PAYMENT,
    /**
     * 领取备用金流程
     */
    DOC_APPLY_PETTY_CASH,
    /**
     * 退还备用金流程
     */
    DOC_RETURN_PETTY_CASH,
    /**
     * 业务采购结算流程
     */
    DOC_PURCHASE_SETTLEMENT,
    /**
     * 材料吊装方案
     */
    DOC_MATERIAL_PROGRAM,
    /**
     * 自购分包分单原合同 自购合同收款申请
     */
    DOC_MATERIAL_CONTRACT_ORDER_ORIGINAL,
    /**
     * 自购分包结算分单合同 自购合同收款申请
     */
    DOC_MATERIAL_CONTRACT_ORDER_SETTLEMENT,
    /**
     * 自购分包支付分单合同 自购合同付款申请
     */
    DOC_MATERIAL_CONTRACT_ORDER_PAYMENT,
    /**
     * 支付工资流程
     */
    DOC_WAGE_PAY,
    /**
     * 报销工资流程
     */
    DOC_REIMBURSEMENT,
    /**
     * 申请付款
     */
    DOC_PAYMENT_APPLY,
    /**
     * Every Java enum is already Serializable, so the interface on this enum adds no behaviour.
     * Reordering these constants only matters to code relying on ordinal() or values() order.
     */
    DOC_PAYMENT_APPLY_UPLOAD,
    /**
     * 材料供应合同关联分单(收票申请流程)
     */
    DOC_MATERIAL_CONTRACT_ORDER_INVOICE,
    /**
     * 自购合同
     */
    DOC_MATERIAL_CONTRACT,
    /**
     * 上传发票（材料采购合同收票申请）
     */
    DOC_UPLOAD_CONTRACT_INVOICE,
    /**
     * 变更对应项查询状态---确认是否变更
     */
    DOC_BID_CONFIRM,
    /**
     * 薪资管理
     */
    DOC_SALARY_MANAGEMENT,
    /**
     * 缴纳税费流程
     */
    DOC_TAX_PAID,
    /**
     * 押金流程
     */
    DOC_ASSURE_CASH,
    /**
     * 押金支付及收据回传流程
     */
    DOC_ASSURE_CASH_PAY_RECEIVE_PAY,
    /**
     * 保证金支付及收据回传流程
     */
    DOC_GUARANTEE_PAY_RECEIVE_PAY,
    /**
     * 押金收款及收据回传流程
     */
    DOC_ASSURE_CASH_RECEIVE_RETURN_RETURN,
    /**
     * 保证金收款及收据回传流程
     */
    DOC_GUARANTEE_RECEIVE_RETURN_RETURN,
    /**
     * 系统文件导出推送
     */
    DOC_FILE_OUTPUSH,
    /*
     * 删除决议事项流程
     */
    DOC_DEL_WORKFLOW_FILE,
    /*
     * 废旧物资业务合同开票
     */
    DOC_WASTE_CONTRACT_INVOICE,
    /*
    * 业务材料采购付款流程
    */
    DOC_MATERIAL_PAYMENT,

    /*
     * 承包商内部结算（单方凭证）
     */
    DOC_CONTRACT_IN_SETTLEMENT,
    /*
     * 承包商外部结算（双方凭证）
     */
    DOC_CONTRACT_OUT_SETTLEMENT,
    /*
     * 合同竣工附表结算（双方凭证）
     */
    DOC_CONTRACT_END_SETTLEMENT,

    /*
     * 材料费支付（材料费支付）
     */
    DOC_COST_PAYMENT,

    /**
     * 核算单  存储流程(入库流程)
     */
    DOC_WAREHOUSE_STORAGE,
    /**
     * 核算单  到场流程(入库流程)
     */
    DOC_WAREHOUSE_APPROACH,
    /**
     * 核算单  退货流程(入库流程)
     */
    DOC_WAREHOUSE_INBOUND_RETURN,
    /**
     * 核算单  退场流程(出库流程)
     */
    DOC_WAREHOUSE_EXIT,
    /**
     * 核算单  换货流程(库存调整流程)
     */
    DOC_WAREHOUSE_STORAGE_EXCHANGE
}
