/*
 * Lets the user pick filter criteria for a contract or order list and returns them to the calling
 * screen as result extras. launchMe starts the screen for a result with a WorkFlowType under
 * "type", and initView uses that type's value to retitle or hide the type and state radio groups.
 * Clicks are routed through onClick: clear resets the inputs, search returns only the keyword, and
 * submit returns everything built by getIntentResult. The begin and end dates come from one shared
 * date picker. The timeIndex field tells the picker's listener which text view and millisecond
 * field to fill.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Context;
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
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description：点击filter后 显示的主页面。
 */
public class ContractOrderFilterActivity extends BaseActivity {

    private RadioGroup rg_state;
    private RadioGroup rg_type;
    private RadioButton type_all, state_all;
    private TextView tv_time_begin;
    private TextView tv_time_end;
    private EditText et_search;
    private RelativeLayout rl_contract_title;
    private TimePickerView pvCustomTime;
    /**
     * Which date the shared picker is filling: 0 for the begin date, 1 for the end date. It is set
     * in onClick just before the picker is shown, and read in onTimeSelect.
     */
    private int timeIndex;
    private RadioButton type_contract;
    private RadioButton type_order;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Last parsed picker date. Being a field, it keeps its value between picker selections.
     */
    private Date parse;
    private WorkFlowType type;// 页面类型

    /**
     * 开始结束时间
     */
    private long dateBegin = 0;
    /**
     * Epoch milliseconds of the chosen range. A value of 0 means no bound, and 0 is what the clear
     * button and getIntentResult fall back to.
     */
    private long dateEnd = 0;

    @Override
    public boolean isDynTitle() {
        return type != null;
    }

    @Override
    public String getDynTitle() {
        // Dereferences type without a null check, so it throws NullPointerException when the
        // screen was started without a "type" extra; isDynTitle reports exactly that case.
        return type.getName();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_order_filter;
    }

    @Override
    protected void initView() {
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        // The picker is built before the views are looked up. This works because its listener only
        // touches tv_time_begin and tv_time_end when a date is picked, after initView has
        // finished.
        initCustomTimePicker();
        rg_state = findViewById(R.id.rg_state);
        rg_type = findViewById(R.id.rg_type);
        type_all = findViewById(R.id.type_all);
        state_all = findViewById(R.id.state_all);
        tv_time_begin = findViewById(R.id.tv_time_begin);
        tv_time_end = findViewById(R.id.tv_time_end);
        et_search = findViewById(R.id.et_search);
        rl_contract_title = findViewById(R.id.rl_contract_title);
        TextView tv = findViewById(R.id.tv_title);
        type_contract = findViewById(R.id.type_contract);
        type_order = findViewById(R.id.type_order);
        if (type != null) {
            tv.setText(type.getName());
            // Only values 13, 14, 18 and 19 change the layout; any other value leaves every
            // section visible with the layout's default radio labels. Cases 14 and 18 hide the
            // same views.
            switch (type.getValue()) {
                case 13:// 有清除，筛选，过滤，起止时间，关键字
                    type_contract.setText("物资采购");
                    type_order.setText("其他采购");
                    break;
                case 14:// 有清除，筛选，起止时间，关键字
                    rg_state.setVisibility(View.GONE);
                    rg_type.setVisibility(View.GONE);
                    findViewById(R.id.type_title).setVisibility(View.GONE);
                    findViewById(R.id.state_title).setVisibility(View.GONE);
                    break;
                case 18:// 只有起止时间，关键字
                    rg_state.setVisibility(View.GONE);
                    rg_type.setVisibility(View.GONE);
                    findViewById(R.id.type_title).setVisibility(View.GONE);
                    findViewById(R.id.state_title).setVisibility(View.GONE);
                    break;
                case 19:// 有类型，起止时间，关键字
                    rg_state.setVisibility(View.GONE);
                    findViewById(R.id.state_title).setVisibility(View.GONE);
                    type_contract.setText("发票");
                    type_order.setText("收据");
                    break;

            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_retract://单击filter按钮，回收主页
            case R.id.watch_iv_back://点击返回按钮
                finish();
                break;
            // Resets both the text fields and the stored millisecond bounds. Without zeroing
            // dateBegin and dateEnd, a later submit would still send the old range even though the
            // text views are empty.
            case R.id.tv_clear:
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                et_search.setText(null);
                type_all.setChecked(true);
                state_all.setChecked(true);
                dateBegin = 0;
                dateEnd = 0;
                break;
            // Returns only "keyWord"; no type, state, begin or end extras are added on this path,
            // unlike tv_submit.
            case R.id.tv_search:
                hideSoftKeyboard(this);
                Intent intent = new Intent();
                String s = et_search.getText().toString();
                intent.putExtra("keyWord", s);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_submit:
                String beginStr = tv_time_begin.getText().toString();
                String endStr = tv_time_end.getText().toString();
                // When both text views hold a date, the bounds are parsed again from the text to
                // span whole days: the begin date gets 00:00:00 and the end date gets 23:59:59. If
                // either is empty, the values the picker stored earlier are sent unchanged, so a
                // lone begin or end date can still go out.
                if (!TextUtils.isEmpty(beginStr) && !TextUtils.isEmpty(endStr)) {
                    dateBegin = DateTimeUtil.parseStringToDate(beginStr + " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
                    dateEnd = DateTimeUtil.parseStringToDate(endStr + " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime();
                }
                setResult(RESULT_OK, getIntentResult());
                finish();
                break;
            case R.id.tv_time_begin:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    // The index must be set before show(), because onTimeSelect reads it to decide
                    // which field to fill.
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
     * 获取intent的数据，包括类型->0合同,1订单,-1所有;状态->待结算,已结算,全部时不传;关键字,起止时间
     */
    private Intent getIntentResult() {
        Intent data = new Intent();
        data.putExtra("keyWord", et_search.getText().toString());
        // Maps the checked button to -1, 0 or 1. If getCheckedRadioButtonId returns -1 (nothing
        // checked), no "type" extra is written at all.
        switch (rg_type.getCheckedRadioButtonId()) {
            case R.id.type_all:
                data.putExtra("type", -1);
                break;
            case R.id.type_contract:
                data.putExtra("type", 0);
                break;
            case R.id.type_order:
                data.putExtra("type", 1);
                break;

        }
        switch (rg_state.getCheckedRadioButtonId()) {
            // Leaving "state" out is how "all states" is signalled to the receiver.
            case R.id.state_all:
                break;
            case R.id.state_unsettled:
                data.putExtra("state", ContractStatus.UN_SETTLE);
                break;
            case R.id.state_settled:
                data.putExtra("state", ContractStatus.SETTLE);
                break;
        }
        // Always written, so a receiver sees 0 rather than a missing extra when no range was
        // chosen.
        data.putExtra("begin", dateBegin);
        data.putExtra("end", dateEnd);
        return data;
    }

    public static void launchMe(Activity act, WorkFlowType type, int requestCode) {
        Intent intent = new Intent(act, ContractOrderFilterActivity.class);
        intent.putExtra("type", type);
        act.startActivityForResult(intent, requestCode);
    }

    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar selectedDate2 = Calendar.getInstance();
        selectedDate2.set(mYear, mMonth, 1);
        // 可选范围：今天往前4年到往后5年
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        // Despite its name, endDate is today. It is passed to setDate as the picker's initial
        // position, while startDate and latestDate bound the wheels.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar latestDate = Calendar.getInstance();
        latestDate.set(selectedDate.get(Calendar.YEAR) + 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        // 时间选择器
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Truncates the picked date to its day. Worked example: any time on some day
                // formats to "yyyy-MM-dd", then becomes that day at 00:00:00 for timeIndex 0 or at
                // 23:59:59 for timeIndex 1, matching what tv_submit re-derives from the text.
                String format = new SimpleDateFormat("yyyy-MM-dd")
                        .format(date);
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
                // parse is null only if no date has parsed yet, in which case the bound is stored
                // as 0 (no bound).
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
                .setDate(endDate)
                .setRangDate(startDate, latestDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' current date to the onTimeSelect
                                // listener above before the dialog closes. Cancel only dismisses,
                                // so it leaves the fields untouched.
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
                .setDividerColor(0xFF24AD9D).build();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Does nothing when no view in the window has focus, since there is no window token to
        // hide the keyboard from.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
