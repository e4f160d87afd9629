/*
 * Two invoice kinds: ordinary and value-added tax.
 */
package com.zj.fennetor.bean.ne.materiel;

public enum InvoiceType {

	ORDINARY_INVOICE,// 普通发票
	VAT_INVOICE,// 增值税发票

}
