/*
 * Carries a business contract over DocBase. It holds detail lines, three parties, an engineering
 * name and address, prices with and without tax, a tax amount, a withholding tax rate, a contract
 * margin amount, a perOfManFees value, and company and project ids. The accessors are plain, and
 * nothing computes one price from another.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.List;

public class DocWorkFlowBusinessContract extends DocBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The getter returns the stored list itself, so callers who mutate it change this contract's
     * detail lines.
     */
    private List<DocBusinessContractDetail> businessContractDetailList;
    private String companyId;
    private double contractMarginAmount;
    private String engineeringAddress;
    private String engineeringName;
    private String firstParty;
    private double perOfManFees;
    private String projectId;
    private String secondParty;
    /**
     * taxPrice, withTaxPrice and withoutTaxPrice are independent doubles. No method checks that
     * withTaxPrice equals withoutTaxPrice plus taxPrice.
     */
    private double taxPrice;
    private String thirdParty;
    private double withTaxPrice;
    /**
     * The scale of the rate is not fixed here: nothing says whether a 6% rate is stored as 6 or as
     * 0.06, so every reader and writer has to use the same convention.
     */
    private double withholdingTaxRate;
    private double withoutTaxPrice;

    public List<DocBusinessContractDetail> getBusinessContractDetailList() {
        return businessContractDetailList;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public double getContractMarginAmount() {
        return contractMarginAmount;
    }

    public String getEngineeringAddress() {
        return engineeringAddress;
    }

    public void setEngineeringAddress(String engineeringAddress) {
        this.engineeringAddress = engineeringAddress;
    }

    public String getEngineeringName() {
        return engineeringName;
    }

    public void setEngineeringName(String engineeringName) {
        this.engineeringName = engineeringName;
    }

    public String getFirstParty() {
        return firstParty;
    }

    public void setFirstParty(String firstParty) {
        this.firstParty = firstParty;
    }

    public double getPerOfManFees() {
        return perOfManFees;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getSecondParty() {
        return secondParty;
    }

    public void setSecondParty(String secondParty) {
        this.secondParty = secondParty;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public String getThirdParty() {
        return thirdParty;
    }

    public double getWithTaxPrice() {
        return withTaxPrice;
    }

    public double getWithholdingTaxRate() {
        return withholdingTaxRate;
    }

    public double getWithoutTaxPrice() {
        return withoutTaxPrice;
    }
}
