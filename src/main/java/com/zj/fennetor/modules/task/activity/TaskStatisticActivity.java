/*
 * Shows one year's task statistics for the current project: six labelled status counts with a
 * matching pie chart, and a line chart of total versus completed tasks per month. initView sets
 * the year to today's, builds a year-only picker, puts both charts in their empty state and calls
 * getData(false). getData posts the user token, today's year, the chosen year mYear and the
 * project id. Its callback fills the status labels and pie, then turns the monthly records into
 * two series for setChartData. Picking a year in the picker updates mYear and the line chart title
 * and calls getData(true), which refreshes only the line chart.
 */
package com.zj.fennetor.modules.task.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.bean.ne.task.TaskStatus;
import com.zj.fennetor.bean.ne.task.UserTaskTotal;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskStatisticActivity  extends BaseActivity
{

    /**
     * The six status labels get their counts written in getData; char_chart_statistic_title is the
     * line chart title, and tapping it opens the year picker.
     */
    private TextView task_statistic_not_start, task_statistic_ing,
            task_statistic_not_confirm, task_statistic_confirm,
            task_statistic_back,task_statistic_end, char_chart_statistic_title;

    private PieChart pie_chart_task;
    private LineChart mLineChart;

    /**
     * mYear is the year sent as "year" in getData and shown in both titles; it starts as today's
     * year and changes only in the picker callback.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    /**
     * Null until initCustomTimePicker runs, which is why onClick checks it before showing.
     */
    private TimePickerView pvCustomTime;

    @Override
    public Integer getLayoutResId()
    {
        return R.layout.activity_task_statistic;
    }

    @Override
    public Integer getNameResId()
    {
        return R.string.task_form;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    /**
     * The date fields must be set before initCustomTimePicker reads them, and the charts must be
     * set up before getData so the async callback draws into prepared charts.
     */
    @Override
    protected void initView() {
        TextView pie_chart_statistic_title = (TextView) findViewById( R.id.pie_chart_statistic_title );
        char_chart_statistic_title = (TextView) findViewById( R.id.char_chart_statistic_title );
        task_statistic_not_start = (TextView) findViewById( R.id.task_statistic_not_start );
        task_statistic_ing = (TextView) findViewById( R.id.task_statistic_ing );
        task_statistic_not_confirm = (TextView) findViewById( R.id.task_statistic_not_confirm );
        task_statistic_confirm = (TextView) findViewById( R.id.task_statistic_confirm );
        task_statistic_back = (TextView) findViewById( R.id.task_statistic_back );
        task_statistic_end = (TextView) findViewById( R.id.task_statistic_end );

        pie_chart_task = (PieChart) findViewById( R.id.pie_chart_task );
        mLineChart = (LineChart) findViewById( R.id.line_chart_task );

        char_chart_statistic_title.setOnClickListener( this );

        mYear = DateUtils.getCurrentYear();
        mMonth = DateUtils.getCurrentMonth();
        mDay = DateUtils.getCurrentDay();
        pie_chart_statistic_title.setText( mYear + "年任务统计" );
        char_chart_statistic_title.setText( mYear + "年任务统计" );

        initCustomTimePicker();

        // Passing a null TaskStatus puts the pie in its "暂无数据" no-data state until the response
        // arrives.
        setPieChart( pie_chart_task, false,null );
        initLineChart();
        getData(false);
    }

    @Override
    public void onClick(View v) {
        // Only the line chart title is registered with this listener in initView, so it is the
        // only case handled.
        switch ( v.getId())
        {
            case R.id.char_chart_statistic_title:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
        }
    }

    /**
     * Starts this screen from any Context; no extras are passed, and the year always starts at
     * today's.
     */
    public static void launchMe(Context c)
    {
        c.startActivity(new Intent(c, TaskStatisticActivity.class ));
    }

    /**
     * Builds the picker once; its allowed range runs from this day five years ago to today, so for
     * a current year Y the selectable years are Y-5 through Y.
     */
    private void initCustomTimePicker() {

        // 年份选择范围：近五年至今
        Calendar currentCurrent = Calendar.getInstance();
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.set(mYear,mMonth-1,mDay);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, but the month is copied straight from another Calendar,
        // so no shift is needed here.
        startDate.set(currentCurrent.get(Calendar.YEAR) - 5, currentCurrent.get(Calendar.MONTH), currentCurrent.get(Calendar.DAY_OF_MONTH));
        // The picker below shows only the year column: the six setType flags map to year, month,
        // day, hour, minute and second, in the same order as setLabel.
        Calendar endDate = Calendar.getInstance();
        endDate.set(currentCurrent.get(Calendar.YEAR), currentCurrent.get(Calendar.MONTH), currentCurrent.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both strings are four-digit years, so comparing them as strings gives the same
                // order as comparing them as numbers.
                String currentDateStr = new SimpleDateFormat("yyyy").format(date);//当前选择日期
                Calendar curCalendar = Calendar.getInstance();//当前系统日期
                String selectedDateStr = new SimpleDateFormat("yyyy").format(curCalendar.getTime());//当前系统日期
                // A picked year later than the system year falls back to the current year.
                // Otherwise the year is read from the picked date, e.g. picking Y-2 sets mYear to
                // Y-2.
                if (currentDateStr.compareTo(selectedDateStr) > 0) {
                    mYear = DateUtils.getCurrentYear();
                } else {
                    Calendar selectedCalendar = Calendar.getInstance();
                    selectedCalendar.setTime(date);//当前选择日期
                    mYear = selectedCalendar.get(Calendar.YEAR);//当前选择日期，年份
                }
                char_chart_statistic_title.setText(mYear + "年任务统计");
                // true means a year reload: only the line chart is refreshed, and the status
                // labels and pie keep the values from the first load.
                getData(true);
            }
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout must contain tv_finish and iv_cancel, or these lookups
                        // give null and setting the listeners fails.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the picked date to onTimeSelect above, which
                                // changes mYear and reloads; dismiss then closes the dialog.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the picker, so mYear and the charts stay as
                                // they were.
                                pvCustomTime.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * isYear is false only on the first load from initView. The request body is an empty JSON
     * object; all parameters travel in the query string, with currentYear always today's year and
     * year the chosen mYear.
     */
    public void getData(final boolean isYear)
    {
        JsonObject obj = new JsonObject();
        OkHttpClientManager.postAsyn(String.format("https://service.example/lwbaoproSvc/gwn/s/taskAdvance/taskTotalQuery?token=%s&currentYear=%d&year=%d&projectId=%s", getCenter().getUserTokenFromSharePre(),DateUtils.getCurrentYear(),mYear,getCenter().getProjectId()), obj.toString(), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onError(Request request, Exception e) {
                // On a failed request both charts are cleared to the no-data text, including the
                // pie on a year reload, while the status labels keep their last text.
                mLineChart.clear();
                mLineChart.setNoDataText("暂无数据");
                mLineChart.setNoDataTextColor(getResources().getColor(R.color.color_333333));
                mLineChart.invalidate();

                pie_chart_task.clear();
                pie_chart_task.setNoDataText("暂无数据");
                pie_chart_task.setNoDataTextColor(getResources().getColor(R.color.color_333333));
                pie_chart_task.invalidate();
            }

            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 is handled; any other code leaves both charts and labels as they
                // were.
                if (response.getCode() == 1) {
                    // 饼图
                    List<TaskStatus> taskStatusList = response.getTaskStatusList();
                    if (taskStatusList != null && taskStatusList.size() > 0) {
                        // Only the first element of the status list is used, and only on the first
                        // load.
                        if(!isYear) {
                            TaskStatus taskStatus = taskStatusList.get(0);
                            if (taskStatus != null) {
                                task_statistic_not_start.setText("待开始（" + taskStatus.getTaskStandBy() + "）");
                                task_statistic_ing.setText("进行中（" + taskStatus.getTaskIng() + "）");
                                task_statistic_not_confirm.setText("待确认（" + taskStatus.getTaskBeforeConfirm() + "）");
                                task_statistic_confirm.setText("已确认（" + taskStatus.getTaskConfirm() + "）");
                                task_statistic_back.setText("被驳回（" + taskStatus.getTaskReject() + "）");
                                task_statistic_end.setText("已终止（" + taskStatus.getTaskEnding() + "）" );
                                // The pie is drawn from the same TaskStatus as the labels, so
                                // slice sizes match the counts shown in the text.
                                setPieChart(pie_chart_task, false, taskStatus);
                            }
                        }
                    }
                    // 折线图
                    List<UserTaskTotal> userTaskTotalList = response.getUserTaskTotalList();
                    List<DataStaticsInfo> total = new ArrayList<>();
                    List<DataStaticsInfo> complete = new ArrayList<>();
                    if(userTaskTotalList != null) {
                        // Each monthly record becomes two points keyed by the month as a string,
                        // with counts turned into floats. For example, month 3 with 8 total and 5
                        // completed gives ("3", 8.0) and ("3", 5.0).
                        for(int i = 0 ; i < userTaskTotalList.size();i++)
                        {
                            UserTaskTotal userTaskTotal = userTaskTotalList.get(i);
                            DataStaticsInfo totalInfo = new DataStaticsInfo(String.valueOf(userTaskTotal.getMonth()),Float.valueOf(1.0f * userTaskTotal.getTotalNum()));
                            total.add(totalInfo);
                            DataStaticsInfo completeInfo = new DataStaticsInfo(String.valueOf(userTaskTotal.getMonth()),Float.valueOf(1.0f * userTaskTotal.getConplementNum()));
                            complete.add(completeInfo);
                        }
                    }

                    // Both lists grow together, one entry per record, so this is true exactly when
                    // the response had at least one monthly record; a null or empty list shows the
                    // no-data text.
                    if(total != null && total.size() > 0 && complete != null && complete.size() > 0) {
                        setChartData(total, complete);
                    }else{
                        mLineChart.clear();
                        mLineChart.setNoDataText("暂无数据");
                        mLineChart.setNoDataTextColor(getResources().getColor(R.color.color_333333));
                        mLineChart.invalidate();
                    }

                }
            }
        });
    }

    /**
     * With a TaskStatus, draws six slices in a fixed status order, each with its own colour; with
     * null, shows the no-data text instead. The legend appears only when isShowLegend is true, and
     * both callers here pass false.
     */
    public void setPieChart(PieChart pieChart, boolean isShowLegend, TaskStatus taskStatus)
    {
        if(taskStatus != null) {
            pieChart.setUsePercentValues(false);//设置不显示百分比

            pieChart.getDescription().setEnabled(false);// 不显示描述
            //设置距离饼图四边距离
            pieChart.setExtraOffsets(15, 5, 15, 5);
            //设置阻尼系数
            pieChart.setDragDecelerationFrictionCoef(0.95f);

            pieChart.setRotationEnabled(false);//设置不可旋转
            pieChart.setHighlightPerTapEnabled(true);//设置可点击
            pieChart.setCenterTextSize(22);//设置饼图中心文字的字体大小
            pieChart.setDrawCenterText(false);// 设置不显示中间的文字
            pieChart.setRotationAngle(-90);// 初始旋转角度
            pieChart.setDrawEntryLabels(true);//设置显示entry label

            pieChart.setDrawCenterText(false);//是否绘制饼图中间的文字
            pieChart.setDrawHoleEnabled(false);//是否显示圆环
            pieChart.setHoleRadius(50f);//饼状图中间的圆的半径大小

            pieChart.setTransparentCircleRadius(60f);//半透明圈
            pieChart.setTransparentCircleColor(Color.WHITE);//半透明圈的颜色
            pieChart.setTransparentCircleAlpha(255);
            pieChart.setHoleColor(getResources().getColor(R.color.color_28304d));

            //获取pieChart图例
            Legend legend = pieChart.getLegend();

            //设置显示
            if (isShowLegend) {
                legend.setEnabled(true);
                //设置水平居中显示
                legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                //设置顶部显示
                legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                //设置水平显示
                legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                //是否绘制在图表里面
                legend.setDrawInside(false);
                //设置显示的方向为从左到右
                legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
            } else {
                legend.setEnabled(false);
            }

            // Colour i is applied to slice i, so each entry and its colour must be added as a pair
            // in the same order.
            List<Integer> colors = new ArrayList<>();
            List<PieEntry> entries = new ArrayList<>();
            entries.add(new PieEntry(taskStatus.getTaskStandBy(), ""));
            colors.add(getResources().getColor(R.color.color_999999));
            entries.add(new PieEntry(taskStatus.getTaskIng(), ""));
            colors.add(getResources().getColor(R.color.color_6ad6b4));
            entries.add(new PieEntry(taskStatus.getTaskBeforeConfirm(), ""));
            colors.add(getResources().getColor(R.color.color_ff8d49));
            entries.add(new PieEntry(taskStatus.getTaskConfirm(), ""));
            colors.add(getResources().getColor(R.color.color_56a8ff));
            entries.add(new PieEntry(taskStatus.getTaskReject(), ""));
            colors.add(getResources().getColor(R.color.color_ff706c));
            entries.add(new PieEntry(taskStatus.getTaskEnding(), ""));
            colors.add(getResources().getColor(R.color.color_3d29fa));

            // Slice labels are empty and values are hidden below, so the six coloured status
            // TextViews act as the key for the pie.
            PieDataSet pieDataSet = new PieDataSet(entries, "");
            pieDataSet.setSliceSpace(0f);//设置各扇区之间的距离
            pieDataSet.setSelectionShift(0f);

            pieDataSet.setColors(colors);
            PieData data = new PieData(pieDataSet);
            data.setDrawValues(false);
            data.setValueTextColor(getResources().getColor(R.color.transparent));

            pieChart.setData(data);
            pieChart.invalidate();

            // The pie animates in over 1500 ms each time new data is set.
            pieChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);
        }else{
            pieChart.clear();
            pieChart.setNoDataText("暂无数据");
            pieChart.setNoDataTextColor(getResources().getColor(R.color.color_333333));
            pieChart.invalidate();
        }
    }

    /**
     * Sets up the empty line chart. It is view-only, with touch, drag and scale off. The x axis is
     * fixed at months 1 to 12, and the left axis starts at 0 to 10. The right axis and the legend
     * are hidden.
     */
    private void initLineChart() {

        mLineChart.setNoDataText("暂无数据");
        mLineChart.setNoDataTextColor(getResources().getColor(R.color.color_333333));
        mLineChart.invalidate();

        mLineChart.setDrawGridBackground(false);

        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(false);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);

        XAxis xAxis = mLineChart.getXAxis();
        // Forcing 12 labels across the fixed range 1 to 12 gives a step of (12-1)/(12-1) = 1, so
        // every month from 1 to 12 is labelled.
        xAxis.setLabelCount(12,true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(12);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.color_333333));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Casting to int drops any fraction, so the labels read as whole month numbers.
                return String.valueOf((int)value);
            }
        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        // A fixed 0 to 10 range with 6 forced labels gives steps of 2: 0, 2, 4, 6, 8, 10.
        // setChartData releases these limits when data falls outside them.
        leftAxis.setAxisMaximum(10);
        leftAxis.setAxisMinimum(0);
        leftAxis.setLabelCount(6,true);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%.0f",value);
            }
        });
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(getResources().getColor(R.color.color_333333));
        leftAxis.setDrawLimitLinesBehindData(true);

        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getLegend().setEnabled(false);

    }

    /**
     * Each entry's arg must parse as an integer month for the x value; a non-numeric arg makes
     * Integer.parseInt throw. totalList and completeList become data sets 0 and 1.
     */
    protected void setChartData(List<DataStaticsInfo> totalList
                               ,List<DataStaticsInfo> completeList){
        // Clearing first removes the previous year's series before the new points are built.
        mLineChart.clear();
        ArrayList<Entry> totalEntries = new ArrayList<Entry>();
        ArrayList<Entry> completeEntries = new ArrayList<Entry>();
        for (int i = 0; i < totalList.size(); i++) {
            DataStaticsInfo info = totalList.get(i);
            totalEntries.add(new Entry(Integer.parseInt(info.getArg()),info.getFloatValue()));
            // Any value above 10 switches the left axis maximum to automatic. Nothing sets 10
            // again, so later years keep the automatic maximum. For example, a month with 14 tasks
            // lets the axis grow past 10.
            if(info.getFloatValue() > 10.0f) {
                mLineChart.getAxisLeft().resetAxisMaximum();
            }
            // Any negative value likewise switches the minimum to automatic so the point is not
            // cut off.
            if(info.getFloatValue() < 0.0f){
                mLineChart.getAxisLeft().resetAxisMinimum();
            }

        }

        // Completed counts get the same axis checks as totals, so either series can widen the
        // axis.
        for (int i = 0; i < completeList.size(); i++) {
            DataStaticsInfo info = completeList.get(i);
            completeEntries.add(new Entry(Integer.parseInt(info.getArg()),info.getFloatValue()));
            if(info.getFloatValue() > 10.0f) {
                mLineChart.getAxisLeft().resetAxisMaximum();
            }
            if(info.getFloatValue() < 0.0f){
                mLineChart.getAxisLeft().resetAxisMinimum();
            }

        }

        LineDataSet totalSet, completeSet;

        // Data set 0 holds the total series and data set 1 the completed series, the same order in
        // which the else branch adds them.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {

            ((LineDataSet)mLineChart.getData().getDataSetByIndex(0)).setValues(totalEntries);
            ((LineDataSet)mLineChart.getData().getDataSetByIndex(1)).setValues(completeEntries);
            // Both the data and the chart are notified so that bounds and axes are recomputed from
            // the new values.
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();

        }else {
            // The total series is blue and filled; the completed series is red and unfilled. Both
            // are given the same light fill colour, but only the filled set shows it.
            totalSet = new LineDataSet(totalEntries, "DataSet 1");
            setSetFormat(totalSet,Color.rgb(65, 177, 251), true, Color.rgb(211, 237, 254));

            completeSet = new LineDataSet(completeEntries, "DataSet 2");
            setSetFormat(completeSet,getResources().getColor(R.color.color_ff706c), false, Color.rgb(211, 237, 254));

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(totalSet); // add the datasets
            dataSets.add(completeSet);

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            mLineChart.setData(data);
            mLineChart.invalidate();
        }
    }

    /**
     * Applies the shared line style; only the colour, whether the area is filled, and the fill
     * colour differ between the two series.
     */
    private void setSetFormat(LineDataSet set, int color, boolean isFill, int fillColor)
    {
        // fill down to the left axis minimum
        set.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // The fill line is read from the left axis minimum each time it is drawn, so the
                // fill still reaches the axis bottom after setChartData makes the minimum
                // automatic.
                return mLineChart.getAxisLeft().getAxisMinimum();
            }
        });
        // Points use plain circles in the series colour, not icons.
        set.setDrawIcons(false);

        set.setColor(color);
        set.setCircleColor(color);

        // line thickness and point size
        set.setLineWidth(1f);
        set.setCircleRadius(3f);

        // draw points as circles with a hole
        set.setDrawCircleHole(true);

        // text size of values
        set.setValueTextSize(0f);

        // set the filled area
        set.setDrawFilled(isFill);

        // The form settings affect only legend entries, and initLineChart hides the legend.
        set.setFormLineWidth(1f);
        set.setForm(Legend.LegendForm.LINE);
        set.setFormSize(15.f);

        // The fill colour only shows when isFill enabled setDrawFilled above.
        set.setFillColor(fillColor);

    }

}
