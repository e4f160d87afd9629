package com.zj.fennetor.bean.ne.materiel;

/**
 * INVOICING is declared first, so ordinal() does not follow the order UNINVOICED, INVOICING,
 * INVOICED.
 */
public enum InvoiceStatus {

	INVOICING,//开票中
    UNINVOICED,//未开票
    INVOICED//已开票

}
