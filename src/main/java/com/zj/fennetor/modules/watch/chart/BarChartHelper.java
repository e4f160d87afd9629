package com.zj.fennetor.modules.watch.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Monthly use of a year as bars, one series per device: the x value is the month (the info's arg).
 * The count series of a month share the month's slot side by side. Series 0 starts the chart over.
 */
public class BarChartHelper {

    private static final float GROUP_WIDTH = 0.8f;

    private BarChart mChart;
    private List<IBarDataSet> mSets = new ArrayList<>();

    public BarChartHelper(BarChart chart) {
        mChart = chart;
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("暂无数据");
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisMinimum(0.5f);
        xAxis.setAxisMaximum(12.5f);
        xAxis.setLabelCount(12, false);
        mChart.getAxisLeft().setAxisMinimum(0);
        mChart.getAxisLeft().setTextColor(Color.WHITE);
        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setTextColor(Color.WHITE);
    }

    /**
     * @param index the series (device) number, 0 for the first
     * @param count how many series share each month
     */
    public void setBarChartData(List<DataStaticsInfo> infos, String name, int index, int count) {
        float barWidth = GROUP_WIDTH / count;
        List<BarEntry> entries = new ArrayList<>();
        if (infos != null) {
            for (DataStaticsInfo info : infos) {
                float x = Integer.parseInt(info.getArg()) - GROUP_WIDTH / 2 + barWidth * (index + 0.5f);
                entries.add(new BarEntry(x, info.getValue()));
            }
        }
        BarDataSet set = new BarDataSet(entries, name);
        set.setColor(LineChartHelper.COLORS[index % LineChartHelper.COLORS.length]);
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(9f);
        if (index == 0) {
            mSets = new ArrayList<>();
        }
        mSets.add(set);
        BarData data = new BarData(mSets);
        data.setBarWidth(barWidth);
        mChart.setData(data);
        mChart.invalidate();
    }
}
