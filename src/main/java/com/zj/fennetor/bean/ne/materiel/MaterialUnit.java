/*
 * Maps material measurement units to fixed Chinese display labels and back again. Each constant
 * stores a label in its name field, but getStringName and getStringValue ignore that field and use
 * their own hard-coded if-chains. The two list methods return labels and constants in matching
 * order, with OTHER last rather than first as in the declaration. Input that matches nothing falls
 * back to OTHER or to its label.
 */
package com.zj.fennetor.bean.ne.materiel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum MaterialUnit implements Serializable {
    OTHER("其他"), WEIGHT_G("克"), WEIGHT_KG("千克"), WEIGHT_TON("吨"), LENGTH_M("米"), LENGTH_KM("千米"), SQUARE("平方米"), CUBE("立方米"), GE("个");

    MaterialUnit(String name) {
        this.name = name;
    }

    /**
     * Package-private and mutable; the constructor sets it once for each constant.
     */
    String name;

    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so this changes the label for every user of the
     * constant in the JVM. getStringName and getStringValue keep their hard-coded labels, so after
     * this call they no longer agree with getName.
     */
    public void setName(String name) {
        this.name = name;
    }

    public static String getStringName(MaterialUnit unit) {
        // This default covers OTHER and null: getStringName(null) matches no branch and returns
        // this label.
        String name = "其他";
        if (unit == MaterialUnit.WEIGHT_G) {
            name = "克";
        } else if (unit == MaterialUnit.WEIGHT_KG) {
            name = "千克";
        } else if (unit == MaterialUnit.WEIGHT_TON) {
            name = "吨";
        } else if (unit == MaterialUnit.LENGTH_M) {
            name = "米";
        } else if (unit == MaterialUnit.LENGTH_KM) {
            name = "千米";
        } else if (unit == MaterialUnit.SQUARE) {
            name = "平方米";
        } else if (unit == MaterialUnit.CUBE) {
            name = "立方米";
        } else if (unit == MaterialUnit.GE) {
            name = "个";
        }
        return name;
    }

    /**
     * value must not be null, because value.equals then throws NullPointerException. The match is
     * exact, so a label with a trailing space maps to OTHER.
     */
    public static MaterialUnit getStringValue(String value) {
        MaterialUnit unit = MaterialUnit.OTHER;
        if (value.equals("克")) {
            unit = MaterialUnit.WEIGHT_G;
        } else if (value.equals("千克")) {
            unit = MaterialUnit.WEIGHT_KG;
        } else if (value.equals("吨")) {
            unit = MaterialUnit.WEIGHT_TON;
        } else if (value.equals("米")) {
            unit = MaterialUnit.LENGTH_M;
        } else if (value.equals("千米")) {
            unit = MaterialUnit.LENGTH_KM;
        } else if (value.equals("平方米")) {
            unit = MaterialUnit.SQUARE;
        } else if (value.equals("立方米")) {
            unit = MaterialUnit.CUBE;
        } else if (value.equals("个")) {
            unit = MaterialUnit.GE;
        }
        return unit;
    }

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException. Index i here is the label of index i in getUnitTypeList.
     */
    public static List<String> getAllUnitList() {
        return Arrays.asList(
                "克",
                "千克",
                "吨",
                "米",
                "千米",
                "平方米",
                "立方米",
                "个",
                "其他");
    }

    public static List<MaterialUnit> getUnitTypeList() {
        // A new mutable list is built on each call, so a caller can change it without affecting
        // later calls.
        List<MaterialUnit> list = new ArrayList<MaterialUnit>();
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
