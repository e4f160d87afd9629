/*
 * Draws twelve monthly values as a single filled line on an MPAndroidChart LineChart. The
 * constructor sets up the axes and legend once through initChart. showLineChart clears the chart,
 * maps NomalBean records to points 0 to 11 and reuses one LineDataSet across calls.
 * setChartFillDrawable gives the first data set a gradient fill, so it only has an effect once
 * showLineChart has set data.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zj.fennetor.R;

import java.util.ArrayList;
import java.util.List;

public class LineYearChartHelper {
    /**
     * Despite its name this holds the LineChart, and every method draws on it.
     */
    private LineChart mBarChart;
    private Context mContext;

    private XAxis xAxis;
    private YAxis leftYAxis;
    private YAxis rightYaxis;
    private Legend legend;
    /**
     * Created by the first showLineChart call that gets data, then reused with new values and
     * label on later calls.
     */
    private LineDataSet lineDataSet;
    private LimitLine limitLine;

    public LineYearChartHelper(Context context, LineChart lineChart, int count) {

        this.mBarChart = lineChart;
        this.mContext = context;
        // count sets the X range from 0 to count-1. For example, 12 gives an axis from 0 to 11.
        initChart(mBarChart, count);
    }

    /**
     * 初始化图表
     *
     * @param lineChart
     * @param count
     */
    private void initChart(LineChart lineChart, int count) {
        //不绘制网格背景
        lineChart.setDrawGridBackground(false);
        //设置不能拖拽
        lineChart.setDragEnabled(false);
        //禁用触摸
        lineChart.setTouchEnabled(false);
        // 设置X,Y轴动画
        lineChart.animateY(2500);
        lineChart.animateX(1500);

        xAxis = lineChart.getXAxis();
        leftYAxis = lineChart.getAxisLeft();
        rightYaxis = lineChart.getAxisRight();

        //设置X轴样式
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴设置显示位置在底部
        //设置X轴上显示的最大的数
        xAxis.setAxisMaximum(count - 1);
        //设置X轴上显示的最小的数
        xAxis.setAxisMinimum(0);
        xAxis.setTextColor(mContext.getResources().getColor(R.color.text_black));
        //Y轴最小值为0
        leftYAxis.setAxisMinimum(0);
        rightYaxis.setAxisMinimum(0);
        //不用显示X轴竖线，不然会很乱，其他同理
        xAxis.setDrawGridLines(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setDrawGridLines(false);
        rightYaxis.setEnabled(false);//隐藏右边Y轴
        // This is the same axis object as leftYAxis, because mBarChart and lineChart are the same
        // chart.
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setTextColor(mContext.getResources().getColor(R.color.text_black));

        //图例
        legend = lineChart.getLegend();
        //设置窗体样式
        legend.setForm(Legend.LegendForm.LINE);
        //字体
        legend.setTextSize(12f);
        //显示颜色
        legend.setTextColor(mContext.getResources().getColor(R.color.white));
        //设置图例位于图表下侧
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        //设置图例位于图表左侧
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        //横向排列，不绘制在图表里面
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
    }



    /**
     * Clears the chart and resets its zoom first, so with null or empty data the chart stays
     * blank. For each month i from 0 to 11 it scans every bean and takes the last one whose id
     * equals the text of i. For example, beans {id "2", value 5} give the points (0,0), (1,0),
     * (2,5), (3,0) … (11,0).
     */
    public void showLineChart(final List<NomalBean> normalData, String name, int color, boolean isDrawCircle) {
        mBarChart.clear();
        mBarChart.fitScreen();

        if (normalData != null && normalData.size() > 0) {
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                NomalBean data = new NomalBean();
                for (NomalBean bean : normalData) {
                    if (bean.getId().equals("" + i)) {
                        data = bean;
                    }
                }
                float val = 0f;

                // data is never null here because it starts as a fresh NomalBean, so an entry is
                // added for every i and the X positions always run 0 to 11, whatever count was
                // given.
                if (data != null) {
                    if (!(TextUtils.isEmpty(data.getId()))) {
                        if (data != null && data.getValue() != 0) {
                            // The value is turned into a float through its string form; zero
                            // values skip this and stay 0.
                            val = Float.parseFloat("" + data.getValue());
                        }
                    }

                    Entry entry = new Entry(Integer.parseInt("" + i), val);
                    entries.add(entry);
                }

            }


            if (lineDataSet == null) {
                lineDataSet = new LineDataSet(entries, name);
            } else {
                lineDataSet.setValues(entries);
                lineDataSet.setLabel(name);
            }
            lineDataSet.setDrawValues(false);


            // The mode is passed as CUBIC_BEZIER every time, so the null fallback in
            // initLineDataSet is not used from here.
            initLineDataSet(lineDataSet, color, LineDataSet.Mode.CUBIC_BEZIER);
            LineData lineData = new LineData(lineDataSet);
            mBarChart.setData(lineData);
        }


    }

    /**
     * @param lineDataSet LineDataSet
     * @param color       颜色
     * @param mode        绘制模式
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        //设置折线图填充
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        //formSize控制图例形状的大小
        lineDataSet.setFormSize(15.f);

        // Circles are turned off here, so the circle color and radius set above have no visible
        // effect while this stays false.
        lineDataSet.setDrawCircles(false);

        // A null mode falls back to CUBIC_BEZIER.
        if (mode == null) {
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
    }

    //用到了LineDataSet setFillDrawable 来实现按区域的颜色渐变的。
    public void setChartFillDrawable(Drawable drawable) {
        // Acts only when the chart holds data. It casts the first data set to LineDataSet, sets
        // the fill and redraws with invalidate.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) mBarChart.getData().getDataSetByIndex(0);

            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(drawable);

            mBarChart.invalidate();
        }
    }
}
