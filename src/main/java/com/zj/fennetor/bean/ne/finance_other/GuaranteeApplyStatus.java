package com.zj.fennetor.bean.ne.finance_other;

import java.io.Serializable;

//保证金申请状态
public enum GuaranteeApplyStatus implements Serializable{
    /**
     * Enum serialization stores constant names, so renaming one breaks previously saved values.
     */
    GUARANTEE_APPLY,    //保证金申请中
    GUARANTEE_BACK,     //保证金退回 修改填写
    GUARANTEE_RETURN    //保证金退回
}
