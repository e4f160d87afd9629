/*
 * Styles an MPAndroidChart LineChart once in the constructor and then fills it with one smoothed,
 * filled line built from either of two data lists. Each showLineChart call clears the chart,
 * converts the list into entries, reuses a single LineDataSet across calls, and wraps it in new
 * LineData. The X axis is fixed from 1 to 13 and both Y axes start at 0. setChartFillDrawable only
 * has an effect after a non-empty showLineChart call has set data.
 */
package com.zj.fennetor.modules.companybusiness.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.business.NomalBeanMap;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;

import java.util.ArrayList;
import java.util.List;

public class BarYearChartHelper {

	private LineChart mBarChart;
	private Context mContext;
	private XAxis xAxis;
	/**
	 * Created on the first non-empty showLineChart call. Later calls replace its values and label
	 * instead of making a new set.
	 */
	private LineDataSet lineDataSet;
	private YAxis leftYAxis, rightYaxis;
	private Legend legend;
	private LimitLine limitLine;

	public BarYearChartHelper(Context mContext, LineChart mBarChart) {
		this.mBarChart = mBarChart;
		this.mContext = mContext;
		// initChart reads colors through mContext, so both fields must be assigned before this
		// call.
		initChart(this.mBarChart);

	}

	// 设置样式

	private void initChart(LineChart mBarChart) {
		mBarChart.setDrawGridBackground(false);
		mBarChart.setDragEnabled(false);
		mBarChart.setTouchEnabled(false);
		mBarChart.animateY(2500);
		mBarChart.animateX(1500);

		xAxis = mBarChart.getXAxis();
		leftYAxis = mBarChart.getAxisLeft();
		rightYaxis = mBarChart.getAxisRight();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// The visible X range is fixed whatever the data is. An entry whose x parses to 0 lies
		// left of the visible range.
		xAxis.setAxisMaximum(13);
		xAxis.setAxisMinimum((float) 1);
		
		xAxis.setTextColor(mContext.getResources().getColor(R.color.text_black));

		
		// Only the minimum is pinned. The library derives the maximum from the data.
		leftYAxis.setAxisMinimum(0);
		rightYaxis.setAxisMinimum(0);
		
		xAxis.setDrawGridLines(false);
		rightYaxis.setDrawGridLines(false);
		leftYAxis.setDrawGridLines(false);

		// The right axis is hidden, so only the left axis draws labels.
		rightYaxis.setEnabled(false);
		
		mBarChart.getAxisLeft().setTextColor(
				mContext.getResources().getColor(R.color.text_black));
		legend = mBarChart.getLegend();
		legend.setForm(Legend.LegendForm.LINE);
		legend.setTextSize(12);
		legend.setTextColor(mContext.getResources().getColor(R.color.white));
		// 显示位置
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
		legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		legend.setDrawInside(false);

	}

	public void showLineChart(List<DataStaticsInfo> datas, String name,
			int color) {
		// These run before the null/empty check, so a null or empty list leaves a blank chart with
		// zoom reset.
		mBarChart.clear();
		mBarChart.fitScreen();
		if (datas != null && datas.size() > 0) {
			List<Entry> barEntries = new ArrayList<Entry>();
			DataStaticsInfo mDataStaticsInfo = null;
			int arg = 0;
			for (int i = 0; i < datas.size(); i++) {
				mDataStaticsInfo = datas.get(i);
				try {
					// The string arg becomes the x value, so "7" gives x 7. Any parse failure,
					// including a null arg, falls back to x 0 instead of aborting the whole list.
					arg = Integer.parseInt(mDataStaticsInfo.getArg());
				} catch (Exception e) {
					arg = 0;
					e.printStackTrace();
				}
				Entry mEntry = new Entry(arg, mDataStaticsInfo.getValue());
				barEntries.add(mEntry);
			}
			if (lineDataSet == null) {
				lineDataSet = new LineDataSet(barEntries, name);
			} else {
				lineDataSet.setValues(barEntries);
				lineDataSet.setLabel(name);
			}
			// This overload always passes CUBIC_BEZIER mode.
			initLineDataSet(lineDataSet, color, LineDataSet.Mode.CUBIC_BEZIER);
			LineData mScatterData = new LineData(lineDataSet);

			mBarChart.setData(mScatterData);
		}
	}

	/**
	 * Same flow as the other overload, but x comes straight from getMonth and y from getAmount,
	 * with no parsing.
	 */
	public void showLineChart(List<NomalBeanMap> datas, String name,
			int color, int mMode) {
		mBarChart.clear();
		mBarChart.fitScreen();
		if (datas != null && datas.size() > 0) {
			List<Entry> barEntries = new ArrayList<Entry>();
			NomalBeanMap mDataStaticsInfo = null;
			for (int i = 0; i < datas.size(); i++) {
				mDataStaticsInfo = datas.get(i);
				Entry mEntry = new Entry(mDataStaticsInfo.getMonth(),
						mDataStaticsInfo.getAmount());
				barEntries.add(mEntry);
			}
			if (lineDataSet == null) {
				lineDataSet = new LineDataSet(barEntries, name);
			} else {
				lineDataSet.setValues(barEntries);
				lineDataSet.setLabel(name);
			}
			initLineDataSet(lineDataSet, color, LineDataSet.Mode.CUBIC_BEZIER);
			LineData mScatterData = new LineData(lineDataSet);

			mBarChart.setData(mScatterData);
		}
	}

	/**
	 * Applies line styling to the shared set. Because drawing of circles is switched off at the
	 * end, the circle color and radius have no visible effect. A null mode falls back to
	 * CUBIC_BEZIER.
	 */
	private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
		lineDataSet.setColor(color);
		lineDataSet.setCircleColor(color);
		lineDataSet.setLineWidth(1f);
		lineDataSet.setCircleRadius(3f);
		lineDataSet.setDrawCircleHole(false);
		lineDataSet.setValueTextSize(10f);
		lineDataSet.setDrawFilled(true);
		lineDataSet.setFormLineWidth(1f);
		lineDataSet.setFormSize(15.f);
		lineDataSet.setDrawCircles(false);

		if (mode == null) {
			lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		} else {
			lineDataSet.setMode(mode);
		}
	}
	
	/**
	 * Only the first data set is changed. The call does nothing if no data has been set yet, and
	 * invalidate forces a redraw with the new fill.
	 */
	public void setChartFillDrawable(Drawable drawable) {
		if (mBarChart.getData() != null
				&& mBarChart.getData().getDataSetCount() > 0) {
			LineDataSet lineDataSet = (LineDataSet) mBarChart.getData()
					.getDataSetByIndex(0);
			lineDataSet.setDrawFilled(true);
			lineDataSet.setFillDrawable(drawable);
			mBarChart.invalidate();
		}
	}

}
