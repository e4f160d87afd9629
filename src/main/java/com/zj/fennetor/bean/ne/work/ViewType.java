/*
 * Selects between the attendance view and the wage view. The constants are lower-case, so name()
 * returns exactly "sign" or "wage".
 */
package com.zj.fennetor.bean.ne.work;

import java.io.Serializable;

public enum ViewType implements Serializable {
	sign, wage// 考勤，工资
}
