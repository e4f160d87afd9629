/*
 * Wraps a raw, untyped LinkedHashMap in a Serializable holder; the map starts null and is stored
 * by reference.
 */
package com.zj.fennetor.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class LinkedHashMapBean implements Serializable {
    private LinkedHashMap mMap;

    public LinkedHashMap getmMap() {
        return mMap;
    }

    public void setmMap(LinkedHashMap mMap) {
        this.mMap = mMap;
    }
}
