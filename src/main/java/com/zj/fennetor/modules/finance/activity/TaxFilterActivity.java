/*
 * Lets the user pick a keyword, a pay type, a pay status and a date range, then posts them as a
 * TYPE_REPORT_FILTER EventManager on EventBus and closes; SalaryPayListActivity's onEvent applies
 * them to its list. One date picker built in initView serves both date fields. The shared
 * timeIndex field records which field opened it, so onTimeSelect knows where to write. Chosen
 * dates are held both as yyyy-MM-dd text in the two TextViews and as millisecond bounds in
 * dateBegin and dateEnd, with zero meaning no bound. The search button sends only the keyword,
 * while the submit button sends every criterion.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.content.Context;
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
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Registers itself as the checked-change listener for the six radio buttons, but the selection is
 * read from the two radio groups at submit time.
 */
public class TaxFilterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private RadioButton state_all;
    private RadioButton state_no_pay;
    private RadioButton state_pay;

    private RadioButton type_all;
    private RadioButton type_transfer;
    private RadioButton type_cash;
    private RadioGroup rg_type,rg_state;
    private TextView tv_time_begin,tv_title,tv_time_end;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_tax_filter;
    }

    @Override
    protected void initView() {

        // Built before the views are looked up; the picker's callback touches tv_time_begin and
        // tv_time_end only when a date is chosen, by which time initView has finished.
        initCustomTimePicker();
        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        et_search = (EditText) findViewById(R.id.et_search);
        rl_contract_title = (RelativeLayout) findViewById(R.id.rl_contract_title);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        state_all = (RadioButton) findViewById(R.id.state_all);
        state_no_pay = (RadioButton) findViewById(R.id.state_no_pay);
        state_pay = (RadioButton) findViewById(R.id.state_pay);
        rg_state = (RadioGroup) findViewById(R.id.rg_state);
        type_all = (RadioButton) findViewById(R.id.type_all);
        type_transfer = (RadioButton) findViewById(R.id.type_transfer);
        type_cash = (RadioButton) findViewById(R.id.type_cash);

        state_all.setOnCheckedChangeListener(this);
        state_pay.setOnCheckedChangeListener(this);
        state_no_pay.setOnCheckedChangeListener(this);

        type_all.setOnCheckedChangeListener(this);
        type_transfer.setOnCheckedChangeListener(this);
        type_cash.setOnCheckedChangeListener(this);
        // The title comes from the extra that launchMe sets.
        if(getIntent()!=null){
            tv_title.setText(getIntent().getStringExtra("title"));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    private RelativeLayout rl_contract_title;
    private EditText et_search;
    @Override
    public void onClick(View view) {
        // A fresh event is made on every click, but only the search and submit branches fill it
        // and post it; the other branches discard it.
        EventManager eventManager = new EventManager(EventManager.TYPE_REPORT_FILTER);

        switch (view.getId()) {
            case R.id.empty:
                finish();
                break;
            case R.id.watch_iv_back:
                finish();
                break;
            case R.id.tv_search:
                hideSoftKeyboard(TaxFilterActivity.this);
                // Only the keyword is set here; the type, status and date fields stay at whatever
                // EventManager holds by default.
                eventManager.setKeyWord(et_search.getText().toString());
                EventBus.getDefault().post(eventManager);
                finish();
                break;
            case R.id.tv_clear:
                // Clearing resets both dates to zero, which the list filter treats as no bound,
                // and selects the all-status button; nothing is posted until search or submit is
                // pressed.
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                et_search.setText(null);
                state_all.setChecked(true);
                dateBegin = 0;
                dateEnd = 0;

                break;
            case R.id.tv_submit:
                hideSoftKeyboard(TaxFilterActivity.this);
                String timeBeginStr = tv_time_begin.getText().toString();
                String timeEndStr = tv_time_end.getText().toString();
                // Dates are re-derived from the shown text only when both fields are filled, and
                // the end widens to the last second of its day, so picking the same day for both
                // covers that whole day. With only one side filled, the millisecond value stored
                // by the picker is used as it is.
                if (!TextUtils.isEmpty(timeBeginStr) && !TextUtils.isEmpty(timeEndStr) ) {
                    dateBegin = DateTimeUtil.parseStringToDate(timeBeginStr + " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
                    dateEnd= DateTimeUtil.parseStringToDate(timeEndStr+ " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime();
                }
                // Zero for either value means all. type_transfer sends 1 and type_cash sends 2;
                // state_pay sends 1 and state_no_pay sends 2, matching getSalaryStatus in the list
                // screen. Any other checked id, such as the all buttons, leaves zero.
                int applyType = 0;
                int filterStatus = 0;

                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.type_transfer:
                        applyType = 1;
                        break;
                    case R.id.type_cash:
                        applyType = 2;
                        break;
                }

                switch (rg_state.getCheckedRadioButtonId()) {
                    case R.id.state_no_pay:
                        filterStatus = 2;
                        break;
                    case R.id.state_pay:
                        filterStatus = 1;
                        break;
                }
                eventManager.setKeyWord(et_search.getText().toString());
                eventManager.setFilterStatus(filterStatus);
                eventManager.setApplyType(applyType);
                eventManager.setBeginDate(dateBegin);
                eventManager.setEndDate(dateEnd);
                EventBus.getDefault().post(eventManager);
                finish();
                break;
            case R.id.filter_retract:
                finish();
                break;
            case R.id.tv_time_begin:
                hideSoftKeyboard(TaxFilterActivity.this);
                if (pvCustomTime != null) {
                    // timeIndex tells onTimeSelect which field this pick is for: 0 for the start
                    // date and 1 for the end date. The picker opens only if it was built.
                    timeIndex = 0;
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_time_end:
                hideSoftKeyboard(TaxFilterActivity.this);
                if (pvCustomTime != null) {
                    timeIndex = 1;
                    pvCustomTime.show();
                }
                break;
        }
    }
    /**
     * This class returns its choices through EventBus and sets no activity result, so the request
     * code only tags the launch.
     */
    public static void launchMe(Activity activity,int requestCode,String title) {
        Intent intent = new Intent(activity, TaxFilterActivity.class);
        intent.putExtra("title",title);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * 时间选择器
     */
    private TimePickerView pvCustomTime;
    private void initCustomTimePicker() {
        /*
         * 时间选择器范围设置：当前日期的前4年到后5年
         * 因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
         */
        Calendar nowDate = Calendar.getInstance();//系统当前时间
        Calendar.getInstance().set(mYear, mMonth, 1);

        // Each bound keeps nowDate's day of month, and the picker opens on today. set(year, month,
        // day) leaves the hour fields alone, so all three Calendars keep the current time of day.
        Calendar startDate = Calendar.getInstance();
        startDate.set(nowDate.get(Calendar.YEAR) - 4, nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DAY_OF_MONTH));
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(nowDate.get(Calendar.YEAR) + 5, nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen day is formatted as yyyy-MM-dd and then parsed again with a time of
                // day added, so a start date becomes that day's 00:00:00 and an end date becomes
                // its 23:59:59, in the default time zone.
                SimpleDateFormat simpleD = new SimpleDateFormat("yyyy-MM-dd");
                String format = simpleD.format(date);
                try {
                    if (timeIndex == 0) {
                        parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(format + " 00:00:00");
                    }
                    if (timeIndex == 1) {
                        parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(format + " 23:59:59");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // time stays zero only while parse has never been set, and the list filter reads
                // zero as no bound.
                long time = 0;
                if (parse != null) {
                    time = parse.getTime();
                }
                if (timeIndex == 0) {
                    dateBegin = time;
                    tv_time_begin.setText(format);
                }
                if (timeIndex == 1) {
                    dateEnd = time;
                    tv_time_end.setText(format);
                }
            }

        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The finish button calls returnData, which hands the wheel selection to
                        // onTimeSelect before the dialog closes; cancel only closes it and leaves
                        // the dates untouched.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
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
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字
                .setDividerColor(0xff24ad9d)
                .build();


    }
    /**
     * These fields are shared between the picker callback and onClick: timeIndex selects the
     * target field, and dateBegin and dateEnd carry the chosen bounds in milliseconds until submit
     * posts them.
     */
    private Date parse;
    private long dateBegin = 0;
    private long dateEnd = 0;
    private int timeIndex;
    private int mYear, mMonth;
    private int mDay;

    /**
     * Acts only when some view in the activity has focus, because that view's window token is
     * needed to hide the keyboard. It is called before posting and before showing the picker.
     */
    public static void hideSoftKeyboard(Activity context) {
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }
}
