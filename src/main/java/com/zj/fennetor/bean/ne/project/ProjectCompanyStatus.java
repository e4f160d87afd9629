/*
 * Lists NORMAL, the only status a ProjectCompany record can hold.
 */
package com.zj.fennetor.bean.ne.project;

import java.io.Serializable;

public enum ProjectCompanyStatus implements Serializable {
	NORMAL
}
