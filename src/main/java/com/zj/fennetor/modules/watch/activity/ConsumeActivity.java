/*
 * Shows water or electricity consumption for the current project: a line chart for the current
 * month, a bar chart for the year, month and project totals, and an optional layout image.
 * initView registers with EventBus, resolves the request type and unit in initType and builds the
 * two chart helpers. initData then loads the aggregate series over HTTP. A device selection
 * arriving in forResultOk clears both charts and reloads data in one of two ways: per-device data
 * through WatchTask, handled in onEvent, or the aggregate data again. Both loading paths refill
 * mMonthInfos and mYearInfos, which goToDetail hands to ConsumeDetailActivity.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.watch.bean.ConsumeData;
import com.zj.fennetor.modules.watch.chart.BarChartHelper;
import com.zj.fennetor.modules.watch.chart.LineChartHelper;
import com.zj.fennetor.modules.watch.event.WatchEvent;
import com.zj.fennetor.modules.watch.task.WatchTask;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class ConsumeActivity extends BaseActivity {
    /**
     * TYPE_WATER and TYPE_ELE are the values callers pass to launchMe; any value other than
     * TYPE_WATER is treated as electricity.
     */
    public static final int TYPE_WATER = 0;
    public static final int TYPE_ELE = 1;
    /**
     * Also sent as staticType in the request URLs and given to WatchTask. onEvent separates
     * results by TYPE_LINE_BAR alone and treats every other type as bar data.
     */
    public static final int TYPE_LINE_BAR = 2;
    public static final int TYPE_CHART_BAR = 3;
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_TITLE = "title";
    /**
     * Devices chosen as the filter. It is null while the aggregate view is shown.
     */
    ArrayList<Device> mSelects;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.manger_filter)
    ImageView manger_filter;

    @BindView(R.id.watch_iv_back)
    ImageView watch_iv_back;
    @BindView(R.id.tv_current_value)
    TextView mTvCurrentValue;
    @BindView(R.id.line_chart)
    LineChart mLineChart;
    @BindView(R.id.bar_chart)
    BarChart mBarChart;
    @BindView(R.id.tv_project_all)
    TextView mTvProjectAll;
    @BindView(R.id.tv_month_all)
    TextView mTvMonthAll;
    @BindView(R.id.rl_pic)
    LinearLayout mRlPic;
    @BindView(R.id.tv_pic)
    TextView mTvPic;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    BarChartHelper mBarChartHelper;
    LineChartHelper mLineChartHelper;
    /**
     * Series last drawn in each chart, keyed by device. Insertion order is kept, so the detail
     * screen's tabs follow the order the series arrived in. The year map holds bar data and the
     * month map holds line data.
     */
    LinkedHashMap<Device, List<DataStaticsInfo>> mYearInfos = new LinkedHashMap<>();
    LinkedHashMap<Device, List<DataStaticsInfo>> mMonthInfos = new LinkedHashMap<>();
    /**
     * Request type string and unit suffix, set in initType from the intent type.
     */
    private String mType, mUnit;

    /**
     * type should be TYPE_WATER or TYPE_ELE. title is shown in the header as given.
     */
    public static void launchMe(Activity activity, int type, String title) {
        Intent intent = new Intent(activity, ConsumeActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_consume;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void initView() {
        // Paired with unregister in doInDestroy, so the destroyed activity stops receiving
        // WatchEvent.
        EventBus.getDefault().register(this);
        tv_title.setText(getIntent().getStringExtra(INTENT_TITLE));
        // The white description is set on the line chart only.
        Description description = new Description();
        description.setTextColor(Color.WHITE);
        mLineChart.setDescription(description);
        // Must run before any request is built, because getLineChartData and getBarChartData put
        // mType in the URL and the callbacks format with mUnit.
        initType();
        mBarChartHelper = new BarChartHelper(mBarChart);
        mLineChartHelper = new LineChartHelper(mLineChart);
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        getAllChartData();
    }

    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent data) {
        // Any other result code leaves the charts and the selection untouched.
        if (resultCode == RESULT_OK) {
            // Cleared first so series from the previous selection do not stay next to the new
            // ones. getData is checked because a chart may not have been filled yet.
            if (mBarChart.getData() != null) {
                mBarChart.clearValues();
            }
            if (mLineChart.getData() != null) {
                mLineChart.clearValues();
            }
            if (data != null) {
                mSelects = (ArrayList<Device>) data.getSerializableExtra("result_device");
                // A result without the device extra returns here with both charts already cleared.
                if (mSelects == null) {
                    return;
                }
                getSelectChartData(mSelects);
            } else {
                mSelects = null;
                getAllChartData();
            }
        }
    }

    private void getSelectChartData(ArrayList<Device> devices) {
        // Two independent tasks, one per chart. Only the line task gets the progress dialog.
        WatchTask task = new WatchTask(getActivity(), devices, mType, TYPE_LINE_BAR, getProgressDialog());
        task.execute();

        task = new WatchTask(getActivity(), devices, mType, TYPE_CHART_BAR, null);
        task.execute();
    }

    /**
     * Events with no series are ignored, so the current data stays. Series i belongs to device i,
     * so the device list must be at least as long as the info list. Only the map matching the
     * event's type is cleared and refilled. For example, a TYPE_CHART_BAR event with two devices
     * puts two entries into mYearInfos and draws bar series 0 and 1 out of 2.
     */
    public void onEvent(WatchEvent event) {
        if (event.getInfos() == null || event.getInfos().size() == 0) {
            return;
        }
        if (event.getType() == TYPE_LINE_BAR) {
            mMonthInfos.clear();
        } else {
            mYearInfos.clear();
        }
        for (int i = 0; i < event.getInfos().size(); i++) {
            if (event.getType() == TYPE_LINE_BAR) {
                mLineChartHelper.setLineChartData(event.getInfos().get(i), event.getDeviceList().get(i).getDeviceShowName(), i);
                mMonthInfos.put(event.getDeviceList().get(i), event.getInfos().get(i));
            } else {
                mBarChartHelper.setBarChartData(event.getInfos().get(i), event.getDeviceList().get(i).getDeviceShowName(), i, event.getDeviceList().size());
                mYearInfos.put(event.getDeviceList().get(i), event.getInfos().get(i));
            }
        }
    }

    private void initType() {
        // The click listeners below capture this project and always open the first picture in its
        // list.
        final Project project = getCenter().getProjectInfo();
        if (getIntent().getIntExtra(INTENT_TYPE, TYPE_WATER) == TYPE_WATER) {
            mType = getString(R.string.text_water_type);
            mUnit = getString(R.string.text_water_unit);
            if (project != null && project.getWaterPicList() != null && project.getWaterPicList().size() != 0) {
                mTvPic.setText("临水布局图");
                mIvPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhotoActivity.launchMe(getActivity(), null, project.getWaterPicList().get(0).getQiniuUrl());
                    }
                });
                ImageLoader.loadNormal(getActivity(), project.getWaterPicList().get(0).getQiniuUrl(), mIvPic);
            } else {
                // With no water picture, both the layout row and the image are hidden.
                mRlPic.setVisibility(View.GONE);
                mIvPic.setVisibility(View.GONE);
            }
        } else {
            mType = getString(R.string.text_ele_type);
            mUnit = getString(R.string.text_ele_unit);
            if (project != null && project.getElectricityPicList() != null && project.getElectricityPicList().size() != 0) {
                mTvPic.setText("临电布局图");
                mIvPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhotoActivity.launchMe(getActivity(), null, project.getElectricityPicList().get(0).getQiniuUrl());
                    }
                });
                ImageLoader.loadNormal(getActivity(), project.getElectricityPicList().get(0).getQiniuUrl(), mIvPic);
            } else {
                // The electricity branch hides only the row.
                mRlPic.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The filter button opens the device picker with the current selection, which is null
        // before any selection has arrived.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.watch_iv_back:
                finish();
                break;
            case R.id.manger_filter:
                DeviceListActivity.launchMe(getActivity(), mType, mSelects);
                break;
        }
    }

    private void getAllChartData() {
        // A response code of 1 is treated as success; any other code changes nothing. The line
        // series is stored under a single pseudo-device labeled 全部, replacing any per-device
        // entries. Totals are formatted to one decimal followed by mUnit, a line break and the
        // label; for example, 12.34 becomes 12.3.
        BaseResultCallback callback = new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    mMonthInfos.clear();
                    mMonthInfos.put(new Device("全部"), response.getDataStaticsInfoList());
                    mLineChartHelper.setLineChartData(response.getDataStaticsInfoList(), "全部", 0);
                    mTvMonthAll.setText(String.format("%.01f%s\n本月累计", response.getStaticsMonthValue(), mUnit));
                    mTvProjectAll.setText(String.format("%.01f%s\n项目累计", response.getStaticsProjectValue(), mUnit));
                    mTvCurrentValue.setText(String.valueOf(response.getStaticsProjectReading()));
                }
            }
        };
        getLineChartData("", callback);
        // The variable is reused for the bar callback because the line callback has already been
        // handed to its request.
        callback = new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    mYearInfos.clear();
                    mYearInfos.put(new Device("全部"), response.getDataStaticsInfoList());
                    // Drawn as series index 0 of 1 in total, since only the aggregate is shown.
                    mBarChartHelper.setBarChartData(response.getDataStaticsInfoList(), "全部", 0, 1);
                }
            }
        };
        getBarChartData("", callback);
    }

    private void getLineChartData(String deviceId, BaseResultCallback callback) {
        // Both URLs take the token and project id from getCenter and the current date from
        // DateUtils, and differ only in staticType. The body is an empty JSON object, and the
        // response arrives in the callback.
        String url = "https://www.service.example/lwbaoproSvc/gwn" + String.format("/s/deviceData/searchStaticInfo?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d&deviceId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mType, TYPE_LINE_BAR, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay(), deviceId);
        OkHttpClientManager.postAsyn(url, "{}", callback);
    }

    private void getBarChartData(String deviceId, BaseResultCallback callback) {
        String url = "https://www.service.example/lwbaoproSvc/gwn" + String.format("/s/deviceData/searchStaticInfo?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d&deviceId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mType, TYPE_CHART_BAR, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), DateUtils.getCurrentDay(), deviceId);
        OkHttpClientManager.postAsyn(url, "{}", callback);
    }

    /**
     * Passes a snapshot of the matching map, wrapped in ConsumeData, together with the original
     * intent type so the detail screen picks the same water or electricity wording. The year row
     * opens the bar data and the month row opens the line data.
     */
    @OnClick({R.id.rl_year, R.id.rl_month})
    void goToDetail(View view) {
        if (view.getId() == R.id.rl_year) {
            ConsumeDetailActivity.launchMe(getActivity(), true, new ConsumeData(mYearInfos), getIntent().getIntExtra(INTENT_TYPE, TYPE_WATER));
        } else {
            ConsumeDetailActivity.launchMe(getActivity(), false, new ConsumeData(mMonthInfos), getIntent().getIntExtra(INTENT_TYPE, TYPE_WATER));
        }
    }
}
