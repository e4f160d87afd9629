/*
 * Lists the kinds of temporary payment a TempSalary record can carry.
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

public enum TempSalaryType implements Serializable {
	LIVING_EXPENSES//生活费
}
