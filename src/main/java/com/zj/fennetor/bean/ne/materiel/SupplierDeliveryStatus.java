package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

/**
 * 送货单状态
 */
public enum SupplierDeliveryStatus  implements Serializable {
    /**
     * Delivery-level states add NEW, SENDED and RECEIVED to the item-level WARNING and FAILED.
     */
    NEW,         //待发货
    SENDED,      //已发货
    RECEIVED,    //已入库
    WARNING,     //出错
    FAILED       // 无货
}
