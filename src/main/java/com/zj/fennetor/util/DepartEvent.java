package com.zj.fennetor.util;

/**
 * EventBus event sent after staff or department changes; action 0 asks the department screen to
 * reload from the company root.
 */
public class DepartEvent {

    private int action;

    public DepartEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
