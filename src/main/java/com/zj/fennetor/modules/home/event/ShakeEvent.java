/*
 * Event that holds one int, set in the constructor and read back through getCurrentType. The TYPE_
 * constants give 0, 1 and 2, though the constructor accepts any int.
 */
package com.zj.fennetor.modules.home.event;

public class ShakeEvent {
    public static final int TYPE_NO_ACTIVITY = 0;
    public static final int TYPE_QR_ACTIVITY = 1;
    public static final int TYPE_CHAT_ACTIVITY = 2;
    private int currentType = TYPE_NO_ACTIVITY;

    public ShakeEvent(int currentType) {
        this.currentType = currentType;
    }

    public int getCurrentType() {
        return currentType;
    }
}
