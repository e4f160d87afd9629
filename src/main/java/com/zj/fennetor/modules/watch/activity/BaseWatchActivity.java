/*
 * Abstract base activity that shows one device type's live reading, a 24-slot horizontal strip of
 * today's values, and a line chart of one month's values. initView binds the adapter and fills it
 * with empty slots, sets mYear/mMonth to the current month, builds the month picker and styles the
 * chart. initData then sends three async posts: the current device value, today's slot statistics
 * (staticType 1), and getChartData (staticType 2) for mYear/mMonth. getChartData reads
 * mYear/mMonth, so it needs initView to have run first. Picking a month updates those fields and
 * the x axis, then refetches the chart. Subclasses supply the device type, texts, colours and slot
 * formatting through the abstract hooks.
 */
package com.zj.fennetor.modules.watch.activity;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.modules.watch.adapter.BaseValueAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.SizeLabel;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CirqueView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseWatchActivity extends BaseActivity {
    @BindView(R.id.watch_iv_back)
    ImageView watch_iv_back;
    @BindView(R.id.tv_month_value)
    TextView mTvMonthValue;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.tv_value_detail)
    TextView mTvValueDetail;
    @BindView(R.id.line_chart)
    LineChart mLineChart;
    @BindView(R.id.rv_values)
    RecyclerView mRvValues;
    /**
     * Built once by initCustomTimePicker from initView and null before that, which is why onClick
     * checks it before showing.
     */
    private TimePickerView pvCustomTime;

    /**
     * Holds exactly the 24 slots from getEmptyData; initData's statistics response replaces them
     * with a merged copy of the same size.
     */
    BaseValueAdapter mValueAdapter;
    /**
     * mYear/mMonth name the month the chart shows; mMonth is 1-based, coming from DateUtils or
     * from Calendar.MONTH + 1.
     */
    private int mYear;
    private int mMonth;
    private AppPatternLayoutInfo appPatternLayoutInfo;

    /**
     * Not in the generated binding, so initView looks it up with findViewById; initData recolours
     * it for the current device.
     */
    protected CirqueView circle_view;

    @Override
    public Integer getLayoutResId() {
        return  R.layout.activity_base_watch_new;
    }
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
    return null;
    }

    @Override
    protected void initView() {
        circle_view=findViewById(R.id.circle_view);
        mTvTitle.setText(getWatchTitle());
        // Each adapter callback passes the slot's TextView and Float straight to the subclass
        // hooks, so the subclass decides the text and status per slot.
        mValueAdapter = new BaseValueAdapter(getRecyclerViewItemRes()) {
            @Override
            protected void setValueText(TextView tv_value, Float value) {
                setRecyclerViewTextValue(tv_value, value);
            }

            @Override
            protected void setTextStatus(TextView tv_status, Float value) {
                setRecyclerViewTextStatus(tv_status, value);
            }

            @Override
            protected void setImageStatus(ImageView iv_status, Float value) {

            }
        };
        mRvValues.setAdapter(mValueAdapter);
        // One span in the horizontal direction gives a single scrolling row, which initData later
        // scrolls to the newest slot.
        mRvValues.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        // Seeding 24 empty slots lets the strip show before the statistics response arrives, or
        // when it fails.
        mValueAdapter.setNewData(getEmptyData());
        mYear = DateUtils.getCurrentYear();
        mMonth = DateUtils.getCurrentMonth();
        // The month is not zero-padded here (March shows as "-3"), while the picker callback
        // writes "yyyy-MM" text ("-03").
        mTvMonthValue.setText(mYear + "-" + mMonth);
        // false turns off the day column, so the picker shows only year and month wheels.
        initCustomTimePicker(false);

        initLineChart();
    }

    private void initLineChart() {
        // This placeholder stays until setChartData supplies entries; getChartData sets it again
        // when a month has no data.
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setNoDataTextColor(Color.WHITE);
        mLineChart.invalidate();

        mLineChart.setDrawGridBackground(false);
        Description description = mLineChart.getDescription();
        description.setEnabled(false);
        // enable touch gestures
        mLineChart.setTouchEnabled(false);

        // enable dragging(移动，拖拽) (移动，拖拽)/scaling(标度, 按一定尺寸分配)
        mLineChart.setDragEnabled(false);

        mLineChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);

        XAxis xAxis = mLineChart.getXAxis();
        // The x axis starts on the current month's last day. onTimeSelect sets it again for the
        // picked month.
        xAxis.setLabelCount(DateUtils.getCurrentMonthLastDay(), true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // With the minimum at 1 and the maximum at the month's last day, forcing the label count
        // to that day count gives one label per day, e.g. 1 to 30 for a 30-day month.
        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(DateUtils.getCurrentMonthLastDay());
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.color_ffffff));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates, so axis labels read as whole day numbers.
                return String.valueOf((int) value);
            }
        });
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // The fixed range 0 to 10 with 6 forced labels gives ticks 0, 2, 4, 6, 8, 10; setChartData
        // resets the maximum or minimum when a value leaves this range, so the axis then scales to
        // the data.
        leftAxis.setAxisMaximum(10);
        leftAxis.setAxisMinimum(0);
        leftAxis.setLabelCount(6, true);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%.0f", value);
            }
        });


        leftAxis.setDrawZeroLine(false);

        leftAxis.setTextColor(getResources().getColor(R.color.color_ffffff));
        leftAxis.setDrawLimitLinesBehindData(true);
        mLineChart.getAxisRight().setEnabled(false);
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // super runs first so BaseActivity's own click handling still happens before the ids here
        // are checked.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.watch_iv_back:
                getActivity().finish();
                break;
            case R.id.tv_month_value:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            default:
        }

    }

    private void initCustomTimePicker(boolean isFullDate) {

        Calendar calendarEnd = Calendar.getInstance();
        Calendar calendarMaxEnd = Calendar.getInstance();
        calendarMaxEnd.set(mYear, mMonth - 1, 1);
        Calendar calendarStart = Calendar.getInstance();
        // The start is five years and one month before today; in January the month index -1 rolls
        // back into the previous year's December under Calendar's default lenient mode.
        calendarStart.set(calendarEnd.get(Calendar.YEAR) - 5,
                calendarEnd.get(Calendar.MONTH) - 1,
                calendarEnd.get(Calendar.DATE));
        Calendar calendarEndEnd = Calendar.getInstance();
        // Today is both the picker's preselected date and the latest date it allows.
        calendarEndEnd.set(calendarEnd.get(Calendar.YEAR),
                calendarEnd.get(Calendar.MONTH),
                calendarEnd.get(Calendar.DATE));

        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both dates are formatted as fixed-width, zero-padded "yyyy-MM", so comparing the
                // strings orders them by date.
                String selectedDateStr = new SimpleDateFormat("yyyy-MM").format(date);
                Calendar calendar = Calendar.getInstance();
                String nowDateStr = new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
                // a month after the current one falls back to the current month
                if (selectedDateStr.compareTo(nowDateStr) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mTvMonthValue.setText(nowDateStr);
                } else {
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                    mTvMonthValue.setText(selectedDateStr);
                }
                // The label count and axis maximum are set to the chosen month's length before
                // refetching, e.g. 28 for February in a non-leap year.
                mLineChart.getXAxis().setLabelCount(DateUtils.getMonthLastDay(mYear, mMonth), true);
                mLineChart.getXAxis().setAxisMaximum(DateUtils.getMonthLastDay(mYear, mMonth));

                // Refetches using the mYear/mMonth just set in either branch above.
                getChartData();
            }
        })


                .setDate(calendarEndEnd)
                .setRangDate(calendarStart, calendarEndEnd)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' date to onTimeSelect above; the
                                // dialog is dismissed only afterwards.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, isFullDate, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")

               .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
               .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }


    @Override
    protected void initData() {
        // The token goes in the query string, while the project id and device type go in the JSON
        // body.
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/device/searchCurrentData" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                String.format("{\"projectId\":\"%s\",\"type\":\"%s\"}", getCenter().getProjectId(), getDeviceType()),
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult results) {
                        // A code of 1 is treated as success, and only the first device in the list
                        // is shown.
                        if (results.getCode() == 1 && results.getDeviceList() != null && results.getDeviceList().size() >= 1) {
                            Device device=results.getDeviceList().get(0);
                            // The cast truncates, e.g. 23.7 becomes 23, and the humidity cap is
                            // then applied to that integer.
                            int value = (int) device.getCurrentValue();
                            //湿度不能超过100
                            if ("HUMIDITY".equals(getDeviceType())) {
                                if (value > 100) {
                                    value = 100;
                                }
                            }
                            // The number is wrapped in a custom size tag that is handed to the
                            // SizeLabel(26) tag handler, and the subclass's getShowValue text
                            // follows it.
                            mTvValue.setText(
                                    Html.fromHtml("<font>"  + "<size>" + value + "</size></font>"
                                                    + getShowValue(results.getDeviceList().get(0))
                                            , null, new SizeLabel(26))
                            );
                           mTvValueDetail.setText(getShowValueDetail(device));
                           // getCircleBGResource returns a colour resource id, which is resolved
                           // here.
                           circle_view.setCirqueBGColor(getResources().getColor(getCircleBGResource(device)));
                        }
                    }
                });

        getChartData();

        // Every parameter goes in the query with an empty JSON body; staticType 1 with today's
        // year, month and day asks for the data shown in the 24-slot strip.
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo" + String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getDeviceType(), 1, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay()),
                "{}",
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult results) {
                        if (results.getCode() == 1 && results.getDataStaticsInfoList() != null && results.getDataStaticsInfoList().size() > 0) {
                            // The response args are matched by string into the 24 fixed slots, so
                            // slots with no reading stay empty.
                            mValueAdapter.setNewData(getAllInfoDatas(results.getDataStaticsInfoList()));
                            DataStaticsInfo lastInfo = results.getDataStaticsInfoList().get(results.getDataStaticsInfoList().size() - 1);
                            // The position equals the slot index because getEmptyData builds "00"
                            // to "23" in order, e.g. a last arg of "14" scrolls to slot 14.
                            mRvValues.scrollToPosition(getLastPosition(results.getDataStaticsInfoList()));
                        }
                    }
                });
    }

    private void getChartData() {
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo" + String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getDeviceType(), 2, mYear, mMonth, DateUtils.getCurrentDay()),
                "{}",
                new BaseResultCallback<HttpResult>(this) {


                    @Override
                    public void onResponse(HttpResult results) {

                        if (results.getCode() == 1 && results.getDataStaticsInfoList() != null && results.getDataStaticsInfoList().size() > 0) {
                           // On success the chart gets the month's data; any other outcome clears
                           // the chart, so an earlier month's line is not left showing.
                           setChartData(results.getDataStaticsInfoList());
                        }else {
                            //没有数据时提示
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLineChart.clear();
                                    mLineChart.setNoDataText("暂无数据");
                                    mLineChart.setNoDataTextColor(Color.WHITE);
                                    mLineChart.invalidate();
                                }
                            },100);

                        }
                    }
                });
    }

    /**
     * Starts from 24 fresh slots and gives each the value of the first info with an equal arg;
     * this is a nested scan of 24 × n. Args outside "00" to "23" are dropped, e.g. infos with args
     * "03" and "07" fill only slots 3 and 7.
     */
    protected List<DataStaticsInfo> getAllInfoDatas(List<DataStaticsInfo> dataStaticsInfoList) {
        List<DataStaticsInfo> datas = getEmptyData();


        for (DataStaticsInfo value : datas) {

            for (DataStaticsInfo info : dataStaticsInfoList) {
                if (value.getArg().equals(info.getArg())) {
                    value.setValue(info.getFloatValue());
                    break;
                }
            }
        }
        return datas;
    }

    public List<DataStaticsInfo> getEmptyData() {
        List<DataStaticsInfo> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Slot keys are two-digit, zero-padded strings, so server args must use the same
            // padding to match: "5" does not equal "05".
            list.add(new DataStaticsInfo(String.format("%02d", i)));
        }
        return list;
    }

    protected int getLastPosition(List<DataStaticsInfo> dataStaticsInfoList) {
        // Requires a non-empty list whose last arg is numeric; parseInt throws
        // NumberFormatException otherwise. The one caller checks the size first.
        return Integer.parseInt(dataStaticsInfoList.get(dataStaticsInfoList.size() - 1).getArg());
    }

    /**
     * Converts each info into a chart entry, with x the day parsed from its arg and y its value,
     * e.g. arg "05" with 3.2 gives the point (5, 3.2).
     */
    protected void setChartData(List<DataStaticsInfo> dataStaticsInfoList) {
        ArrayList<Entry> values = new ArrayList<>();

        for (int m = 0; m < dataStaticsInfoList.size(); m++) {
            DataStaticsInfo dataStaticsInfo = dataStaticsInfoList.get(m);
            // A day with no reading is skipped, since the Float is unboxed below.
            if (dataStaticsInfo.getFloatValue() == null) {
                continue;
            }

            values.add(new Entry(Integer.parseInt(dataStaticsInfo.getArg()), dataStaticsInfo.getFloatValue()));
            // Any value above 10 (or below 0, next) drops the fixed bound set in initLineChart;
            // resetting again on later values changes nothing.
            if (dataStaticsInfo.getFloatValue() > 10) {
                mLineChart.getAxisLeft().resetAxisMaximum();
            }
            if (dataStaticsInfo.getFloatValue() < 0) {
                mLineChart.getAxisLeft().resetAxisMinimum();
            }
        }

        // Reusing the existing data set keeps its styling and swaps only the entries;
        // notifyDataChanged and then notifyDataSetChanged recompute the data and chart bounds
        // before the redraw.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            // The cast holds because the only data set ever put on this chart is the LineDataSet
            // created in the else branch.
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();
        } else {
            // create a dataset
            LineDataSet set1 = new LineDataSet(values, "DataSet 1");

            // The fill reaches down to the current axis minimum, so the shaded area still meets
            // the bottom after the minimum has been reset below 0.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return mLineChart.getAxisLeft().getAxisMinimum();
                }
            });
            set1.setDrawIcons(false);

            set1.setColor(getResources().getColor(R.color.color_ff8d49));
            set1.setFillColor(getResources().getColor(R.color.color_ff8d49));

            // line thickness and point size
            set1.setCircleColor(Color.rgb(65, 177, 251));

            float dip = 1;
            set1.setLineWidth(dip);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);


            // customize legend entry
            set1.setFormLineWidth(dip);
            set1.setForm(Legend.LegendForm.LINE);
            set1.setDrawCircles(false);
            // Cubic Bezier mode draws a smoothed curve through the daily points.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setFormSize(15f);

            // text size of values
            set1.setValueTextSize(0f);

            // set the filled area
            set1.setDrawFilled(true);

            // A single data set is used, and the reuse branch above reads it back at index 0.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            mLineChart.setData(data);
            mLineChart.invalidate();
        }
    }


    protected abstract int getSampleResource();

    protected abstract int getRecyclerViewItemRes();

    protected abstract int getLogoResource();

    protected abstract String getWatchTitle();

    /**
     * Sent as the type parameter in all three requests, and compared with "HUMIDITY" to decide
     * whether to cap the reading at 100.
     */
    protected abstract String getDeviceType();

    /**
     * Its result is placed as HTML right after the number in mTvValue.
     */
    protected abstract String getShowValue(Device device);
    protected abstract String getShowValueDetail(Device device);
    /**
     * Must return a colour resource id, not a colour value, because initData passes it to
     * getResources().getColor.
     */
    protected abstract int getCircleBGResource(Device device);
    /**
     * The adapter calls this and the status hook below once for each of the 24 slots as it binds
     * them.
     */
    protected abstract void setRecyclerViewTextValue(TextView textView, Float value);

    protected abstract void setRecyclerViewTextStatus(TextView textView, Float value);
}
