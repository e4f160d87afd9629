/*
 * Settlement document on a business contract, adding to DocBase a contract type code, a report
 * budget price, and company and project ids that can only be written; id is filled only by
 * reflection, such as deserialization.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class DocBusinessContractSettlement extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String companyId;
    /**
     * A bare int code here, unlike the MaterialType object that CostInvoice uses for contractType.
     */
    private int contractType;
    private String id;
    private String projectId;
    private double reportBudgetPrice;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getContractType() {
        return contractType;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public String getId() {
        return id;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public double getReportBudgetPrice() {
        return reportBudgetPrice;
    }

    public void setReportBudgetPrice(double reportBudgetPrice) {
        this.reportBudgetPrice = reportBudgetPrice;
    }
}
