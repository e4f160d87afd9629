/*
 * Shows a filter screen for bail records, in one of two modes chosen by the `flag` intent extra (0
 * for applications, 1 for management). It builds a list of option groups: payment method, an
 * optional group supplied by the caller, and a status group whose options depend on `flag`. A
 * shared date picker fills a begin/end date range. On submit it turns the dates into millisecond
 * bounds and reads each selection by its adapter position. It then maps the status choice onto one
 * of three fields of an `EventManager` event, posts the event through EventBus and finishes. The
 * positions and value types set up in `getFilterData` must match what `onClick` reads back.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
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

/**
 * 保证金申请，保证金管理筛选界面
 *
 */
public class BailFilterActivity extends BaseActivity {

    private TextView tv_time_begin;

    private TextView tv_title;
    private TextView tv_time_end;
    private RecyclerView rv_filter;
    private FilterAdapter adapter;
    private TimePickerView pvCustomTime;
    /**
     * 0 sends the picker result to the begin field and 1 to the end field; it is set just before
     * the picker is shown.
     */
    private int timeIndex;
    private Date parse;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Millisecond bounds of the date range, where 0 means no bound. Clear sets both to 0, and they
     * stay 0 at submit if either text field was never filled.
     */
    private long dateBegin = 0;
    private long dateEnd = 0;
    /**
     * Optional extra group from the caller. When present it sits at adapter position 1 and pushes
     * the status group to position 2.
     */
    private FilterList content;
    private RelativeLayout rl_contract_title;
    /**
     * Also picks which status option set `getFilterData` builds and how `onClick` decodes the
     * chosen status.
     */
    int flag;//0 :保证金申请 1:保证金管理


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bail_filter;
    }

    @Override
    protected void initView() {
        //初始化日期控件
        initCustomTimePicker(true);
        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        rv_filter = (RecyclerView) findViewById(R.id.rv_filter);
        adapter = new FilterAdapter();
        rv_filter.setAdapter(adapter);
        rv_filter.setLayoutManager(new LinearLayoutManager(this));
        // `getFilterData` also reads `content` and `flag` from the intent, and `onClick` later
        // depends on both.
        adapter.setNewData(getFilterData());
        Calendar calendar = Calendar.getInstance();
        // The default range ends today and begins one calendar month earlier. `Calendar` clamps
        // the day, so the 31st of a month goes back to the last day of a shorter month.
        tv_time_end.setText(DateUtils.getDateFormat("yyyy-MM-dd", calendar.getTimeInMillis()));
        calendar.add(Calendar.MONTH, -1);
        tv_time_begin.setText(DateUtils.getDateFormat("yyyy-MM-dd", calendar.getTimeInMillis()));
        if (getIntent() != null) {
            tv_title.setText(getIntent().getStringExtra("title"));
        }
    }

    /**
     * Groups are added in a fixed order: payment method at 0, the caller's group if any, then
     * status last. `onClick` reads the groups back by these positions.
     */
    private List<FilterList> getFilterData() {
        List<FilterList> filterLists = new ArrayList<>();
        // Transfer maps to 0 and cash to 1. These are Integer values because `onClick` casts the
        // position-0 value to Integer.
        FilterItem[] payWay = {new FilterItem("转账", 0), new FilterItem("现金", 1)};
        filterLists.add(new FilterList("付款方式", payWay));
        content = (FilterList) getIntent().getSerializableExtra("content");
        if (content != null) {
            filterLists.add(content);
        }

        flag = getIntent().getIntExtra("flag", 0);

        // The values mix `WorkFlowStatus`, Integer and String, and `onClick` picks the cast by
        // index. For example, index 3 holds the String "23" and goes to `setStatus`, while index 5
        // holds the Integer 5 and goes to `setApplyType`. Reordering entries breaks those casts.
        FilterItem[] proceduce_status = {new FilterItem("审核中", WorkFlowStatus.SUBMIT), new FilterItem("审核不通过", WorkFlowStatus.REJECT), new FilterItem("财务未打款", 0), new FilterItem("财务已打款", "23"),
                new FilterItem("待退回", "8"), new FilterItem("财务未确认", 5), new FilterItem("财务已确认", 7),
                new FilterItem("已归还/已退回", "49")};

        // In management mode, indices 0, 2 and 3 hold Integers and indices 1 and 4 hold Strings,
        // matching the index test in `onClick`.
        FilterItem[] processing_status = {new FilterItem("待打款", 0),
                new FilterItem("待归还/待退回", "238"), new FilterItem("待确认", 5), new FilterItem("已确认", 7),
                new FilterItem("已归还/已退回", "49")};
        FilterList status = new FilterList("保证金状态", flag == 0 ? proceduce_status : processing_status);
        filterLists.add(status);
        return filterLists;
    }


    @Override
    public void onClick(View v) {
        // A new event is built on every click, but it is only filled and posted in the submit
        // branch.
        EventManager manager = new EventManager(EventManager.TYPE_REPORT_FILTER);
        switch (v.getId()) {
            case R.id.filter_retract:
            case R.id.watch_iv_back:
                finish();
                break;
            case R.id.tv_clear:
                // Clear resets only the date range; list selections keep their current choice.
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                dateBegin = 0;
                dateEnd = 0;
                break;
            case R.id.empty:
                finish();
                break;
            case R.id.tv_time_begin:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    // `timeIndex` must be set before `show()` so that `onTimeSelect` writes to the
                    // field that was tapped.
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
            case R.id.tv_submit:
                hideSoftKeyboard(this);
                String start = tv_time_begin.getText().toString();
                String end = tv_time_end.getText().toString();
                // Dates are only parsed when both fields have text. The begin date becomes
                // 00:00:00 and the end date 23:59:59, so choosing the same day for both gives a
                // span of one full day. With one field empty, the previous bounds are posted
                // unchanged.
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                    dateBegin = DateTimeUtil.parseStringToDate(start + " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
                    dateEnd = DateTimeUtil.parseStringToDate(end + " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime();
                }
                manager.setPayType((Integer) adapter.getItem(0).getSelectValue());

                FilterList status = null;

                if (content != null) {
                    manager.setContent((String) adapter.getItem(1).getSelectValue());
                    status = adapter.getItem(2);
                } else {
                    status = adapter.getItem(1);
                }
                // The default is -1. It is only overwritten when the chosen status carries an
                // Integer value.
                manager.setApplyType(-1);
                if (status != null) {
                    // Application mode uses indices 0–1 for a workflow status, 2, 5 and 6 for an
                    // Integer apply type, and 3, 4 and 7 for a String status.
                    if (flag == 0) {//0 :保证金申请
                        if (status.getSelectIndex() == 0 || status.getSelectIndex() == 1) {
                            manager.setWorkFlowStatus((WorkFlowStatus) status.getSelectValue());
                        } else if (status.getSelectIndex() == 2 || status.getSelectIndex() == 5 || status.getSelectIndex() == 6) {
                            manager.setApplyType((Integer) status.getSelectValue());
                        } else {
                            manager.setStatus((String) status.getSelectValue());
                        }
                    } else {
                        // Management mode uses indices 0, 2 and 3 for an Integer apply type and 1
                        // and 4 for a String status.
                        if (status.getSelectIndex() == 0 || status.getSelectIndex() == 2 || status.getSelectIndex() == 3) {
                            manager.setApplyType((Integer) status.getSelectValue());
                        } else {
                            manager.setStatus((String) status.getSelectValue());
                        }
                    }

                }
                manager.setBeginDate(dateBegin);
                manager.setEndDate(dateEnd);
                // Subscribers to `TYPE_REPORT_FILTER` events receive the choices; the activity
                // sets no result for `startActivityForResult`.
                EventBus.getDefault().post(manager);
                finish();
                break;

        }
    }

    /**
     * `content` may be null, and then only the payment and status groups appear. `flag` must be 0
     * or 1, where any non-zero value behaves as management mode.
     */
    public static void launchMe(Activity activity, int requestCode, String title, FilterList content, int flag) {
        Intent intent = new Intent(activity, BailFilterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    private void initCustomTimePicker(final boolean dayEnable) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // `set(y, m, d)` changes only the date fields, so `startDate` keeps the current time of
        // day.
        startDate.set(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar minDate = Calendar.getInstance();
        // Selectable range is five years before today up to ten years after.
        minDate.set(selectedDate.get(Calendar.YEAR) - 5,selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(selectedDate.get(Calendar.YEAR) + 10, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String format = "";
                // The format follows `dayEnable` so the text matches the wheel columns chosen in
                // `setType`.
                if (dayEnable) {
                    format = "yyyy-MM-dd";
                } else {
                    format = "yyyy-MM";
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat(format);
                String dateText = dateFormat.format(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                // `Calendar.MONTH` is zero-based, hence the +1.
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DATE);
                if (timeIndex == 0) {
                    tv_time_begin.setText(dateText);
                } else {
                    tv_time_end.setText(dateText);
                }
            }
        })
                .setDate(startDate)
                .setRangDate(minDate, maxDate)//可选范围：当前日期前5年至后10年
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(final View v) {
                        TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // `returnData` hands the current wheel value to `onTimeSelect`
                                // before the dialog closes. Cancel only dismisses, leaving the
                                // field unchanged.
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
                .setType(dayEnable ? new boolean[]{true, true, true, false, false, false} : new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Does nothing when no view has focus, because hiding the keyboard needs that view's window
     * token.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
