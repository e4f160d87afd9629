package com.zj.fennetor.modules.watch.chart;

import com.github.mikephil.charting.charts.BarChart;

/**
 * 劳务管理的考勤分析柱状图: the same pairs of daily counts as SignAnalysisDataBarChart.
 */
public class AttendanceAnalysisDataBarChart extends SignAnalysisDataBarChart {

    public AttendanceAnalysisDataBarChart(BarChart chart) {
        super(chart);
    }
}
