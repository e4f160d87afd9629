/*
 * Two settlement states, each carrying a display label.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

/**
 * 合同结算状态
 */
public enum ContractStatus implements Serializable {
    UN_SETTLE("未结算"), SETTLE("已结算");

    private final String name;

    ContractStatus(String name) {
        this.name = name;
    }

    /**
     * Returns the label, unlike Enum.name(), which still gives UN_SETTLE or SETTLE.
     */
    public String getName() {
        return name;
    }
}
