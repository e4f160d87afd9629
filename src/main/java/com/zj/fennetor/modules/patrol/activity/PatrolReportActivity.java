/*
 * Shows the project's finished inspection tasks for one chosen day as a list split into three tabs
 * by task type, above a ring chart of how many reports are OK and how many are not. initView wires
 * the views, sets the day to today and calls initList. initList posts a search, sorts the returned
 * tasks into the security, quality and progress lists, and redraws the chart. The radio group sets
 * currentPage, and setNewData copies the matching list into the adapter. Picking a date in the
 * time picker reruns initList for that day, while the top-right filter button leads to an EventBus
 * event that makes filterList refill the same lists by time range and report status.
 */
package com.zj.fennetor.modules.patrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.patrol.InspectionTask;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.patrol.adapter.PatrolReportListAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 巡检报告
 */
public class PatrolReportActivity extends BaseActivity implements SwipeMenuItemClickListener, PatrolReportListAdapter.ItemListener {

    private PieChart pieChart_patrol;

    private RelativeLayout rl_patrol_report;

    private TextView patrol_times;

    private TextView btn_patrol_report;

    private View noDataView;

    private AppPreferenceCenter mCenter;

    private TimePickerView pvCustomTime;

    /**
     * Day sent by initList as year, month and day; mMonth is 1-based, unlike Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private RadioGroup rg_patrol;

    private SwipeMenuRecyclerView patrol_report_list;
    private PatrolReportListAdapter mAdapter;

    /**
     * Backing list handed to the adapter; setNewData replaces its contents through the adapter's
     * clear and addAll.
     */
    private List<InspectionTask> mList = new ArrayList<>();

    /**
     * Tasks from the latest search, bucketed by getType(); tasks of any other type are kept in
     * none of them.
     */
    private List<InspectionTask> securityTasks = new ArrayList<>();
    private List<InspectionTask> qualityTasks = new ArrayList<>();
    private List<InspectionTask> progressTasks = new ArrayList<>();

    /**
     * Selected tab: 0, 1 or 2, set by the radio group listener and read by setNewData.
     */
    int currentPage;

    /**
     * Underline views under the three tabs; the listener shows exactly one of them.
     */
    View line1;
    View line2;
    View line3;

    @Override
    public Integer getNameResId() {
        return R.string.text_patrol_report;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_patrol_report;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a right-hand "筛选" button to the title bar that opens ReportFilterActivity; the
        // chosen filter comes back through onEvent rather than an activity result.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout nav) {
                TextView targetView = (TextView) View.inflate(PatrolReportActivity.this.getActivity(), R.layout.textview_right_top, null);
                targetView.setText("筛选");
                targetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReportFilterActivity.launchMe(PatrolReportActivity.this.getActivity(), 0);
                    }
                });
                return targetView;
            }
        };
    }

    @Override
    protected void initView() {
        // Registered first so onEvent can receive the filter event; doInDestroy unregisters it.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        pieChart_patrol = (PieChart) findViewById(R.id.pieChart_patrol);
        rl_patrol_report = (RelativeLayout) findViewById(R.id.rl_patrol_report);
        btn_patrol_report = (TextView) findViewById(R.id.btn_patrol_report);
        patrol_times = (TextView) findViewById(R.id.patrol_times);
        noDataView = findViewById(R.id.no_data);
        rg_patrol = (RadioGroup) findViewById(R.id.rg_patrol);
        patrol_report_list = (SwipeMenuRecyclerView) findViewById(R.id.patrol_report_list);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);

        // The picker's selectable range and initial date come from the current Calendar, not from
        // mYear, mMonth or mDay.
        initCustomTimePicker();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatNow = new SimpleDateFormat("yyyy-MM-dd");
        String now = formatNow.format(calendar.getTime());
        btn_patrol_report.setText("日期筛选:" + now);

        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March is stored here as 3, which is the form initList
        // sends.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Vertical, non-reversed list; swipe-menu clicks come back to
        // onItemClick(SwipeMenuBridge).
        patrol_report_list.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        patrol_report_list.setSwipeMenuItemClickListener(this);
        mAdapter = new PatrolReportListAdapter(mList);
        mAdapter.setItemListener(PatrolReportActivity.this);
        patrol_report_list.setAdapter(mAdapter);

        // Draws the chart once with no values, so it has empty data until initList's response
        // arrives; the no-data text is set to an empty string.
        ArrayList<Float> values = new ArrayList<>();
        setPieChart(pieChart_patrol, false, values);

        // Asynchronous, so the tab selection below runs before the task lists are filled.
        initList();

        // Switching tabs only changes which bucket is shown; no new request is made, so the lists
        // from the last search are reused.
        rg_patrol.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        line1.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.GONE);
                        line3.setVisibility(View.GONE);
                        currentPage = 0;
                        break;
                    case R.id.rb_2:
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.VISIBLE);
                        line3.setVisibility(View.GONE);
                        currentPage = 1;
                        break;
                    case R.id.rb_3:
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                        line3.setVisibility(View.VISIBLE);
                        currentPage = 2;
                        break;
                }

                // Refills the adapter from the bucket picked above; the chart and patrol_times are
                // left as they are.
                setNewData();
            }
        });
        // Called after the listener is set so the first tab's selection goes through it, setting
        // currentPage to 0.
        rg_patrol.check(R.id.rb_1);
    }

    /**
     * Time range and report status from the last filter event; before any event beginTime and
     * endTime are 0 and status is null.
     */
    long beginTime;
    long endTime;
    String status;

    /**
     * Only TYPE_REPORT_FILTER events are handled: they store the range and status, then run
     * filterList, which replaces the task lists without touching the date fields.
     */
    public void onEvent(EventManager manager) {
        if (manager.getType() == EventManager.TYPE_REPORT_FILTER) {
            beginTime = manager.getBeginDate();
            endTime = manager.getEndDate();
            status = manager.getStatus();
            filterList();
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Matches the register call in initView so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * currentPage 0, 1 and 2 map to securityTasks, qualityTasks and progressTasks. Any other value leaves the list empty.
     */
    private void setNewData() {
        // Clears and refills the shared list the adapter was built with, so the three buckets
        // themselves are never changed here.
        mAdapter.clear();
        if (currentPage == 0) {
            mAdapter.addAll(securityTasks);
        } else if (currentPage == 1) {
            mAdapter.addAll(qualityTasks);
        } else if (currentPage == 2) {
            mAdapter.addAll(progressTasks);
        }

        // A full refresh is needed because the whole contents may change.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Searches finished tasks by time range and, when one is set, by report status, instead of by
     * year, month and day. It refills the three buckets and the no-data view like initList, but
     * leaves the chart and patrol_times unchanged.
     */
    private void filterList() {
        JsonObject object = new JsonObject();
        object.addProperty("projectId", getCenter().getProjectId());
        object.addProperty("status", "FINISH");
        // An empty or null status leaves the reportStatus key out, so every report status is
        // returned.
        if (!TextUtils.isEmpty(status)){
            object.addProperty("reportStatus", status);
        }

        // The range travels in the query string as plain numbers via %d, while project and status
        // go in the JSON body; for example beginTime 0 and endTime 0 give
        // "&beginTime=0&endTime=0".
        String url = String.format("%s/s/inspectionTask/search?" +

                        "token=%s" +
                        "&sort=createTime-" +
                        "&beginTime=%d" +
                        "&endTime=%d"
                , "https://api.patrol.example/svc/gwn",
                getCenter().getUserTokenFromSharePre(),
                beginTime,
                endTime);

        // The callback runs after the request finishes, and only code 1 with a non-null task list
        // changes the buckets.
        OkHttpClientManager.postAsyn(url, object.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        case 1:
                            // If the data or its task list is null, the old buckets and adapter
                            // stay as they were and no message is shown.
                            if (response.getData() != null && response.getData().getInspectionTaskList() != null) {
                                securityTasks.clear();
                                qualityTasks.clear();
                                progressTasks.clear();
                                // Type matching is exact and case-sensitive, so a task typed
                                // "security" goes into no bucket.
                                for (InspectionTask task : response.getData().getInspectionTaskList()) {
                                    if ("SECURITY".equals(task.getType())) {
                                        securityTasks.add(task);
                                    } else if ("QUALITY".equals(task.getType())) {
                                        qualityTasks.add(task);
                                    } else if ("PROGRESS".equals(task.getType())) {
                                        progressTasks.add(task);
                                    }
                                }

                                setNewData();

                                // The no-data view follows the current tab only, so it can show
                                // while other tabs still hold tasks.
                                if (mAdapter.getItemCount() > 0) {
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    noDataView.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        default:
                            // Any code other than 1 gives a short toast; a null response gives
                            // nothing.
                            T.showShort("获取数据失败");
                            break;
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Builds one right-side swipe item, a delete entry 60dp wide and as tall as the row, with a
     * colored background and white 16-size text.
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Converts 60dp to pixels for the current screen density.
            int width = DensityUtils.dp2px(PatrolReportActivity.this, 60);

            SwipeMenuItem deleteItem = new SwipeMenuItem(PatrolReportActivity.this)
                    .setBackground(R.color.color_ff706c)
                    .setText(R.string.item_delete)
                    .setTextColor(getResources().getColor(R.color.color_ffffff))
                    .setTextSize(16)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Searches finished tasks of the project for mYear, mMonth and mDay. It refills the three
     * buckets, shows the current tab, counts OK and other report statuses over every returned task
     * for the chart, and writes the current tab's size to patrol_times.
     */
    private void initList() {
        String url = String.format("%s/s/inspectionTask/search?" +

                        "token=%s" +
                        "&sort=createTime-"
                , "https://api.patrol.example/svc/gwn",
                getCenter().getUserTokenFromSharePre());

        // The JSON body is built by hand: projectId is quoted, while year, month and day go in as
        // bare numbers, for example "year":2020,"month":3,"day":9.
        String params = "{" +
                "\"projectId\":\"" + getCenter().getProjectId() + "\"," +
                "\"year\":" + mYear + "," +
                "\"status\":\"FINISH\"," +
                "\"month\":" + mMonth + "," +
                "\"day\":" + mDay +
                "}";
        // Same response handling as filterList, plus the chart and counter updates.
        OkHttpClientManager.postAsyn(url, params, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        case 1:
                            if (response.getData() != null && response.getData().getInspectionTaskList() != null) {
                                List<InspectionTask> list = response.getData().getInspectionTaskList();
                                // The page lists are cleared and refilled for the selected date.
                                // This request runs from initView and after each date selection.
                                securityTasks.clear();
                                qualityTasks.clear();
                                progressTasks.clear();
                                for (InspectionTask task : list) {
                                    if ("SECURITY".equals(task.getType())) {
                                        securityTasks.add(task);
                                    } else if ("QUALITY".equals(task.getType())) {
                                        qualityTasks.add(task);
                                    } else if ("PROGRESS".equals(task.getType())) {
                                        progressTasks.add(task);
                                    }
                                }
                                // Must run before the getItemCount checks below, which read the
                                // newly filled adapter.
                                setNewData();

                                if (mAdapter.getItemCount() > 0) {
                                    noDataView.setVisibility(View.GONE);
                                } else {
                                    noDataView.setVisibility(View.VISIBLE);
                                }


                                // The counts cover every returned task, including ones that fit no
                                // tab, so the chart can differ from the tab the list shows.
                                List<Float> values = new ArrayList<>();
                                int size = list.size();
                                float notOk = 0;
                                float ok = 0;
                                // Only a reportStatus exactly equal to "OK" counts as OK; null and
                                // every other status count as not OK.
                                for (int i = 0; i < size; i++) {
                                    if ("OK".equals(list.get(i).getReportStatus())) {
                                        ok += 1;
                                    } else {
                                        notOk += 1;
                                    }
                                }

                                // Both inserts go to index 0, so the list ends up as [ok, notOk].
                                // setPieChart colors by position, so swapping these two lines
                                // swaps the colors of the two counts.
                                values.add(0, notOk);
                                values.add(0, ok);

                                // With no tasks the list becomes [0, 0, 1]; setPieChart skips the
                                // two zeros and draws a single full slice in the third-position
                                // color instead of an empty chart.
                                if (size == 0) {
                                    values.add(1f);
                                }

                                setPieChart(pieChart_patrol, false, values);

                                // Shows how many tasks the current tab holds, not the total
                                // returned.
                                patrol_times.setText(String.valueOf(mAdapter.getItemCount()));
                            }
                            break;
                        default:
                            T.showShort("获取数据失败");
                            break;
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {

    }

    /**
     * Tapping the date row opens the day picker; the null check covers a click before
     * initCustomTimePicker has built it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_patrol_report:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
        }
    }

    /**
     * Opens the task's detail with its begin time as start and its update time as end.
     */
    @Override
    public void onItemClick(View view, int position) {
        InspectionTask warehouse = mAdapter.getItem(position);
        if (warehouse != null) {
            Long beginTime_ = warehouse.getBeginTime();
            Long updateTime = warehouse.getUpdateTime();
            // A missing begin or update time is sent as 0 rather than null.
            long beginTime = beginTime_ != null ? beginTime_ : 0;
            long endTime = updateTime != null ? updateTime : 0;

            // The title "巡检报告" and the trailing 0 are passed as they are to
            // PersonalPatrolActivity.
            PersonalPatrolActivity.launchMe(this, "巡检报告", warehouse.getId(), warehouse.getType(), beginTime, endTime, warehouse.getUserId(), 0);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Plain launch with no extras; the screen loads its own data for today.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, PatrolReportActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 时间选择器初始化，自定义布局
     */
    private void initCustomTimePicker() {
        // Builds a day-only picker that can go back about five years and a month, up to today,
        // with today preselected.
        Calendar selectedDate = Calendar.getInstance();
        Calendar selectedEndDate = Calendar.getInstance();
        selectedEndDate.set(mYear, mMonth - 1, 1);
        Calendar startDate = Calendar.getInstance();
        // One is subtracted from both year and month, so for a today of 15 March the earliest day
        // is 15 February five years earlier; a lenient Calendar rolls month -1 over to December of
        // the year before.
        startDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH) - 1, selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // Today's date is both the upper bound of the range and the wheel's starting date.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String nowDay = format.format(date);
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat formatNow = new SimpleDateFormat("yyyy-MM-dd");
                String now = formatNow.format(calendar.getTime());
                // yyyy-MM-dd strings sort the same way as the dates they show, so a positive
                // compareTo means the picked day is after today.
                if (nowDay.compareTo(now) > 0) {
                    // A future day is replaced by DateUtils' current year, month and day, and the
                    // button shows today.
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                    btn_patrol_report.setText("日期筛选:" + now);
                } else {
                    // Otherwise the picked day becomes the query date, again with a 1-based month.
                    Calendar pickedCalendar = Calendar.getInstance();
                    pickedCalendar.setTime(date);
                    mYear = pickedCalendar.get(Calendar.YEAR);
                    mMonth = pickedCalendar.get(Calendar.MONTH) + 1;
                    mDay = pickedCalendar.get(Calendar.DAY_OF_MONTH);
                    btn_patrol_report.setText("日期筛选:" + nowDay);
                }
                // Runs on every confirmed pick, even when the day has not changed, and replaces
                // the lists, chart and counter.
                initList();
            }
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel buttons in place of
                        // the picker's defaults.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's date to onTimeSelect above before
                                // the dialog closes; cancel only closes it.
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
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }


    /**
     * 设置饼状图
     */
    public void setPieChart(PieChart mChart, boolean showLegend, List<Float> list) {

        // Sets up a ring chart without description, rotation or center text. It turns the list
        // into slices, and each slice's color is picked by its position in the list, not by its
        // value.
        mChart.setNoDataText("");
        mChart.setUsePercentValues(false);
        mChart.getDescription().setEnabled(false);
        // Extra left and right padding around the ring.
        mChart.setExtraOffsets(15.f, 5.f, 15.f, 5.f);
        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setRotationEnabled(false); // 设置饼状图是否可以旋转（默认为true）
        mChart.setHighlightPerTapEnabled(true);  //设置piecahrt图表点击Item高亮是否可用


        mChart.setCenterTextSize(22f);
        mChart.setDrawCenterText(false);
        // Starts the first slice at -90 degrees instead of the library's default angle.
        mChart.setRotationAngle(-90f);
        mChart.setDrawEntryLabels(true);
        mChart.setDrawCenterText(false);             // 是否绘制中间的文字


        // Hole at 50% of the radius, surrounded by an opaque white ring out to 60%.
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleRadius(50f);
        mChart.setTransparentCircleRadius(60f); //设置透明圆的半径
        mChart.setTransparentCircleColor(Color.WHITE); // 设置透明圆的颜色
        mChart.setTransparentCircleAlpha(255);// 设置透明圆的透明度
        mChart.setHoleColor(getResources().getColor(R.color.color_28304d));// 设置中间小圆的颜色

        Legend l = mChart.getLegend();
        // initView and initList both pass false, so the legend is hidden there.
        if (showLegend) {
            l.setEnabled(true);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        } else {
            l.setEnabled(false);   // 不显示图例
        }


        // clist and pieEntries are built in step so that the nth color matches the nth slice.
        List<Integer> clist = new ArrayList<Integer>();
        List<PieEntry> pieEntries = new ArrayList<PieEntry>();
        // Walking from the end and inserting at index 0 keeps the slices in the list's original
        // order; for [3, 0, 0] only the first value makes a slice.
        for (int i = list.size() - 1; i >= 0; i--) {
            Float value = list.get(i);
            // Zero values produce neither a slice nor a color, so the two lists stay the same
            // length; for [0, 5] one slice of 5 gets the index 1 color.
            if (value != 0f) {
                pieEntries.add(0, new PieEntry((float) (value)));
                // The color follows the value's position in the original list (0, 1 or 2), so it
                // stays the same when earlier zeros are skipped.
                switch (i) {
                    case 0:
                        clist.add(0, getResources().getColor(R.color.color_17e79c));
                        break;
                    case 1:
                        clist.add(0, getResources().getColor(R.color.color_e37979));
                        break;
                    case 2:
                        clist.add(0, getResources().getColor(R.color.color_e5e5e5));
                        break;
                }
            }
        }
        // Empty label; the legend that would show it is usually disabled.
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // Colors are applied in slice order, matching the insertion order above.
        dataSet.setColors(clist);

        PieData data = new PieData(dataSet);
        // Slice numbers are hidden, and their text color is also set to a transparent resource.
        data.setDrawValues(false);
        data.setValueTextColor(getResources().getColor(R.color.transparent));
        mChart.setData(data);

        // Redraws with the new data before the sweep animation starts.
        mChart.invalidate();

        // Animates the slices along the x axis over 1500 ms with ease-in-out; every call,
        // including a tab-independent date refresh, replays it.
        mChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);
    }
}
