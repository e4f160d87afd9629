/*
 * Shows one month of a user's work records as a seven-column calendar grid, with the selected
 * day's work log text below it. The month comes from a "yyyy-MM" button in the top bar, which
 * opens a year-and-month picker. Picking a month rebuilds the grid from DateUtils and requests
 * that month's records from the server. getData merges the response into the grid cells by day of
 * month, then initDateDay fills the log panel for the highlighted day and keeps its WorkLog so
 * onClick can open it. The "isOwn" extra decides whether the own-log menu is shown and whose
 * records are requested.
 */
package com.zj.fennetor.modules.work_log.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.UserWorkAnalysisInfo;
import com.zj.fennetor.bean.ne.work.WorkLog;
import com.zj.fennetor.modules.work_log.adapter.DateLogAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the adapter's item listener, so taps on day cells arrive in onItemClick.
 */
public class LogMyLogListActivity extends BaseActivity implements DateLogAdapter.OnRecyclerViewListener {

    private RecyclerView recyclerView;
    /**
     * Grid cells for the shown month. The adapter holds this same list, so it is always cleared
     * and refilled in place rather than replaced.
     */
    private List<UserWorkAnalysisInfo> mList = new ArrayList<>();
    private DateLogAdapter mAdapter;
    private TextView mTvButton;
    private TextView work_diary_date, work_diary;
    private LinearLayout menu_own;
    private TimePickerView pvCustomTime;
    /**
     * Log of the selected day whose creation date matches that day, or null when the day has no
     * log list. It is passed to the log and subordinate screens.
     */
    private WorkLog workLogNew;
    /**
     * Selected day as "yyyy-MM-dd", set by initDateDay.
     */
    private String diaryDate;
    /**
     * Grid index of the highlighted day, or -1 until one is chosen.
     */
    private int dayPosition = -1;
    /**
     * Comes from the "isOwn" extra and is -1 when the extra is absent. Only 1 shows menu_own and
     * makes getData use the logged-in user's id.
     */
    private int isOwn;
    private String userId;
    /**
     * Year and month of the shown grid, sent with the request. The month is 1-based: March gives
     * Calendar.MONTH 2 and mMonth 3.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private AppPreferenceCenter mCenter;
    @Override
    public Integer getNameResId() {
        return R.string.title_log_list;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_log_my_log_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            // Builds the top-right button labelled with the current month and seeds mYear and
            // mMonth. initView reads this button's text to build the grid, so the button must
            // exist before initView runs.
            @Override
            public View createRightNavigation(FrameLayout wrapper) {
                Calendar cal = Calendar.getInstance();
                String s = new SimpleDateFormat("yyyy-MM").format(cal.getTime());
                mYear = cal.get(Calendar.YEAR);
                mMonth = cal.get(Calendar.MONTH) + 1;
                mTvButton = (TextView) View.inflate(
                        LogMyLogListActivity.this.getActivity(), R.layout.textview_right_top, null);
                mTvButton.setText(s);
                mTvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker is built in initView, and the null check covers taps that
                        // come before that.
                        if (null != pvCustomTime){
                            pvCustomTime.show();
                        }
                    }
                });
                return mTvButton;
            }
        };
    }

    @Override
    protected void initView() {
        initCustomTimePicker();
        mCenter = getCenter();
        isOwn = getIntent().getIntExtra("isOwn", -1);
        userId = getIntent().getStringExtra("userId");
        menu_own = findViewById(R.id.menu_own);
        recyclerView = findViewById(R.id.list_log);
        work_diary_date = findViewById(R.id.work_diary_date);
        work_diary = findViewById(R.id.work_diary);
        if (isOwn == 1) {
            menu_own.setVisibility(View.VISIBLE);
        } else {
            menu_own.setVisibility(View.GONE);
        }

        try {
            // Builds the grid for the month on the button. A ParseException is only printed, and
            // mList then stays empty.
            mList.addAll(DateUtils.getThisMonthList(new ArrayList<UserWorkAnalysisInfo>(), mTvButton.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        int toDay = -1;
        int oneDay = -1;
        // Finds the cell for today's day of month and the cell for day 1, skipping cells whose log
        // month is -1.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getLogMonth() != -1 && mList.get(i).getLogDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                toDay = i;
            }
            if (mList.get(i).getLogMonth() != -1 && mList.get(i).getLogDay() == 1) {
                oneDay = i;
            }
        }
        // Shows today's log panel when today is in the grid, otherwise day 1's. In both cases the
        // panel date string is today's date.
        if (toDay != -1) {
            initDateDay(DateUtils.getDateString(calendar, "yyyy-MM-dd"), mList.get(toDay));
            dayPosition = toDay;
        } else {
            initDateDay(DateUtils.getDateString(calendar, "yyyy-MM-dd"), mList.get(oneDay));
            dayPosition = oneDay;
        }
        // Seven columns, one per weekday.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 7);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new DateLogAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);
        // Rebuilds the list and starts the first request for the month.
        initDateMonth();
    }

    /**
     * Refills mList in place for the month on the button, notifies the adapter, then requests that
     * month's records. It is called from initView and after each picker selection.
     */
    private void initDateMonth() {
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        try {
            mList.addAll(DateUtils.getThisMonthList(new ArrayList<UserWorkAnalysisInfo>(), mTvButton.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
        getData();

    }

    private void getData() {
        // For the user's own logs, the intent's userId is replaced by the logged-in user's id.
        // This way the launchMe overload without a userId still sends one.
        if (isOwn == 1) {
            userId = mCenter.getUserRole().getUserId();
        }
        String url = "https://api.example/appSvc/gwn/s/analysis/person/getPersonWorkInfo";
        url += String.format("?token=%s&companyId=%s&projectId=%s&userId=%s&year=%s&month=%s", mCenter.getUserTokenFromSharePre(),mCenter.getUserRole().getCompanyId(),mCenter.getProjectId(),userId,mYear,mMonth);
        // The request is asynchronous and onResponse updates mList and the views. Nothing changes
        // when the code isn't 1 or the record list is empty.
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode() == 1) {
                    if (response.getData() != null && response.getData().getUserWorkAnalysisList().size() > 0) {
                        List<UserWorkAnalysisInfo> userWorkAnalysisList = response.getData().getUserWorkAnalysisList();
                        for (UserWorkAnalysisInfo workInfo : userWorkAnalysisList) {
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(new Date(workInfo.getSignDate()));
                            // Each record fills the cell with the same day of month whose log
                            // month is still -2. Setting that cell's log month to mMonth stops a
                            // later record for the same day from overwriting it. For example, a
                            // record signed on the 5th fills the -2 cell with log day 5.
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).getLogMonth() == -2 && mList.get(i).getLogDay() == cal.get(Calendar.DAY_OF_MONTH)) {
                                    mList.get(i).setLogMonth(mMonth);
                                    mList.get(i).setUserId(workInfo.getUserId());
                                    mList.get(i).setName(workInfo.getName());
                                    mList.get(i).setSignFlag(workInfo.getSignFlag());
                                    mList.get(i).setSignDate(workInfo.getSignDate());
                                    mList.get(i).setWorkLogList(workInfo.getWorkLogList());
                                    // Sign log fields are copied only when the sign log is for
                                    // that same day.
                                    if (workInfo.getUserSignLog() != null && mList.get(i).getLogDay() == workInfo.getUserSignLog().getLogDay()) {
                                        mList.get(i).setId(workInfo.getUserSignLog().getId());
                                        mList.get(i).setLogYear(workInfo.getUserSignLog().getLogYear());
                                        mList.get(i).setLogDay(workInfo.getUserSignLog().getLogDay());
                                        mList.get(i).setType(workInfo.getUserSignLog().getType());
                                    }
                                }
                            }
                        }
                        Calendar calendar = Calendar.getInstance();
                        int toDay = -1;
                        int oneDay = -1;
                        // Today is highlighted only if its cell has a positive log month and the
                        // shown month is the current month. Otherwise the day-1 cell with a
                        // positive log month is used, and if neither exists nothing is selected.
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getLogMonth() > 0 && mList.get(i).getLogMonth() == (calendar.get(Calendar.MONTH) + 1) && mList.get(i).getLogDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                                toDay = i;
                            }
                            if (mList.get(i).getLogMonth() > 0 && mList.get(i).getLogDay() == 1) {
                                oneDay = i;
                            }
                        }
                        if (toDay != -1) {
                            dayPosition = toDay;
                        } else {
                            dayPosition = oneDay;
                        }
                        if (dayPosition != -1) {
                            // The panel date comes from the cell's sign date, not from the picker.
                            calendar.setTime(new Date(mList.get(dayPosition).getSignDate()));
                            mAdapter.changeState(dayPosition);
                            initDateDay(DateUtils.getDateString(calendar, "yyyy-MM-dd"), mList.get(dayPosition));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Subordinate list gets the current log and date, and add_log opens the editor with no
        // log. The diary row opens only when the selected day has a log.
        switch (v.getId()) {
            case R.id.Subordinate_list:
                LogSubListActivity.launchMe(this, workLogNew, diaryDate);
                break;
            case R.id.add_log:
                LogEditActivity.launchMe(this, null, 0);
                break;
            case R.id.work_ll_diary:
                if (workLogNew != null) {
                    LogActivity.launchMe(getActivity(), workLogNew, 0);
                }
                break;
        }

    }

    @Override
    public void onItemClick(int position, View view) {
        // Only cells with a positive log month or -2 react to taps; cells marked -1 are ignored.
        if (mList.get(position).getLogMonth() > 0 || mList.get(position).getLogMonth() == -2) {
            mAdapter.changeState(position);
            dayPosition = position;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Date date = null;
            // The full date is rebuilt from the button's "yyyy-MM" and the cell's log day. For
            // example, a tap on day 7 gives "yyyy-MM-07" for the shown month.
            try {
                date = sdf.parse(mTvButton.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.DAY_OF_MONTH, mList.get(position).getLogDay());
            initDateDay(DateUtils.getDateString(calendar, "yyyy-MM-dd"), mList.get(position));
        }

    }

    @Override
    public boolean onItemLongClick(int position, View view) {

        // Long presses are reported as not handled.
        return false;
    }

    /**
     * Sets the header to the diary title plus the date, clears the text, then scans the day's work
     * logs. Each log whose creation time formats to the same "yyyy-MM-dd" replaces content and
     * workLogNew, so the last match wins.
     */
    private void initDateDay(String date, UserWorkAnalysisInfo workInfo) {
        diaryDate = date;
        work_diary_date.setText(getResources().getString(R.string.title_work_diary) + " " + date);
        work_diary.setText("");
        if (workInfo != null && workInfo.getWorkLogList() != null && workInfo.getWorkLogList().size() > 0) {
            String content = "";
            for (WorkLog workLog : workInfo.getWorkLogList()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String createDate = sdf.format(new Date(workLog.getCreateTime()));
                if (DateUtils.compare_date(date, createDate) == 0) {
                    content = workLog.getContent();
                    workLogNew = workLog;
                }
            }
            work_diary.setText(content);
        } else {
            workLogNew = null;
        }

    }

    /**
     * Starts this screen without a userId, so getData only has a user id when isOwn is 1.
     */
    public static void launchMe(Activity activity, int isOwn) {
        Intent intent = new Intent(activity, LogMyLogListActivity.class);
        intent.putExtra("isOwn", isOwn);
        activity.startActivity(intent);
    }

    /**
     * Starts this screen for the given user's logs.
     */
    public static void launchMe(Activity activity, int isOwn, String userId) {
        Intent intent = new Intent(activity, LogMyLogListActivity.class);
        intent.putExtra("isOwn", isOwn);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    /**
     * Builds the month picker once, ranging from four years before today up to now and opening on
     * today. Only the year and month columns are shown. Selecting a month updates the button text,
     * mYear and mMonth, then calls initDateMonth.
     */
    private void initCustomTimePicker() {
        Calendar date_sys = Calendar.getInstance(); //系统日期
        Calendar selectedDate = Calendar.getInstance(); //选中日期

        selectedDate.set(mYear, mMonth, mDay);

        //开始日期
        Calendar startDate = Calendar.getInstance();
        startDate.set(date_sys.get(Calendar.YEAR)-4, date_sys.get(Calendar.MONTH), date_sys.get(Calendar.DATE));
        //结束日期
        Calendar endDate = Calendar.getInstance();

        Calendar openDate = Calendar.getInstance();

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                String dateStr = sdf.format(date);
                mTvButton.setText(dateStr);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                mYear = cal.get(Calendar.YEAR);
                mMonth = cal.get(Calendar.MONTH) + 1;
                initDateMonth();
            }
        })
                .setDate(openDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel values to onTimeSelect
                                // before the picker closes.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without changing the month.
                                pvCustomTime.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }
}
