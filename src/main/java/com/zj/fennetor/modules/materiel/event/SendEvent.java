/*
 * Event for a shipping document carrying one flag, isCompany, which the constructor sets and
 * setCompany can later change.
 */
package com.zj.fennetor.modules.materiel.event;

/**
 * 发货单 事件
 */
public class SendEvent {

    public SendEvent(boolean isCompany) {
        this.isCompany = isCompany;
    }

    private boolean isCompany;

    public boolean isCompany() {
        return isCompany;
    }

    public void setCompany(boolean company) {
        isCompany = company;
    }
}
