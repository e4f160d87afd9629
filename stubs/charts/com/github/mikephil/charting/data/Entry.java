// Stand-in for MPAndroidChart's data point (x, y).
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** y given as a double (BarYearChartHelper passes a double amount); kept as a float. */
    public Entry(float x, double y) {
        this(x, (float) y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
