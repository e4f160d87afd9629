/*
 * Draws material trace records as a thin ring chart with one slice per distinct usage, sized by
 * the summed amounts. The constructor sets up the chart once, so setData can be called again to
 * replace the slices. Percent mode is on, but entry labels, values, legend, center text, rotation
 * and tap highlighting are all turned off.
 */
package com.zj.fennetor.modules.material_manager.chart;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.zj.fennetor.Constants;
import com.zj.fennetor.bean.ne.warehouse.MaterialTraceInfo;
import com.zj.fennetor.util.Arith;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PieChartHelper {
    private PieChart mPieChart;

    public PieChartHelper(PieChart pc) {
        this.mPieChart = pc;
        initPieChart();
    }

    /**
     * The hole radius of 80 leaves only a thin ring. The 1400 ms Y animation is started here, so
     * it plays once, during construction.
     */
    public void initPieChart() {
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setExtraOffsets(5, 10, 5, 10);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setHoleRadius(80);
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setDrawCenterText(false);
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(false);
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mPieChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Groups the amounts by getUsage in a LinkedHashMap, so slices keep the order in which each
     * usage first appears. For example, rows (A, 2.5), (B, 1), (A, 1.5) give two slices: A = 4.0,
     * then B = 1.0. An empty list produces a data set with no entries.
     */
    public void setData(List<MaterialTraceInfo> list) {
        LinkedHashMap<String, Float> map = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            MaterialTraceInfo info = list.get(i);
            if (map.containsKey(info.getUsage())) {
                // Adds the amount to the running total with Arith.add and casts back to float, so
                // each total is stored at float precision.
                map.put(info.getUsage(), (float) Arith.add(map.get(info.getUsage()), info.getAmount()));

            } else {
                map.put(info.getUsage(), (float) info.getAmount());
            }
        }

        ArrayList<PieEntry> entries = new ArrayList<>();

        for (String key : map.keySet()) {
            entries.add(new PieEntry(map.get(key), key));
        }

        // The empty label is never shown, because the legend is disabled in initPieChart.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(Constants.JOYFUL_COLORS);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        PieData data = new PieData(dataSet);
        data.setDrawValues(false);

        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        // Redraws the chart so the new data and the cleared highlights appear.
        mPieChart.invalidate();
    }
}
