package com.zj.fennetor.modules.material_purchase.entry;

/**
 * One row of a contract's statistics: a caption and its already formatted amount.
 */
public class StatisticEntry {

    private String name;
    private String price;

    public StatisticEntry(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
