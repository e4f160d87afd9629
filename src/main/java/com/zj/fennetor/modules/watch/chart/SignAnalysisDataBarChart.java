/*
 * Draws a list of counts as pairs of bars side by side: the constructor fixes the chart's look,
 * initBarChart sizes and labels the x axis from the list, and initBarChartData builds two bar
 * series from the same list. Both methods read the list by pairs, items 2k and 2k+1 belonging to
 * day k, so the labels only match the bars when both are given the same list. An odd last item has
 * no partner: the day count drops it and the data loop skips it.
 */
package com.zj.fennetor.modules.watch.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.zj.fennetor.bean.ne.project.SignAnalysisData;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤分析柱状图: the list comes in pairs (two counts of one day, e.g. 应到 and 实到), each pair drawn
 * as two bars side by side over its date. The series names come from the first pair.
 */
public class SignAnalysisDataBarChart {

    /**
     * Index 0 colours the left series (first items of the pairs), index 1 the right series (second
     * items).
     */
    private static final int[] COLORS = {Color.rgb(15, 88, 182), Color.rgb(255, 141, 73)};
    /**
     * In x units: each bar is 0.4 wide and its centre sits 0.2 off its day, so a day's two bars
     * touch at the day's x and fill 0.8 of its slot, leaving a 0.2 gap between days.
     */
    private static final float BAR_WIDTH = 0.4f;

    /**
     * Left protected so code built on this class can reach the chart directly.
     */
    protected BarChart mChart;

    /**
     * Touch, drag and scale are off, so the axis range set in initBarChart is always the one on
     * screen.
     */
    public SignAnalysisDataBarChart(BarChart chart) {
        mChart = chart;
        mChart.getDescription().setEnabled(false);
        mChart.setNoDataText("暂无数据");
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.getAxisRight().setEnabled(false);
    }

    /** Axes for the pairs: one x slot per day, labelled with the pair's date. */
    public void initBarChart(final List<SignAnalysisData> data) {
        // Integer division: 7 items give 3 days, and the seventh is left out of the axis.
        int days = data.size() / 2;
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A range of -0.5 to days - 0.5 gives each day a slot of width 1 centred on its number;
        // for 3 days the axis runs from -0.5 to 2.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(days - 0.5f);
        xAxis.setLabelCount(days, false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an axis position back to the first item of its pair: value 1.0 rounds to 1,
                // giving index 2 and the label data.get(2).getDate(); positions outside the list
                // get an empty label.
                int index = Math.round(value) * 2;
                return index >= 0 && index < data.size() ? data.get(index).getDate() : "";
            }
        });
        mChart.getAxisLeft().setAxisMinimum(0);
        mChart.getAxisLeft().setDrawGridLines(false);
        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
    }

    /** The first of each pair goes left of its day, the second right of it. */
    public void initBarChartData(List<SignAnalysisData> data) {
        List<BarEntry> first = new ArrayList<>();
        List<BarEntry> second = new ArrayList<>();
        for (int i = 0; i + 1 < data.size(); i += 2) {
            // i is always even, so the integer division i / 2 gives the exact day; for i = 4 the
            // day is 2 and its bars sit at 1.8 and 2.2.
            float x = i / 2;
            first.add(new BarEntry(x - BAR_WIDTH / 2, data.get(i).getCount()));
            second.add(new BarEntry(x + BAR_WIDTH / 2, data.get(i + 1).getCount()));
        }
        List<IBarDataSet> sets = new ArrayList<>();
        // The series names come from items 0 and 1; with fewer items the missing names are empty,
        // and both series are still added, even when they hold no bars.
        sets.add(newSet(first, data.size() > 0 ? data.get(0).getName() : "", COLORS[0]));
        sets.add(newSet(second, data.size() > 1 ? data.get(1).getName() : "", COLORS[1]));
        BarData barData = new BarData(sets);
        // The width is in x units, the same as the ±0.2 offsets above, so changing BAR_WIDTH alone
        // keeps the bars touching.
        barData.setBarWidth(BAR_WIDTH);
        mChart.setData(barData);
        mChart.invalidate();
    }

    private BarDataSet newSet(List<BarEntry> entries, String label, int color) {
        BarDataSet set = new BarDataSet(entries, label);
        set.setColor(color);
        set.setValueTextSize(10f);
        return set;
    }
}
