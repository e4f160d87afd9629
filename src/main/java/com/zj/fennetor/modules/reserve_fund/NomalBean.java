package com.zj.fennetor.modules.reserve_fund;

import java.io.Serializable;

/**
 * One statistic entry: id names the item (an order type, or a month index "0" to "11"), value is
 * its amount; scale (percent) and color are filled in on screen.
 */
public class NomalBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private double value;
    private int scale;
    private int color;

    public String getId() {
        return id;
    }

    public double getValue() {
        return value;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
