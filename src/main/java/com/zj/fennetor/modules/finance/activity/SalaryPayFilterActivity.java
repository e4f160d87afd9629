/*
 * Filter screen for the salary-payment list: a month range, a keyword, a type group and a
 * pay-state group. The filter is sent out as an EventBus post of a TYPE_REPORT_FILTER EventManager
 * rather than as an activity result, and the screen then finishes. Submit turns the month texts
 * into an epoch-millisecond range and folds type and state into a single applyType code. Search
 * sends only the keyword, and clear only resets the inputs. One month-only picker is shared by
 * both date fields, and timeIndex tells its callback which field to fill.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SalaryPayFilterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private RelativeLayout rl_contract_title;
    private EditText et_search;
    private TextView tv_time_end, tv_time_begin, tv_title;
    private RadioGroup rg_type, rg_state;

    /**
     * Each of these buttons is registered with this activity's onCheckedChanged, which is empty;
     * choices are read from the groups only at submit time.
     */
    private RadioButton state_all, state_pay, state_no_pay, type_all, type_salary, type_insurance, type_other;
    private int mYear, mMonth, mDay;
    private Date parse;

    /**
     * Range bounds in epoch milliseconds, with 0 meaning no bound. They keep their last computed
     * values, so a submit with an empty month text resends the previous range, or 0 after a clear.
     */
    private long dateBegin = 0, dateEnd = 0;

    /**
     * 当前选择的时间：0 开始时间，1 结束时间
     */
    private int timeIndex;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_salary_pay_filter;
    }

    @Override
    protected void initView() {
        // Builds a month-only picker before the views are looked up. This works because its
        // callback touches the text fields only when a selection is made.
        initCustomTimePicker(false);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        rg_state = (RadioGroup) findViewById(R.id.rg_state);

        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        et_search = (EditText) findViewById(R.id.et_search);
        rl_contract_title = (RelativeLayout) findViewById(R.id.rl_contract_title);
        state_all = (RadioButton) findViewById(R.id.state_all);
        state_no_pay = (RadioButton) findViewById(R.id.state_no_pay);
        state_pay = (RadioButton) findViewById(R.id.state_pay);
        type_all = (RadioButton) findViewById(R.id.type_all);
        type_salary = (RadioButton) findViewById(R.id.type_salary);
        type_insurance = (RadioButton) findViewById(R.id.type_insurance);
        type_other = (RadioButton) findViewById(R.id.type_other);

        state_all.setOnCheckedChangeListener(this);
        state_pay.setOnCheckedChangeListener(this);
        state_no_pay.setOnCheckedChangeListener(this);
        type_all.setOnCheckedChangeListener(this);
        type_salary.setOnCheckedChangeListener(this);
        type_insurance.setOnCheckedChangeListener(this);
        type_other.setOnCheckedChangeListener(this);

        if (getIntent() != null) {
            tv_title.setText(getIntent().getStringExtra("title"));
        }
        // Both fields start filled with "yyyy-MM" text, so a submit without picking still sends a
        // range.
        tv_time_begin.setText(DateUtils.getDateFormat("yyyy-MM", DateUtils.getOneMonthBefore()));
        tv_time_end.setText(DateUtils.getDateFormat("yyyy-MM", DateUtils.getTodayEnd()));

    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }


    @Override
    public void onClick(View view) {
        // Created for every click, but posted only by submit and search.
        EventManager manager = new EventManager(EventManager.TYPE_REPORT_FILTER);
        switch (view.getId()) {
            // The empty area, back and retract all close the screen without posting a filter.
            case R.id.empty:
                finish();
                break;
            case R.id.watch_iv_back:
            case R.id.filter_retract:
                finish();
                break;
            case R.id.tv_submit:
                hideSoftKeyboard(this);
                String st = tv_time_begin.getText().toString();
                String et = tv_time_end.getText().toString();

                // Both month texts must be non-empty; otherwise dateBegin and dateEnd keep their
                // earlier values.
                if (!TextUtils.isEmpty(st) && !TextUtils.isEmpty(et)) {
                    // The begin month gets day 01 at 00:00:00 and the end month gets its last day
                    // at 23:59:59. For example, end text "yyyy-MM" ends one second before the
                    // first day of the following month.
                    Date date = DateTimeUtil.parseStringToDate(st + "-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
                    dateBegin = date.getTime();
                    date = DateTimeUtil.parseStringToDate(et + "-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTime(date);
                    // Adding one month carries into the next year for December. Subtracting 1000
                    // ms then gives 23:59:59 on the last day of the chosen end month.
                    endCalendar.add(Calendar.MONTH, 1);
                    dateEnd = endCalendar.getTimeInMillis() - 1000;
                }

                // Type codes: all 0, salary 1, insurance 2, other 3. With no button checked,
                // getCheckedRadioButtonId returns -1 and the type stays 0.
                int type = 0;
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.type_all:
                        type = 0;
                        break;
                    case R.id.type_insurance:
                        type = 2;
                        break;

                    case R.id.type_other:
                        type = 3;
                        break;
                    case R.id.type_salary:
                        type = 1;
                        break;
                }
                // 选中的状态覆盖类型，未选状态时沿用类型
                int state = type;
                // State codes are all 0, paid 1 and unpaid 2. For example, insurance with no state
                // checked sends applyType 2, while insurance with paid checked sends 1, so the
                // type is lost.
                switch (rg_state.getCheckedRadioButtonId()) {
                    case R.id.state_all:
                        state = 0;
                        break;
                    case R.id.state_pay:
                        state = 1;
                        break;
                    case R.id.state_no_pay:
                        state = 2;
                        break;

                }
                manager.setKeyWord(et_search.getText().toString());
                // Always 0 here; only applyType carries the chosen type or state.
                manager.setFilterStatus(0);
                manager.setApplyType(state);
                manager.setBeginDate(dateBegin);
                manager.setEndDate(dateEnd);
                EventBus.getDefault().post(manager);
                finish();
                break;
            // Sets only the keyword, so no date range or applyType is put on this event.
            case R.id.tv_search:
                hideSoftKeyboard(this);
                manager.setKeyWord(et_search.getText().toString());
                EventBus.getDefault().post(manager);
                finish();
                break;
            // Clears both month texts, the keyword and the range, and checks "all" in the state
            // group. The type group is left as it is, and nothing is posted.
            case R.id.tv_clear:
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                et_search.setText(null);
                state_all.setChecked(true);
                dateBegin = 0;
                dateEnd = 0;
                break;
            // timeIndex 0 makes the shared picker's callback write to the begin field; the end
            // field below sets 1.
            case R.id.tv_time_begin:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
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
     * Started for a result, but the filter leaves as an EventBus post; "title" fills the header.
     */
    public static void launchMe(Activity activity, int requestCode, String title) {
        Intent intent = new Intent(activity, SalaryPayFilterActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    private TimePickerView pvCustomTime;

    /**
     * dayEnable selects both the output format and whether the day column is shown. With false, a
     * selection is written as "yyyy-MM" and only year and month wheels appear.
     */
    private void initCustomTimePicker(final boolean dayEnable) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Today is the default selection. The selectable range runs from minDate, five years back,
        // to maxDate, ten years ahead.
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar minDate = Calendar.getInstance();
        minDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(selectedDate.get(Calendar.YEAR) + 10, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf;
                String format;
                if (dayEnable) {
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                } else {
                    sdf = new SimpleDateFormat("yyyy-MM");
                }
                format = sdf.format(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH) + 1;
                mDay = calendar.get(Calendar.DATE);
                if (timeIndex == 0) {
                    tv_time_begin.setText(format);
                } else {
                    tv_time_end.setText(format);
                }

            }
        })
                .setDate(startDate)//默认选中当前时间
                .setRangDate(minDate, maxDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel selection to onTimeSelect before the
                                // picker closes; cancel only closes it and leaves the field
                                // unchanged.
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
                .setType(new boolean[]{true, true, dayEnable, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Uses the window token of the focused view; if nothing has focus, the keyboard is left as it
     * is.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
