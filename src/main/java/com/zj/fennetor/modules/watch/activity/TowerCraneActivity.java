/*
 * Shows a monitoring screen for one tower crane: it looks up the project's HOIST devices, takes
 * the first, then loads that crane's live readings and three statistics series (lifted load,
 * moment percentage, monthly alarm counts) into line charts. The fields mYear, mMonth and mDay and
 * the device identifiers are shared by every request, so a device must be known before getData
 * runs. initAll puts the date back to today and the views back to placeholders. Date pickers and
 * day/month toggles change the shared date and reload one series. A device picked on the selection
 * screen arrives in forResultOk, which resets and reloads everything.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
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
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.bean.ne.watch.DeviceHoist;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CustomerTower;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.ExceptionUtil;

/**
 * 塔吊
 */

public class TowerCraneActivity extends BaseActivity {

    private ImageView loadSelectFilter; // 实时数据-起重量-日自/月历切换
    private TextView loadDate; // 起重量-日期
    private ImageView momentSelectFilter;
    private TextView momentDate;

    /**
     * Three charts: lifted load, moment percentage, and alarm counts. The alarm chart is always
     * drawn in month mode.
     */
    private LineChart loadChart,momentChart,alarmChart;

    /**
     * momentValue through windValue show the live readings. collision through ratation are status
     * badges recoloured by setAlarmStatus. alarmCount labels the monthly alarm total.
     */
    private TextView tv_title, equipmentName, equipmentStatus, momentValue, loadValue, retateValue, tiltValue, windValue, collision,load,moment,
        tilt,wind,height,range,ratation,alarmCount; // 实时数据

    private CustomerTower tower;
    /**
     * Shown before a day/month toggle reload and dismissed in the onAfter callback of
     * getStatistic.
     */
    private ProgressDialog m_dialog;
    /**
     * Rebuilt on every date-label tap, so its listener captures that chart's type and current
     * day/month mode.
     */
    private TimePickerView pvCustomTime;
    /**
     * Selected date used by all three statistics requests. mMonth is 1-based, as the picker shows
     * by adding 1 to Calendar.MONTH.
     */
    private int mYear, mMonth, mDay;
    /**
     * true means day mode (one point per hour, staticType 1); false means month mode (one point
     * per day, staticType 2). Each chart keeps its own flag.
     */
    private boolean loadDay = true;
    private boolean momenetDay = true;

    /**
     * deviceCode keys the live-data request and deviceId keys the statistics requests. Both stay
     * null until getDevice or forResultOk sets them.
     */
    private String deviceId, deviceCode;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_tower_crane;
    }

    @Override
    protected void initView() {
        // Binds the views, applies the optional title, resets everything to placeholders, then
        // starts the device lookup that eventually triggers getData.
        m_dialog = new ProgressDialog(this);
        m_dialog.setMessage("正在加载数据...");
        tv_title = findViewById(R.id.tv_title);
        equipmentName = findViewById(R.id.equipment_name_value);
        equipmentStatus = findViewById(R.id.equipment_status_value);
        momentValue = findViewById(R.id.moment_value);
        loadValue = findViewById(R.id.load_value);
        retateValue = findViewById(R.id.rotate_value);
        tiltValue = findViewById(R.id.tilt_value);
        windValue = findViewById(R.id.wind_value);
        collision = findViewById(R.id.tower_collision);
        load = findViewById(R.id.tower_load);
        moment = findViewById(R.id.tower_moment);
        tilt = findViewById(R.id.tower_tilt);
        wind = findViewById(R.id.tower_wind);
        range = findViewById(R.id.tower_range);
        height = findViewById(R.id.tower_height);
        ratation = findViewById(R.id.tower_rotation);
        tower = findViewById(R.id.tower);
        loadDate = findViewById(R.id.load_select_date);
        loadSelectFilter = findViewById(R.id.load_select_filter);
        momentSelectFilter = findViewById(R.id.moment_select_filter);
        momentDate = findViewById(R.id.moment_select_date);
        loadChart = findViewById(R.id.load_line_chart);
        momentChart = findViewById(R.id.moment_line_chart);
        alarmChart = findViewById(R.id.alarm_line_chart);
        alarmCount = findViewById(R.id.alarm_count);
        // The title extra is put there by launchMe. A missing or empty title keeps the layout's
        // own text.
        Intent t_intent = getIntent();
        if (t_intent != null) {
            String title = t_intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) tv_title.setText(title);
        }
        // Placeholders are applied before the asynchronous lookup, so the screen shows "--" and
        // no-data charts until responses arrive.
        initAll();
        getDevice();
    }

    /**
     * Puts the date back to today, both charts back to day mode, readings to "--", every badge to
     * the normal colour, and every chart to its no-data text. It runs again on a device change so
     * values from the previous crane do not linger.
     */
    private void initAll() {
        mYear = DateUtils.getCurrentYear();
        mMonth = DateUtils.getCurrentMonth();
        mDay = DateUtils.getCurrentDay();
        loadDay = true;
        momenetDay = true;
        loadSelectFilter.setImageResource(R.drawable.tower_select_day);
        // Month and day are not zero-padded here, while the picker writes padded values. Either
        // form splits on "-" in onClick to recover the year and month.
        loadDate.setText(mYear + "-" + mMonth + "-" + mDay);
        momentDate.setText(mYear + "-" + mMonth + "-" + mDay);
        momentSelectFilter.setImageResource(R.drawable.tower_select_day);
        alarmCount.setText(mYear + "年" + mMonth + "月报警数：");
        momentValue.setText("--");
        loadValue.setText("--");
        retateValue.setText("--");
        tiltValue.setText("--");
        windValue.setText("--");
        // Status 0 selects the normal background, so every badge starts in the non-alarm colour.
        setAlarmStatus(collision, 0);
        setAlarmStatus(load, 0);
        setAlarmStatus(moment, 0);
        setAlarmStatus(tilt, 0);
        setAlarmStatus(wind, 0);
        setAlarmStatus(height, 0);
        range.setText("幅度");
        setAlarmStatus(range, 0);
        ratation.setText("回转");
        setAlarmStatus(ratation, 0);
        loadChart.setNoDataText("暂无数据");
        loadChart.setNoDataTextColor(Color.WHITE);
        loadChart.invalidate();
        momentChart.setNoDataText("暂无数据");
        momentChart.setNoDataTextColor(Color.WHITE);
        momentChart.invalidate();
        alarmChart.setNoDataText("暂无数据");
        alarmChart.setNoDataTextColor(Color.WHITE);
        alarmChart.invalidate();
        // Posted to the view's message queue, so tower.init runs on a later pass of the UI thread
        // rather than inside initView.
        tower.post(new Runnable() {
            @Override
            public void run() {
                tower.init();
            }
        });
    }

    /**
     * Starts four independent asynchronous requests: live data plus three series. The alarm series
     * always uses month mode (false). deviceId and deviceCode must already be set.
     */
    private void getData() {
        getDeviceInfo(); // 获取实时信息
        getStatistic("WEIGHT", loadDay); // 获取起重量曲线
        getStatistic("MOMENT", momenetDay);//获取力矩百分比曲线
        getStatistic("STATUS", false);//获取报警信息
    }

    /**
     * Clears the chart and fixes its look. The x range depends on day mode (hours) or month mode
     * (days of the selected month). The left axis is 0..10 with 6 labels.
     */
    private void initChart(LineChart mLineChart, boolean isDay) {
        // Removes the previous data. setChartData then sees no data and builds a fresh dataset
        // with the styling below.
        mLineChart.clear();
        // background color
        mLineChart.setDrawGridBackground(false);

        // disable description text
        mLineChart.getDescription().setEnabled(false);

        // disable touch gestures
        mLineChart.setTouchEnabled(false);

        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);

        // enable pinch zoom to avoid scaling x and y axis separately
        mLineChart.setPinchZoom(true);

        XAxis xAxis = mLineChart.getXAxis();
        // Number of days in the selected month. For a 30-day month, month mode gets 30 labels
        // spanning 1 to 30.
        int monthLastDay = DateUtils.getMonthLastDay(mYear, mMonth);
        if (isDay) {
            // Forcing the count puts one label on each hour, or on each day of the selected month.
            xAxis.setLabelCount(24, true);
        } else {
            xAxis.setLabelCount(monthLastDay, true);
        }
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The minimum of 1 holds for month mode only. Day mode overrides it with 0..23 so each
        // hour has a slot. Month mode spans 1 to the last day of the selected month.
        xAxis.setAxisMinimum(1f);
        if (isDay) {
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(23f);
        } else {
            xAxis.setAxisMaximum(monthLastDay);
        }
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.color_ffffff));
        // Truncates each axis value to an int, so labels read as whole hours or days.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Logs every label the chart formats, which happens on each redraw.
                Log.d("getFormattedValue", "getFormattedValue: " + value);
                return String.valueOf(((int) value));
            }
        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // A fixed 0..10 range with 6 forced labels gives ticks at 0, 2, 4, 6, 8 and 10.
        // setChartData releases either bound when a value falls outside it.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(10f);
        leftAxis.setLabelCount(6, true);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.format("%.0f", value);
            }
        });
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(getResources().getColor(R.color.color_ffffff));


        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only one series is drawn, so the right axis and the legend are turned off.
        mLineChart.getAxisRight().setEnabled(false);
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);
    }

    private void getDevice() {
        // The session token travels in the query string, and the JSON body filters the project's
        // devices by type HOIST.
        String url = "https://www.builder-cloud.example/lwbaoproSvc/gwn/s/device/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        String json = String.format("{\"projectId\":\"%s\",\"type\":\"%s\"}", getCenter().getProjectId(), "HOIST");
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult result) {
                // Only a response code of 1 with a non-empty list continues. Otherwise nothing
                // further loads and the charts keep their no-data text.
                if (result != null && result.getCode() == 1 && result.getDeviceList() != null && result.getDeviceList().size() > 0) {
                    Device device = result.getDeviceList().get(0);
                    if (device != null) {
                        deviceId = device.getId();
                        deviceCode = device.getDeviceCode();
                        getData();
                    }
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_select_equipment:
                // The chosen device comes back through forResultOk.
                SelectDeviceActivity.launchMe(this, "HOIST");
                break;
            case R.id.load_select_date: // 起重量-日期选择
                // The picker is built for this chart's mode: year-month-day in day mode,
                // year-month in month mode. The tapped label is passed so it can receive the
                // chosen date.
                initCustomTimePicker("WEIGHT", loadDay, v);
                pvCustomTime.show();
                break;
            case R.id.load_select_filter: // 起重量-日历切换
                loadDay = !loadDay; // 默认加载日数据
                // The year and month are read back from this chart's own label, because mYear and
                // mMonth are shared and may have been changed by the other chart's picker. A
                // "Y-M-D" or "Y-M" label gives Y at index 0 and M at index 1.
                String[] loadDates = loadDate.getText().toString().split("-");
                mYear = Integer.parseInt(loadDates[0]); // 设置年月
                mMonth = Integer.parseInt(loadDates[1]);
                if (loadDay) { // 按日加载数据
                    loadSelectFilter.setImageResource(R.drawable.tower_select_day);
                    // Day mode reuses the shared mDay, which may come from the other chart's last
                    // pick.
                    loadDate.setText(mYear + "-" + mMonth + "-" + mDay);
                } else { // 按月加载数据
                    loadDate.setText(mYear + "-" + mMonth);
                    loadSelectFilter.setImageResource(R.drawable.tower_select_momnth);
                }
                // The onAfter callback in getStatistic dismisses the dialog once the request
                // completes.
                m_dialog.show();
                getStatistic("WEIGHT", loadDay);
                break;
            case R.id.moment_select_date: // 力矩百分比-日期选择
                initCustomTimePicker("MOMENT", momenetDay, v);
                pvCustomTime.show();
                break;
            case R.id.moment_select_filter: // 力矩百分比-日历切换
                momenetDay = !momenetDay;
                // Same recovery as for the load label: this chart's own label supplies the year
                // and month that the request will use.
                String[] momentDates = momentDate.getText().toString().split("-");
                mYear = Integer.parseInt(momentDates[0]);
                mMonth = Integer.parseInt(momentDates[1]);
                if (momenetDay) {
                    momentDate.setText(mYear + "-" + mMonth + "-" + mDay);
                    momentSelectFilter.setImageResource(R.drawable.tower_select_day);
                } else {
                    momentSelectFilter.setImageResource(R.drawable.tower_select_momnth);
                    momentDate.setText(mYear + "-" + mMonth);
                }
                m_dialog.show();
                getStatistic("MOMENT", momenetDay);
                break;
            case R.id.watch_iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    public static void launchMe(Activity fromActivity, String title, int requestCode) {
        // Fails fast when fromActivity is null. The request code lets the caller tell this result
        // apart.
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, TowerCraneActivity.class);
        intent.putExtra("title", title);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取实时数据
     */
    private void getDeviceInfo() {
        // Requests the live reading of deviceCode. From the first returned device it fills the
        // name, the last-update time, the tower drawing position, the reading values and every
        // status badge.
        JsonObject jsonObject = new JsonObject();;
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("deviceCode", deviceCode);
        jsonObject.addProperty("type", "HOIST");
        String url = "https://www.builder-cloud.example/lwbaoproSvc/gwn/s/device/searchCurrentData";
        url = url + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult result) {
                if (result.getCode() == 1 && result.getDeviceList() != null && result.getDeviceList().size() >= 1) {
                    Device device = result.getDeviceList().get(0);
                    if (device != null) {
                        equipmentName.setText(device.getDeviceName());
                        try {
                            // getDataUpdateTime is treated as epoch milliseconds. A formatting
                            // failure is caught and the previous status text stays.
                            SimpleDateFormat sdf_cn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            equipmentStatus.setText(sdf_cn.format(new Date(device.getDataUpdateTime())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The crane's height and reach are the denominators that turn the current
                        // hook height and extent into fractions for the tower drawing.
                        double deviceHeight = device.getDeviceHeight(); // 塔基高度
                        double deviceLong = device.getDeviceLong(); // 塔基幅度
                        DeviceHoist deviceHoist = device.getDeviceHoist();
                        if (deviceHoist != null) {
                            String extent = deviceHoist.getExtent(); // 幅度
                            String height = deviceHoist.getHeight(); // 高度
                            // Double.parseDouble throws on a null or non-numeric extent or height
                            // string; the tower position is then left as it was and the rest of
                            // this block still runs.
                            try {
                                double extnetD = Double.parseDouble(extent);
                                double heightD = Double.parseDouble(height);
                                // The fraction is rounded to 2 places, e.g. extent 30 on reach 60
                                // gives 0.5. A zero reach or height yields 0, because BigDecimal
                                // division by zero would throw.
                                double rate = deviceLong == 0 ? 0 : div(extnetD, deviceLong, 2);
                                double heightRate = deviceHeight == 0 ? 0 : div(heightD, deviceHeight, 2);
                                tower.setPercent((float)(rate),(float) heightRate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            momentValue.setText(deviceHoist.getMoment() + "%");
                            loadValue.setText(deviceHoist.getRatedload() + "T");
                            retateValue.setText(deviceHoist.getRotate() + "°");
                            tiltValue.setText(deviceHoist.getTilt() + "°");
                            windValue.setText(deviceHoist.getWindspeed() + "m/s");

                            setAlarmStatus(collision, deviceHoist.getCollideStatus());
                            setAlarmStatus(load, deviceHoist.getWeightStatus());
                            setAlarmStatus(moment, deviceHoist.getMomentStatus());
                            setAlarmStatus(tilt, deviceHoist.getTiltStatus());
                            setAlarmStatus(wind, deviceHoist.getSpeedStatus());
                            // Qualified with TowerCraneActivity.this because the local String
                            // height above shadows the badge field.
                            setAlarmStatus(TowerCraneActivity.this.height, deviceHoist.getHeightStatus());
                            // 幅度
                            if (deviceHoist.getExtentMaxStatus() == 1) {
                                range.setText("最大");
                                setAlarmStatus(range, 1);
                            } else if (deviceHoist.getExtentMinStatus() == 1) {
                                range.setText("最小");
                                setAlarmStatus(range, 1);
                            } else {
                                range.setText("幅度");
                                setAlarmStatus(range, 0);
                            }
                            // 回转
                            if (deviceHoist.getRotateLeftStatus() == 1) {
                                ratation.setText("最左");
                                setAlarmStatus(ratation, 1);
                            } else if (deviceHoist.getRotateRightStatus() == 1) {
                                ratation.setText("最右");
                                setAlarmStatus(ratation, 1);
                            } else {
                                ratation.setText("回转");
                                setAlarmStatus(ratation, 0);
                            }
                        }
                    }
                }

            }

        });
    }

    /**
     * Divides through BigDecimal, rounding half up to scale decimals: div(2, 3, 2) gives 0.67 and
     * div(1, 3, 2) gives 0.33. A b of 0 throws ArithmeticException, which the callers here avoid.
     */
    public double div(double a, double b, int scale) {
        BigDecimal decimal = new BigDecimal(a).divide(new BigDecimal(b), scale, BigDecimal.ROUND_HALF_UP);
        return decimal.doubleValue();
    }

    /**
     * @param type TYPE=WEIGHT是起重量数据查询,TYPE=MOMENT是力矩百分比,
     *             TYPE=STATUS是报警信息
     * @param day  staticType=1是日,staticType=2是月
     */
    private void getStatistic(final String type, final boolean day) {
        // The matching chart is cleared before the request so the old curve is not shown for the
        // new date. Any type other than WEIGHT or MOMENT goes to the alarm chart.
        if ("WEIGHT".equals(type)) {
            initChart(loadChart, day);
        } else if ("MOMENT".equals(type)) {
            initChart(momentChart, day);
        } else {
            initChart(alarmChart, day);
        }
        // Every parameter is in the query string and the body is an empty JSON object. mYear,
        // mMonth and mDay are read at call time, so later changes do not affect a request already
        // sent.
        String url = "https://www.builder-cloud.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo" + String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d&deviceId=%s",
            getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), type, (day ? 1 : 2), mYear, mMonth, mDay, deviceId);

        String json = "{}";
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult result) {
                // On success the chart is set up again, which re-clears it and recomputes the
                // month-length x axis, before the points are plotted.
                if (result.getCode() == 1 && result.getDataStaticsInfoList() != null && result.getDataStaticsInfoList().size() > 0) {
                    if ("WEIGHT".equals(type)) {
                        initChart(loadChart, day);
                        setChartData(loadChart, result.getDataStaticsInfoList());
                    } else if ("MOMENT".equals(type)) {
                        initChart(momentChart, day);
                        setChartData(momentChart, result.getDataStaticsInfoList());
                    } else {
                        initChart(alarmChart, day);
                        float sum = setChartData(alarmChart, result.getDataStaticsInfoList());
                        // The alarm total is printed without decimals, e.g. a sum of 12.0 shows as
                        // 12. The year and month are those held when the response arrives.
                        alarmCount.setText(mYear + "年" + mMonth + "月报警数：" + String.format("%.0f", sum));
                    }
                } else {
                    // On failure or an empty list the chart is already cleared by the initChart
                    // call above, so only its no-data text is redrawn.
                    if ("WEIGHT".equals(type)) {
                        loadChart.setNoDataText("暂无数据");
                        loadChart.setNoDataTextColor(Color.WHITE);
                        loadChart.invalidate();
                    } else if ("MOMENT".equals(type)) {
                        momentChart.setNoDataText("暂无数据");
                        momentChart.setNoDataTextColor(Color.WHITE);
                        momentChart.invalidate();
                    } else {
                        alarmChart.setNoDataText("暂无数据");
                        alarmChart.setNoDataTextColor(Color.WHITE);
                        alarmChart.invalidate();
                    }
                }
            }

            @Override
            public void onAfter() {
                if (m_dialog != null) m_dialog.dismiss();
            }
        });
    }


    // style chart data
    protected float setChartData(final LineChart mLineChart, List<DataStaticsInfo> dataStaticsInfos) {

        // Each record's arg is parsed as an integer x (the hour or day) and its floatValue becomes
        // y. The return value is the sum of all plotted values.
        ArrayList<Entry> entries = new ArrayList<Entry>();
        float sum = 0;
        for (int i = 0; i < dataStaticsInfos.size(); i++) {
            DataStaticsInfo dataStaticsInfo = dataStaticsInfos.get(i);
            // A point with no reading is skipped, since the Float is unboxed below.
            if (dataStaticsInfo.getFloatValue() == null) {
                continue;
            }
            // For example, arg "13" with value 4.5 becomes Entry(13, 4.5). An arg that is not an
            // integer makes Integer.parseInt throw NumberFormatException.
            entries.add(new Entry(Integer.parseInt(dataStaticsInfo.getArg()), dataStaticsInfo.getFloatValue()));
            sum = sum + dataStaticsInfo.getFloatValue();
            // A value above the fixed maximum of 10, or below 0, releases that bound so the chart
            // computes it from the data instead.
            if (dataStaticsInfo.getFloatValue() > 10) {
                mLineChart.getAxisLeft().resetAxisMaximum();
            }
            if (dataStaticsInfo.getFloatValue() < 0) {
                mLineChart.getAxisLeft().resetAxisMinimum();
            }
        }


        // create a dataset and give it a type
        LineDataSet set1;

        // Every caller here runs initChart, which clears the chart, just before this call, so the
        // new-dataset branch is taken. The update branch would replace the values of the existing
        // first dataset.
        if (mLineChart.getData() != null &&
            mLineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(entries);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(entries, "DataSet 1");

            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The fill reaches down to the left axis minimum, which is 0 unless
                    // setChartData released it.
                    return mLineChart.getAxisLeft().getAxisMinimum();
                }
            });

            set1.setDrawIcons(false);

            // line and point color
            set1.setColor(getResources().getColor(R.color.color_ff8d49));
            set1.setCircleColor(getResources().getColor(R.color.color_ff8d49));

            // line thickness and point size
            set1.setLineWidth(1f);

            set1.setCircleRadius(3f);

            // hide points
            set1.setDrawCircles(false);
            set1.setDrawCircleHole(false);

            // text size of values
            set1.setValueTextSize(0f);

            // set the filled area
            set1.setDrawFilled(true);

            // legend entry
            set1.setFormLineWidth(1f);
            set1.setForm(Legend.LegendForm.LINE);
            set1.setFormSize(15.f);

            // set color of filled area
            set1.setFillColor(getResources().getColor(R.color.color_ff8d49));

            // Draws a smoothed curve through the points instead of straight segments.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            mLineChart.setData(data);
            mLineChart.invalidate();
        }
        return sum;
    }


    /**
     * A status of 0 gets the normal background; any other value, negatives included, gets the
     * alarm background.
     */
    private void setAlarmStatus(TextView textView, int status) {
        if (status == 0) {
            textView.setBackgroundResource(R.drawable.shape_6ad6b4_around);
        } else {
            textView.setBackgroundResource(R.drawable.shape_fa5651_around);
        }
    }


    /**
     * 时间选择器
     */
    private void initCustomTimePicker(final String type, boolean day, View view) {

        Calendar selectedDate = Calendar.getInstance();
        Calendar monthDay = Calendar.getInstance();
        monthDay.set(mYear, mMonth - 1, 1);

        Calendar startDate = Calendar.getInstance();
        // Calendar is lenient, so the start is five years and one month before today: a month of
        // -1 in January rolls back to December of the year before.
        startDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH) - 1, selectedDate.get(Calendar.DAY_OF_MONTH));


        Calendar endDate = Calendar.getInstance();
        // Today is both the initial selection and the latest selectable date.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String selectTime;
                // The selected date is formatted in the same zero-padded, fixed-width pattern as
                // today's date below, so the string comparison orders them like dates.
                if (day) {
                    selectTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                } else {
                    selectTime = new SimpleDateFormat("yyyy-MM").format(date);
                }
                Calendar currentDate = Calendar.getInstance();
                String currentTime;
                if (day) {
                    currentTime = new SimpleDateFormat("yyyy-MM-dd").format(currentDate.getTime());
                } else {
                    currentTime = new SimpleDateFormat("yyyy-MM").format(currentDate.getTime());
                }
                // a date after today falls back to today
                if (selectTime.compareTo(currentTime) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                    if (view instanceof TextView) ((TextView) view).setText(currentTime);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based; adding 1 gives the 1-based month the request
                    // and getMonthLastDay use.
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    if (view instanceof TextView) ((TextView) view).setText(selectTime);
                }
                // Reloads only this chart's series. The other charts keep their curves, but the
                // shared date fields have now changed.
                getStatistic(type, day);
            }
        })
            .setDate(endDate)
            .setRangDate(startDate, endDate)//起始终止年月日设定
            .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData delivers the wheels' current date to onTimeSelect, and
                            // then the picker closes.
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
            .setType(new boolean[]{true, true, day, false, false, false})
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.2f)
            .setTextXOffset(0, 0, 0, 40, 0, -40)
            .isCenterLabel(false) /*是否只显示中间选中项的label文字，false则每项item全部都带有label。*/
            .setDividerColor(0xFF24AD9D)
            .build();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(extender, requestCode, resultCode, data);
        if (data != null) {
            Device device = (Device) data.getSerializableExtra("result_device");
            if (device != null) {
                deviceId = device.getId();
                deviceCode = device.getDeviceCode();
                initAll();
                getData();
            }
        }
    }
}
