/*
 * Collects filter choices for a list screen and returns them through setResult. launchMe opens it
 * for result with a title, and initView builds the date picker before binding the radio groups,
 * date fields and search box. The begin and end date fields share one picker, and timeIndex
 * records which field opened it so the selection callback writes epoch millis into dateBegin or
 * dateEnd. Submit returns keyword, type, state and both dates, and search returns only the
 * keyword. Clear resets the inputs, and back or retract finish without setting a result.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.ContractStatus;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 物料询价/合同中标/订单管理/供应商管理 过滤框
 */
public class InquiryCompanyFilterActivity extends BaseActivity {
    private RadioGroup rg_state, rg_type;
    private RadioButton type_all, type_contract, type_order, state_all;
    private RelativeLayout rl_contract_title;
    private int mYear, mMonth, mDay;

    private Date parsedDate;
    private TimePickerView pvCustomTime;
    private TextView tv_time_begin, tv_title, tv_time_end;
    private EditText et_search;
    private int timeIndex;//0:开始时间，1：结束时间

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_inquiry_company_filter;
    }

    @Override
    protected void initView() {
        initCustomTimePicker();

        rg_state = (RadioGroup) findViewById(R.id.rg_state);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        type_all = (RadioButton) findViewById(R.id.type_all);
        state_all = (RadioButton) findViewById(R.id.state_all);
        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        et_search = (EditText) findViewById(R.id.et_search);
        rl_contract_title = (RelativeLayout) findViewById(R.id.rl_contract_title);
        type_contract = (RadioButton) findViewById(R.id.type_contract);
        type_order = (RadioButton) findViewById(R.id.type_order);

        // The caller's title labels the filter panel.
        if (getIntent() != null) {
            String title = getIntent().getStringExtra("title");
            tv_title.setText(title);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These finish without calling setResult, so the caller receives no filter extras.
            case R.id.watch_iv_back:
            case R.id.filter_retract:
                finish();
                break;
            case R.id.tv_submit:
                setResult(RESULT_OK, getIntentResult());
                finish();
                break;
            case R.id.tv_clear:
                // Clearing resets both the date labels and the stored millis to 0, so a later
                // submit reports 0 for begin and end. The radio groups go back to their all
                // options.
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                et_search.setText(null);
                type_all.setChecked(true);
                state_all.setChecked(true);
                dateBegin = 0;
                dateEnd = 0;
                break;
            case R.id.tv_time_begin:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    // timeIndex is set before showing so the shared callback knows which field to
                    // fill.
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
            // Search returns only keyWord, without the type, state or date extras that submit
            // adds.
            case R.id.tv_search:
                hideSoftKeyboard(this);
                Intent intent = new Intent();
                intent.putExtra("keyWord", et_search.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    /**
     * 组装状态
     *
     * @return 当前状态下的意图
     */
    private Intent getIntentResult() {
        Intent intent = new Intent();
        intent.putExtra("keyWord", et_search.getText().toString());
        // type is -1 for all, 0 for contract and 1 for order. If no type button is checked, no
        // type extra is added.
        switch (rg_type.getCheckedRadioButtonId()) {
            case R.id.type_all:
                intent.putExtra("type", -1);
                break;
            case R.id.type_contract:
                intent.putExtra("type", 0);
                break;
            case R.id.type_order:
                intent.putExtra("type", 1);
                break;
        }
        // state is added only for settled or unsettled. Choosing all leaves the extra out
        // entirely.
        switch (rg_state.getCheckedRadioButtonId()) {
            case R.id.state_all:
                break;
            case R.id.state_settled:
                intent.putExtra("state", ContractStatus.SETTLE);
                break;
            case R.id.state_unsettled:
                intent.putExtra("state", ContractStatus.UN_SETTLE);
                break;
        }


        // begin and end are epoch millis, 0 when never picked or after clear.
        intent.putExtra("begin", dateBegin);
        intent.putExtra("end", dateEnd);

        return intent;
    }

    public static void launchMe(Activity context, int requestCode, String title) {
        Intent intent = new Intent(context, InquiryCompanyFilterActivity.class);
        intent.putExtra("title", title);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * 自定义时间选择器
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDateInCalender = Calendar.getInstance();
        selectedDateInCalender.set(mYear, mMonth, 1);
        // The picker opens on today and allows dates from four years before to five years after
        // today, keeping today's month and day at both ends. Example: on day 15 of month M in year
        // Y, the range runs from day 15 of month M in year Y-4 to the same day and month in year
        // Y+5.
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        endDate.set(selectedDate.get(Calendar.YEAR) + 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));//+5

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen day is formatted as yyyy-MM-dd for the label, then reparsed with a
                // time of day. The begin date covers the day from 00:00:00 and the end date up to
                // 23:59:59, both in the device's default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateInt = format.format(date);
                try {
                    if (timeIndex == 0) {
                        parsedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateInt + " 00:00:00");
                    }
                    if (timeIndex == 1) {
                        parsedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateInt + " 23:59:59");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // parsedDate keeps its previous value if a parse fails, so time falls back to 0
                // only when no parse has succeeded yet.
                long time = 0;
                if (parsedDate == null) {
                    time = 0;
                } else {
                    time = parsedDate.getTime();
                }
                // Only the field chosen by timeIndex is updated; the other date keeps its value.
                if (timeIndex == 0) {
                    dateBegin = time;
                    tv_time_begin.setText(dateInt);
                }
                if (timeIndex == 1) {
                    dateEnd = time;
                    tv_time_end.setText(dateInt);
                }

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons. Finish calls returnData,
                        // which fires onTimeSelect, and then dismisses. Cancel only dismisses,
                        // leaving the stored dates unchanged.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
                .setDividerColor(0xff24ad9d)
                .build();
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // The focused view supplies the window token. With no focused view, nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Epoch millis for the chosen begin and end dates, 0 until picked or after clear. They are
     * written by the picker callback and clear, and read by getIntentResult.
     */
    private long dateBegin = 0;
    private long dateEnd = 0;

}
