/*
 * Marker event for purchase orders that carries no data, so only its type tells it apart.
 */
package com.zj.fennetor.modules.materiel.event;

/**
 * 采购订单 事件
 */
public class PurchaseEvent {
    public PurchaseEvent() {
    }
}
