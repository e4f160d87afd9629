/*
 * Shows, for one day, the work logs of the user's subordinates, split into a written tab and an
 * unwritten tab that are both filled by a single search request. The day starts as the create date
 * of the WorkLog passed through launchMe, or as today. It can be changed with the date picker
 * behind the top-right button and is kept in mYear, mMonth and mDay. getData sends the day's start
 * and end times with an optional user-name filter; on success it refills both shared lists,
 * updates both tab counts and refreshes the tab that index selects. Switching tabs, sending the
 * search action and picking a date each call getData again.
 */
package com.zj.fennetor.modules.work_log.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.LogResult;
import com.zj.fennetor.bean.ne.work.UnWrittenLog;
import com.zj.fennetor.bean.ne.work.WorkLog;
import com.zj.fennetor.modules.work_log.adapter.LogListAdapter;
import com.zj.fennetor.modules.work_log.adapter.UnLogAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own listener for the tab RadioGroup and for clicks on rows of the unwritten list.
 */
public class LogSubListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, UnLogAdapter.OnRecyclerViewListener {

    private View patrol_point_line;
    private View patrol_report_line;
    //已完成
    private RecyclerView sub_log;
    private LogListAdapter mAdapter;
    private WorkLog workLog;
    private RecyclerView sub_un_log;
    private UnLogAdapter mUnAdapter;
    /**
     * Top-right button text; it shows the selected day and opens the date picker.
     */
    private TextView mTvButton;
    private RadioButton rb_patrol_point;
    private RadioButton rb_patrol_report;
    private ImageView iv_no_data;
    private RadioGroup rg_patrol;
    private EditText mSearchText;
    private RelativeLayout rl_list;
    private String keyWord;
    private TimePickerView pvCustomTime;

    /**
     * Selected day; mMonth is kept 1-based (Calendar.MONTH + 1) because getData writes it straight
     * into its date string.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int index; //0已完成，1待完成

    /**
     * Every successful getData response fills both lists together, whichever tab is showing, so
     * both tab labels can carry their counts.
     */
    private List<WorkLog> writtenWorkLogList = new ArrayList<>();
    private List<UnWrittenLog> unwrittenWorkLogList = new ArrayList<>();


    @Override
    public Integer getNameResId() {
        return R.string.title_sub_staff;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_log_sub_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout layout) {
                // workLog is assigned only here, so initView can move to the log's create time
                // only if this method has already run.
                workLog = (WorkLog) getIntent().getSerializableExtra("log");
                mTvButton = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                String date = getIntent().getStringExtra("date");
                // The date extra is compared as text with DateUtils.getToday_Str(); on a match the
                // button shows the word for today instead of the date.
                if (DateUtils.getToday_Str().equals(date)) {
                    mTvButton.setText("今天");
                } else
                    mTvButton.setText(date);

                mTvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // pvCustomTime is created in initCustomTimePicker; the null check ignores
                        // the click if that has not happened.
                        if (pvCustomTime != null) {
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
        Calendar cal = Calendar.getInstance();
        String delDateStr = (new java.text.SimpleDateFormat("yyyy-MM-dd")).format(cal.getTime());
        // When a WorkLog was passed in, the calendar moves to its create time, which Date reads as
        // epoch milliseconds.
        if (workLog != null) {
            delDateStr = (new java.text.SimpleDateFormat("yyyy-MM-dd")).format(new Date(workLog.getCreateTime()));
            cal.setTime(new Date(workLog.getCreateTime()));
        }
        mYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 gives the 1-based month that getData expects.
        mMonth = cal.get(Calendar.MONTH) + 1;
        mDay = cal.get(Calendar.DAY_OF_MONTH);

        rg_patrol = (RadioGroup) findViewById(R.id.rg_patrol);
        mSearchText = (EditText) findViewById(R.id.log_et_search);
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                //搜索按钮
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the search action is consumed; the text is stored in keyWord, so later
                    // tab switches and date changes reuse the same filter.
                    keyWord = mSearchText.getText().toString();
                    getData(keyWord);
                    handled = true;
                }
                return handled;
            }
        });
        rb_patrol_point = (RadioButton) findViewById(R.id.rb_patrol_point);
        rb_patrol_report = (RadioButton) findViewById(R.id.rb_patrol_report);
        patrol_point_line = findViewById(R.id.patrol_point_line);
        patrol_report_line = findViewById(R.id.patrol_report_line);
        rl_list = (RelativeLayout) findViewById(R.id.rl_list);

        sub_log = (RecyclerView) findViewById(R.id.sub_log);
        sub_un_log = (RecyclerView) findViewById(R.id.sub_un_log);
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        // Starts on the written tab, matching the radio button checked below.
        index = 0;
        mAdapter = new LogListAdapter();
        sub_log.setAdapter(mAdapter);
        sub_log.setLayoutManager(new LinearLayoutManager(this));
        // On a written-log row, the avatar opens that user's own log list and is ignored when the
        // row has no user id; the row itself opens the log detail with its position.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WorkLog log = mAdapter.getItem(position);
                if (log != null) {
                    switch (view.getId()) {
                        case R.id.person_head:
                            if (TextUtils.isEmpty(log.getUserId()))
                                return;
                            LogMyLogListActivity.launchMe(LogSubListActivity.this, 0, log.getUserId());
                            return;
                        case R.id.root:
                            LogActivity.launchMe(getActivity(), log, position);
                            break;
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        sub_un_log.setLayoutManager(layoutManager);
        // The unwritten adapter receives the unwrittenWorkLogList instance itself, which getData
        // later clears and refills in place.
        mUnAdapter = new UnLogAdapter(this, unwrittenWorkLogList);
        sub_un_log.setAdapter(mUnAdapter);
        mUnAdapter.setOnRecyclerViewListener(this);
        // The listener is registered before check, so if check changes the checked id,
        // onCheckedChanged runs the tab setup and its own request as well as the getData("")
        // below.
        rg_patrol.setOnCheckedChangeListener(this);
        rg_patrol.check(R.id.rb_patrol_point);
        // TextUtils.isEmpty treats both "" and a still-null keyWord as no filter.
        getData("");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case shows its own underline and list, hides the other's, records index and
        // reloads, because getData picks the empty-state image and refresh path from index.
        switch (checkedId) {
            case R.id.rb_patrol_point:
                patrol_point_line.setVisibility(View.VISIBLE);
                patrol_report_line.setVisibility(View.GONE);
                sub_log.setVisibility(View.VISIBLE);
                sub_un_log.setVisibility(View.GONE);
                index = 0;
                getData(keyWord);
                break;
            case R.id.rb_patrol_report:
                patrol_point_line.setVisibility(View.GONE);
                patrol_report_line.setVisibility(View.VISIBLE);
                sub_log.setVisibility(View.GONE);
                sub_un_log.setVisibility(View.VISIBLE);
                index = 1;
                getData(keyWord);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Empties the search box only; keyWord keeps the last searched name until the search
            // action is sent again.
            case R.id.log_tv_clear:
                mSearchText.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // A row without a user id does nothing.
        if (TextUtils.isEmpty(unwrittenWorkLogList.get(position).getUserId()))
            return;
        LogMyLogListActivity.launchMe(this,0,unwrittenWorkLogList.get(position).getUserId());
    }

    @Override
    public boolean onItemLongClick(int position, View v) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    private void getData(String keyWord) {
        // Both bounds use the same day and are not zero-padded: with month 3 and day 5 the strings
        // end in "-3-5 00:00:00" and "-3-5 23:59:59". The end bound is parsed from the 23:59:59
        // string.
        long beginTime = DateUtils.getDayStartFromStr(mYear + "-" + mMonth + "-" + mDay + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        long endTime = DateUtils.getDayStartFromStr(mYear + "-" + mMonth + "-" + mDay + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        // The session token and the two time bounds go in the query string; the project id and the
        // optional name go in the JSON body.
        String url = "https://www.worklog-service.example/lwbaoproSvc/gwn/s/workLog/searchOfSubordinate"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        url = url + "&beginTime=" + beginTime;
        url = url + "&endTime=" + endTime;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        // userName is added only for a non-empty keyword, so an empty or null keyword sends no
        // name filter.
        if (!TextUtils.isEmpty(keyWord)) {
            jsonObject.addProperty("userName", keyWord);
        }
        OkHttpClientManager.postAsyn(url, jsonObject.toString(),
                new BaseResultCallback<LogResult>(this) {

                    @Override
                    public void onResponse(LogResult response) {
                        // Any code other than 1 leaves the lists, counts and views as they were.
                        if (response.getCode() == 1) {
                            // The lists are cleared and refilled in place, not reassigned, so the
                            // instance handed to UnLogAdapter in initView is still the one being
                            // filled.
                            if (writtenWorkLogList.size() > 0) {
                                writtenWorkLogList.clear();
                            }
                            if (unwrittenWorkLogList.size() > 0) {
                                unwrittenWorkLogList.clear();
                            }
                            writtenWorkLogList.addAll(response.getWrittenWorkLogList());
                            unwrittenWorkLogList.addAll(response.getUnwrittenWorkLogList());
                            // Both labels are updated on every successful response, regardless of
                            // which tab is open.
                            rb_patrol_point.setText("已写日志(" + writtenWorkLogList.size() + ")");
                            rb_patrol_report.setText("未写日志(" + unwrittenWorkLogList.size() + ")");
                            switch (index) {
                                case 0:
                                    if (writtenWorkLogList.size() == 0)
                                        iv_no_data.setVisibility(View.VISIBLE);
                                    else
                                        iv_no_data.setVisibility(View.GONE);
                                    // setNewData hands the written list to mAdapter; the unwritten
                                    // adapter is only told to redraw.
                                    mAdapter.setNewData(writtenWorkLogList);
                                    mUnAdapter.notifyDataSetChanged();
                                    break;
                                case 1:
                                    if (unwrittenWorkLogList.size() == 0)
                                        iv_no_data.setVisibility(View.VISIBLE);
                                    else
                                        iv_no_data.setVisibility(View.GONE);
                                    // On the unwritten tab neither adapter is given a list; both
                                    // are only told to redraw.
                                    mUnAdapter.notifyDataSetChanged();
                                    mAdapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }

                });
    }

    /**
     * The WorkLog travels as a Serializable extra and is read back in createRightNavigation. The
     * date text is shown on the top-right button and compared with today's string.
     */
    public static void launchMe(Activity activity, WorkLog log, String date) {
        Intent intent = new Intent(activity, LogSubListActivity.class);
        intent.putExtra("log", log);
        intent.putExtra("date", date);
        activity.startActivity(intent);
    }


    private void initCustomTimePicker() {
        // Calendar的月份是从0-11的；setRangDate方法控制起始终止时间
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar selectedDate_temp = Calendar.getInstance();//系统当前时间
        selectedDate_temp.set(mYear, mMonth, mDay);
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from four years before the current date up to now, and the
        // wheels start on the current time.
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        Calendar midDate = Calendar.getInstance();
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateTime = formatter.format(date);
                mTvButton.setText(dateTime);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH) + 1;
                mDay = c.get(Calendar.DAY_OF_MONTH);
                getData(keyWord);
            }
        })
                .setDate(midDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheels' date to onTimeSelect before the
                                // dialog closes; cancel only dismisses, so the selected day stays
                                // as it was.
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
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();
    }

}
