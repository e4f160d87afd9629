/*
 * Deposit direction: pay first then collect, or collect first then refund.
 */
package com.zj.fennetor.bean.ne.finance_other;

import java.io.Serializable;

public enum AssureCashStatus implements Serializable {
    PAY_RECEIVE,RECEIVE_RETURN
}
