/*
 * Describes one quoted product line, giving its name, note, supplier, unit and price with and
 * without tax, as read-only values that keep their defaults when not supplied.
 */
package com.zj.fennetor.bean.ne.warehouse;

import com.zj.fennetor.bean.ne.materiel.MaterialUnit;

import java.io.Serializable;

public class MaterialInquiryProduct implements Serializable {
    private static final long serialVersionUID = 1L;

    private String materialUnit;
    private String name;
    private String note;
    private String supplierId;
    private double taxRate;
    private MaterialUnit unitType;
    /**
     * Both prices and taxRate are stored as given; nothing here derives one price from the other.
     */
    private double withTaxPrice;
    private double withoutTaxPrice;

    public String getMaterialUnit() {
        return materialUnit;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public MaterialUnit getUnitType() {
        return unitType;
    }

    public double getWithTaxPrice() {
        return withTaxPrice;
    }

    public double getWithoutTaxPrice() {
        return withoutTaxPrice;
    }
}
