/*
 * Groups the invoices settled by one material contract order payment with its pay type code, the
 * payee's bank details and the workflow id, on top of DocBase. All fields are read through getters
 * only.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class MaterialContractOrderPayment extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Returned as the stored list itself, so it is null unless filled, and edits made through the
     * getter reach this object.
     */
    private List<MaterialContractOrderInvoice> invoiceList;
    private int payType;
    private String receivingAccount;
    private String receivingBankBranch;
    private String receivingBankName;
    private String receivingUnit;
    private String workFlowId;

    public List<MaterialContractOrderInvoice> getInvoiceList() {
        return invoiceList;
    }

    public int getPayType() {
        return payType;
    }

    public String getReceivingAccount() {
        return receivingAccount;
    }

    public String getReceivingBankBranch() {
        return receivingBankBranch;
    }

    public String getReceivingBankName() {
        return receivingBankName;
    }

    public String getReceivingUnit() {
        return receivingUnit;
    }

    public String getWorkFlowId() {
        return workFlowId;
    }
}
