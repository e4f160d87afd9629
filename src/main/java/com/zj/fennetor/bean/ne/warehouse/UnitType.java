/*
 * Lists the measurement units a warehouse item can use (weight, length, area, volume, count and
 * other), each carrying a display label held in a mutable field.
 */
package com.zj.fennetor.bean.ne.warehouse;

import java.util.ArrayList;
import java.util.List;

public enum UnitType {
    WEIGHT_G("克"),WEIGHT_KG("千克"),WEIGHT_TON("吨"),
    LENGTH_M("米"),LENGTH_KM("千米"),
    SQUARE("平方米"),
    CUBE("立方米"),
    GE("个"),
    OTHER("其他");

    String name;

    UnitType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * Builds a fresh list in declaration order, the same order as values(); each caller gets its
     * own list and may change it without affecting the enum.
     */
    public static List<UnitType> getUnitTypeList(){
        List<UnitType> list = new ArrayList<UnitType>();
        list.add(WEIGHT_G);
        list.add(WEIGHT_KG);
        list.add(WEIGHT_TON);
        list.add(LENGTH_M);
        list.add(LENGTH_KM);
        list.add(SQUARE);
        list.add(CUBE);
        list.add(GE);
        list.add(OTHER);
        return list;
    }

}
