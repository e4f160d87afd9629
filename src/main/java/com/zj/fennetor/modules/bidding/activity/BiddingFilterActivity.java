/*
 * Screen for choosing the filter criteria for the bidding lists: a keyword, a tender status from
 * seven radio buttons, and a begin and end date picked on a year-month-day wheel picker. Status
 * buttons stay mutually exclusive because every check event is routed through setStatus. The two
 * date fields share one picker, and timeIndex records which field the next selection fills.
 * dateBegin and dateEnd hold the matching epoch-millisecond bounds. Submit and search pack the
 * choices into an EventManager of type TYPE_REPORT_FILTER, post it on the default EventBus, then
 * close the screen.
 */
package com.zj.fennetor.modules.bidding.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.TenderStatus;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BiddingFilterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private int mYear;
    private int mMonth;
    private int mDay;
    private TimePickerView pvCustomTime;
    private TextView tv_time_begin, tv_time_end, tv_title;
    /**
     * Epoch-millisecond bounds of the chosen range. They are 0 after creation and after the clear
     * button.
     */
    private long dateBegin = 0,dateEnd = 0;
    /**
     * Last date parsed by the picker callback; it is kept between selections.
     */
    private Date parse;
    private EditText et_search;
    private RelativeLayout rl_contract_title;
    /**
     * Set to 0 when the picker is opened from the begin field and 1 from the end field. The picker
     * callback reads it to decide which text view and which bound to update.
     */
    private int timeIndex;
    private RadioButton type_contract;
    private RadioButton type_order;
    private RadioButton state_all;
    private RadioButton state_bid;
    private RadioButton state_bid_evaluation;
    private RadioButton state_un_calibrate;
    private RadioButton calibrate_approval;
    private RadioButton calibrating;
    private RadioButton abandoned_bid;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bidding_filter;
    }

    @Override
    protected void initView() {
        // The picker is built before the views are looked up. Its callback only touches the text
        // views once a date is chosen, and by then they are bound.
        initCustomTimePicker();
        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        et_search = (EditText) findViewById(R.id.et_search);
        rl_contract_title = (RelativeLayout) findViewById(R.id.rl_contract_title);
        type_contract = (RadioButton) findViewById(R.id.type_contract);
        type_order = (RadioButton) findViewById(R.id.type_order);
        state_all = (RadioButton) findViewById(R.id.state_all);
        state_bid = (RadioButton) findViewById(R.id.state_bid);
        state_bid_evaluation = (RadioButton) findViewById(R.id.state_bid_evaluation);
        state_un_calibrate = (RadioButton) findViewById(R.id.state_un_calibrate);
        calibrate_approval = (RadioButton) findViewById(R.id.calibrate_approval);
        calibrating = (RadioButton) findViewById(R.id.calibrating);
        abandoned_bid = (RadioButton) findViewById(R.id.abandoned_bid);

        // Only the seven status buttons get the listener; type_contract and type_order are looked
        // up but not wired here.
        state_all.setOnCheckedChangeListener(this);
        state_bid.setOnCheckedChangeListener(this);
        state_bid_evaluation.setOnCheckedChangeListener(this);
        state_un_calibrate.setOnCheckedChangeListener(this);
        calibrate_approval.setOnCheckedChangeListener(this);
        calibrating.setOnCheckedChangeListener(this);
        abandoned_bid.setOnCheckedChangeListener(this);

        // Starts with "all" checked and every other status cleared.
        setStatus(state_all);
        if(getIntent() != null){
            tv_title.setText(getIntent().getStringExtra("title"));
        }
        // The fields show a default range from one month ago to today. dateBegin and dateEnd stay
        // 0 until a date is picked or until submit parses this text again.
        tv_time_begin.setText(DateUtils.getDateFormat("yyyy-MM-dd", DateUtils.getOneMonthBefore()));
        tv_time_end.setText(DateUtils.getDateFormat("yyyy-MM-dd", DateUtils.getTodayEnd()));
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // A fresh event object is made on each click, but only the submit and search branches post
        // it.
        EventManager eventManager = new EventManager(EventManager.TYPE_REPORT_FILTER);
        switch (v.getId()) {
            // These three views close the screen without posting anything.
            case R.id.watch_iv_back:
            case R.id.filter_retract:
            case R.id.empty:
                finish();
                break;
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
            case R.id.tv_clear:
                // Clearing empties both date fields, so a later submit skips the text parsing and
                // sends 0 for both bounds. Checking state_all goes through onCheckedChanged, which
                // unchecks the other statuses.
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                et_search.setText(null);
                state_all.setChecked(true);
                dateBegin = 0;
                dateEnd = 0;
                break;
            case R.id.tv_submit:
                hideSoftKeyboard(this);
                String timeBegin = tv_time_begin.getText().toString();
                String timeEnd = tv_time_end.getText().toString();
                // The bounds are recomputed from the text only when both fields have text. The
                // range is widened to whole days: from 00:00:00 on the begin day to 23:59:59 on
                // the end day. If either field is empty, the values last set by the picker, or 0,
                // are sent unchanged.
                if(!TextUtils.isEmpty(timeBegin) && !TextUtils.isEmpty(timeEnd)){
                    dateBegin = DateTimeUtil.parseStringToDate(timeBegin + " 00:00:00",
                            "yyyy-MM-dd HH:mm:ss").getTime();
                    dateEnd = DateTimeUtil.parseStringToDate(timeEnd + " 23:59:59",
                            "yyyy-MM-dd HH:mm:ss").getTime();
                }
                // An empty string when "all" is checked.
                String status = getTenderStatus();
                eventManager.setKeyWord(et_search.getText().toString());
                eventManager.setStatus(status);
                eventManager.setBeginDate(dateBegin);
                eventManager.setEndDate(dateEnd);
                EventBus.getDefault().post(eventManager);
                finish();
                break;
            // Search sets only the keyword on the event; this branch does not set status or dates.
            case R.id.tv_search:
                hideSoftKeyboard(this);
                eventManager.setKeyWord(et_search.getText().toString());
                EventBus.getDefault().post(eventManager);
                finish();
                break;
        }
    }


    /**
     * Maps the checked status button to a TenderStatus name. Buttons are tested in a fixed order,
     * so the first checked one wins. Returns an empty string when state_all is checked or when no
     * button is.
     */
    private String getTenderStatus(){
        if(state_all.isChecked()){
            return "";
        }else if(state_bid.isChecked()){
            return TenderStatus.TENDERING.toString();
        }else if(state_bid_evaluation.isChecked()){
            return TenderStatus.EVALUATION_REVIEW.toString();
        }else if(calibrate_approval.isChecked()){
            return TenderStatus.DETERMINE_REVIEW.toString();
        }else if(state_un_calibrate.isChecked()){
            return TenderStatus.WAIT_DETERMINE.toString();
        }else if(calibrating.isChecked()){
            return TenderStatus.DETERMINE.toString();
        }else if(abandoned_bid.isChecked()){
            return TenderStatus.ABOLITION.toString();
        }
        return "";
    }

    /**
     * Checks rb and unchecks the other six, so exactly one status is selected when rb is one of
     * them. setChecked fires no listener when a button already has that state, so the calls that
     * come back through onCheckedChanged stop after one round.
     */
    private void setStatus(RadioButton rb){
        state_all.setChecked(state_all == rb);
        state_bid.setChecked(state_bid == rb);
        state_bid_evaluation.setChecked(state_bid_evaluation == rb);
        state_un_calibrate.setChecked(state_un_calibrate == rb);
        calibrate_approval.setChecked(calibrate_approval == rb);
        calibrating.setChecked(calibrating == rb);
        abandoned_bid.setChecked(abandoned_bid == rb);
    }

    /**
     * Opens the filter under requestCode with the heading to show at the top. The chosen criteria
     * come back through EventBus; this screen sets no activity result.
     */
    public static void launchMe(Activity activity, int requestCode, String title){
        Intent intent = new Intent(activity, BiddingFilterActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the one date picker that both date fields share. The picker opens on today.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.set(mYear, mMonth, 1);
        // selectable range: four years back to five years ahead
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR)- 4, selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DATE));
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DATE));

        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 5, selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DATE));

        pvCustomTime = new TimePickerBuilder(this.getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is cut to its day, then parsed again with a fixed time. This
                // makes the begin bound cover its whole first day and the end bound its whole last
                // day.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String formatDate = format.format(date);
                try {
                    if(timeIndex == 0){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        parse = sdf.parse(formatDate + " 00:00:00");
                    }
                    if(timeIndex == 1){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        parse = sdf.parse(formatDate + " 23:59:59");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Falls back to 0 if no date has been parsed yet.
                long dateTime = parse == null? 0 : parse.getTime();
                if(timeIndex == 0){
                    dateBegin = dateTime;
                    tv_time_begin.setText(formatDate);
                }
                if(timeIndex == 1){
                    dateEnd = dateTime;
                    tv_time_end.setText(formatDate);
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel values to onTimeSelect above, which
                                // then fills the field. Cancel only dismisses, so it closes the
                                // picker without changing the fields.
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
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();

    }

    /**
     * 动态隐藏软键盘
     * @param activity 输入界面的activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events are ignored and only a button becoming checked changes the selection.
        // This keeps the unchecking done inside setStatus from looping back.
        if(isChecked){
            RadioButton rb = (RadioButton) findViewById(buttonView.getId());
            setStatus(rb);
        }
    }
}
