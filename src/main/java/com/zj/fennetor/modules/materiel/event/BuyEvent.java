/*
 * Event carrying one flag; MaterialFragment.onEvent shows the tool page when it is true and the
 * material page when it is false.
 */
package com.zj.fennetor.modules.materiel.event;

public class BuyEvent {

    public BuyEvent(boolean isTool) {
        this.isTool = isTool;
    }

    private boolean isTool;

    public boolean isTool() {
        return isTool;
    }

    public void setTool(boolean tool) {
        isTool = tool;
    }
}
