/*
 * Wraps one MaterialPerchase as an event payload; the constructor sets it, and the getter and
 * setter read or replace that single field.
 */
package com.zj.fennetor.modules.material_purchase.event;

import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;

public class PurchaseAlarmEvent {

    MaterialPerchase materialPerchase;

    public PurchaseAlarmEvent(MaterialPerchase materialPerchase) {
        this.materialPerchase = materialPerchase;
    }

    public MaterialPerchase getMaterialPerchase() {
        return materialPerchase;
    }

    public void setMaterialPerchase(MaterialPerchase materialPerchase) {
        this.materialPerchase = materialPerchase;
    }
}
