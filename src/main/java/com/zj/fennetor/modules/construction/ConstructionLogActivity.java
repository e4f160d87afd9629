/*
 * Shows a month calendar grid for one user's daily construction work log, lets the user pick a
 * past or current day, and shows or edits that day's log. Choosing a month in the picker sets
 * mYear and mMonth, and initDate rebuilds the padded grid and calls getUserLog. getUserLog marks
 * which days already have a log and then calls setMenu for the selected cell. setMenu either loads
 * the saved log read-only through getUserLogById or opens an empty editable form. Saving uploads
 * any attached pictures through UploadPicQiNiuTask, posts the log with saveEditLog and reloads the
 * month, so the selected cell's state is refreshed.
 */
package com.zj.fennetor.modules.construction;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.statics.LogEntry;
import com.zj.fennetor.bean.ne.statics.LogStatistic;
import com.zj.fennetor.bean.ne.work.WorkLog;
import com.zj.fennetor.modules.construction.adapter.CalendarAdapter;
import com.zj.fennetor.modules.task.view.SpacesItemDecoration;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 施工日志
 */
public class ConstructionLogActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Grid adapter holding padded Entry cells and the selected cell position; the server flags in
     * getUserLog are written into its data list.
     */
    private CalendarAdapter adapter;

    private TimePickerView pvCustomTime;
    private TextView tvDate;
    private TextView et_note;
    private ContentView morning;
    private ContentView afternoon;
    private TextView high_temperature;
    private TextView low_temperature;
    private SimpleAnnex annex_attachment;
    /**
     * Selected date with a 1-based month, matching DateUtils rather than Calendar; initView
     * overwrites these starting values with today before first use.
     */
    private int mYear = 2020, mMonth = 12, mDay = 12;
    private View btn_save;
    private View btn_edit;
    private View btn_cancel;
    private View tv_star;
    /**
     * Last log loaded by getUserLogById; cancel and edit refill the form from it, so it can be
     * null when the selected day has no log.
     */
    private WorkLog workLog;

    /**
     * Opens this screen from the given activity with no extras; all state is rebuilt in initView.
     */
    @Authority(120081)
    public static void launchMe(Activity activity) {
        Intent mIntent = new Intent(activity, ConstructionLogActivity.class);
        activity.startActivity(mIntent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_construction_log;
    }

    @Override
    protected com.zj.fennetor.cyrarex.AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new com.zj.fennetor.cyrarex.AppPatternLayoutInfo();
    }

    /**
     * Binds the views, sets up a seven-column grid so each row is one week, and builds the
     * month-only picker. It then sets the date to today and draws the current month.
     * initCustomTimePicker runs while mYear and mMonth still hold their field initialisers, but
     * the picker's shown date uses endDate, which is today.
     */
    @Override
    protected void initView() {
        adapter = new CalendarAdapter();
        RecyclerView recyclerView = findViewById(R.id.rv_calendar);
        tvDate = findViewById(R.id.date);
        et_note = findViewById(R.id.et_note);

        morning = findViewById(R.id.morning);
        afternoon = findViewById(R.id.afternoon);
        high_temperature = findViewById(R.id.high_temperature);
        low_temperature = findViewById(R.id.low_temperature);
        annex_attachment = findViewById(R.id.annex_attachment);
        annex_attachment.setMaxPicCount(3);
        btn_save = findViewById(R.id.btn_save);
        btn_edit = findViewById(R.id.btn_edit);
        btn_cancel = findViewById(R.id.btn_cancel);
        tv_star = findViewById(R.id.tv_star);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, 1, 1));
        initCustomTimePicker(false);
        mYear = DateUtils.getCurrentYear();
        mMonth = DateUtils.getCurrentMonth();
        mDay = DateUtils.getCurrentDay();
        tvDate.setText(mYear + "年" + mMonth + "月");
        initDate(mYear, mMonth);
    }

    /**
     * Clears every input and attachment before toggling edit mode, so callers that need existing
     * values must call setData afterwards, as edit and the cancel branch do. With isEdit true,
     * weather views get flag 2 and text fields become focusable; otherwise they get flag 0, lose
     * focus and show placeholder hints.
     */
    private void setEditAble(boolean isEdit) {
        et_note.setText("");
        high_temperature.setText("");
        low_temperature.setText("");
        morning.setValue("");
        afternoon.setValue("");
        annex_attachment.removeAnnexPath();
        setInput(et_note, isEdit);
        setInput(high_temperature, isEdit);
        setInput(low_temperature, isEdit);
        tv_star.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        morning.setFlag(isEdit ? 2 : 0);
        afternoon.setFlag(isEdit ? 2 : 0);
        et_note.setHint(isEdit ? "请填写工作日志" : "无");
        high_temperature.setHint(isEdit ? "请输入温度" : "无");
        low_temperature.setHint(isEdit ? "请输入温度" : "无");
        morning.setHint(isEdit ? "请输入当日天气" : "无");
        afternoon.setHint(isEdit ? "请输入当日天气" : "无");
        annex_attachment.needAddWithAnnexListener(isEdit);
        annex_attachment.bindGetPhotosHelper(getPhotosHelper());
    }

    /**
     * Fills the form from a loaded log; a null log leaves the form as setEditAble left it. Missing
     * temperatures become empty text. Picture URLs are only listed when isEdit is false; in edit
     * mode the attachment view gets an empty list, so a later save uploads only the pictures
     * chosen during that edit.
     */
    private void setData(WorkLog workLog, boolean isEdit) {
        if (workLog != null) {
            et_note.setText(workLog.getContent());
            morning.setValue(workLog.getWeatherMorning());
            afternoon.setValue(workLog.getWeatherAfternoon());
            Integer maxTemperature = workLog.getMaxTemperature();
            high_temperature.setText(maxTemperature == null ? "" : String.valueOf(maxTemperature));
            Integer minTemperature = workLog.getMinTemperature();
            low_temperature.setText(minTemperature == null ? "" : String.valueOf(minTemperature));
            List<Pic> picList = workLog.getPicList();
            List<String> paths = new ArrayList<>();
            if (!isEdit) {
                for (int i = 0; picList != null && i < picList.size(); i++) {
                    paths.add(picList.get(i).getQiniuUrl());
                }
            }
            annex_attachment.setAnnexPaths(paths);
        }
    }

    /**
     * Turns input on or off by focusability alone; the text itself stays readable in both modes.
     */
    private void setInput(TextView textView, final boolean canInput) {
        textView.setFocusable(canInput);
        textView.setFocusableInTouchMode(canInput);
    }

    /**
     * Builds one Entry per day of the month, then pads with blank Entries (all fields zero, so
     * isReal is false) to align with weekday columns. In the current month the selection goes to
     * today's padded index: if today is the 15th and the first day's weekday value is 3, the index
     * is 14 + 2 = 16. In other months it goes to the first day's index. The method ends by
     * fetching that month's log flags.
     */
    private void initDate(int mYear, int mMonth) {
        List<Entry> dateList = new ArrayList<>();
        for (int i = 1; i <= DateUtils.getMonthLastDay(mYear, mMonth); i++) {
            Entry entry = new Entry();
            entry.setYear(mYear);
            entry.setMonth(mMonth);
            if (DateUtils.getCurrentYear() == mYear && DateUtils.getCurrentMonth() == mMonth) {
                if (i == DateUtils.getCurrentDay()) {
                    adapter.setClickPosition(i - 1 + (DateUtils.getDayOfWeek(mYear, mMonth, 1) - 1));
                }
            } else {
                adapter.setClickPosition(DateUtils.getDayOfWeek(mYear, mMonth, 1) - 1);
            }
            entry.setDay(i);
            dateList.add(entry);
        }
        //当前集合第一个元素填充空使其与星期对齐
        Entry realFirst = dateList.get(0);
        // Inserts weekday value minus one blanks at the front, so a value of 3 puts two blanks
        // before day 1.
        int firstPaddingNum = DateUtils.getDayOfWeek(realFirst.year, realFirst.month, realFirst.day);
        for (int i = 1; i < firstPaddingNum; i++) {
            dateList.add(0, new Entry());
        }
        //当前集合最后一个元素填充空使其与星期对齐
        Entry realLast = dateList.get(dateList.size() - 1);
        // Appends 7 minus (weekday value mod 7) blanks after the last day; for a value of 5 that
        // is two blanks, which completes the final week row.
        int lastPaddingNum = DateUtils.getDayOfWeek(realLast.year, realLast.month, realLast.day);
        for (int i = 1; i <= 7 - lastPaddingNum % 7; i++) {
            dateList.add(new Entry());
        }
        adapter.setNewData(dateList);
        getUserLog();
    }

    /**
     * Posts the token, project, user and the current mYear/mMonth as query parameters with an
     * empty JSON body. Only a response code of 1 with data updates the grid.
     */
    public void getUserLog() {
        JsonObject userJson = new JsonObject();
        String requestUrl = "https://api.example/lwbaoproSvc/gwn/s/userSignLog/searchByLaborId" + String.format("?token=%s&projectId=%s&laborId=%s&year=%d&month=%d",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getId(), mYear, mMonth);
        OkHttpClientManager.postAsyn(requestUrl, userJson.toString(),
                new BaseResultCallback<DataResult<LogEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<LogEntry> response) {
                        if (response.getCode() == 1) {
                            LogEntry entry = response.getData();
                            List<Entry> entries = adapter.getData();
                            if (entry == null) {
                                return;
                            }
                            List<LogStatistic> infoList = entry.getInfoList();
                            // For each server record, finds the grid cell with the same year,
                            // month and day and copies its log flag and id. Blank cells never
                            // match because their date fields are zero, and break stops after the
                            // first match.
                            for (int j = 0; infoList != null && j < infoList.size(); j++) {
                                LogStatistic log = infoList.get(j);
                                for (int i = 0; i < entries.size(); i++) {
                                    Entry gridEntry = entries.get(i);
                                    if (gridEntry != null && gridEntry.equal(log)) {
                                        gridEntry.setLogFlag(log.getWorkLogFlag());
                                        gridEntry.setLogId(log.getWorkLogId());
                                        entries.set(i, gridEntry);
                                        break;
                                    }
                                }

                            }

                        }
                    }

                    // Runs after the request whether it succeeded or failed, so the grid is
                    // redrawn and the selected cell's panel is refreshed even when no flags were
                    // merged.
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        adapter.notifyDataSetChanged();
                        Entry clickItem = adapter.getClickItem();
                        setMenu(clickItem);
                    }
                });
    }

    /**
     * A log flag of 1 means a saved log exists: the form turns read-only, Edit is shown and the
     * log is fetched by id. Any other flag, including the default 0 of a cell the server did not
     * mention, opens an empty editable form with Save. Cancel is hidden in both branches.
     */
    public void setMenu(Entry clickItem) {
        if (clickItem == null) {
            return;
        }
        if (clickItem.getLogFlag() == 1) {
            setEditAble(false);
            btn_edit.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.GONE);
            getUserLogById(clickItem.logId);
        } else {
            setEditAble(true);
            btn_edit.setVisibility(View.GONE);
            btn_save.setVisibility(View.VISIBLE);
        }
        btn_cancel.setVisibility(View.GONE);
    }

    /**
     * Loads one log by id and shows it read-only. The result is kept in workLog for later edit or
     * cancel; a failed or empty response leaves workLog unchanged.
     */
    public void getUserLogById(String logId) {
        JsonObject userJson = new JsonObject();
        String requestUrl = "https://api.example/lwbaoproSvc/gwn/s/workLog/getById" + String.format("?token=%s&id=%s",
                getCenter().getUserTokenFromSharePre(), logId);
        OkHttpClientManager.postAsyn(requestUrl, userJson.toString(),
                new BaseResultCallback<DataResult<LogEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<LogEntry> response) {
                        if (response.getCode() == 1) {
                            LogEntry entry = response.getData();
                            if (entry == null) {
                                return;
                            }
                            workLog = entry.getWorkLog();
                            setData(workLog, false);
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }
                });
    }

    /**
     * Saves straight away with a null picture list when nothing is attached. Otherwise it uploads
     * the attachment paths first, and saveEditLog runs from the upload callback with the returned
     * Pic list.
     */
    private void uploadImg() {
        UploadPicQiNiuTask task = new UploadPicQiNiuTask(this);
        task.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> picList) {
                saveEditLog(picList);
            }
        });
        List<String> paths = new ArrayList<>();
        paths = annex_attachment.getAnnexPaths();
        if (paths == null || paths.size() == 0) {
            saveEditLog(null);
        } else {
            task.doExecute(paths);
        }
    }

    /**
     * Builds the log for the date held in mYear, mMonth and mDay from the current form values and
     * posts it as JSON; the date and user are also sent as query parameters. On code 1 it reloads
     * the month, which re-runs setMenu, so a newly saved day switches to read-only with Edit.
     */
    public void saveEditLog(List<Pic> picList) {
        WorkLog workLog = new WorkLog();
        workLog.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workLog.setProjectId(getCenter().getProjectId());
        workLog.setUserId(getCenter().getUserInfoFromSharePre().getId());
        workLog.setContent(et_note.getText().toString());
        workLog.setPicList(picList);
        workLog.setYear(mYear);
        workLog.setMonth(mMonth);
        workLog.setDay(mDay);
        workLog.setType(2);
        workLog.setWeatherMorning(morning.getValue());
        workLog.setWeatherAfternoon(afternoon.getValue());
        // Temperatures are optional and are only parsed when their text is non-empty, so a blank
        // field leaves the value unset rather than zero.
        if (!TextUtils.isEmpty(high_temperature.getText().toString())) {
            workLog.setMaxTemperature(Integer.parseInt(high_temperature.getText().toString()));
        }
        if (!TextUtils.isEmpty(low_temperature.getText().toString())) {
            workLog.setMinTemperature(Integer.parseInt(low_temperature.getText().toString()));
        }
        String requestUrl = "https://api.example/lwbaoproSvc/gwn/s/workLog/addOrSave" + String.format("?token=%s&projectId=%s&userId=%s&year=%d&month=%d&day=%d&type=2",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                getCenter().getUserInfoFromSharePre().getId(), mYear, mMonth, mDay);
        OkHttpClientManager.postAsyn(requestUrl, GsonUtil.toJson(workLog),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            getUserLog();
                        }
                    }
                });
    }

    /**
     * Routes clicks for the date bar, Save, Edit and Cancel; the ids come from the layout, which
     * binds this handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_container:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.btn_save: {
                submit();
                break;
            }
            case R.id.btn_edit: {
                edit();
                break;
            }
            // Cancel returns to read mode, then refills from the cached workLog, including its
            // pictures, because setEditAble has just cleared the form.
            case R.id.btn_cancel: {
                setEditAble(false);
                btn_cancel.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                btn_edit.setVisibility(View.VISIBLE);
                setData(workLog, false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shows Save and Cancel, then clears the form and refills it from workLog with isEdit true,
     * which restores text and weather but not the picture list.
     */
    @Authority(120083)
    private void edit() {
        btn_cancel.setVisibility(View.VISIBLE);
        btn_save.setVisibility(View.VISIBLE);
        btn_edit.setVisibility(View.GONE);
        setEditAble(true);
        setData(workLog, true);
    }

    /**
     * Checks the note, then morning weather, then afternoon weather, and shows a toast for the
     * first one that is empty. Temperatures and pictures are optional. Upload and save start only
     * when all three checks pass.
     */
    @Authority(120083)
    private void submit() {
        if (TextUtils.isEmpty(et_note.getText().toString())) {
            T.showShort("请填写工作日志");
        } else if (TextUtils.isEmpty(morning.getValue())) {
            T.showShort("请填写上午天气");
        } else if (TextUtils.isEmpty(afternoon.getValue())) {
            T.showShort("请填写下午天气");
        } else {
            uploadImg();
        }
    }

    /**
     * Builds a picker that shows only year and month columns, plus a day column when canSelectDay
     * is true. Its range runs from five years back, with the month field moved one back, up to
     * today, and its initial value is today. The custom layout supplies its own confirm and cancel
     * buttons.
     */
    private void initCustomTimePicker(boolean canSelectDay) {
        /*
         * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
         * setRangDate方法控制起始终止时间
         */
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(mYear, mMonth - 1, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH) - 1, selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            // The selected month is compared with the current one as fixed-width "yyyy-MM"
            // strings, so string order matches date order; a later month is clamped to the current
            // month. mDay becomes today in the current month and 1 in any other, which also
            // matches the cell initDate selects.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                String selectDate = sdf.format(date);
                Calendar c = Calendar.getInstance();
                String now = sdf.format(c.getTime());
                if (selectDate.compareTo(now) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                }
                mDay = (mYear == DateUtils.getCurrentYear() && mMonth == DateUtils.getCurrentMonth()) ? DateUtils.getCurrentDay() : 1;
                tvDate.setText(mYear + "年" + mMonth + "月");
                initDate(mYear, mMonth);

            }
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    // Confirm calls returnData so onTimeSelect fires before the picker closes,
                    // while cancel only closes it and leaves the month unchanged.
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                .setType(new boolean[]{true, true, canSelectDay, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Ignores blank padding cells and days after today. A valid tap moves the selection, stores
     * its day in mDay so that saving targets that date, and refreshes the panel through setMenu.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Entry entry = this.adapter.getItem(position);
        if (entry != null && entry.isReal() && !entry.isTodayLater()) {
            this.adapter.setClickPosition(position);
            Entry clickItem = this.adapter.getClickItem();
            if (clickItem != null) {
                mDay = clickItem.day;
            }
            setMenu(clickItem);
        }
    }

    @Override
    public String getDynTitle() {
        return "施工日志";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * One calendar cell; a cell whose date fields are all left at zero acts as blank padding.
     * logFlag and logId are filled from the server in getUserLog.
     */
    public static class Entry {
        private int day;
        private int month;
        private int year;
        private int logFlag;
        private String logId;

        /**
         * Matches a server record by year, month and day only; a null record never matches.
         */
        public boolean equal(LogStatistic o) {
            return o != null && o.getDay() == day && o.getMonth() == month && o.getYear() == year;
        }

        public int getLogFlag() {
            return logFlag;
        }

        public void setLogFlag(int logFlag) {
            this.logFlag = logFlag;
        }

        public String getLogId() {
            return logId;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        /**
         * A cell is real only when year, month and day are all non-zero, which holds for every day
         * cell and no padding cell.
         */
        public boolean isReal() {
            if (year == 0 || month == 0 || day == 0) {
                return false;
            }
            return true;
        }

        /**
         * Builds an unpadded "year-month-day" string, such as 2020-3-5, and compares it with today
         * through DateUtils.compare_date; a positive result means the cell is in the future.
         */
        public boolean isTodayLater() {
            return DateUtils.compare_date(year + "-" + month + "-" + day, DateUtils.getToday_Str()) > 0;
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
