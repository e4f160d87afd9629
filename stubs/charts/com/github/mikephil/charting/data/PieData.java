// Stand-in for MPAndroidChart's pie chart data: one data set.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        mDataSets.add(dataSet);
    }
}
