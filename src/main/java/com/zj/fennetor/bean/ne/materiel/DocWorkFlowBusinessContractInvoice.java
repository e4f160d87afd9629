/*
 * Wraps a list of DocBusinessContractInvoice entries with company and project ids on top of
 * DocBase. Its methods only store or return fields.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class DocWorkFlowBusinessContractInvoice extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    /**
     * The list reference given to setInvoiceList is kept as is, not copied.
     */
    private List<DocBusinessContractInvoice> invoiceList;
    private String projectId;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public List<DocBusinessContractInvoice> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<DocBusinessContractInvoice> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
