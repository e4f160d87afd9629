/*
 * An enum type for petty cash status that declares no constants.
 */
package com.zj.fennetor.bean.ne.finance_other;

public enum PettyCashStatus {
}
