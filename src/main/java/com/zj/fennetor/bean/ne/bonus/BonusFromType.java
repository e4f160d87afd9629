/*
 * Records how a bonus came to exist: added manually or created by sign-in.
 */
package com.zj.fennetor.bean.ne.bonus;

import java.io.Serializable;

public enum BonusFromType implements Serializable {
    MANUAL,//手动添加
    SIGN;//签到创建
}
