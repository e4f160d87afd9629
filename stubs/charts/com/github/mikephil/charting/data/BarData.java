// Stand-in for MPAndroidChart's bar chart data.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarData extends ChartData<IDataSet> {
}
