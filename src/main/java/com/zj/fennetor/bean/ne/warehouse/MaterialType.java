/*
 * Lists material kinds with display labels; enums serialize by constant name, so renaming a
 * constant breaks reading earlier serialized values, while changing a label does not.
 */
package com.zj.fennetor.bean.ne.warehouse;

import java.io.Serializable;

/**
 * 物料类型
 */
public enum MaterialType implements Serializable {
    MATERIEL("物料"), TOOL("机具"), LABOUR_SERVICE("劳务"), MEASURE("措施"), OTHER("其他");

    private final String name;

    MaterialType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
