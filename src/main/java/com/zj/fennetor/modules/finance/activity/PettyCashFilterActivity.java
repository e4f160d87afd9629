/*
 * Filter screen for the petty cash ledger. The user picks a begin date and an end date with a
 * year-month-day picker, and a payment type with radio buttons. Submit posts an EventManager of
 * TYPE_REPORT_FILTER on EventBus carrying begin and end epoch milliseconds and an applyType, then
 * finishes. The date texts default to one month before through today. A single picker serves both
 * date fields: onClick sets timeIndex before showing it, and the picker's callback reads timeIndex
 * to decide which date and which TextView to write. Clear empties both texts, checks "all" and
 * zeroes both timestamps.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description:备用金台账筛选
 */
public class PettyCashFilterActivity extends BaseActivity {
    private RelativeLayout rl_contract_title;
    private TextView tv_title;
    private int mYear;
    private int mMonth;//月份0-11
    private int mDay;
    private TextView tv_time_begin, tv_time_end;
    //时间
    private Date parse;
    /**
     * Epoch milliseconds, 0 until a date is picked or submit parses the texts; tv_clear resets
     * both to 0. Submit overwrites them only when both texts are non-empty, so otherwise it posts
     * whatever they already hold.
     */
    private long dateBegin = 0;
    private long dateEnd = 0;
    private RadioGroup rg_type;
    private RadioButton type_all,type_pay,type_unpay;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_petty_cash_filter;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void initView() {
        // The picker is built before the TextViews are looked up; its callback reads them only
        // when a date is chosen, which happens after these lookups.
        initCustomTimePicker();
        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        rl_contract_title=(RelativeLayout)findViewById(R.id.rl_contract_title);

        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        type_all = (RadioButton) findViewById(R.id.type_all);
        type_pay = (RadioButton) findViewById(R.id.type_pay);
        type_unpay = (RadioButton) findViewById(R.id.type_unpay);

        if (getIntent()!=null) {
            // The title extra is put there by launchMe.
            String title = getIntent().getStringExtra("title");
            tv_title.setText(title);
        }

        //进入页面的时候默认时间搜索是近一个月的时间
        tv_time_begin.setText(DateUtils.getDateFormat("yyyy-MM-dd", DateUtils.getOneMonthBefore()));
        // The end text shows today's date; submit later extends it to 23:59:59 of that day.
        tv_time_end.setText(DateUtils.getDateFormat("yyyy-MM-dd", DateUtils.getTodayEnd()));
    }

    @Override
    public void onClick(View v) {
        // Created on every click, but posted only by the submit branch.
        EventManager manager = new EventManager(EventManager.TYPE_REPORT_FILTER);
        switch (v.getId()) {
            case R.id.tv_submit:
                hideSoftKeyboard(this);
                String begintimes = tv_time_begin.getText().toString();
                String endtimes = tv_time_end.getText().toString();
                if (!TextUtils.isEmpty(begintimes) && !TextUtils.isEmpty(endtimes)) {
                    // A yyyy-MM-dd text is widened to the whole day: for a day D, the begin
                    // becomes D 00:00:00 and the end becomes D 23:59:59, so a range whose begin
                    // and end are the same day covers that full day.
                    dateBegin = DateTimeUtil.parseStringToDate(begintimes + " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
                    dateEnd = DateTimeUtil.parseStringToDate(endtimes + " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime();
                }
                // Mapping: all gives 0, paid gives 1, unpaid gives 2; if no button is checked,
                // getCheckedRadioButtonId matches no case and 0 is sent.
                int applyType=0;
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.type_all:

                        break;
                    case R.id.type_pay:
                        applyType=1;
                        break;
                    case R.id.type_unpay:
                        applyType=2;
                        break;
                }
                manager.setApplyType(applyType);

                manager.setBeginDate(dateBegin);
                manager.setEndDate(dateEnd);
                // Posted before finish, so subscribers registered at this moment receive the
                // filter while this screen closes.
                EventBus.getDefault().post(manager);
                finish();
                break;
            case R.id.empty:
            case R.id.filter_retract:
            case R.id.watch_iv_back:
                finish();
                break;
            case R.id.tv_clear:
                // Emptying both texts means a later submit skips the parsing step and posts the
                // zeroed timestamps, unless a date is picked first.
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                type_all.setChecked(true);
                dateBegin=0;
                dateEnd=0;
                break;

            case R.id.tv_time_begin:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    // timeIndex must be set before show, since the shared callback uses it to
                    // choose between begin and end.
                    timeIndex = 0;
                    pvCustomTime.show();
                }
                break;

            case R.id.tv_time_end: {
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    timeIndex = 1;
                    pvCustomTime.show();
                }
            }
            break;
            default:
                break;
        }
    }
    public static void launchMe(Activity activity, int REQUETCODE_ACTIVITY,String title) {
        Intent intent = new Intent(activity, PettyCashFilterActivity.class);
        intent.putExtra("title",title);
        activity.startActivityForResult(intent, REQUETCODE_ACTIVITY);
    }
    //自定义时间筛选
    private int timeIndex;//时间序列0是开始时间1是结束时间
    /**
     * Built once in initView; onClick checks it for null before showing.
     */
    private TimePickerView pvCustomTime;
    /**
     * 时间选择器 (自定义布局)
     */
    private void initCustomTimePicker() {
        //时间选择器的范围控制
        final Calendar orginDate = Calendar.getInstance();
        Calendar.getInstance().set(mYear, mMonth, 1);
        Calendar startDate = Calendar.getInstance();
        // The picker's range runs from four years before today to five years after, and its
        // initial selection is today.
        startDate.set(orginDate.get(Calendar.YEAR) - 4, orginDate.get(Calendar.MONTH), orginDate.get(Calendar.DATE));
        Calendar date = Calendar.getInstance();
        date.set(orginDate.get(Calendar.YEAR), orginDate.get(Calendar.MONTH), orginDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(orginDate.get(Calendar.YEAR) + 5, orginDate.get(Calendar.MONTH), orginDate.get(Calendar.DATE));
        //时间选择器 //自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The picked Date is reduced to its day and reparsed with a fixed time, so begin
                // and end get the same day bounds that submit uses.
                String format = new SimpleDateFormat("yyyy-MM-dd").format(date);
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
                // A null parse gives 0, matching the value tv_clear uses for no date.
                long time = parse == null ? 0 : parse.getTime();

                if (timeIndex == 0) {
                    dateBegin = time;
                    tv_time_begin.setText(format);
                }
                if (timeIndex == 1) {
                    dateEnd = time;
                    tv_time_end.setText(format);
                }


            }
        })
                .setDate(date)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel selection to onTimeSelect
                                // before the dialog closes; cancel below only dismisses, leaving
                                // the dates unchanged.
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
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Does nothing when no view in the activity has focus, since a window token is needed to hide
     * the keyboard.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

}
