/*
 * Shows one pollutant reading, PM2.5 or PM10, chosen by the launch intent, as a row of 24 status
 * icons, a large status image and a month line chart. launchMe puts the type and title into the
 * intent, initView reads them and prepares the empty row and chart, and initData sends two
 * asynchronous POST requests. The first request fills the 24 slots and picks the large image from
 * the last returned reading. The second request plots the returned points on the chart. The two
 * callbacks run independently, and each one changes only its own views.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class PMActivity extends BaseActivity {
    @BindView(R.id.rv_values)
    RecyclerView mRvValues;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.line_chart)
    LineChart mLineChart;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Title from the intent extra; initView copies it into mTvTitle.
     */
    String mTitle;
    /**
     * Sent as the type query parameter of both requests; stays null unless the intent type is
     * TYPE_PM25 or TYPE_PM10.
     */
    String mType;
    ValueAdapter mValueAdapter;

    public static final int TYPE_PM25 = 1;
    public static final int TYPE_PM10 = 2;
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_TITLE = "title";

    @Override
    protected void initView() {
        // Must run first, because the title set a few lines below is read here.
        initTypeData();
        mValueAdapter = new ValueAdapter();
        mRvValues.setAdapter(mValueAdapter);
        // One span in horizontal orientation gives a single scrolling row.
        mRvValues.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        // Shows 24 placeholder slots until the first request answers.
        mValueAdapter.setNewData(getEmptyData());
        mTvTitle.setText(mTitle);
        initLineChart();
    }

    private void initTypeData() {
        // An absent extra yields 0, which matches neither constant.
        int type = getIntent().getIntExtra(INTENT_TYPE, 0);
        mTitle = getIntent().getStringExtra(INTENT_TITLE);
        if (type == TYPE_PM25) {
            mType = "PM2_5";
        } else if (type == TYPE_PM10) {
            mType = "PM10";
        }
    }

    private void initLineChart() {
        //设置不启用背景
        mLineChart.setDrawGridBackground(false);
        // no description text
        mLineChart.getDescription().setEnabled(false);
        // disable touch gestures
        mLineChart.setTouchEnabled(false);
        // disable scaling and dragging
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(true);
        XAxis xAxis = mLineChart.getXAxis();
        //设置x轴标签个数
        xAxis.setLabelCount(DateUtils.getCurrentMonthLastDay(), true);
        //设置x轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x轴左边数据从第一天开始
        xAxis.setAxisMinimum(1);
        //设置x轴右边数据到这个月最后一天
        xAxis.setAxisMaximum(DateUtils.getCurrentMonthLastDay());
        //设置不启用网格
        xAxis.setDrawGridLines(false);
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setAxisMinimum(0f);
        // Fixed scale from 0 to 5; setChartData lifts this cap when a plotted value is above 5.
        leftAxis.setAxisMaximum(5f);
        // Six labels over the range 0 to 5 place one label on each whole number.
        leftAxis.setLabelCount(6, false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Prints whole numbers, so a value of 3.0 shows as "3".
                return String.format("%.0f", value);
            }
        });
        leftAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getLegend().setEnabled(false);
    }

    @Override
    protected void initData() {
        String url = "https://service.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo" +
                String.format("?token=%s&projectId=%s&type=%s&staticType=%d" + "&year=%d&month=%d&day=%d",
                        getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mType, 1,
                        DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay());
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                // An empty list is ignored here, because the code below reads the last element.
                if (response.getCode() == 1 && response.getDataStaticsInfoList() != null && response.getDataStaticsInfoList().size() > 0) {
                    mValueAdapter.setNewData(getAllInfoDatas(response.getDataStaticsInfoList()));
                    // Reads the last element of the raw response, not of the filled 24-slot list,
                    // so the server's order decides which reading is current.
                    DataStaticsInfo lastInfo = response.getDataStaticsInfoList().get(response.getDataStaticsInfoList().size() - 1);
                    // The position is the parsed arg of the last reading, which matches the slot
                    // index because slot i was built from String.valueOf(i): arg "13" scrolls to
                    // position 13. A non-numeric arg throws NumberFormatException.
                    mRvValues.scrollToPosition(getLastPosition(response.getDataStaticsInfoList()));

                    if (lastInfo.getFloatValue() != null) {
                        // Each band includes its lower bound and excludes its upper bound: 80
                        // gives pm_big75, and 35 gives pm_big35. A negative value fails every test
                        // and falls to pm_big250.
                        if (lastInfo.getFloatValue() >= 0 && lastInfo.getFloatValue() < 35f) {
                            mIvStatus.setImageResource(R.drawable.pm_big0);
                        } else if (lastInfo.getFloatValue() >= 35f && lastInfo.getFloatValue() < 75f) {
                            mIvStatus.setImageResource(R.drawable.pm_big35);
                        } else if (lastInfo.getFloatValue() >= 75f && lastInfo.getFloatValue() < 115f) {
                            mIvStatus.setImageResource(R.drawable.pm_big75);
                        } else if (lastInfo.getFloatValue() >= 115f && lastInfo.getFloatValue() < 150f) {
                            mIvStatus.setImageResource(R.drawable.pm_big115);
                        } else if (lastInfo.getFloatValue() >= 150f && lastInfo.getFloatValue() < 250f) {
                            mIvStatus.setImageResource(R.drawable.pm_big150);
                        } else {
                            mIvStatus.setImageResource(R.drawable.pm_big250);
                        }
                    }
                }
            }
        });
        String url1 = "https://service.example/lwbaoproSvc/gwn/s/deviceData/searchStaticInfo" +
                String.format("?token=%s&projectId=%s&type=%s&staticType=%d" + "&year=%d&month=%d&day=%d",
                        getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mType, 2,
                        DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay());
        OkHttpClientManager.postAsyn(url1, "{}", new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                // Unlike the first callback, an empty list is passed on, and the chart is then set
                // with no points.
                if (response.getCode() == 1 && response.getDataStaticsInfoList() != null) {
                    setChartData(response.getDataStaticsInfoList());
                }
            }
        });
    }

    private int getLastPosition(List<DataStaticsInfo> dataStaticsInfoList) {
        // Assumes a non-empty list whose last arg parses as an int.
        return Integer.parseInt(dataStaticsInfoList.get(dataStaticsInfoList.size() - 1).getArg());
    }

    /**
     * Plots each reading with a value at x equal to its parsed arg and y equal to its value. The
     * first call creates and styles the data set, and later calls replace that set's values and
     * notify the chart.
     */
    public void setChartData(List<DataStaticsInfo> dataList) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            DataStaticsInfo info = dataList.get(i);
            // The Float is unboxed here and on the next line, so a day with no reading is skipped.
            if (info.getFloatValue() == null) {
                continue;
            }
            values.add(new Entry((Integer.parseInt(info.getArg())), info.getFloatValue()));
            // One value above 5, such as 12, makes the left axis choose its own maximum. Nothing
            // restores the 5 cap afterwards.
            if (info.getFloatValue() > 5) {
                mLineChart.getAxisLeft().resetAxisMaximum();
            }
        }

        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "DataSet 1");
            set1.setDrawIcons(false);
            set1.setColor(Color.rgb(65, 177, 251));
            set1.setCircleColor(Color.rgb(65, 177, 251));
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            // A text size of 0 keeps value labels from being drawn over the points.
            set1.setValueTextSize(0f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setForm(Legend.LegendForm.LINE);
            set1.setFormSize(15.f);
            set1.setFillColor(Color.rgb(211, 237, 254));
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets
            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            // set data
            mLineChart.setData(data);
            mLineChart.invalidate();
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_pm;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createTitle(FrameLayout parent) {
                // Reads the title straight from the intent, not from mTitle, so it does not depend
                // on initTypeData having run.
                TextView title = new TextView(PMActivity.this.getActivity());
                title.setText(PMActivity.this.getIntent().getStringExtra(INTENT_TITLE));
                title.setGravity(Gravity.CENTER);
                title.setTextSize(18);
                title.setTextColor(Color.BLACK);
                return title;
            }
        };
    }

    /**
     * Sets the extras that initTypeData reads; type should be TYPE_PM25 or TYPE_PM10.
     */
    public static void launchMe(Activity activity, int type , String title){
        Intent intent = new Intent(activity, PMActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_TITLE, title);
        activity.startActivity(intent);
    }

    class ValueAdapter extends BaseQuickAdapter<DataStaticsInfo, BaseViewHolder> {

        public ValueAdapter() {
            // Starts with no data; initView supplies the 24 placeholders.
            super(R.layout.recyclerview_item_pm, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataStaticsInfo item) {
            // Visibility is set in both branches because holders are recycled. A holder hidden for
            // an empty slot would otherwise stay hidden when it is reused for a slot that has a
            // value.
            if (item.getFloatValue() != null) {
                helper.setVisible(R.id.iv_status, true);
                // Same bands as the large status image, drawn with the small icons.
                if (item.getFloatValue() >= 0 && item.getFloatValue() < 35f) {
                    helper.setImageResource(R.id.iv_status, R.drawable.pm0);
                } else if (item.getFloatValue() >= 35f && item.getFloatValue() < 75f) {
                    helper.setImageResource(R.id.iv_status, R.drawable.pm35);
                } else if (item.getFloatValue() >= 75f && item.getFloatValue() < 115f) {
                    helper.setImageResource(R.id.iv_status, R.drawable.pm75);
                } else if (item.getFloatValue() >= 115f && item.getFloatValue() < 150f) {
                    helper.setImageResource(R.id.iv_status, R.drawable.pm115);
                } else if (item.getFloatValue() >= 150f && item.getFloatValue() < 250f) {
                    helper.setImageResource(R.id.iv_status, R.drawable.pm150);
                } else {
                    helper.setImageResource(R.id.iv_status, R.drawable.pm250);
                }
            } else {
                helper.setVisible(R.id.iv_status, false);
            }
        }
    }

    public List<DataStaticsInfo> getEmptyData() {
        List<DataStaticsInfo> list = new ArrayList<>();
        // Builds 24 slots from the strings "0" to "23"; getAllInfoDatas and getLastPosition both
        // depend on this numbering.
        for (int i = 0; i < 24; i++) {
            DataStaticsInfo oneDate = new DataStaticsInfo(String.valueOf(i));
            list.add(oneDate);
        }
        return list;
    }

    /**
     * Merges the response into a fresh 24-slot list by matching arg strings. For example, entries
     * with args "3" and "5" fill slots 3 and 5, and all other slots keep the value they were built
     * with.
     */
    private List<DataStaticsInfo> getAllInfoDatas(List<DataStaticsInfo> beforeFiller) {
        List<DataStaticsInfo> afterFiller = getEmptyData();
        for (DataStaticsInfo date : afterFiller) {
            for (DataStaticsInfo oneDate : beforeFiller) {
                if (date.getArg().equals(oneDate.getArg())) {
                    date.setValue(oneDate.getFloatValue());
                    // Stops at the first entry that matches, so with duplicate args the earlier
                    // entry wins. Entries whose arg is not one of "0" to "23" are dropped.
                    break;
                }
            }
        }
        return afterFiller;
    }
}
