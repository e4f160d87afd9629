/*
 * Shows a filter screen for inquiry records with a keyword field, a status radio group, a type
 * radio group, and begin and end date fields that share one date picker. Submit turns the chosen
 * days into millisecond bounds: the begin day starts at its first second and the end day ends at
 * its last second. It also maps the checked status button to a pricing-status string, posts all of
 * this on the default EventBus as a report-filter event, and closes. Search posts only the
 * keyword. The shared timeIndex field tells the picker callback which date field to fill, so it
 * must be set before the picker is shown.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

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
import com.zj.fennetor.bean.ne.warehouse.PricingStatus;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InquiryRecordFilterActivity extends BaseActivity {
    private RadioGroup rg_state;
    private RadioGroup rg_type;
    private TextView tv_time_begin;
    private TextView tv_time_end;
    private EditText et_search;
    private TextView tv_title;
    private TextView state_title;
    private RadioButton state_all;

    private RelativeLayout rl_contract_title;
    private RadioButton type_all;
    private RadioButton type_contract;
    private RadioButton type_order;
    /**
     * Read from the launching intent; it defaults to 0, and the value 1 hides the status title and
     * status group.
     */
    private int flag;

    /**
     * Filter bounds in epoch milliseconds, where 0 means no bound. They are set by a picker
     * selection or by parsing the field text on submit, and the clear button resets them to 0.
     */
    private long dateBegin = 0;
    private long dateEnd = 0;

    private TimePickerView pvCustomTime;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * 0 targets the begin field and 1 targets the end field. The click handler sets it just before
     * the picker opens, and onTimeSelect reads it.
     */
    private int timeIndex;

    /**
     * Holds the last parsed date across picks; onTimeSelect reads it after the try block to get
     * the stored milliseconds.
     */
    private Date parse;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_inquiry_record_filter;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void initView() {
        // The picker is built before the views are looked up; its callback only touches the date
        // fields when a date is picked, by which time they are assigned.
        initCustomTimePicker();
        rg_state = (RadioGroup) findViewById(R.id.rg_state);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        type_all = (RadioButton) findViewById(R.id.type_all);
        state_all = (RadioButton) findViewById(R.id.state_all);
        state_title = (TextView) findViewById(R.id.state_title);
        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        et_search = (EditText) findViewById(R.id.et_search);
        rl_contract_title = (RelativeLayout) findViewById(R.id.rl_contract_title);
        type_contract = (RadioButton) findViewById(R.id.type_contract);
        type_order = (RadioButton) findViewById(R.id.type_order);


        if (getIntent() != null) {
            // If there is no "flag" extra, the value falls back to 0, which keeps the status
            // section visible.
            flag = getIntent().getIntExtra("flag", 0);
            tv_title.setText(getIntent().getStringExtra("title"));
        }
        if (flag == 1) {
            state_title.setVisibility(View.GONE);
            rg_state.setVisibility(View.GONE);
        }
        // The fields show one month ago through today as yyyy-MM-dd text. dateBegin and dateEnd
        // stay 0 until a pick is made or submit parses this text.
        tv_time_begin.setText(DateUtils.getDateFormat("yyyy-MM-dd", DateUtils.getOneMonthBefore()));
        tv_time_end.setText(DateUtils.getDateFormat("yyyy-MM-dd", DateUtils.getTodayEnd()));
    }

    @Override
    public void onClick(View v) {
        // A new event is built on every click, but only the search and submit branches post it.
        EventManager eventManager = new EventManager(EventManager.TYPE_REPORT_FILTER);
        switch (v.getId()) {
            case R.id.empty:
                finish();
                break;
            case R.id.filter_retract:
                finish();
                break;
            case R.id.watch_iv_back:
                finish();
                break;
            // Clearing empties both date texts, so a later submit skips date parsing and sends 0
            // for both bounds, meaning no date range. Type and status return to their "all"
            // buttons.
            case R.id.tv_clear:
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                et_search.setText(null);
                type_all.setChecked(true);
                state_all.setChecked(true);
                dateBegin = 0;
                dateEnd = 0;
                break;
            case R.id.tv_search:
                // Search sends the keyword alone; the event's status and dates are left unset.
                hideSoftKeyboard(this);
                eventManager.setKeyWord(et_search.getText().toString());
                EventBus.getDefault().post(eventManager);
                finish();
                break;
            case R.id.tv_submit:
                hideSoftKeyboard(this);
                String status = "";
                String begin = tv_time_begin.getText().toString();
                String end = tv_time_end.getText().toString();
                // Dates are parsed only when both fields have text. For example, choosing the same
                // day for both gives a range from 00:00:00 to 23:59:59 of that day. If either
                // field is blank, the existing field values are sent.
                if (!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)) {
                    dateBegin = DateTimeUtil.parseStringToDate(begin + " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
                    dateEnd = DateTimeUtil.parseStringToDate(end + " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime();
                }

                // state_all and any unmatched id give an empty status, meaning no status filter.
                // state_approval gives PRICING, state_unsettled gives PRICED, and state_settled
                // gives UNPRICED.
                switch (rg_state.getCheckedRadioButtonId()) {
                    case R.id.state_all:
                        status = "";
                        break;
                    case R.id.state_approval:
                        status = PricingStatus.PRICING.toString();
                        break;
                    case R.id.state_unsettled:
                        status = PricingStatus.PRICED.toString();
                        break;

                    case R.id.state_settled:
                        status = PricingStatus.UNPRICED.toString();
                        break;

                    default:
                        break;
                }

                eventManager.setKeyWord(et_search.getText().toString());
                eventManager.setStatus(status);
                eventManager.setBeginDate(dateBegin);
                eventManager.setEndDate(dateEnd);
                EventBus.getDefault().post(eventManager);
                finish();
                break;
            case R.id.tv_time_begin:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    // The index must be set before show() so the selection callback writes into
                    // the begin field rather than the end field.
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

            default:
                break;
        }
    }

    /**
     * Builds an intent holding the keyword, a type code (-1 all, 0 contract, 1 order), a contract
     * state only for the settled and unsettled buttons, and the begin/end millisecond bounds.
     */
    private Intent getIntentResult() {
        Intent intent = new Intent();
        intent.putExtra("keyWord", et_search.getText().toString());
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
            default:
                break;
        }
        switch (rg_state.getCheckedRadioButtonId()) {
            case R.id.state_all:

                break;
            case R.id.state_settled:
                intent.putExtra("state", ContractStatus.SETTLE);
                break;
            case R.id.state_unsettled:
                intent.putExtra("state", ContractStatus.UN_SETTLE);
                break;

            default:
                break;
        }
        intent.putExtra("begin", dateBegin);
        intent.putExtra("end", dateEnd);
        return intent;
    }

    /**
     * Starts the filter for a result; the title fills the header and the flag controls whether the
     * status section is shown.
     */
    public static void launchMe(Activity activity, int requestCode, String title, int flag) {
        Intent intent = new Intent(activity, InquiryRecordFilterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Configures the date picker: it can select from four years before today to five years after,
     * opens on today, and shows only the year, month and day wheels.
     */
    private void initCustomTimePicker() {
        Calendar now = Calendar.getInstance();
        Calendar.getInstance().set(mYear, mMonth, 1);

        Calendar startDate = Calendar.getInstance();
        startDate.set(now.get(Calendar.YEAR) - 4, now.get(Calendar.MONTH), now.get(Calendar.DATE));
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(now.get(Calendar.YEAR) + 5, now.get(Calendar.MONTH), now.get(Calendar.DATE));

        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is cut to its day and parsed again with a fixed time, so the
                // begin bound covers the whole first day and the end bound covers the whole last
                // day.
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                try {
                    if (timeIndex == 0) {
                        parse = format.parse(time + " 00:00:00");
                    }
                    if (timeIndex == 1) {
                        parse = format.parse(time + " 23:59:59");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If no parse has ever succeeded, the bound is stored as 0, the same value as
                // "unset".
                long longTime = parse == null ? 0 : parse.getTime();
                if (timeIndex == 0) {
                    dateBegin = longTime;
                    tv_time_begin.setText(time);
                }
                if (timeIndex == 1) {
                    dateEnd = longTime;
                    tv_time_end.setText(time);
                }


            }
        }).setDate(selectedDate).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons. Finish calls returnData,
                        // which fires onTimeSelect with the wheels' current date, and then closes;
                        // cancel only closes, so the fields keep their values.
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
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * The keyboard is hidden through the focused view's window token; nothing happens when no view
     * has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
