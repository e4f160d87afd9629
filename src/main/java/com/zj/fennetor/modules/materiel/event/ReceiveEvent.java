/*
 * Marker event for receipts that carries no data, so only its type tells it apart.
 */
package com.zj.fennetor.modules.materiel.event;

/**
 * 收货单 事件
 */
public class ReceiveEvent {

    public ReceiveEvent() {
    }
}
