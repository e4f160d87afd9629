/*
 * Groups a list of MaterialContractOrderInvoice entries under a contract id and name, with company
 * and project ids, on top of DocBase. Every method is a direct field assignment or read.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class DocMaterialContractOrderInvoice extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    private String contractId;
    private String contractName;
    /**
     * The list is held by reference, so entries later added to the list passed to setInvoiceList
     * also appear in this object.
     */
    private List<MaterialContractOrderInvoice> invoiceList;
    private String projectId;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public List<MaterialContractOrderInvoice> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<MaterialContractOrderInvoice> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
