/*
 * Shows a filter screen for guarantee records and reports the choices back through EventBus rather
 * than an activity result. getFilterData, run from initView, reads the intent's content and flag
 * extras and builds an optional content row followed by a status row whose items depend on flag. A
 * single date picker is shared by the begin and end fields, with timeIndex telling its callback
 * which field to fill. On submit, onClick turns the selected rows and the date texts into one
 * EventManager event, posts it and finishes.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.FilterAdapter;
import com.zj.fennetor.view.FilterItem;
import com.zj.fennetor.view.FilterList;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GuaranteeFilterActivity extends BaseActivity {
    private RecyclerView rv_filter;
    private RelativeLayout rl_contract_title;
    private TextView tv_title;
    private FilterAdapter adapter;

    private TextView tv_time_begin;
    private TextView tv_time_end;

    /**
     * Millisecond bounds sent with the event: 0 until submit parses both date texts, and set back
     * to 0 by the clear button.
     */
    private long dateBegin = 0;
    private long dateEnd = 0;
    private int mYear;
    private int mMonth;
    private int mDay;
    int flag;//0 与其他值对应不同的保函状态列表
    private FilterList content;

    /**
     * Which date field the picker callback fills: 0 for begin, any other value for end. It is set
     * just before the picker is shown.
     */
    private int timeIndex;

    private Date parse;
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_guarantee_filter;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void initView() {
        // Builds the picker used by both date fields. Passing true makes it write yyyy-MM-dd text,
        // the same pattern that submit parses.
        initCustomTimePicker(true);
        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        rv_filter = (RecyclerView) findViewById(R.id.rv_filter);
        adapter = new FilterAdapter();
        rv_filter.setAdapter(adapter);
        rv_filter.setLayoutManager(new LinearLayoutManager(this));
        // Row order matters: the content row comes first when present and the status row comes
        // last. onClick picks rows by these positions.
        adapter.setNewData(getFilterData());

        // The default range ends today and begins on the same day one calendar month earlier. Both
        // ends are shown as yyyy-MM-dd text.
        Calendar calendar = Calendar.getInstance();
        String formatEnd = DateUtils.getDateFormat("yyyy-MM-dd", calendar.getTimeInMillis());
        tv_time_end.setText(formatEnd);
        calendar.add(Calendar.MONTH, -1);
        String formatStart = DateUtils.getDateFormat("yyyy-MM-dd", calendar.getTimeInMillis());
        tv_time_begin.setText(formatStart);

        if (getIntent() != null){
            tv_title.setText(getIntent().getStringExtra("title"));
        }
    }

    private List<FilterList> getFilterData() {
        List<FilterList> data = new ArrayList<>();
        // Kept in a field so that onClick knows whether adapter row 0 is the content row or the
        // status row.
        content = (FilterList) getIntent().getSerializableExtra("content");
        if (content != null){
            data.add(content);
        }
        // A missing flag extra counts as 0 and selects the first, longer status list.
        flag = getIntent().getIntExtra("flag", 0);
        FilterItem[] applyTypeArray;
        // Each item's value type decides which EventManager setter onClick uses: WorkFlowStatus
        // values for the first two items, Integer values for the numeric ones, and String codes
        // for the rest. The item order must match the index checks in onClick.
        if (flag == 0) {
            applyTypeArray = new FilterItem[]{
                    new FilterItem("审核中", WorkFlowStatus.SUBMIT),//工作流状态
                    new FilterItem("审核不通过", WorkFlowStatus.REJECT),//工作流状态
                    new FilterItem("财务未开具", 0),
                    new FilterItem("财务已开具", "23"),
                    new FilterItem("待退回", "8"),
                    new FilterItem("财务未确认", 5),
                    new FilterItem("财务已确认", 7),
                    new FilterItem("已归还/已退回", "49")
            };
        }else {
            applyTypeArray = new FilterItem[]{
                    new FilterItem("待开具", 0),
                    new FilterItem("待归还/待退回", "238"),
                    new FilterItem("待确认", 5),
                    new FilterItem("已确认", 7),
                    new FilterItem("已归还/已退回", "49")
            };
        }
        data.add(new FilterList("保函状态", applyTypeArray));
        return data;
    }

    @Override
    public void onClick(View v) {
        // A new event is built on every click, but it is posted only by the submit branch.
        EventManager em = new EventManager(EventManager.TYPE_REPORT_FILTER);
        switch (v.getId()) {
            case R.id.empty:
            case R.id.watch_iv_back:
            case R.id.filter_retract:
                finish();
                break;
            case R.id.tv_submit:
                hideSoftKeyboard(this);
                String beginText = tv_time_begin.getText().toString();
                String endText = tv_time_end.getText().toString();
                // If either text is empty, dateBegin and dateEnd keep their earlier values: 0 at
                // start or after clear, or the last submitted range.
                if (!TextUtils.isEmpty(beginText) && !TextUtils.isEmpty(endText)) {//开始日期和结束日期都不为空
                    // The begin date widens to the start of its day and the end date to its last
                    // second. A range whose two ends are the same day therefore covers that whole
                    // day.
                    dateBegin = DateTimeUtil.parseStringToDate(beginText + " 00:00:00","yyyy-MM-dd HH:mm:ss").getTime();
                    dateEnd = DateTimeUtil.parseStringToDate(endText + " 23:59:59","yyyy-MM-dd HH:mm:ss").getTime();
                }
                FilterList applyStatus;
                if (content != null){
                    // The content row's selected value is cast to String. The status row then
                    // moves to position 1.
                    em.setContent((String) adapter.getItem(0).getSelectValue());
                    applyStatus = adapter.getItem(1);
                }else {
                    applyStatus = adapter.getItem(0);
                }
                // -1 is the apply type left in place when the chosen status is sent as a workflow
                // status or a string code.
                em.setApplyType(-1);
                if (applyStatus != null){//状态
                    // Example with flag 0: index 1 sends WorkFlowStatus.REJECT, index 5 sends
                    // setApplyType(5), and index 3 sends setStatus("23").
                    if (flag == 0) {
                        if (applyStatus.getSelectIndex() == 0 ||
                                applyStatus.getSelectIndex() == 1) {//审核中、审核不通过
                            em.setWorkFlowStatus((WorkFlowStatus) applyStatus.getSelectValue());
                        } else if (applyStatus.getSelectIndex() == 2 ||
                                applyStatus.getSelectIndex() == 5 ||
                                applyStatus.getSelectIndex() == 6) {//财务未开具、财务未确认、财务已确认
                            em.setApplyType((Integer) applyStatus.getSelectValue());
                        } else {
                            em.setStatus((String) applyStatus.getSelectValue());
                        }
                    }else {
                        // With a non-zero flag, indexes 0, 2 and 3 hold the Integers 0, 5 and 7.
                        // Indexes 1 and 4 hold string codes, so choosing index 1 calls
                        // setStatus("238").
                        if (applyStatus.getSelectIndex() == 0 ||
                                applyStatus.getSelectIndex() == 2 ||
                                applyStatus.getSelectIndex() == 3) {
                            em.setApplyType((Integer) applyStatus.getSelectValue());
                        }else {
                            em.setStatus((String) applyStatus.getSelectValue());
                        }
                    }
                }
                // The dates are sent even when they are 0, which is how an empty range is passed
                // on.
                em.setBeginDate(dateBegin);
                em.setEndDate(dateEnd);
                // The result is delivered to EventBus subscribers, not through setResult.
                EventBus.getDefault().post(em);
                finish();
                break;
            case R.id.tv_clear:
                // Only the date range is cleared. The selections in the adapter rows stay as they
                // are.
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                dateBegin = 0;
                dateEnd = 0;
                break;
            case R.id.tv_time_begin:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    // timeIndex must be set before show(), because the selection callback reads it
                    // to choose the field.
                    timeIndex = 0;
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_time_end:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    timeIndex = 1;
                    pvCustomTime.show();
                }
                break;
        }
    }

    /**
     * applyType is stored as the flag extra. 0 selects the eight-item status list and any other
     * value selects the five-item list. The caller's request code does not affect how the choices
     * come back, since they arrive as an EventBus event.
     */
    public static void launchMe(Activity context, int requestCode, String title, FilterList content, int applyType) {
        Intent intent = new Intent(context, GuaranteeFilterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("flag", applyType);
        context.startActivityForResult(intent, requestCode);
    }

    private TimePickerView pvCustomTime;

    /**
     * isNeedDay controls both the day column and the text format written into the date fields.
     */
    private void initCustomTimePicker(final boolean isNeedDay) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The picker opens on today's date and scrolls from five years back to ten years ahead,
        // keeping today's month and day at both ends.
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar minDate = Calendar.getInstance();
        minDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 10, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        // 时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateStr;
                // The year-month format would leave the day out, which the submit parse of
                // yyyy-MM-dd text relies on having.
                if (isNeedDay) {
                    //年月日
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    dateStr = sdf.format(date);
                } else {
                    //年月
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    dateStr = sdf.format(date);
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                // One is added because Calendar months count from 0.
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DAY_OF_MONTH);

                if (timeIndex == 0) {
                    tv_time_begin.setText(dateStr);
                } else {
                    tv_time_end.setText(dateStr);
                }
            }
        }).setDate(startDate)
                .setRangDate(minDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel's current date to onTimeSelect,
                                // which fills the field, and then the picker closes. Cancel only
                                // closes it.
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
                .setType(new boolean[]{true, true, isNeedDay, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xff24ad9d)
                .build();
    }

    /**
     * Does nothing when no view has focus, because the keyboard is hidden through the focused
     * view's window token.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }
}
