/*
 * Filter screen for patrol reports where the user picks a start and end day, a state and a
 * keyword. Submit posts an EventManager with the status and time range through EventBus and
 * closes. Search instead returns only the keyword as a RESULT_OK activity result, and clear resets
 * every input. A single date picker serves both day fields: timeIndex is set before the picker is
 * shown, and the picker's callback uses it to decide whether to fill dateBegin or dateEnd.
 * dateBegin and dateEnd are shared by the picker callback, clear, submit and getIntentResult.
 */
package com.zj.fennetor.modules.patrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.zj.fennetor.bean.ne.materiel.ContractStatus;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReportFilterActivity extends BaseActivity {
    private RadioGroup rg_state;
    private RadioGroup rg_type;
    private RadioButton type_all;
    private RadioButton state_all;
    private TextView tv_time_begin;
    private TextView tv_time_end;
    private TimePickerView pvCustomTime;
    private int mYear, mMonth, mDay;
    private EditText et_search;
    private RelativeLayout rl_contract_title;
    private RadioButton type_contract;
    private RadioButton type_order;
    /**
     * The selected range is held in milliseconds, where 0 means not set. The picker callback
     * writes it, clear resets it and submit sends it.
     */
    private long dateBegin = 0l;
    private long dateEnd = 0l;
    /**
     * Holds the last date parsed by the picker callback and keeps it between selections.
     */
    private Date parse;
    private int timeIndex;   // 0 选开始时间，1 选结束时间
    /**
     * The screen is started for a result so that the keyword from tv_search reaches the caller
     * through onActivityResult.
     */
    public static void launchMe(Activity activity,int requestCode){
        Intent intent = new Intent(activity,ReportFilterActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_report_filter;
    }

    @Override
    protected void initView() {
        // The picker is built before the views are looked up, and its callback only uses the
        // TextViews once a date is chosen later.
        initCustomTimePicker();
        rg_state = (RadioGroup) findViewById(R.id.rg_state);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        type_all = (RadioButton) findViewById(R.id.type_all);
        state_all = (RadioButton) findViewById(R.id.state_all);
        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        et_search = (EditText) findViewById(R.id.et_search);
        rl_contract_title = (RelativeLayout) findViewById(R.id.rl_contract_title);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        type_contract = (RadioButton) findViewById(R.id.type_contract);
        type_order = (RadioButton) findViewById(R.id.type_order);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both retract and back close the screen without setting a result.
            case R.id.filter_retract:
                finish();
                break;
            case R.id.watch_iv_back:
                finish();
                break;
            // Restores the defaults: empty dates and keyword, "all" for both type and state, and a
            // zero range.
            case R.id.tv_clear:
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                et_search.setText(null);
                type_all.setChecked(true);
                state_all.setChecked(true);
                dateBegin = 0l;
                dateEnd = 0l;
                break;
            case R.id.tv_submit:
                String beginTime = tv_time_begin.getText().toString();
                String endTime = tv_time_end.getText().toString();
                // When both fields hold text, the range is parsed again from the text, from the
                // start of the begin day to 23:59:59 of the end day. Otherwise the values stored
                // by the picker, or 0, are sent as they are.
                if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)){
                    dateBegin = DateTimeUtil.parseStringToDate(beginTime + " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
                    dateEnd = DateTimeUtil.parseStringToDate(endTime + " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime();
                }
                String status = "";
                // The checked state decides the status string: all gives an empty string, error
                // gives "ERROR", settled gives "WARNING" and unsettled gives "OK". With nothing
                // checked, it stays empty.
                switch (rg_state.getCheckedRadioButtonId()){
                    case R.id.state_all:
                        status = "";
                        break;
                    case R.id.state_error:
                        status = "ERROR";
                        break;
                    case R.id.state_settled:
                        status = "WARNING";
                        break;
                    case R.id.state_unsettled:
                        status = "OK";
                        break;
                }
                // The filter goes back through EventBus instead of an activity result, so it only
                // reaches subscribers that are registered when it is posted.
                EventManager eventManager = new EventManager(EventManager.TYPE_REPORT_FILTER);
                eventManager.setStatus(status);
                eventManager.setBeginDate(dateBegin);
                eventManager.setEndDate(dateEnd);
                EventBus.getDefault().post(eventManager);
                finish();
                break;
            // Only the keyword is returned, and the date and state choices are not included in the
            // result.
            case R.id.tv_search:
                hideSoftKeyboard(this);
                Intent intentResult = new Intent();
                intentResult.putExtra("keyWord",et_search.getText().toString());
                setResult(RESULT_OK,intentResult);
                finish();
                break;
            case R.id.tv_time_begin:
                // 关闭输入键盘
                hideSoftKeyboard(this);
                // timeIndex records which field the shared picker is filling, and it must be set
                // before show().
                if (null != pvCustomTime) {
                    timeIndex = 0;
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_time_end:
                // 关闭输入键盘
                hideSoftKeyboard(this);
                if (null != pvCustomTime) {
                    timeIndex = 1;
                    pvCustomTime.show();
                }
                break;
        }
    }

    /**
     * Packs the keyword, type (-1 for all, 0 for contract, 1 for order), state and range into an
     * Intent. "state" is only put for unsettled or settled, so any other choice leaves it absent.
     */
    private Intent getIntentResult(){
        Intent data = new Intent();
        data.putExtra("keyWord",et_search.getText().toString());
        switch (rg_type.getCheckedRadioButtonId()) {
            case R.id.type_all:
                data.putExtra("type",-1);
                break;
            case R.id.type_contract:
                data.putExtra("type",0);
                break;
            case R.id.type_order:
                data.putExtra("type",1);
                break;
        }
        switch (rg_state.getCheckedRadioButtonId()){
            case R.id.state_unsettled:
                data.putExtra("state", ContractStatus.UN_SETTLE);
                break;
            case R.id.state_settled:
                data.putExtra("state",ContractStatus.SETTLE);
                break;
        }
        data.putExtra("begin",dateBegin);
        data.putExtra("end",dateEnd);
        return data;
    }

    /**
     * 初始化自定义时间选择器
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();  //系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(mYear, mMonth, 1);
        Calendar firstDate = Calendar.getInstance();
        // The allowed range runs from four years before today to five years after, on the same
        // month and day.
        firstDate.set(selectedDate.get(Calendar.YEAR)-4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR)+5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is cut to its day and then parsed back with 00:00:00 for the
                // begin field or 23:59:59 for the end field, so the range covers whole days.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String format = sdf.format(date);   //选中的日期
                try {
                    if (timeIndex ==0){
                        parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(format + " 00:00:00");
                    }
                    if (timeIndex ==1){
                        parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(format + " 23:59:59");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If no date has ever been parsed, 0 is stored, which is the same value that means
                // unset.
                long days = parse == null?0:parse.getTime();
                if (timeIndex ==0){
                    dateBegin = days;
                    tv_time_begin.setText(format);
                }
                if (timeIndex ==1){
                    dateEnd = days;
                    tv_time_end.setText(format);
                }
            }
        }).setDate(selectedDate)
                .setRangDate(firstDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker call onTimeSelect with the date on
                                // display, so finish applies the choice while cancel only closes.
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

    /*
     * 隐藏键盘
     * @param activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        // It only acts when some view has focus, because that view's window token is needed to
        // hide the keyboard.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public String getDynTitle() {
        // The fixed title string is used together with isDynTitle returning true.
        return "巡检报告";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
