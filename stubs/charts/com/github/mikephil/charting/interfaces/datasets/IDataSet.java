// Stand-in for MPAndroidChart's data set interface: what chart data does to all its sets.
package com.github.mikephil.charting.interfaces.datasets;

public interface IDataSet {
    int getEntryCount();

    void setDrawValues(boolean enabled);

    void setValueTextColor(int color);
}
