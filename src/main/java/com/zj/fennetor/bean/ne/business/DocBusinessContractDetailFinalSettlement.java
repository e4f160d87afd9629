/*
 * One per-contract line of a final settlement. It holds unit prices with and without tax, the tax
 * rate and tax, and the settled amounts with and without tax plus the settled tax. All members are
 * plain accessors, so no value is computed from another, and any consistency between them depends
 * on the caller.
 */
package com.zj.fennetor.bean.ne.business;

import java.io.Serializable;

/**
 * @packAge com.zj.fennetor.bean.ne.business
 * @describe 最终结算 合同提交 最终结算项
 */

public class DocBusinessContractDetailFinalSettlement implements Serializable {

    /**
     * Fixed serialVersionUID. Java serialization rejects a stream whose recorded value differs, so
     * changing it stops previously serialized lines from being read.
     */
    private static final long serialVersionUID = -1L;


    /** 名称 */
    private String name;
    /** 含税单价 */
    private double withTaxPrice;
    /** 不含税单价 */
    private double withoutTaxPrice;
    /** 税率 */
    private double taxRate;
    /** 税款 */
    private double taxPrice;

    /** 结算含税金额 */
    private double settlementTaxAmount;
    /** 结算不含税金额 */
    private double settlementNoTaxAmount;
    /** 结算税款 */
    private double settlementTaxes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getWithTaxPrice() {
        return withTaxPrice;
    }

    public void setWithTaxPrice(double withTaxPrice) {
        this.withTaxPrice = withTaxPrice;
    }

    public double getWithoutTaxPrice() {
        return withoutTaxPrice;
    }

    public void setWithoutTaxPrice(double withoutTaxPrice) {
        this.withoutTaxPrice = withoutTaxPrice;
    }

    /**
     * Stored as a raw double; nothing here fixes whether it is a fraction or a percentage.
     */
    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public double getSettlementTaxAmount() {
        return settlementTaxAmount;
    }

    public void setSettlementTaxAmount(double settlementTaxAmount) {
        this.settlementTaxAmount = settlementTaxAmount;
    }

    public double getSettlementNoTaxAmount() {
        return settlementNoTaxAmount;
    }

    public void setSettlementNoTaxAmount(double settlementNoTaxAmount) {
        this.settlementNoTaxAmount = settlementNoTaxAmount;
    }

    public double getSettlementTaxes() {
        return settlementTaxes;
    }

    public void setSettlementTaxes(double settlementTaxes) {
        this.settlementTaxes = settlementTaxes;
    }
}
