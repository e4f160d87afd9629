/*
 * Collects a date range and a settlement status, posts them as an EventBus event, then closes.
 * initView fills the end label with today and the begin label with the same day one month earlier,
 * and builds a picker that shows only day-level wheels. Tapping a label records in timeIndex which
 * end is being edited and then shows the picker. The picker callback writes the chosen day into
 * the matching label and its millisecond field. On submit, both labels are re-parsed when neither
 * is empty, so the posted range follows the label text.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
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

public class SettleFilterActivity extends BaseActivity{

    /**
     * Set by the label click just before show(), then read by onTimeSelect to pick which label and
     * field to update. It stays null until the first label tap, and in that state neither branch
     * of the callback writes anything.
     */
    private TextPosition timeIndex;
    enum TextPosition {
        Begin, End
    }
    private TimePickerView pvCustomTime;
    private Date pickedDate;
    private TextView tv_time_begin;
    private TextView tv_time_end;
    private RadioButton state_all;
    private RadioButton state_settled;
    private RadioButton state_unsettled;

    /**
     * Bounds in epoch milliseconds, where 0 means no bound. Clear resets both to 0. Submit
     * overwrites them from the labels only when both labels hold text; otherwise the values last
     * set by the picker, or 0, are posted.
     */
    private long dateBegin = 0;
    private long dateEnd = 0;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_settle_filter;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightParent) {
                // This top-right button closes the screen without posting any filter event.
                TextView view = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                view.setText("收起");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return view;
            }
        };
    }

    @Override
    public String getDynTitle() {
        // The title is supplied through the "title" extra that launchMe puts on the intent.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        initCustomTimePicker();
        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        state_all = (RadioButton) findViewById(R.id.state_all);
        state_settled = (RadioButton) findViewById(R.id.state_settled);
        state_unsettled = (RadioButton) findViewById(R.id.state_unsettled);
        Calendar calendar = Calendar.getInstance();
        tv_time_end.setText(DateUtils.getDateFormat("yyyy-MM-dd", calendar.getTimeInMillis()));
        // Stepping back one month lets Calendar adjust the day if the previous month is shorter.
        // The dateBegin and dateEnd fields stay 0 here; submit derives them from this label text.
        calendar.add(Calendar.MONTH, -1);
        tv_time_begin.setText(DateUtils.getDateFormat("yyyy-MM-dd", calendar.getTimeInMillis()));
    }

    @Override
    public void onClick(View v){
        // The event carries the settlement-filter type, and only the tv_submit branch posts it.
        EventManager manager = new EventManager(EventManager.TYPE_SETTLEMENT_FILTER);
        switch (v.getId()){
            case R.id.empty:
                finish();
                break;
            case R.id.tv_clear:
                // With both labels empty, submit skips re-parsing and posts the zeros set below,
                // along with status "2", because state_all is checked.
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                state_all.setChecked(true);
                dateBegin = 0;
                dateEnd = 0;
                break;
            case R.id.tv_submit:
                hideSoftKeyboard(this);
                String timeBegin = tv_time_begin.getText().toString();
                String timeEnd = tv_time_end.getText().toString();
                // The bounds cover whole days: begin is set to 00:00:00 and end to 23:59:59, so
                // the end day is included. If only one label has text, the re-parse is skipped and
                // the stored fields are used as they are.
                if (!TextUtils.isEmpty(timeBegin) && !TextUtils.isEmpty(timeEnd)) {
                    Date date1 = DateTimeUtil.parseStringToDate(timeBegin + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
                    Date date2 = DateTimeUtil.parseStringToDate(timeEnd + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
                    dateBegin = date1.getTime();
                    dateEnd = date2.getTime();
                }
                // Status and both bounds must be set on the event before it is posted, and the
                // activity finishes only after posting.
                manager.setStatus(getTenderStatus());
                manager.setBeginDate(dateBegin);
                manager.setEndDate(dateEnd);
                EventBus.getDefault().post(manager);
                finish();
                break;
            case R.id.tv_time_begin:
                hideSoftKeyboard(this);
                // pvCustomTime is built in initView, so this check only matters if a click arrives
                // before initView has run.
                if (pvCustomTime != null) {
                    timeIndex = TextPosition.Begin;
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_time_end:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    timeIndex = TextPosition.End;
                    pvCustomTime.show();
                }
                break;
        }
    }

    /**
     * Maps the radio group to a status code: settled gives "1", unsettled gives "0", and any other
     * state, including state_all, gives "2".
     */
    private String getTenderStatus(){
        String status;
        if (state_settled.isChecked()){
            status = "1";
        }else if (state_unsettled.isChecked()){
            status = "0";
        }else {
            status = "2";
        }
        return status;
    }

    /**
     * The caller's requestCode is passed to startActivityForResult together with the title extra.
     */
    public static void launchMe(Activity activity, String title, int requestCode){
        Intent intent = new Intent(activity, SettleFilterActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }


    private void initCustomTimePicker() {

        // Calendar months run from 0 to 11, so the range is built from the current calendar fields
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The picker range runs from four years before today to five years after, and it opens on
        // today.
        startDate.set(selectedDate.get(Calendar.YEAR)-4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar centerDate = Calendar.getInstance();
        centerDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR)+5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formatting keeps only the day; re-parsing it with a fixed clock time gives the
                // start-of-day millis for Begin or the end-of-day millis for End. For example, the
                // day shown as yyyy-MM-dd becomes midnight local time when Begin is being edited.
                String selectDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                try {
                    if (timeIndex == TextPosition.Begin){
                        pickedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(selectDate + " 00:00:00");
                    }
                    if (timeIndex == TextPosition.End){
                        pickedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(selectDate + " 23:59:59");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // pickedDate is shared by both ends. If it is still null (for example, after a
                // parse failure on the first pick), the stored bound becomes 0.
                long time = pickedDate == null ? 0 : pickedDate.getTime();
                if (timeIndex == TextPosition.Begin) {
                    dateBegin = time;
                    tv_time_begin.setText(selectDate);
                }
                if (timeIndex == TextPosition.End) {
                    dateEnd = time;
                    tv_time_end.setText(selectDate);
                }
            }
        })
                .setDate(centerDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The finish button calls returnData, which hands the current wheel value
                        // to onTimeSelect, and then dismisses the picker. Cancel only dismisses,
                        // so no label or field changes.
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
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * The keyboard is hidden only when some view holds focus, since that view's window token is
     * needed for the call.
     */
    public static void hideSoftKeyboard(Activity activity)
    {
        View view = activity.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
