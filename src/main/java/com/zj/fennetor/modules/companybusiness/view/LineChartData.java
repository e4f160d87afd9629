package com.zj.fennetor.modules.companybusiness.view;

/**
 * One bar of LinChartLayout: the signed amount drawn (recover_complete), its label and value text,
 * whether it is the first or last row, and the amount that fills the whole bar area (total).
 */
public class LineChartData {
    private double recover_complete;
    private String name;
    private String value;
    private boolean isFirst;
    private boolean isLast;
    private String unit;
    private double total;

    public LineChartData(double recover_complete, String name, String value, boolean isFirst, boolean isLast, String unit, double total) {
        this.recover_complete = recover_complete;
        this.name = name;
        this.value = value;
        this.isFirst = isFirst;
        this.isLast = isLast;
        this.unit = unit;
        this.total = total;
    }

    public double getRecover_complete() {
        return recover_complete;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isLast() {
        return isLast;
    }

    public double getTotal() {
        return total;
    }
}
