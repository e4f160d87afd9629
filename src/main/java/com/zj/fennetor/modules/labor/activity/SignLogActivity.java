/*
 * Shows one worker's month as a seven-column calendar, together with the work-log note and photos
 * for the selected day. initView reads the user id and a 1-based date, caps the attachment view at
 * three pictures and calls initDate. initDate builds the day cells with blank padding, marks the
 * selected day and calls getUserLog. getUserLog attaches each returned daily statistic to its
 * matching cell, then either loads the selected day's log through getUserLogById when its
 * statistic flags one, or clears the note and photos. Tapping a past or current day moves the
 * selection and repeats that last step.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.statics.LogEntry;
import com.zj.fennetor.bean.ne.statics.LogStatistic;
import com.zj.fennetor.bean.ne.work.WorkLog;
import com.zj.fennetor.modules.labor.adapter.SignLogAdapter;
import com.zj.fennetor.modules.task.view.SpacesItemDecoration;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.SimpleAnnex;

import java.util.ArrayList;
import java.util.List;

public class SignLogActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private SignLogAdapter adapter;

    private TextView et_note;
    private SimpleAnnex annex_attachment;

    /**
     * mYear and mMonth fix the displayed month, and mDay picks the highlighted cell and changes on
     * each accepted tap.
     */
    private int mYear = 2020;
    private int mMonth = 12;
    private int mDay = 12;
    private String userId;
    /**
     * Holds the last work log loaded by getUserLogById.
     */
    private WorkLog workLog;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_log;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            mYear = intent.getIntExtra("mYear", DateUtils.getCurrentYear());
            mMonth = intent.getIntExtra("mMonth", DateUtils.getCurrentMonth());
            mDay = intent.getIntExtra("mDay", DateUtils.getCurrentDay());
        }

        adapter = new SignLogAdapter();
        RecyclerView rv_calendar = (RecyclerView) findViewById(R.id.rv_calendar);

        et_note = (TextView) findViewById(R.id.et_note);
        annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);
        annex_attachment.setMaxPicCount(3);
        annex_attachment.needAddWithAnnexListener(false);
        annex_attachment.bindGetPhotosHelper(getPhotosHelper());

        // Seven columns, one per weekday, so that the leading blanks added in initDate place day 1
        // under its weekday.
        rv_calendar.setLayoutManager(new GridLayoutManager(this,7));
        adapter.setOnItemClickListener(this);
        rv_calendar.setAdapter(adapter);
        rv_calendar.addItemDecoration(new SpacesItemDecoration(0, 0, 1, 1));

        initDate(mYear,mMonth);
    }

    /**
     * A null log leaves the note and pictures as they are. Otherwise the note text is replaced and
     * the picture list is rebuilt from each Pic's URL, and a null picList yields an empty list.
     */
    private void setData(WorkLog workLog){
        if(workLog != null){
            String content = workLog.getContent();
            et_note.setText(content);

            List<Pic> picList = workLog.getPicList();

            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; picList != null && i < picList.size(); i++) {
                Pic pic = picList.get(i);
                String url = pic.getQiniuUrl();
                strings.add(url);
            }

            // Old paths are removed first, so the new list replaces the previous day's pictures
            // instead of adding to them.
            annex_attachment.removeAnnexPath();
            annex_attachment.setAnnexPaths(strings);
        }
    }

    private void setInput(TextView edittext, boolean editable){
        edittext.setFocusable(editable);
        edittext.setFocusableInTouchMode(editable);
    }

    /**
     * One calendar cell. A cell with year, month and day all left at zero is a padding cell, and
     * logStatistic is filled in by getUserLog when the server returns data for that date.
     */
    public static class Entry{
        private int year;
        private int month;
        private int day;
        private LogStatistic logStatistic;

        /**
         * Matches a statistic by year, month and day, and a null statistic never matches.
         */
        public boolean equal(LogStatistic logStatistic){
            return logStatistic != null && logStatistic.getDay() == day
                    && logStatistic.getMonth() == month
                    && logStatistic.getYear() == year;
        }

        public LogStatistic getLogStatistic() {
            return logStatistic;
        }

        public void setLogStatistic(LogStatistic logStatistic) {
            this.logStatistic = logStatistic;
        }

        /**
         * Returns false for padding cells, which are created with all three fields still zero.
         */
        public boolean isReal(){
            return year != 0
                    && month != 0
                    && day != 0;
        }

        public boolean isTodayLater(){
            // Builds an unpadded year-month-day string, so month 3 and day 7 give year-3-7. A
            // positive compare_date result against today marks a future day.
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


    /**
     * The parameters shadow the fields of the same name. The method creates one Entry per day of
     * the given month, pads the list to whole weeks, hands it to the adapter and then fetches that
     * month's statistics.
     */
    private void initDate(int mYear,int mMonth) {
        List<Entry> entryList = new ArrayList<>();
        for (int i = 1; i <= DateUtils.getMonthLastDay(mYear, mMonth); i++) {
            Entry entry = new Entry();
            entry.setYear(mYear);
            entry.setMonth(mMonth);
            // The highlighted position is offset by the leading blanks. If day 1 has week value 3,
            // two blanks come first, so day 5 sits at position 4 + 2 = 6.
            if(i == mDay){
                adapter.setClickPosition(i -1 +(DateUtils.getDayOfWeek(mYear,mMonth,1)-1));
            }
            entry.setDay(i);
            entryList.add(entry);
        }

        // The first cell is read directly, so the month is expected to have at least one day.
        Entry firstEntry = entryList.get(0);
        int firstWeek = DateUtils.getDayOfWeek(firstEntry.year, firstEntry.month, firstEntry.day);
        // Week value minus one blank cells are prepended, so day 1 lands in its weekday column.
        for (int i = 1; i < firstWeek; i++) {
            //补齐开始空位
            entryList.add(0,new Entry());
        }
        Entry lastEntry = entryList.get(entryList.size() - 1);
        int lastWeek = DateUtils.getDayOfWeek(lastEntry.year, lastEntry.month, lastEntry.day);
        // Trailing blanks complete the last row: a last day with week value 5 adds 2 cells,
        // filling columns 6 and 7.
        for (int i = 1; i <= 7 - (lastWeek % 7); i++) {
            entryList.add(new Entry());
        }

        adapter.setNewData(entryList);
        // Statistics are fetched only after the cells exist, because getUserLog matches its
        // results against the adapter's current data.
        getUserLog();
    }

    public static void launchMe(Activity activity,String userId,int initYear,int initMonth,int initDay) {
        Intent newIntent = new Intent(activity, SignLogActivity.class);
        newIntent.putExtra("userId", userId);
        newIntent.putExtra("mYear", initYear);
        newIntent.putExtra("mMonth", initMonth);
        newIntent.putExtra("mDay", initDay);
        activity.startActivity(newIntent);
    }

    @Override
    public String getDynTitle() {
        return "工作日志";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Requests this worker's daily statistics for the displayed month. It sends the token,
     * project, company id and laborId together with year and month but no day, and a progress
     * dialog is passed to the callback.
     */
    public void getUserLog() {
        JsonObject params = new JsonObject();
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/userSignLog/searchByLaborId"
                        + String.format("?token=%s&projectId=%s&companyId=%s&laborId=%s&year=%d&month=%d",
                        getCenter().getUserTokenFromSharePre(),
                        getCenter().getProjectId(),
                        getCenter().getUserInfoFromSharePre().getCompanyInfoId(),
                        userId,
                        mYear,mMonth
                        ),
                params.toString(),
                new BaseResultCallback<DataResult<LogEntry>>(getProgressDialog(),this) {
                    @Override
                    public void onResponse(DataResult<LogEntry> response) {
                        if (response.getCode() == 1) {
                            LogEntry dataInfo = response.getData();
                            List<Entry> datas = adapter.getData();
                            if (dataInfo != null) {
                                List<LogStatistic> infoList = dataInfo.getInfoList();
                                LogStatistic logStatistic;
                                Entry tempEntry;
                                // For each statistic, the first cell with the same date receives
                                // it and the inner search stops. A statistic with no matching cell
                                // is dropped.
                                for (int i = 0; infoList != null && i < infoList.size(); i++) {
                                    logStatistic = infoList.get(i);
                                    for (int j = 0; j < datas.size(); j++) {
                                        tempEntry = datas.get(j);;
                                        if(tempEntry != null && tempEntry.equal(logStatistic)){
                                            tempEntry.setLogStatistic(logStatistic);
                                            datas.set(j, tempEntry);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    @Override
                    public void onAfter() {
                        // Once the request finishes, the grid is redrawn so the attached
                        // statistics show. Then the selected cell decides the detail area: a
                        // work-log flag of 1 loads that log by id, and anything else clears the
                        // note and pictures.
                        super.onAfter();
                        adapter.notifyDataSetChanged();
                        Entry clickItem = adapter.getClickItem();
                        LogStatistic logStatistic = clickItem.getLogStatistic();
                        if(logStatistic != null && logStatistic.getWorkLogFlag() == 1){
                            getUserLogById(logStatistic.getWorkLogId());
                        }else{
                            et_note.setText("");
                            annex_attachment.removeAnnexPath();
                        }
                    }
                });
    }

    /**
     * Fetches a single work log by its id and shows its note and pictures through setData. Any
     * code other than 1, or a null payload, leaves the detail area unchanged.
     */
    public void getUserLogById(String id) {
        JsonObject params = new JsonObject();
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/workLog/getById"
                        + String.format("?token=%s&id=%s",
                        getCenter().getUserTokenFromSharePre(),
                        id),
                params.toString(),
                new BaseResultCallback<DataResult<LogEntry>>(getProgressDialog(),this) {
                    @Override
                    public void onResponse(DataResult<LogEntry> response) {
                        if (response.getCode() == 1) {
                            LogEntry dataInfo = response.getData();
                            if (dataInfo != null) {
                                workLog = dataInfo.getWorkLog();
                                setData(workLog);
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on padding cells or future days are ignored, leaving the selection, mDay and the
        // detail area unchanged.
        Entry entry = this.adapter.getItem(position);
        if(entry != null
                && entry.isReal()
                && !entry.isTodayLater()){
            this.adapter.setClickPosition(position);

            Entry clickItem = this.adapter.getClickItem();
            if(clickItem != null){
                // Keeps mDay in step with the newly highlighted cell.
                mDay = clickItem.day;
            }

            LogStatistic logStatistic = clickItem.getLogStatistic();

            // This is the same rule as after the month load: flag 1 fetches the day's log, and
            // anything else clears the detail area.
            if(logStatistic != null && logStatistic.getWorkLogFlag() == 1){
                getUserLogById(logStatistic.getWorkLogId());
            }else{
                et_note.setText("");
                annex_attachment.removeAnnexPath();
            }
        }
    }
}
