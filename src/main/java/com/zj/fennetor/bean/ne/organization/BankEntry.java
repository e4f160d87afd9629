package com.zj.fennetor.bean.ne.organization;

import java.io.Serializable;

/**
 * 银行信息 of a company library entry.
 */
public class BankEntry implements Serializable {

	private static final long serialVersionUID = 1L;
}
