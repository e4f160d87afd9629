/*
 * Shows one person's attendance for a chosen month as a seven-column calendar grid, plus the
 * sign-in, sign-out and work-log details of a selected day. The person is the one passed in the
 * launch intent, or the logged-in user when none is passed. initDateMonth turns the "yyyy-MM" text
 * in the top-right date view into one UserSignLog per grid cell, then getDataList fetches that
 * month's analysis and overwrites the matching cells. Tapping a cell, or the default pick of today
 * in initData, calls initDateDay, which fills the detail rows from mList and the cell's sign list.
 * The month picker writes the date view, mYear and mMonth, then reloads the month.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.UserSign;
import com.zj.fennetor.bean.ne.work.UserSignLog;
import com.zj.fennetor.bean.ne.work.UserSignType;
import com.zj.fennetor.bean.ne.work.UserWorkAnalysisInfo;
import com.zj.fennetor.bean.ne.work.WorkLog;
import com.zj.fennetor.modules.work.adapter.DateAdapter;
import com.zj.fennetor.modules.work_log.activity.LogActivity;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * (人员考勤/个人考勤)
 */
public class SignInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView mDateView;
    private GridView date_gridview;

    /**
     * Person passed in the launch intent; null means the logged-in user, which changes the title
     * and the userId sent to the server.
     */
    private UserWorkAnalysisInfo mAnalysisInfo;
    private DateAdapter mAdapter;
    /**
     * One entry per grid cell, first built locally for the shown month and then replaced cell by
     * cell with server sign logs of the same logDay.
     */
    private List<UserSignLog> mSignList = new ArrayList<>();
    /**
     * Per-day analysis rows from the server; initDateDay reads it by day of month, so the day-1
     * entry must be at index 0.
     */
    private List<UserWorkAnalysisInfo> mList = new ArrayList<>();
    private AppPreferenceCenter mCenter;
    private int mYear;
    /**
     * Month is 1-based (January is 1), unlike Calendar.MONTH, and is sent as-is in the request.
     */
    private int mMonth;
    private TimePickerView pvCustomTime;
    private TextView work_diary_date, work_diary;
    private TextView diary_time, diary_state, diary_address;
    private TextView diary_time_up, diary_state_up, diary_address_up;
    private RelativeLayout work_ll_diary;
    private TextView no_sign_log;
    private RelativeLayout rl_diary;
    private RelativeLayout rl_diary_up;
    /**
     * Day shown in the detail area as "yyyy-MM-dd"; onClick compares work-log dates against it.
     */
    private String diaryDate;
    private String userid;
    /**
     * Filled by initLogData and searched by onClick for a log created on diaryDate.
     */
    private List<WorkLog> mlogs = new ArrayList<>();
    /**
     * Index of the selected grid cell, -1 while none is selected.
     */
    private int dayPosition = -1;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_info;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        String title = "";
        // Sets mCenter and mAnalysisInfo as side effects; later methods read both fields.
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        mAnalysisInfo = (UserWorkAnalysisInfo) getIntent().getSerializableExtra("analysisInfo");
        if (mAnalysisInfo == null) {
            if (mCenter.getUserInfoFromSharePre() != null && mCenter.getUserInfoFromSharePre().getName() != null) {
                title = mCenter.getUserInfoFromSharePre().getName();
            }
        } else {
            title = mAnalysisInfo.getName();
        }

        return title;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout flNavigationView) {
                //日期选择器
                Calendar ca = Calendar.getInstance();
                // initDateMonth and onItemClick parse this text, so it must stay in "yyyy-MM" form
                // and exist before they run.
                String date_now = new SimpleDateFormat("yyyy-MM").format(ca.getTime());
                mDateView = (TextView) View.inflate(SignInfoActivity.this.getActivity(), R.layout.textview_right_top, null);
                mDateView.setText(date_now);

                mDateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker is built in initView, so a tap before that does nothing.
                        if (pvCustomTime != null) pvCustomTime.show();
                    }
                });
                return mDateView;
            }
        };
    }

    @Override
    protected void initView() {
        //右上角的日期
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; adding 1 matches the month number the server query and the
        // picker callback use.
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        initCustomTimePicker();

        date_gridview = (GridView) findViewById(R.id.date_gridview);
        mAdapter = new DateAdapter(this, mSignList);
        date_gridview.setAdapter(mAdapter);
        // Re-measured after each adapter change, because the grid is sized to its rows rather than
        // scrolling.
        setGridViewHeight(date_gridview);
        date_gridview.setOnItemClickListener(this);
        work_diary_date = (TextView) findViewById(R.id.work_diary_date);
        work_diary = (TextView) findViewById(R.id.work_diary);
        diary_time = (TextView) findViewById(R.id.diary_time);
        diary_state = (TextView) findViewById(R.id.diary_state);
        diary_address = (TextView) findViewById(R.id.diary_address);
        diary_time_up = (TextView) findViewById(R.id.diary_time_up);
        diary_state_up = (TextView) findViewById(R.id.diary_state_up);
        diary_address_up = (TextView) findViewById(R.id.diary_address_up);
        work_ll_diary = (RelativeLayout) findViewById(R.id.work_ll_diary);
        no_sign_log = (TextView) findViewById(R.id.no_sign_log);
        rl_diary = (RelativeLayout) findViewById(R.id.rl_diary);
        rl_diary_up = (RelativeLayout) findViewById(R.id.rl_diary_up);
    }

    @Override
    protected void initData() {

        // Builds the month's cells and starts the async fetch; the search below only sees the
        // locally built cells.
        initDateMonth();
        //默认定位到今天
        Calendar calendar = Calendar.getInstance();

        int position = -1;
        for (int i = 0; i < mSignList.size(); i++) {
            // Cells whose logMonth is -1 are skipped; if several cells carry today's day number,
            // the last one wins.
            if (mSignList.get(i).getLogMonth() != -1) {
                if (mSignList.get(i).getLogDay() == calendar.get(Calendar.DATE)) {
                    position = i;
                }
            }
        }
        if (position != -1) {
            // Today's date string and the matching cell fill the detail area, and the cell index
            // becomes the selection.
            initDateDay(DateUtils.getDateString(calendar, "yyyy-MM-dd"), mSignList.get(position));
            dayPosition = position;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_ll_diary:
                if (mlogs != null && mlogs.size() > 0) {
                    int index = -1;
                    // The last log whose creation day equals diaryDate is opened; its list index
                    // is passed along with it.
                    for (int i = 0; i < mlogs.size(); i++) {
                        String logDate = DateUtils.getDateFormat("yyyy-MM-dd", mlogs.get(i).getCreateTime());
                        if (DateUtils.compare_date(logDate, diaryDate) == 0) {
                            index = i;
                        }
                    }
                    if (index != -1) {
                        LogActivity.launchMe(getActivity(), mlogs.get(index), index);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only cells with a positive logMonth or the value -2 react to taps; other values, such as
        // -1, are ignored.
        if (mSignList.get(position).getLogMonth() > 0 || mSignList.get(position).getLogMonth() == -2) {
            // A fresh adapter with the tapped position marked replaces the old one, so the grid
            // redraws with the new selection.
            mAdapter = new DateAdapter(this, mSignList);
            mAdapter.changeState(position);
            date_gridview.setAdapter(mAdapter);
            dayPosition = position;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Date date = null;
            try {
                date = sdf.parse(mDateView.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The shown month plus the cell's day gives the full date; for example, day 7 produces
            // a string ending in "-07".
            calendar.set(Calendar.DATE, mSignList.get(position).getLogDay());

            initDateDay(DateUtils.getDateString(calendar, "yyyy-MM-dd"), mSignList.get(position));
        }

    }

    private void getDataList() {
        String userid;
        if (mAnalysisInfo == null) {
            userid = mCenter.getUserRole().getUserId();
        } else {
            userid = mAnalysisInfo.getUserId();
        }
        StringBuilder sb = new StringBuilder();
        // The query carries token, company, project, user, year and 1-based month; nothing is sent
        // as a body.
        sb.append("https://app.example/svc/gwn/s/analysis/person/getPersonWorkInfo");
        sb.append(String.format("?token=%s&companyId=%s&projectId=%s&userId=%s&year=%s&month=%s",
                mCenter.getUserTokenFromSharePre(), mCenter.getUserRole().getCompanyId(), mCenter.getProjectId(), userid, mYear, mMonth));

        OkHttpClientManager.postAsyn(new String(sb), new BaseResultCallback<DataResult<WarehouseResult>>(SignInfoActivity.this) {

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode() == 1) {
                    // A failed code or an empty list leaves mList and the grid as they were.
                    if (response.getData() != null && response.getData().getUserWorkAnalysisList().size() > 0) {
                        if (mList.size() > 0) {
                            mList.clear();
                        }
                        mList.addAll(response.getData().getUserWorkAnalysisList());

                        for (UserWorkAnalysisInfo workInfo : mList) {
                            if (workInfo.getUserSignLog() != null) {
                                for (int i = 0; i < mSignList.size(); i++) {
                                    // Every cell with the same logDay as the server row is
                                    // replaced by the server's sign log.
                                    if (mSignList.get(i).getLogDay() == workInfo.getUserSignLog().getLogDay()) {
                                        mSignList.set(i, workInfo.getUserSignLog());
                                        Log.e("day", mSignList.get(i).getLogDay() + "----" + workInfo.getUserSignLog().getLogDay());
                                    }
                                }
                            }
                        }

                        // A new adapter over the updated list makes the grid show the server data,
                        // and the height is re-measured after it.
                        mAdapter = new DateAdapter(SignInfoActivity.this, mSignList);
                        date_gridview.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        setGridViewHeight(date_gridview);
                    }
                }
            }
        });
    }

    private void initDateDay(String date, UserSignLog usl) {
        diaryDate = date;
        work_diary_date.setText(getResources().getString(R.string.title_work_diary) + " " + date);
        work_diary.setText("");
        // The day comes from the last two characters, so date must end in a two-digit day: "-07"
        // gives 7 and index 6 below.
        String days = date.substring(date.length() - 2);
        int day = Integer.parseInt(days);//获取日期
        // When mList is empty, this empty object is used, so no log text is shown.
        UserWorkAnalysisInfo workInfo = new UserWorkAnalysisInfo();
        if (mList != null && mList.size() > 0) {
            workInfo = mList.get(day - 1);
        }

        //日志
        if (workInfo != null && workInfo.getWorkLogList() != null && workInfo.getWorkLogList().size() > 0) {
            String content = "";
            for (WorkLog workLog : workInfo.getWorkLogList()) {
                String createDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(workLog.getCreateTime()));
                // If several logs fall on that day, the content of the last one is kept.
                if (DateUtils.compare_date(date, createDate) == 0) {
                    content = workLog.getContent();
                }
            }
            work_diary.setText(content);
        }
        UserSign signUp = new UserSign();
        UserSign signDown = new UserSign();
        List<UserSign> signList = usl.getUserSignList();
        // Both rows start hidden with the "no record" text shown; a non-null sign list hides that
        // text even when it is empty.
        rl_diary.setVisibility(View.GONE);
        rl_diary_up.setVisibility(View.GONE);
        no_sign_log.setVisibility(View.VISIBLE);
        if (signList != null) {
            no_sign_log.setVisibility(View.GONE);
            for (int i = 0; i < signList.size(); i++) {
                UserSign us = signList.get(i);
                Log.e("UserSignType", i + "-->" + UserSignType.START_WORK.toString());
                // The last START_WORK and last FINISH_WORK entries are kept; the placeholders
                // created above stand for "none found".
                if (us.getType().equals(UserSignType.START_WORK)) {
                    signUp = us;
                }
                if (us.getType().equals(UserSignType.FINISH_WORK)) {
                    signDown = us;
                }
            }
            // A sign-in shows in the first row, and a sign-out, if any, in the second.
            if (signUp.getId() != null) {
                rl_diary.setVisibility(View.VISIBLE);
                diary_time.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", signUp.getSignTime()));
                diary_state.setText("上班");//考勤状态
                diary_address.setText(signUp.getSignAddress());

                if (signDown.getId() != null) {//当天有签到和签退
                    rl_diary_up.setVisibility(View.VISIBLE);
                    diary_time_up.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", signDown.getSignTime()));
                    diary_state_up.setText("下班");//考勤状态
                    diary_address_up.setText(signDown.getSignAddress());
                }
            }
            // With only a sign-out, it is shown in the first row and the second row stays hidden.
            if (signUp.getId() == null) {
                if (signDown.getId() != null) {//当天有签退
                    rl_diary.setVisibility(View.VISIBLE);
                    diary_time.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", signDown.getSignTime()));
                    diary_state.setText("下班");//考勤状态
                    diary_address.setText(signDown.getSignAddress());
                }
            }
        }
    }


    private void initDateMonth() {
        // Re-read here because the picker callback also calls this method, not only initData.
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        Calendar calendar = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        String dateStr = mDateView.getText().toString();
        try {
            calendar.setTime(df.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String userid;
        if (mAnalysisInfo != null) {
            userid = mAnalysisInfo.getUserId();
        } else {
            userid = mCenter.getUserRole().getUserId();
        }
        // The list is cleared and rebuilt before the fetch, because getDataList only overwrites
        // cells by day and never adds them.
        if (mSignList != null && mSignList.size() > 0) {
            mSignList.clear();
        }

        try {
            // Cells come from the month text in the date view, not from mYear and mMonth; the
            // picker keeps the two in step.
            mSignList.addAll(DateUtils.getThisMonthList(new ArrayList<UserSignLog>(), mDateView.getText().toString(), "yyyy-MM"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mAdapter = new DateAdapter(this, mSignList);
        date_gridview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        setGridViewHeight(date_gridview);
        // Runs after the local grid is shown; the response later replaces matching cells.
        getDataList();

    }

    /**
     * 今天，查看最新一条的日志
     */
    private void initLogData() {
        if (mAnalysisInfo == null) {
            userid = getCenter().getUserRole().getUserId();
        } else {
            userid = mAnalysisInfo.getUserId();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("https://app.example/svc/gwn/s/workLog/search");
        // from=0 and howmany=1 with sort "createTime-" ask for a single log, which the method
        // comment calls the newest.
        sb.append(String.format("?token=%s&from=%d&howmany=%d&sort=createTime-", getCenter().getUserTokenFromSharePre(), 0, 1));

        // The JSON body narrows the search to the current project and the chosen user.
        OkHttpClientManager.postAsyn(new String(sb),
                String.format("{\"projectId\":\"%s\",\"userId\":\"%s\"}", getCenter().getProjectId(), userid),
                new BaseResultCallback<HttpResult>(SignInfoActivity.this) {

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            if (mlogs != null && mlogs.size() > 0) {
                                mlogs.clear();
                            }
                            mlogs.addAll(response.getWorkLogList());

                            if (mlogs != null && mlogs.size() > 0) {
                                // Only the first returned log's content is shown in the diary
                                // text.
                                work_diary.setText(mlogs.get(0).getContent());
                            }
                        }
                    }
                });
    }

    /**
     * Opens the screen for the logged-in user, since no analysisInfo extra is set.
     */
    public static void launchMe(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, SignInfoActivity.class);
        fromActivity.startActivity(intent);
    }

    /**
     * The passed person's name becomes the title, and their userId is used for the queries.
     */
    public static void launchMe(Activity fromActivity, UserWorkAnalysisInfo analysisInfo) {
        Intent intent = new Intent(fromActivity, SignInfoActivity.class);
        intent.putExtra("analysisInfo", analysisInfo);
        fromActivity.startActivity(intent);
    }

    private void initCustomTimePicker() {
        //当前的日期
        Calendar date_sys = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(mYear, mMonth, 1);

        Calendar startDate = Calendar.getInstance();
        // The picker range starts five years back in the current month and ends at the current
        // month.
        startDate.set(date_sys.get(Calendar.YEAR) - 5, date_sys.get(Calendar.MONTH), 23);
        Calendar endDate = Calendar.getInstance();
        // endDate is also the default selection, so the picker opens on the current month.
        endDate.set(date_sys.get(Calendar.YEAR), date_sys.get(Calendar.MONTH), 1);

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {/*选中事件回调*/

                // The chosen month is written to the date view first, because initDateMonth reads
                // it from there.
                String dateTime = new SimpleDateFormat("yyyy-MM").format(date);
                Calendar ca = Calendar.getInstance();
                mDateView.setText(dateTime);
                ca.setTime(date);
                mYear = ca.get(Calendar.YEAR);
                // Stored 1-based, like in initView, before initDateMonth reloads the month.
                mMonth = ca.get(Calendar.MONTH) + 1;
                initDateMonth();
            }
        })
                .setDate(endDate)//默认选中本地时间
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker call onTimeSelect with the current
                                // wheel value, so the month loads before the dialog closes.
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
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Gives the grid a fixed height equal to the sum of one item per row plus 25 pixels; for
     * example, 35 cells in 7 columns gives 5 measured items.
     */
    public void setGridViewHeight(final GridView gridview) {
        ListAdapter listAdapter = gridview.getAdapter();
        if (listAdapter != null) {
            int numColumns = 7;
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i += numColumns) {
                // The first view of each row stands for the whole row, so cells are assumed to
                // share one height.
                View listItem = listAdapter.getView(i, null, gridview);
                // Zero specs mean unspecified, so each item reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = gridview.getLayoutParams();
            params.height = totalHeight + 25;
            gridview.setLayoutParams(params);
        }
    }


}
