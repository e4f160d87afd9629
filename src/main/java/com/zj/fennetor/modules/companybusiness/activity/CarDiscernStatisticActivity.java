/*
 * Shows one year of monthly vehicle-recognition statistics as a line chart, with a year picker in
 * the top bar. The right-hand top-bar button shows the current year and opens the picker. Picking
 * a year stores it in mYear, updates the button text and calls getData again. getData posts the
 * token, project id and mYear to the month-statistics endpoint and copies the returned list into
 * mList. setLineChartData then hands mList to BarYearChartHelper, or null when no month has an
 * amount above zero.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.business.NomalBeanMap;
import com.zj.fennetor.datareturn.CarDiscernReturn;
import com.zj.fennetor.modules.companybusiness.view.BarYearChartHelper;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功    能：车辆识别-车辆统计
 */
public class CarDiscernStatisticActivity extends BaseActivity {
    @Override
    public Integer getNameResId() {
        return R.string.title_car_statistic;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_car_discern_statistic;
    }

    /**
     * Year-only picker created by initCustomTimePicker during initView; the year button only shows
     * it when it is non-null.
     */
    private TimePickerView pvCustomTime;
    private TextView mBtnView;
    //折线图
    private LineChart line_chart;
    private BarYearChartHelper mBarChartHelper;
    private List<NomalBeanMap> mList = new ArrayList<>();
    /**
     * Year sent as the year query parameter. It starts as the current calendar year, set when the
     * right navigation is built, and each picker selection replaces it.
     */
    private int mYear;

    private AppPreferenceCenter mCenter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout topBarRightFrameLayout) {
                // The button label uses the same "yyyy年" pattern as the picker callback, so it
                // reads as a four-digit year followed by 年 whether set here or after a selection.
                mBtnView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年");
                String date = sdf.format(calendar.getTime());
                mYear = calendar.get(Calendar.YEAR);
                mBtnView.setText(date);
                mBtnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pvCustomTime != null) {
                            pvCustomTime.show();
                        }
                    }
                });
                return mBtnView;
            }
        };
    }

    @Override
    protected void initView() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        initCustomTimePicker();
        line_chart = (LineChart) findViewById(R.id.line_chart);
        mBarChartHelper = new BarYearChartHelper(this, line_chart);

        getData();
    }

    private void getData() {
        // Token, project id and year are inserted into the query string with %s; mYear is an int,
        // so it is written as plain digits.
        String url = String.format("https://www.builder.example/lwbaoproSvc/gwn/s/vehicleIdentifyRecord/getMonthStatistics?token=%s&projectId=%s&year=%s", mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), mYear);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<CarDiscernReturn>>(this) {
            @Override
            public void onResponse(DataResult<CarDiscernReturn> result) {

                // Clearing before the code check means a failed or empty response also removes the
                // previous year's points rather than leaving them on screen.
                mList.clear();
                if (result.getCode() == 1) {
                    // A code other than 1, or an empty or missing list, leaves mList empty. Switching
                    // to a year without records therefore shows the chart without data for that
                    // year.
                    if(result.getData().getList() != null && result.getData().getList().size() > 0){
                        if(mList.size() > 0){
                            mList.clear();
                        }
                        mList.addAll(result.getData().getList());
                    }
                }
                // Runs after every response, whether it succeeded or not, so the chart is always
                // redrawn for the year now selected.
                setLineChartData();
            }
        });
    }

    private void setLineChartData() {
        line_chart.setVisibility(View.VISIBLE);
        line_chart.setNoDataText("暂无数据");
        line_chart.setDescription(null);
        line_chart.setBackgroundColor(Color.WHITE);
        line_chart.setDrawBorders(false);//禁止绘制图表边框的线

        line_chart.setDrawGridBackground(false);//不显示网格
        // Becomes true as soon as any month has an amount above zero. An empty list or one with
        // all zero amounts passes null to the helper, so a year of zeros is not drawn as data.
        boolean isHasData = false;
        for (NomalBeanMap nomalBeanMap : mList) {
            if (nomalBeanMap.getAmount() > 0) {
                isHasData = true;
            }
        }
        if (isHasData) {
            mBarChartHelper.showLineChart(mList, "", getResources().getColor(R.color.color_6ad6b4), 1);
        } else {
            mBarChartHelper.showLineChart(null, "", getResources().getColor(R.color.color_6ad6b4), 1);
        }
    }

    /**
     * Passes no extras; the screen takes token, project id and year from preferences and the
     * calendar.
     */
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, CarDiscernStatisticActivity.class));
    }

    /**
     * 自定义动态时间选择器
     */
    private void initCustomTimePicker() {
        // Starts at the current time and is reused in onTimeSelect to pull the year out of the
        // picked Date.
        Calendar selectedData = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Range start is five years back, one month earlier, same day. Calendar.set rolls a month
        // index below zero into the prior year: in January, month 0 minus 1 becomes December of
        // the year before, so the earliest selectable year is then six years back.
        startDate.set(selectedData.get(Calendar.YEAR) - 5, selectedData.get(Calendar.MONTH) - 1, selectedData.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // Today is both the upper bound and, through setDate, the wheel's initial position, so no
        // future year can be chosen.
        endDate.set(selectedData.get(Calendar.YEAR), selectedData.get(Calendar.MONTH), selectedData.get(Calendar.DAY_OF_MONTH));
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年");
                String yearText = sdf.format(date);
                mBtnView.setText(yearText);
                selectedData.setTime(date);

                // mYear is updated before getData, because getData builds its URL from mYear.
                mYear = selectedData.get(Calendar.YEAR);
                getData();
            }
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's current value to onTimeSelect,
                                // which reloads the data; dismiss then closes the dialog.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes without returnData, so mYear, the button text and
                                // the chart keep their values.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }
}
