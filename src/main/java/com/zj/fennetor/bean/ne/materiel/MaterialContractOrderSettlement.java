/*
 * Holds a settlement on a material contract order, extending DocBase with an attached-object
 * price, a report budget price, a contract type code, and the company and project it belongs to.
 * The two prices are separate primitive doubles that default to 0.0; nothing here compares or sums
 * them.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;

public class MaterialContractOrderSettlement extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private double attachedObjectPrice;
    private String companyId;
    private int contractType;
    private String projectId;
    private double reportBudgetPrice;

    public double getAttachedObjectPrice() {
        return attachedObjectPrice;
    }

    public void setAttachedObjectPrice(double attachedObjectPrice) {
        this.attachedObjectPrice = attachedObjectPrice;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getContractType() {
        return contractType;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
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
