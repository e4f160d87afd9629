/*
 * Pairs a label (arg) with an optional Float value and max/min flags, where getValue turns a
 * missing value into 0 and both flags read false whenever that value is 0.
 */
package com.zj.fennetor.bean.ne.statics;

import java.io.Serializable;

public class DataStaticsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean isMax;
    private boolean isMin;

    public boolean isMax() {
        // A flagged entry with a null or 0 value is not reported as max: isMax set true with value
        // never set gives 0, so this returns false.
        return isMax && getValue() != 0;
    }

    public void setMax(boolean isMax) {
        this.isMax = isMax;
    }

    public boolean isMin() {
        return isMin && getValue() != 0;
    }

    public void setMin(boolean isMin) {
        this.isMin = isMin;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    private String arg;
    private Float value;

    /**
     * Value stays null here, so getValue reports 0 and getFloatValue reports null.
     */
    public DataStaticsInfo(String arg) {
        this.arg = arg;
    }

    public DataStaticsInfo(String arg, Float value) {
        this.arg = arg;
        this.value = value;
    }

    /**
     * Unlike getValue, this returns null when no value was set, which lets callers tell a missing
     * value from a zero.
     */
    public Float getFloatValue() {
        return value;
    }

    public float getValue() {
        return value == null ? 0 : value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
