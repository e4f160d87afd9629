/*
 * Lists the tender kinds. Each constant carries a fixed display name, kept in a final field and
 * returned by getName.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

/**
 * 招标类型
 */
public enum TenderType implements Serializable {
    MATERIEL("材料"), LABOUR_SERVICE("分包"), MEASURE("措施"), OTHER("其他");

    private final String name;

    TenderType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
