/*
 * Kinds of deposit detail entry (apply, give back, return), each carrying a display label returned
 * by getName.
 */
package com.zj.fennetor.bean.ne.finance_other;

import java.io.Serializable;

public enum AssureCashApplyStatus implements Serializable {
    ASSURE_CASH_APPLY("保证金申请"), ASSURE_CASH_BACK("保证金归还"), ASSURE_CASH_RETURN("保证金退回");
    String name;

    AssureCashApplyStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
