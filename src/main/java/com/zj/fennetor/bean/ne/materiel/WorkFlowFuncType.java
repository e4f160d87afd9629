package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

/**
 * Enums serialize by constant name, so renaming a constant breaks stored values.
 */
public enum WorkFlowFuncType implements Serializable {
    CUSTOM, // 自定义
    MATERIAL_ORDER,// 订货
    WAREHOUSE_IN,// 进货
    WAREHOUSE_OUT,// 出货
    MATERIAL_BUDGET// 材料预算

}
