/*
 * Bonus lifecycle states, going from newly created to activated.
 */
package com.zj.fennetor.bean.ne.bonus;

import java.io.Serializable;

public enum BonusStatus implements Serializable{
    NEW,//新建
    ACTIVE;//已激活
}
