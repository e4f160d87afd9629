/*
 * Maps each message type to an Android drawable resource id for its icon. Several types share one
 * icon: LEAVE and LEAVE_FINISH share one, and SIGN, SIGN_FINISH and SIGN_CONFIRM share another.
 */
package com.zj.fennetor.bean.ne.user;

import com.zj.fennetor.R;

import java.io.Serializable;

/**
 * 消息类型及其图标
 * 
 */
public enum UserMessageType implements Serializable {

    /**
     * 默认图标
     */
    DEFAULT(R.drawable.icon_msg_system),

    LEAVE(R.drawable.icon_msg_back),

    LEAVE_FINISH(R.drawable.icon_msg_back),

    SIGN(R.drawable.icon_msg_sign),

    SIGN_FINISH(R.drawable.icon_msg_sign),

    SIGN_CONFIRM(R.drawable.icon_msg_sign),

    /**
     * 临时工资
     */
    LIVE_PAY(R.drawable.icon_msg_tempsalary);

    private int resId;

    UserMessageType(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Changing resId changes the icon for every use of that constant, because each enum constant
     * is a single shared instance.
     */
    public void setResId(int resId) {
        this.resId = resId;
    }

}
