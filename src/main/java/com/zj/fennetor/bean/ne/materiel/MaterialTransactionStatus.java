package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

/**
 * 物资交易状态 新建 完成 作废
 *
 */
public enum MaterialTransactionStatus implements Serializable{
	/**
	 * Enum constants serialize by name, so renaming a constant stops older serialized values from
	 * reading back.
	 */
	NEW,FINISH,CANCEL;
}
