/*
 * Shows a monitoring summary for one device type, which a subclass supplies, and draws it as
 * status counts, a pie chart and a monthly line chart. initData posts the project id and type and
 * keeps the returned devices in mList. It counts smoke devices, or the infrared zones of other
 * devices, into the normal, alarm and disconnect totals that feed the count labels and
 * setPieChart. getChartData fetches daily statistics for mYear and mMonth and plots them through
 * setChartData; choosing a month in the picker updates those two fields and runs that request
 * again. Tapping a status row filters mList into mDataList or mInfareList and opens
 * DeviceWatchActivity with the result.
 */
package com.zj.fennetor.modules.watch.activity;

import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.InfaredZone;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.bean.ne.watch.DeviceStatus;
import com.zj.fennetor.modules.watch.adapter.BaseValueAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.SizeLabel;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Subclasses supply the device type through getDeviceType; the shown logic treats "SMOKE" as
 * per-device status and any other type as per-zone status, and getChartData also recognises
 * "INFRARED".
 */
public abstract class BaseWatchListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.tv_value_detail)
    TextView mTvValueDetail;
    @BindView(R.id.tv_month_value)
    TextView mTvMonthValue;
    @BindView(R.id.line_chart)
    LineChart mLineChart;
    /**
     * Built in initView; each of its three callbacks forwards straight to the matching abstract
     * hook, so item rendering is decided by the subclass.
     */
    BaseValueAdapter mValueAdapter;
    /**
     * Holds the selected year; it is paired with mMonth and both feed the query in getChartData.
     */
    private int mYear;
    /**
     * Month is 1-based (1 to 12): onTimeSelect adds 1 to Calendar.MONTH and initCustomTimePicker
     * subtracts 1 before calling Calendar.set.
     */
    private int mMonth;
    /**
     * Created in initCustomTimePicker; onClick checks it for null before showing it, so a tap on
     * the month label before initView does nothing.
     */
    private TimePickerView pvCustomTime;
    /**
     * Holds the last device list from a successful searchCurrentData response; it is replaced on
     * each such response and is the only source that onClick filters.
     */
    private ArrayList<Device> mList = new ArrayList<>();
    /**
     * Holds smoke devices matching the tapped status; onClick clears it before every rebuild so
     * results from an earlier tap are not carried over.
     */
    private ArrayList<Device> mDataList = new ArrayList<>();
    /**
     * Holds infrared zones matching the tapped status, cleared and rebuilt in the same way as
     * mDataList.
     */
    private ArrayList<InfaredZone> mInfareList = new ArrayList<>();
    private PieChart pieChart;
    private RelativeLayout rl_disconnect_device;
    private TextView count_alarm_device;
    private TextView count_normal_device;
    private TextView count_disconnect_device;
    //正常、报警、离线三者比例
    private float normal = 0;
    /**
     * Kept as float because the totals go straight into PieEntry; setPieChart adds a slice only
     * for totals that are not zero.
     */
    private float alarm = 0;
    private float disconnect = 0;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_base_watch_list;
    }

    /**
     * Each status row inserts matches at index 0, so the list handed to DeviceWatchActivity is in
     * the reverse of mList's order.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clearing both lists first keeps a month-label or back tap from leaving stale matches
        // behind for the next status tap.
        if (mDataList.size() > 0) {
            mDataList.clear();
        }
        if (mInfareList.size() > 0) {
            mInfareList.clear();
        }
        switch (view.getId()) {
            case R.id.rl_nomal_device:
                for (Device device : mList) {
                    // A smoke device is judged by its own status; any other device is judged zone
                    // by zone, and a device with a null or empty zone list contributes nothing.
                    if (device.getType().equals("SMOKE")) {
                        if (DeviceStatus.NORAML.equals(device.getStatus())) {
                            mDataList.add(0, device);
                        }
                    } else {
                        if (device.getInfaredZoneList() != null && device.getInfaredZoneList().size() > 0) {
                            for (InfaredZone infaredZone : device.getInfaredZoneList()) {
                              if (infaredZone.getStatus().equals(DeviceStatus.NORAML)){
                                  mInfareList.add(0, infaredZone);

                              }
                            }

                        }
                    }
                }
                // The branch follows getDeviceType rather than each device's type, and nothing is
                // launched when the matching list is empty. The extra argument 1 selects the
                // overload that takes zones.
                if (getDeviceType().equals("SMOKE") && mDataList.size() > 0) {
                    //烟感
                    DeviceWatchActivity.launchMe(getActivity(), DeviceStatus.NORAML.toString(), mDataList);
                } else {
                    if (!getDeviceType().equals("SMOKE") && mInfareList.size() > 0) {
                        //红外
                        DeviceWatchActivity.launchMe(getActivity(), DeviceStatus.NORAML.toString(), mInfareList,1);

                    }

                }

                break;


            case R.id.rl_alarm_device:
                for (Device device : mList) {
                    if (device.getType().equals("SMOKE")) {
                        if (DeviceStatus.ALARM.equals(device.getStatus())) {
                            mDataList.add(0, device);
                        }
                    } else {
                        if (device.getInfaredZoneList() != null && device.getInfaredZoneList().size() > 0) {
                            for (InfaredZone infaredZone : device.getInfaredZoneList()) {
                                if (infaredZone.getStatus().equals(DeviceStatus.ALARM)){
                                    mInfareList.add(0, infaredZone);
                                }

                            }
                        }
                    }
                }
                // The inner break statements leave the switch exactly as the final break would, so
                // every path through this case ends the same way.
                if (getDeviceType().equals("SMOKE") && mDataList.size() > 0) {
                    //烟感
                    DeviceWatchActivity.launchMe(getActivity(), DeviceStatus.ALARM.toString(), mDataList);
                    break;
                } else {
                    if (!getDeviceType().equals("SMOKE") && mInfareList.size() > 0) {
                        //红外
                        DeviceWatchActivity.launchMe(getActivity(), DeviceStatus.ALARM.toString(), mInfareList,1);
                        break;


                    }
                }
                break;
            case R.id.rl_disconnect_device:
                for (Device device : mList) {
                    if (device.getType().equals("SMOKE")) {
                        // For smoke, the disconnect status means a non-null status that is neither
                        // NORAML nor ALARM, so devices with a null status are left out.
                        if (device.getStatus() != null && !device.getStatus().equals(DeviceStatus.NORAML) && !device.getStatus().equals(DeviceStatus.ALARM)) {
                            mDataList.add(0, device);
                        }
                    } else {
                        if (device.getInfaredZoneList() != null && device.getInfaredZoneList().size() > 0) {
                            for (InfaredZone infaredZone : device.getInfaredZoneList()) {
                                // For zones, any status other than NORAML or ALARM is collected
                                // here, WITHDRAWAL included.
                                if (!infaredZone.getStatus().equals(DeviceStatus.NORAML)&& !infaredZone.getStatus().equals(DeviceStatus.ALARM) ){
                                    mInfareList.add(0,infaredZone);}
                            }

                        }
                    }
                }
                if (getDeviceType().equals("SMOKE") && mDataList.size() > 0) {
                    //烟感
                    DeviceWatchActivity.launchMe(getActivity(), DeviceStatus.DISCONNECT.toString(), mDataList);
                } else {
                    if (!getDeviceType().equals("SMOKE") && mInfareList.size() > 0) {
                        //红外
                        DeviceWatchActivity.launchMe(getActivity(), DeviceStatus.DISCONNECT.toString(), mInfareList,1);

                    }

                }
                break;

            // The month label opens the picker; the new month arrives later through onTimeSelect.
            case R.id.tv_month_value:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.watch_iv_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Smoke screens hide the disconnect row, because the smoke branch in initData never increments
     * disconnect; initData sets the same visibility again once the first device's type is known.
     */
    @Override
    protected void initView() {
        pieChart = findViewById(R.id.pieChart);
        rl_disconnect_device = findViewById(R.id.rl_disconnect_device);
        count_alarm_device = findViewById(R.id.count_alarm_device);
        count_normal_device = findViewById(R.id.count_normal_device);
        count_disconnect_device = findViewById(R.id.count_disconnect_device);
        if (getDeviceType().equals("SMOKE")){
            rl_disconnect_device.setVisibility(View.GONE);
        }else {
            rl_disconnect_device.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(getWatchTitle());
        mValueAdapter = new BaseValueAdapter(getRecyclerViewItemRes()) {
            @Override
            protected void setValueText(TextView valueTv, Float value) {
                setRecyclerViewTextValue(valueTv, value);
            }

            @Override
            protected void setImageStatus(ImageView ivStatus, Float value) {
                setRecyclerViewImageStatus(ivStatus, value);
            }

            @Override
            protected void setTextStatus(TextView textStatus, Float value) {
                setRecyclerViewTextStatus(textStatus, value);
            }
        };

        mYear = DateUtils.getCurrentYear();
        mMonth = DateUtils.getCurrentMonth();
        // The month is zero-padded, so month 3 is shown as "-03" after the year, the same form as
        // the "yyyy-MM" text that onTimeSelect writes.
        mTvMonthValue.setText(mYear + "-" + String.format("%02d", mMonth));

        // Passing false hides the day wheel, so only year and month can be picked.
        initCustomTimePicker(false);

        initLineChart();
    }

    /**
     * Each entry is inserted at index 0 in the order disconnect, alarm, normal, so the slices end
     * up as normal, alarm, disconnect, with colors kept parallel by the same insertions. With
     * normal 8, alarm 2 and disconnect 0, there are two slices covering 80% and 20% of the ring.
     * If all three totals are zero, the data set is empty.
     */
    public void setPieChart(PieChart mChart, boolean isShowNoInfo) {
        mChart.setUsePercentValues(false);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(15, 5, 15, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setCenterTextSize(22f);
        mChart.setDrawCenterText(false);
        mChart.setRotationAngle(-90);
        mChart.setDrawEntryLabels(true);
        mChart.setDrawCenterText(false);
        // A transparent-circle radius of 200 with a transparent color and alpha 1 makes the
        // translucent ring around the hole effectively invisible.
        mChart.setTransparentCircleRadius(200);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.TRANSPARENT);
        mChart.setTransparentCircleColor(Color.TRANSPARENT);
        mChart.setTransparentCircleAlpha(1);
        Legend l = mChart.getLegend();
        // The legend appears only when isShowNoInfo is true; initData passes false.
        if (isShowNoInfo) {
            l.setEnabled(true);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        } else {
            l.setEnabled(false);
        }


        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Zero totals are skipped so the chart never draws an empty slice or a slice with no
        // color.
        if (disconnect != 0) {
            entries.add(0, new PieEntry(disconnect));
            colors.add(0, Color.rgb(153,153,153));
        }

        if (alarm != 0) {
            entries.add(0, new PieEntry(alarm));
            colors.add(0, getResources().getColor(R.color.color_b51a1a));
        }

        if (normal != 0) {
            entries.add(0, new PieEntry(normal));
            colors.add(0, getResources().getColor(R.color.color_0f58b6));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(5);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // Values are hidden and their text color is set to transparent, so slices show no numbers.
        data.setDrawValues(false);
        data.setValueTextColor(getResources().getColor(R.color.transparent));
        mChart.setData(data);
        mChart.invalidate();
        mChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);
    }


    /**
     * The picker opens on today and allows a range from about five years back up to today.
     */
    private void initCustomTimePicker(boolean showDay) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();
        selected.set(mYear, mMonth - 1, 1);

        Calendar startDate = Calendar.getInstance();
        // Calendar is lenient by default, so a month of -1 in January rolls back to December of
        // the year before.
        startDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH) - 1, selectedDate.get(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both dates are fixed-width, zero-padded "yyyy-MM" strings, so comparing them as
                // strings orders them by month. Any month after the current one falls back to the
                // current year and month.
                String selectedDateStr = new SimpleDateFormat("yyyy-MM").format(date);
                Calendar nowCalendar = Calendar.getInstance();
                String nowDateStr = new SimpleDateFormat("yyyy-MM").format(nowCalendar.getTime());
                if (selectedDateStr.compareTo(nowDateStr) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mTvMonthValue.setText(nowDateStr);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                    mTvMonthValue.setText(selectedDateStr);
                }
                // The x axis is resized to the number of days in the chosen month and gets one
                // label per day before the statistics are fetched again.
                mLineChart.getXAxis().setLabelCount(DateUtils.getMonthLastDay(mYear, mMonth), true);
                mLineChart.getXAxis().setAxisMaximum(DateUtils.getMonthLastDay(mYear, mMonth));
                getChartData();
            }
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // returnData passes the wheel selection to the OnTimeSelectListener above
                        // and then dismiss closes the picker; the cancel button only dismisses, so
                        // the month is left unchanged.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, showDay, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Touch, drag and scale are all disabled, so the chart is display-only. The left axis is fixed
     * at 0 to 5 with six labels, giving whole-number ticks at 0, 1, 2, 3, 4 and 5.
     */
    private void initLineChart() {
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setNoDataTextColor(Color.WHITE);
        mLineChart.invalidate();
        mLineChart.setDrawGridBackground(false);
        mLineChart.getDescription().setEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);
        mLineChart.setTouchEnabled(false);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        // The x axis spans day 1 to the last day of the month current at init. onTimeSelect sets
        // it again for the picked month.
        xAxis.setLabelCount(DateUtils.getCurrentMonthLastDay(), true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x axis starts at 1 because x values are day numbers parsed from each statistic's
        // arg.
        xAxis.setAxisMinimum(1);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setAxisMaximum(DateUtils.getCurrentMonthLastDay());
        xAxis.setDrawGridLines(false);


        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(5);
        leftAxis.setTextColor(getResources().getColor(R.color.white));
        leftAxis.setLabelCount(6, false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels are rounded to whole numbers, so a tick at 2.0 shows as "2".
                return String.format("%.0f", value);
            }
        });
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = mLineChart.getAxisRight();
        // Only the left axis is used, and the legend is hidden because there is a single data set.
        rightAxis.setEnabled(false);
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Two requests are started: the device summary here and the monthly statistics through
     * getChartData at the end. They run asynchronously, so either response can arrive first.
     */
    @Override
    protected void initData() {
        String url = "https://svc.example/lwbaoproSvc/gwn/s/device/searchCurrentData";
        // The token goes in the query string, while the project id and device type go in the JSON
        // body built just below.
        url += String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        //拼接json传输
        String json = "{\"projectId\":\"%s\",\"type\":\"%s\"}";
        json = String.format(json, getCenter().getProjectId(), getDeviceType());
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult httpResult) {
                // A response counts as usable only with code 1 and at least one device; otherwise
                // the pie chart is hidden and mList keeps its previous contents.
                if (httpResult.getCode() == 1 && httpResult.getDeviceList() != null && httpResult.getDeviceList().size() >= 1) {
                    if (mList.size() > 0) {
                        mList.clear();
                    }
                    mList.addAll(httpResult.getDeviceList());
                    // The first device drives the detail text, the headline suffix and the
                    // smoke-or-zone branch, and the test inside the loop checks this device's type
                    // rather than device1's.
                    Device device = httpResult.getDeviceList().get(0);
                    mTvValueDetail.setText(getShowValueDetail(device));
                    for (Device device1 : httpResult.getDeviceList()) {
                        if (device.getType().equals("SMOKE")) {
                            //烟感计算在线设备
                            if (device1.getStatus() != null) {
                                if (device1.getStatus().equals(DeviceStatus.NORAML)) {
                                    normal++;
                                }

                                if (device1.getStatus().equals(DeviceStatus.ALARM)) {
                                    alarm++;
                                }

                            }
                        } else {
                            //红外转圈
                            if (device1.getInfaredZoneList()!=null&& device1.getInfaredZoneList().size()>0){
                                // Each zone status is tested separately, so a zone whose status is
                                // NORAML, ALARM or WITHDRAWAL adds to exactly one total and any
                                // other status adds to none. getStatus must not be null here.
                                for (InfaredZone infaredZone: device1.getInfaredZoneList()) {
                                    if (infaredZone.getStatus().equals(DeviceStatus.NORAML)) {
                                        normal++;
                                    }

                                    if (infaredZone.getStatus().equals(DeviceStatus.ALARM)) {
                                        alarm++;
                                    }
                                    if (infaredZone.getStatus().equals(DeviceStatus.WITHDRAWAL)) {
                                        disconnect++;
                                    }
                                    Log.e("disconnect", "onResponse: "+disconnect );
                                }}

                        }
                    }
                    // For smoke, the headline number is the device count. For other types it is
                    // the sum of the three totals, so zones with other statuses are not counted.
                    // SizeLabel handles the custom size tag that Html.fromHtml passes to its tag
                    // handler.
                    if (device.getType().equals("SMOKE")) {
                        rl_disconnect_device.setVisibility(View.GONE);
                        mTvValue.setText(Html.fromHtml("<font><size>" + httpResult.getDeviceList().size() + "</size></font>" + getShowValue(httpResult.getDeviceList().get(0)), null, new SizeLabel(26)));
                    } else {
                        rl_disconnect_device.setVisibility(View.VISIBLE);
                        mTvValue.setText(Html.fromHtml("<font><size>" +
                                (int) (normal + alarm+disconnect) +
                                "</size></font>" + getShowValue(httpResult.getDeviceList().get(0)), null, new SizeLabel(26)));
                    }
                    // The float totals are cast to int for display, so 3.0 is shown as "3".
                    count_alarm_device.setText("" + (int) alarm);
                    count_normal_device.setText("" + (int) normal);
                    count_disconnect_device.setText("" + (int) disconnect);
                    setPieChart(pieChart, false);
                } else {
                    pieChart.setVisibility(View.GONE);
                }
            }
        });
        getChartData();
    }

    /**
     * Only "SMOKE" and "INFRARED" map to a statistic name; any other type sends an empty one. The
     * request always covers the month held in mYear and mMonth.
     */
    private void getChartData() {
        String url = "https://svc.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo";

        String staticType = "";
        if (getDeviceType().equals("SMOKE")) {
            staticType = "FIREALARM";
        }
        if (getDeviceType().equals("INFRARED")) {
            staticType = "ALARMSTATUS";
        }

        // The string chosen above fills the type parameter, staticType receives the literal 2, and
        // day is always today's day rather than a day of the chosen month.
        url += String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), staticType,2,mYear, mMonth, DateUtils.getCurrentDay());

        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult httpResult) {

                // The data is plotted only for code 1 with a non-empty list. Otherwise the chart
                // is cleared after 100 ms on a Handler bound to the calling thread's looper.
                if (httpResult.getCode() == 1 && httpResult.getDataStaticsInfoList() != null && httpResult.getDataStaticsInfoList().size() > 0) {
                    setChartData(httpResult.getDataStaticsInfoList());
                } else {
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            // Clearing removes the chart's data, so the next successful response
                            // takes the branch in setChartData that builds a new data set.
                            mLineChart.clear();
                            mLineChart.setNoDataText("暂无数据");
                            mLineChart.setNoDataTextColor(Color.WHITE);
                            mLineChart.invalidate();
                        }
                    };
                    handler.postDelayed(r, 100);
                }
            }
        });
    }

    /**
     * Builds 24 slots with arg "0" to "23" and copies into each slot the value of the first server
     * entry with the same arg. For example, a server entry with arg "5" and value 3 sets slot 5 to
     * 3, while unmatched slots keep the value given by the DataStaticsInfo constructor.
     */
    private List<DataStaticsInfo> getAllInfoDatas(List<DataStaticsInfo> httpResult) {

        List<DataStaticsInfo> dataStaticsInfoList = getEmptyData();

        for (DataStaticsInfo dataStaticsInfo : dataStaticsInfoList) {
            for (DataStaticsInfo dataStaticsInfo1 : httpResult) {
                if (dataStaticsInfo.getArg().equals(dataStaticsInfo1.getArg())){
                    dataStaticsInfo.setValue(dataStaticsInfo1.getFloatValue());
                    break;
                }
            }
        }
        return dataStaticsInfoList;
    }

    /**
     * Returns 24 new entries whose args are the strings "0" to "23", in ascending order.
     */
    public List<DataStaticsInfo> getEmptyData() {
        List<DataStaticsInfo> dataStaticsInfoList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            DataStaticsInfo dataStaticsInfo = new DataStaticsInfo(i + "");
            dataStaticsInfoList.add(dataStaticsInfo);

        }
        return dataStaticsInfoList;
    }

    /**
     * Parses the arg of the last element; an empty list throws IndexOutOfBoundsException and a
     * non-numeric arg throws NumberFormatException.
     */
    private int getLastPosition(List<DataStaticsInfo> dataStaticsInfoList) {
        return Integer.parseInt(dataStaticsInfoList.get(dataStaticsInfoList.size() - 1).getArg());
    }

    /**
     * Each entry's arg becomes the x value, which must parse as an integer, and its float value
     * becomes the y value. Entries keep the server order.
     */
    private void setChartData(List<DataStaticsInfo> dataStaticsInfoList) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < dataStaticsInfoList.size(); i++) {
            DataStaticsInfo dataStaticsInfo = dataStaticsInfoList.get(i);
            // A day with no reading is skipped, since the Float is unboxed below.
            if (dataStaticsInfo.getFloatValue() == null) {
                continue;
            }
            Entry entry = new Entry(Integer.parseInt(dataStaticsInfo.getArg()), dataStaticsInfo.getFloatValue());
            values.add(entry);
            // A single value above 5 releases the fixed maximum of 5 set in initLineChart, so the
            // axis scales to the data.
            if (dataStaticsInfo.getFloatValue() > 5) {
                mLineChart.getAxisLeft().resetAxisMaximum();
            }
        }
        // When a data set already exists, only its values are replaced, and both notify calls are
        // needed so the chart recomputes its bounds before redrawing. The styling below runs only
        // the first time or after the chart has been cleared.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();
        } else {
            LineDataSet set1;
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "DataSet 1");

            set1.setDrawIcons(false);

            set1.setCircleColor(Color.rgb(65, 177, 251));

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);
            // With circles off, the circle color, radius and hole settings above have no visible
            // effect.
            set1.setDrawCircles(false);

            // text size of values
            set1.setValueTextSize(0f);

            // set the filled area
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setForm(Legend.LegendForm.LINE);
            // Cubic Bezier mode draws a smoothed curve between day points instead of straight
            // segments.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setColor(getResources().getColor(R.color.color_ff8d49));
            set1.setFillColor(getResources().getColor(R.color.color_ff8d49));
            set1.setFormSize(15.f);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            mLineChart.setData(data);
            mLineChart.invalidate();
        }
    }


    /**
     * 该方法用于设置RecyclerView的TextView的数据 可以根据不同的数值进行设置(如果要设置color 请写在这个方法里)
     * 不可为空 默认设置0
     * *
     *
     * @param valueTv
     * @param value
     */
    protected abstract void setRecyclerViewTextValue(TextView valueTv, Float value);

    /**
     * RecyclerView的RL_Circle的ImageView 用于设置ImageView的图片
     *
     * @param ivStatus
     * @param aFloat
     */
    protected abstract void setRecyclerViewImageStatus(ImageView ivStatus, Float aFloat);

    /**
     * 该方法是设置RecyclerViewItem 位于CIrcleView下的一个Status文本状态 更具不同的颜色和文字进行设置
     * *
     *
     * @param statusTv 不可为空 请为其设置文字和颜色
     * @param aFloat   更具这个值进行设置
     */
    protected abstract void setRecyclerViewTextStatus(TextView statusTv, Float aFloat);


    /**
     * 获取RecyclerView的Item布局
     *
     * @return R.layout.xxx_value
     */
    protected abstract int getRecyclerViewItemRes();

    /**
     * 获取状态图片资源
     *
     * @param value 值
     * @return
     */
    protected abstract int getStatusResource(Float value);

    /**
     * Returns the text that initView places in mTvTitle.
     */
    protected abstract String getWatchTitle();

    /**
     * 设置饼图
     *
     * @param pieChartResId 饼状图资源id
     * @param circleBgResId 环形图背景资源id
     */
    protected abstract void setPieChart(int pieChartResId, int circleBgResId);

    /**
     * 获取设备logo
     *
     * @return
     */
    protected abstract int getLogoResource();

    /**
     * 获取环形图背景图
     *
     * @return
     */
    protected abstract int getCircleBGResource(Device device);

    /**
     * 获取在线显示 如nn 氧气浓度
     *
     * @param device
     * @return
     */
    protected abstract String getShowValueDetail(Device device);

    /**
     * 获取示例资源
     *
     * @return
     */
    protected abstract int getSampleResource();

    /**
     * Returns null for every subclass that does not override it; what BaseActivity does with null
     * is decided there.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    /**
     * 设备类型
     *
     * @return
     */
    protected abstract String getDeviceType();

    /**
     * 显示在最上面的value的值 如果多变
     *
     * @return
     */
    protected abstract String getShowValue(Device device);
}
