/*
 * Shows one worker's attendance for a month as a seven-column calendar grid, along with the
 * sign-in details of the selected day. onViewCreated reads the worker id and name, sets the date
 * to today and calls initDate. initDate fills the grid with day cells and blank padding cells,
 * then calls getUserSignLog. That request attaches each day's statistic to its cell and, in
 * onAfter, copies the selected cell's day into mDay and calls getSignInfo, which stores that day's
 * record in data and renders it through setSignInfo. Picking a month or tapping a past day reruns
 * this chain from the matching step.
 */
package com.zj.fennetor.modules.labor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.statics.LogEntry;
import com.zj.fennetor.bean.ne.statics.LogStatistic;
import com.zj.fennetor.bean.ne.work.UserSign;
import com.zj.fennetor.bean.ne.work.UserSignLog;
import com.zj.fennetor.bean.ne.work.UserSignType;
import com.zj.fennetor.modules.labor.activity.SignConfirmActivity;
import com.zj.fennetor.modules.labor.activity.SignDoorRecordActivity;
import com.zj.fennetor.modules.labor.activity.SignLogActivity;
import com.zj.fennetor.modules.labor.adapter.SignCalendarAdapter;
import com.zj.fennetor.modules.task.view.SpacesItemDecoration;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.view.ContentView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignInfoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private ContentView sign_state_confirm;
    private TextView tvDate;
    private TextView on_work_date;
    private TextView on_work_address;
    private TextView off_work_date;
    private TextView off_work_address;
    private TextView on_work;
    private TextView off_work;
    private ContentView door_record;
    private ContentView sign_log;
    private View root;
    private SignCalendarAdapter adapter;
    private RecyclerView rv_calendar;
    /**
     * mYear, mMonth and mDay hold the selected date, with mMonth counted 1 to 12; onViewCreated
     * replaces these defaults with today's date before any request reads them.
     */
    private int mYear = 2020;
    private int mMonth = 12;
    private int mDay = 12;
    private String userId, userName;
    /**
     * data holds the LogEntry of the last day response whose code was 1, and may be null; the
     * confirm row passes its sign info on.
     */
    private LogEntry data;
    /**
     * pvCustomTime is built once in onViewCreated; onClick checks it for null before showing it.
     */
    private TimePickerView pvCustomTime;

    /**
     * The id is stored under the key userId and the name under userName, which are the keys
     * onViewCreated reads back; the id is later sent as laborId in the month request and as userId
     * in the day request.
     */
    public static SignInfoFragment newInstance(String laborId, String userName) {
        Bundle args = new Bundle();
        args.putString("userId", laborId);
        args.putString("userName", userName);
        SignInfoFragment fragment = new SignInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, userId and userName stay null, and String.format writes the id into
        // the request URLs as the text null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getString("userId");
            userName = arguments.getString("userName");
        }
        root = view.findViewById(R.id.root);
        tvDate = view.findViewById(R.id.date);
        tvDate.setOnClickListener(this);
        sign_state_confirm = view.findViewById(R.id.sign_state_confirm);
        on_work_date = view.findViewById(R.id.on_work_date);
        on_work_address = view.findViewById(R.id.on_work_address);
        off_work_date = view.findViewById(R.id.off_work_date);
        off_work_address = view.findViewById(R.id.off_work_address);
        on_work = view.findViewById(R.id.on_work);
        off_work = view.findViewById(R.id.off_work);
        door_record = view.findViewById(R.id.door_record);
        sign_log = view.findViewById(R.id.sign_log);
        sign_log.setOnClickListener(this);
        door_record.setOnClickListener(this);
        sign_state_confirm.setOnClickListener(this);
        // The confirm row starts with a placeholder value and grey text; setSignInfo replaces both
        // once the day's record arrives.
        sign_state_confirm.setValue("查看详情");
        sign_state_confirm.setTextColor(R.color.color_999999);
        sign_state_confirm.setFlag(ContentView.FLAG_CHOOSE);
        sign_state_confirm.hideStar();
        sign_log.setFlag(ContentView.FLAG_CHOOSE);
        sign_log.setHint("");
        sign_log.hideStar();
        door_record.setFlag(ContentView.FLAG_CHOOSE);
        door_record.setHint("");
        door_record.hideStar();
        rv_calendar = view.findViewById(R.id.rv_calendar);
        // Today's date replaces the field defaults, so the first grid shows the current month and
        // initDate selects today.
        mYear = DateUtils.getCurrentYear();
        mMonth = DateUtils.getCurrentMonth();
        mDay = DateUtils.getCurrentDay();
        tvDate.setText(mYear + "年" + mMonth + "月");
        adapter = new SignCalendarAdapter();
        // Seven columns give one week per row; initDate pads the list so the 1st of the month
        // lands in its weekday column.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 7);
        rv_calendar.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(this);
        rv_calendar.setAdapter(adapter);
        rv_calendar.addItemDecoration(new SpacesItemDecoration(0, 0, 1, 1));
        // The picker is built before the first grid so it already exists when the date label is
        // tapped; false hides the day wheel, leaving only year and month.
        initCustomTimePicker(false);
        initDate(mYear, mMonth);
    }

    /**
     * 当前月的所有签到日志
     */
    public void getUserSignLog() {
        JsonObject jsonObject = new JsonObject();
        String url = "https://www.worksite.example/lwbaoproSvc/gwn/s/userSignLog/searchByLaborId" +
                String.format("?token=%s&projectId=%s&laborId=%s&year=%d&month=%d",
                        getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), userId, mYear, mMonth);
        // The POST body is an empty JSON object; every parameter, including the 1-based mMonth,
        // travels in the query string.
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<LogEntry>>(getProgressDialog(), mActivity) {
            @Override
            public void onResponse(DataResult<LogEntry> response) {
                if (response.getCode() == 1) {
                    LogEntry entry = response.getData();
                    // entries is the adapter's own list, so attaching a statistic to a cell
                    // changes what the grid draws once onAfter calls notifyDataSetChanged.
                    List<Entry> entries = adapter.getData();
                    if (entry != null) {
                        List<LogStatistic> statisticList = entry.getInfoList();
                        // Each statistic is matched against the cells by year, month and day
                        // through Entry.equal; padding cells hold zeros and never match, and the
                        // break stops at the first matching cell.
                        for (int i = 0; statisticList != null && i < statisticList.size(); i++) {
                            LogStatistic statistic = statisticList.get(i);
                            for (int j = 0; j < entries.size(); j++) {
                                Entry info = entries.get(j);
                                if (info != null) {
                                    if (info.equal(statistic)) {
                                        info.setLogStatistic(statistic);
                                        entries.set(j, info);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                adapter.notifyDataSetChanged();
                // The selected cell was set by initDate or onItemClick; its day becomes mDay, so
                // the day request that follows loads the selected day after every grid rebuild.
                Entry info = adapter.getClickItem();
                mDay = info.day;
                getSignInfo();
            }
        });
    }

    /**
     * 获取某一天的签到信息
     */
    private void getSignInfo() {
        JsonObject jsonObject = new JsonObject();
        // Uses the same query style as the month request, but sends the worker id as userId and
        // adds the selected day.
        String url = "https://www.worksite.example/lwbaoproSvc/gwn/s/userSign/searchUserSignByUserId" +
                String.format("?token=%s&projectId=%s&userId=%s&year=%d&month=%d&day=%d",
                        getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), userId, mYear, mMonth, mDay);
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<LogEntry>>(getProgressDialog(), mActivity) {
            @Override
            public void onResponse(DataResult<LogEntry> response) {
                if (response.getCode() == 1) {
                    // data is overwritten only when the code is 1; a null payload clears it and
                    // shows the no-record state with zero gate hours.
                    data = response.getData();
                    if (data != null) {
                        door_record.setKey("闸机信息：" + data.getFaceTime() + "小时");
                        UserSignLog signLog = data.getSignInfo();
                        setSignInfo(signLog);
                    } else {
                        setSignInfo(null);
                        door_record.setKey("闸机信息：" + "0小时");
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置某天的签到信息
     * 1.无签到记录
     * 2.有上下班签到信息
     * 3.上下班信息已确认
     */
    private void setSignInfo(UserSignLog signLog) {
        // All six rows are reset first, so a day with one sign or none never keeps values from the
        // previously selected day.
        on_work.setText("上班：本人未打卡");
        on_work_date.setText("");
        on_work_address.setText("");
        off_work.setText("下班：本人未打卡");
        off_work_date.setText("");
        off_work_address.setText("");
        if (signLog == null) {
            sign_state_confirm.setValue("未考勤");
            sign_state_confirm.setTextColor(R.color.color_ff706c);
        } else {
            List<UserSign> signList = signLog.getUserSignList();
            // The status text depends on whether getOtherConfirm is 1 and whether the list holds
            // exactly two signs: otherConfirm 1 with two signs gives 已确认 in blue, while
            // otherConfirm 0 with one sign gives 未考勤 in red.
            if (signLog.getOtherConfirm() == 1) {
                if (signList == null || signList.size() != 2) {
                    sign_state_confirm.setValue("已考勤");
                } else {
                    sign_state_confirm.setValue("已确认");
                }
                sign_state_confirm.setTextColor(R.color.color_56a8ff);
            } else {
                if (signList == null || signList.size() != 2) {
                    sign_state_confirm.setValue("未考勤");
                } else {
                    sign_state_confirm.setValue("未确认");
                }
                sign_state_confirm.setTextColor(R.color.color_ff706c);
            }

            for (int i = 0; signList != null && i < signList.size(); i++) {
                UserSign sign = signList.get(i);
                // A sign of type START_WORK fills the on-work rows and any other type fills the
                // off-work rows; if several signs fall on the same side, the last one in the list
                // is shown.
                if (UserSignType.START_WORK.equals(sign.getType())) {
                    on_work.setText("上班：");
                    on_work_date.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", sign.getSignTime()));
                    on_work_address.setText(sign.getSignAddress());
                } else {
                    off_work.setText("下班：");
                    off_work_date.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", sign.getSignTime()));
                    off_work_address.setText(sign.getSignAddress());
                }
            }
        }
    }

    /**
     * Builds the month picker once, with a range from about five years back up to today;
     * confirming a choice rebuilds the grid through initDate.
     */
    private void initCustomTimePicker(boolean showDay) {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar selectedDate2 = Calendar.getInstance();
        selectedDate2.set(mYear, mMonth - 1, 1);
        //startDate表示起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so MONTH - 1 is one month before the current one; in
        // January it is -1, which the lenient Calendar rolls to December of the year before,
        // making the start five years and one month back.
        startDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH) - 1, selectedDate.get(Calendar.DATE));
        //endDate表示结束时间
        Calendar endDate = Calendar.getInstance();
        // The end of the range is today, and setDate below also uses it as the initial selection.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));


        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String year_month = new SimpleDateFormat("yyyy-MM").format(date);
                Calendar calendar = Calendar.getInstance();
                // Both sides are zero-padded yyyy-MM strings, so string order matches date order;
                // a month later than the current one is clamped to the current year and month.
                if (((year_month).compareTo(new SimpleDateFormat("yyyy-MM").format(calendar.getTime()))) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                } else {
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    mYear = instance.get(Calendar.YEAR);
                    // Adding 1 to the 0-based Calendar.MONTH keeps mMonth in the 1 to 12 range
                    // that initDate and both requests expect.
                    mMonth = instance.get(Calendar.MONTH) + 1;
                }
                tvDate.setText(mYear + "年" + mMonth + "月");
                // mDay is not set here; initDate selects a cell and getUserSignLog's onAfter takes
                // mDay from it.
                initDate(mYear, mMonth);
            }
        }).setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's value to onTimeSelect above; cancel
                                // only dismisses, so the shown month stays the same.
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
     * Rebuilds the grid for a 1-based month: one Entry per day, blank Entry objects before and
     * after, and finally a reload of the month's statistics.
     */
    private void initDate(int year, int month) {
        List<Entry> list = new ArrayList<>();
        for (int i = 1; i <= DateUtils.getMonthLastDay(year, month); i++) {
            Entry entry = new Entry();
            entry.setYear(year);
            entry.setMonth(month);
            // In the current month today's cell is selected, and in any other month the 1st is.
            // The position counts the leading blanks: if getDayOfWeek gives 3 for the 1st, two
            // blanks come first, and day 10 sits at 10 - 1 + 3 - 1 = 11.
            if (DateUtils.getCurrentYear() == year && DateUtils.getCurrentMonth() == month) {
                if (i == DateUtils.getCurrentDay()) {
                    adapter.setClickPosition(i - 1 + DateUtils.getDayOfWeek(year, month, 1) - 1);
                }
            } else {
                adapter.setClickPosition(DateUtils.getDayOfWeek(year, month, 1) - 1);
            }
            entry.setDay(i);
            list.add(entry);
        }
        Entry before = list.get(0);
        // Blank cells are inserted at the front until the 1st sits in its weekday column: a value
        // of 3 inserts two blanks, and a value of 1 inserts none.
        int day_of_week = DateUtils.getDayOfWeek(before.year, before.month, before.day);
        for (int i = 1; i < day_of_week; i++) {
            list.add(0, new Entry());
        }
        Entry after = list.get(list.size() - 1);
        int dayOfWeek = DateUtils.getDayOfWeek(after.year, after.month, after.day);
        // Blanks are appended after the last day to close its row; a last day with weekday value 5
        // adds 7 - 5 = 2 cells.
        for (int i = 1; i <= (7 - dayOfWeek % 7); i++) {
            list.add(new Entry());
        }

        adapter.setNewData(list);
        // The statistics are fetched last, so the selected cell is already set when
        // getUserSignLog's onAfter reads it.
        getUserSignLog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Entry entry = this.adapter.getItem(position);
        // Padding cells, for which isReal is false, and days after today are ignored; any other
        // tap makes the cell the selection and loads its day.
        if (entry != null && entry.isReal() && !entry.isTodayLater()) {
            this.adapter.setClickPosition(position);
            this.mDay = entry.day;
            getSignInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.sign_state_confirm:
                if (data != null) {
                    // The date is built as year-month-day without zero padding; when no day record
                    // is loaded, null is passed as the sign info.
                    SignConfirmActivity.launchMe(mActivity, data.getSignInfo(), mYear + "-" + mMonth + "-" + mDay, userName);
                } else {
                    SignConfirmActivity.launchMe(mActivity, null, mYear + "-" + mMonth + "-" + mDay, userName);
                }
                break;
            case R.id.door_record:
                // The gate-record and log screens receive the same selected year, 1-based month
                // and day.
                SignDoorRecordActivity.launchMe(mActivity, userId, mYear, mMonth, mDay);
                break;
            case R.id.sign_log:
                SignLogActivity.launchMe(mActivity, userId, mYear, mMonth, mDay);
                break;
        }
    }

    /**
     * One calendar cell; a padding cell keeps year, month and day at 0, and logStatistic stays
     * null until getUserSignLog matches a statistic to the cell.
     */
    public static class Entry {
        private int year;
        private int month;
        private int day;
        private LogStatistic logStatistic;

        public LogStatistic getLogStatistic() {
            return logStatistic;
        }

        public void setLogStatistic(LogStatistic logStatistic) {
            this.logStatistic = logStatistic;
        }

        public boolean equal(LogStatistic logStatistic) {
            // Returns false for a null statistic; otherwise day, month and year must all match.
            return logStatistic != null && logStatistic.getDay() == this.day && logStatistic.getMonth() == this.month && logStatistic.getYear() == this.year;
        }

        public boolean isTodayLater() {
            // Builds an unpadded year-month-day string and compares it with today's through
            // DateUtils.compare_date; a positive result marks a future day.
            return DateUtils.compare_date(year + "-" + month + "-" + day, DateUtils.getToday_Str()) > 0;
        }

        public boolean isReal() {
            return this.year != 0 && this.month != 0 && this.day != 0;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }
}
