/*
 * Shows a yearly payment summary for the current project: a total amount, a pie chart of spending
 * by order type with a matching colour list, and a line chart of monthly figures. initView finds
 * the views, draws both charts empty, then calls getDataList. getDataList posts the selected year
 * to the statistics endpoint, and on a code-1 reply it refills the three NomalBean lists and
 * redraws everything. The year button in the navigation bar opens a year-only picker; its
 * selection stores mYear, relabels the button and calls getDataList again. The colors list is
 * shared state: pie slice i is drawn with colors[i], and setPieChart extends the list with random
 * colours when there are more types than preset ones.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.OkHttpClientManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ContractOrderPayStatisticActivity extends BaseActivity {

    private TextView statistic_amount;
    private TextView statistic_text_type;
    private TextView statistic_text_count;//年支出统计
    private RecyclerView statistic_list;
    private LineChart line_chart;
    private PieChart pie_chart;
    /**
     * Yearly summary rows from the reply; only the first element's value is displayed, as the
     * total amount.
     */
    private List<NomalBean> mTextList = new ArrayList<>();
    /**
     * Per-order-type rows that feed both the pie chart and the adapter; getDataList fills in each
     * row's percentage and setPieChart its colour.
     */
    private List<NomalBean> mPieList = new ArrayList<>();
    private List<NomalBean> mLineList = new ArrayList<>();
    private AppPreferenceCenter mCenter;
    private PieChartAdapter mAdapter;
    private LineYearChartHelper mBarChartHelper;
    /**
     * Palette index-aligned with mPieList and shared by pie slices and list rows; initView fills
     * five fixed colours and setPieChart appends random ones when an index runs past the end.
     */
    private List<Integer> colors = new ArrayList<>();
    private TimePickerView pvCustomTime_year;//年
    /**
     * Year sent with every request and shown in the titles and on the navigation button; starts as
     * the current year.
     */
    private int mYear;
    private long lastClick = 0;
    private TextView mTvButton;
    private ProgressDialog mDialog;


    @Override
    public Integer getNameResId() {
        return R.string.title_payment_statistic;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_order_pay_statistic;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        AppPatternLayoutInfo appPatternLayoutInfo = new AppPatternLayoutInfo() {
            // Builds the right-hand navigation button labelled with the current year. The picker
            // is only ever shown from this button, so mTvButton exists whenever onTimeSelect later
            // relabels it.
            @Override
            public View createRightNavigation(FrameLayout flNavRight) {
                Calendar cal = Calendar.getInstance();
                mYear = cal.get(Calendar.YEAR);
                mTvButton = ((TextView) View.inflate(ContractOrderPayStatisticActivity.this.getActivity(),
                        R.layout.textview_right_top, null));
                mTvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker is created in initView, so it stays null until that has run.
                        if (pvCustomTime_year != null) {
                            pvCustomTime_year.show();
                        }
                    }
                });
                mTvButton.setText(mYear + "年");
                return mTvButton;
            }
        };
        return appPatternLayoutInfo;

    }

    @Override
    protected void initView() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // Each add inserts at index 0, so the final order is reversed: colors[0] is #B26700 and
        // colors[4] is #FFC53A, which means the first order type is drawn in #B26700.
        colors.add(0, Color.parseColor("#FFC53A"));
        colors.add(0, Color.parseColor("#FAFF81"));
        colors.add(0, Color.parseColor("#E06D06"));
        colors.add(0, Color.parseColor("#161032"));
        colors.add(0, Color.parseColor("#B26700"));

        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载数据...");
        mDialog.setCancelable(true);

        statistic_amount = (TextView) findViewById(R.id.statistic_amount);
        statistic_text_type = (TextView) findViewById(R.id.statistic_text_type);
        statistic_text_count = (TextView) findViewById(R.id.statistic_text_count);
        statistic_list = (RecyclerView) findViewById(R.id.statistic_list);
        pie_chart = (PieChart) findViewById(R.id.pie_chart);
        line_chart = (LineChart) findViewById(R.id.line_chart);
        initCustomTimePicker_year();

        // mYear is set to the current year here too, so the first request asks for this year.
        Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);

        statistic_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts over mPieList; setPieChart refreshes it by clearing and re-adding the
        // list once colours are assigned.
        mAdapter = new PieChartAdapter(mPieList);
        statistic_list.setAdapter(mAdapter);

        // Drawn once with empty lists, so both charts show their no-data text until the reply
        // arrives.
        setPieChart(pie_chart, false);
        setLineChartData();
        getDataList();

    }

    /**
     * Sends an empty JSON body with the token, project id, mYear and type 1 in the query string.
     * Only a reply with code 1 is processed; any other code leaves the previous lists and charts
     * as they were.
     */
    private void getDataList() {
        String Api = "https://api.example/proSvc/gwn/s/materialContractOrder/statistics";
        OkHttpClientManager.postAsyn(String.format(Api + "?token=%s&projectId=%s&year=%d&type=%d", mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), mYear, 1), "{}", new BaseResultCallback<DataResult<OrderReturn>>(ContractOrderPayStatisticActivity.this) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(DataResult<OrderReturn> response) {
                        if (response.getCode() == 1) {

                            // All three lists are cleared before refilling so a year change never
                            // mixes rows from two years; a null section in the reply simply leaves
                            // that list empty.
                            if (mTextList.size() > 0)
                                mTextList.clear();
                            if (mPieList.size() > 0)
                                mPieList.clear();
                            if (mLineList.size() > 0)
                                mLineList.clear();


                            if (response.getData().getYearAnalysisInfoList() != null)
                                mTextList.addAll(response.getData().getYearAnalysisInfoList());
                            if (response.getData().getOrderTypeList() != null)
                                mPieList.addAll(response.getData().getOrderTypeList());
                            // Percentages are truncated integers of each value over the type
                            // total. Values 30 and 70 give 30 and 70, while 1 and 2 give 33 and
                            // 66, which sum to 99. If every value is zero the division yields NaN,
                            // which the int cast turns into 0.
                            double count = 0;
                            for (NomalBean bean : mPieList) {
                                count += bean.getValue();
                            }
                            for (NomalBean bean : mPieList) {
                                bean.setScale((int) (bean.getValue() * 100 / count));
                            }
                            if (response.getData().getMonthAnalysisInfoList() != null)
                                mLineList.addAll(response.getData().getMonthAnalysisInfoList());

                            // The total is the first yearly row's value, or 0 when none came back;
                            // %.2f keeps two decimals, so 1234.5 is shown as 1234.50元.
                            double value = 0;
                            //年统计
                            if (mTextList != null && mTextList.size() > 0) {
                                value = mTextList.get(0).getValue();
                            }
                            statistic_amount.setText(String.format("%.2f元", value));
                            // Charts are redrawn only after every list is filled and the
                            // percentages are set, so the adapter rows and the slices show the
                            // same data.
                            setPieChart(pie_chart, false);
                            setLineChartData();
                        }

                    }
                }

        );

    }


    /**
     * Starts this screen from another activity, passing the work-flow type as the extra named
     * type.
     */
    public static void launchMe(final Activity activity, WorkFlowType t) {
        Intent intent = new Intent(activity, ContractOrderPayStatisticActivity.class);
        intent.putExtra("type", t);
        activity.startActivity(intent);
    }


    /**
     * 设置饼状图数据
     *
     * @param pieChart
     * @param hasLegend 是否需要图列
     */
    public void setPieChart(PieChart pieChart, boolean hasLegend) {
        // The chart is drawn only when at least one type has a positive value. If the list is
        // empty or all values are zero, the else branch hides the list and clears the chart to its
        // no-data text.
        statistic_text_type.setText(mYear + "年支出类型");
        boolean hasSignData = false;
        for (NomalBean analysis : mPieList) {
            if (analysis.getValue() > 0)
                hasSignData = true;
        }
        if (mPieList != null && mPieList.size() > 0 && hasSignData) {
            statistic_list.setVisibility(View.VISIBLE);
            pieChart.setNoDataText("暂无数据");
            pieChart.setUsePercentValues(false);
            pieChart.getDescription().setEnabled(false);
            pieChart.setExtraOffsets(15, 5, 15, 5);
            pieChart.setDragDecelerationFrictionCoef(0.95f);
            pieChart.setRotationEnabled(false);
            pieChart.setHighlightPerTapEnabled(true);
            pieChart.setCenterTextSize(22f);
            pieChart.setDrawCenterText(false);//不显示中间内容
            // -90 degrees is the same position as 270, so the first slice starts at the top of the
            // circle.
            pieChart.setRotationAngle(-90);//旋转角度
            pieChart.setDrawEntryLabels(true);//显示标签名称
            pieChart.setDrawCenterText(false);
            //中间圆孔
            pieChart.setDrawHoleEnabled(false);
            pieChart.setHoleRadius(50f);
            pieChart.setTransparentCircleRadius(60f);
            pieChart.setTransparentCircleColor(Color.WHITE);
            pieChart.setTransparentCircleAlpha(255);
            Legend l = pieChart.getLegend();
            // Both callers in this class pass false, so the legend stays off and the coloured list
            // below the chart acts as the key.
            if (hasLegend) {
                l.setEnabled(true);
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                l.setDrawInside(false);
                l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
            } else {
                l.setEnabled(false);
            }
            List<PieEntry> entries = new ArrayList<PieEntry>();
            if (mPieList != null && mPieList.size() > 0) {
                for (int i = 0; i < mPieList.size(); i++) {
                    NomalBean analysis = mPieList.get(i);
                    float value = (float) analysis.getValue();
                    // A zero becomes 0.01 so that type still gets a near-invisible slice; this
                    // keeps entry i aligned with colors[i] and with row i of the list.
                    if (value == 0) {
                        value = 0.01f;
                    }
                    entries.add(new PieEntry(value, ""));
                    // A row keeps any colour it already has. An uncoloured row takes colors[i];
                    // past the end of the palette a random colour is generated and appended, and a
                    // later reload of the same data then finds that colour already in the list.
                    if (analysis.getColor() == 0) {
                        int color;
                        if (colors != null && colors.size() > i && colors.get(i) != null) {
                            color = colors.get(i);
                        } else {
                            color = Color.parseColor(getRandomColor());
                            colors.add(color);
                        }
                        analysis.setColor(color);
                    }
                }
                if (mPieList.size() > 0) {
                    mAdapter.clear();
                    mAdapter.addAll(mPieList);
                    mAdapter.notifyDataSetChanged();
                    statistic_list.setVisibility(View.VISIBLE);
                } else {
                    statistic_list.setVisibility(View.GONE);
                }
            }

            // A slice space and selection shift of zero draw a solid circle whose slices do not
            // pop out when tapped. Entries carry empty labels and values are hidden with
            // transparent text, so the slices show no text.
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSliceSpace(0f);
            dataSet.setSelectionShift(0f);
            dataSet.setColors(colors);
            PieData data = new PieData(dataSet);
            data.setDrawValues(false);
            data.setValueTextColor(getResources().getColor(R.color.transparent));
            pieChart.setData(data);
            pieChart.invalidate();
            // Sweeps the pie in over 1.5 seconds each time data is set.
            pieChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);//设置动画

        } else {
            // Hides the list and shows the no-data text in dark grey.
            statistic_list.setVisibility(View.GONE);
            pieChart.clear();
            pieChart.setNoDataText("暂无数据");
            pieChart.setNoDataTextColor(getResources().getColor(R.color.color_333333));
            pieChart.invalidate();
        }
    }

    /**
     * 设置折线图数据
     */
    private void setLineChartData() {
        // A new helper is built for every non-empty month list and passed 12 as its third
        // argument. hasSignData can only become true inside that branch, so mBarChartHelper is
        // never null when showLineChart runs; empty or all-zero data clears the chart to its
        // no-data text instead.
        statistic_text_count.setText(mYear + "年支出统计");
        line_chart.setNoDataText("暂无数据");
        line_chart.setDescription(null);
        line_chart.setBackgroundColor(Color.WHITE);
        line_chart.setDrawBorders(false);
        line_chart.setDrawGridBackground(false);
        boolean hasSignData = false;
        if (mLineList != null && mLineList.size() > 0) {
            mBarChartHelper = new LineYearChartHelper(this, line_chart, 12);
            for (NomalBean analysis : mLineList) {
                if (analysis.getValue() > 0)
                    hasSignData = true;
            }
        }
        if (hasSignData)
            mBarChartHelper.showLineChart(mLineList, "", getResources().getColor(R.color.color_6ad6b4), false);
        else {
            line_chart.clear();
        }


    }

    /**
     * Channel values of the current and the previous random colour; they persist across calls so
     * each new colour is compared with the last one produced.
     */
    private int redInt = 0;
    private int greenInt = 0;
    private int blueInt = 0;
    private int lastRed = 0;
    private int lastGreen = 0;
    private int lastBlue = 0;

    //获取随机颜色
    public String getRandomColor() {

        // Each channel is redrawn from 50 to 199 until it differs from the previous colour's
        // channel by at least 50; if the last red was 120, the new red must be 70 or less, or 170
        // or more. On the first call every field is 0, so any draw passes at once.
        Random random = new Random();
        while (Math.abs(lastRed - redInt) < 50 || Math.abs(lastGreen - greenInt) < 50 || Math.abs(lastBlue - blueInt) < 50) {
            if (Math.abs(lastRed - redInt) < 50) {
                redInt = random.nextInt(150) + 50;
            }
            if (Math.abs(lastGreen - greenInt) < 50) {
                greenInt = random.nextInt(150) + 50;
            }
            if (Math.abs(lastBlue - blueInt) < 50) {
                blueInt = random.nextInt(150) + 50;
            }
        }
        // Channels become upper-case hex with a leading zero where needed, giving a #RRGGBB string
        // that Color.parseColor accepts; 50, 160 and 199 become #32A0C7.
        String red = Integer.toHexString(redInt);
        String green = Integer.toHexString(greenInt);
        String blue = Integer.toHexString(blueInt);
        red = red.toUpperCase();
        green = green.toUpperCase();
        blue = blue.toUpperCase();
        // Stored before returning so the next call measures its distance from this colour.
        lastRed = redInt;
        lastGreen = greenInt;
        lastBlue = blueInt;
        //判断十六进制转换后的值，如果只有1位，前面补0
        if (red.length() == 1) {
            red = "0" + red;
        }
        if (green.length() == 1) {
            green = "0" + green;
        }
        if (blue.length() == 1) {
            blue = "0" + blue;
        }
        return "#" + red + green + blue;
    }

    //年份选择器，可选范围为近五年
    private void initCustomTimePicker_year() {

        Calendar date_sys = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(mYear, 1, 1);
        // The earliest date is five years back and one month earlier; in January the month becomes
        // -1, which the lenient Calendar rolls into December of the year before.
        Calendar startDate = Calendar.getInstance();
        startDate.set(date_sys.get(Calendar.YEAR) - 5, date_sys.get(Calendar.MONTH) - 1, date_sys.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // Today serves as both the initial selection and the upper bound of the picker, so no
        // future year can be chosen. The builder below turns on only the first column, so the
        // wheel shows years alone.
        endDate.set(date_sys.get(Calendar.YEAR), date_sys.get(Calendar.MONTH), date_sys.get(Calendar.DAY_OF_MONTH));
        //时间选择器 ，自定义布局
        pvCustomTime_year = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            // Only the year of the chosen date is used. It replaces mYear, relabels the navigation
            // button and triggers a new request, which redraws both charts on success.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                String dateString = formatter.format(date);
                Calendar c = Calendar.getInstance( );
                c.setTime( date);
                mYear = c.get(Calendar.YEAR);
                mTvButton.setText(mYear + "年");
                getDataList();
            }
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    // Finish calls returnData, which delivers the wheel's date to onTimeSelect,
                    // and then dismisses. Cancel only dismisses, so mYear and the data stay
                    // unchanged.
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime_year.returnData();
                                pvCustomTime_year.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime_year.dismiss();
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
                .setDividerColor(0xff24AD9D)
                .build();
    }

}
