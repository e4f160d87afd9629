package com.zj.fennetor.modules.watch.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Daily use of a month as lines, one line per device: the x value is the day (the info's arg),
 * the y value its reading. Series 0 starts the chart over, later series are added to it.
 */
public class LineChartHelper {

    static final int[] COLORS = {Color.rgb(255, 141, 73), Color.rgb(65, 177, 251), Color.rgb(36, 173, 157),
            Color.rgb(181, 26, 26), Color.rgb(15, 88, 182), Color.rgb(153, 153, 153)};

    private LineChart mChart;
    private List<ILineDataSet> mSets = new ArrayList<>();

    public LineChartHelper(LineChart chart) {
        this(chart, false);
    }

    /**
     * @param darkText axis and legend text in black (a light page) instead of white
     */
    public LineChartHelper(LineChart chart, boolean darkText) {
        mChart = chart;
        int textColor = darkText ? Color.BLACK : Color.WHITE;
        mChart.setNoDataText("暂无数据");
        mChart.setTouchEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(textColor);
        mChart.getAxisLeft().setAxisMinimum(0);
        mChart.getAxisLeft().setTextColor(textColor);
        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setTextColor(textColor);
        setLineChartCount(DateUtils.getCurrentMonth());
    }

    /** The x axis runs over the days of the given month (1-12) of the current year. */
    public void setLineChartCount(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(DateUtils.getCurrentYear(), month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(days);
        xAxis.setLabelCount(days, false);
    }

    public void setLineChartData(List<DataStaticsInfo> infos, String name, int index) {
        List<Entry> entries = new ArrayList<>();
        if (infos != null) {
            for (DataStaticsInfo info : infos) {
                entries.add(new Entry(Integer.parseInt(info.getArg()), info.getValue()));
            }
        }
        int color = COLORS[index % COLORS.length];
        LineDataSet set = new LineDataSet(entries, name);
        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(1f);
        set.setCircleRadius(3f);
        set.setDrawCircleHole(false);
        set.setValueTextSize(9f);
        set.setMode(LineDataSet.Mode.LINEAR);
        if (index == 0) {
            mSets = new ArrayList<>();
        }
        mSets.add(set);
        mChart.setData(new LineData(mSets));
        mChart.invalidate();
    }
}
