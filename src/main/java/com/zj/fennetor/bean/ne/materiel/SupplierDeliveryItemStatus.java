/*
 * Three delivery-line outcomes, named exactly like the SupplierDeliveryItem.Status constants.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public enum SupplierDeliveryItemStatus implements Serializable {
    SUCCESS, // 正常
    WARNING,  //出错
    FAILED   // 无货
}
