/*
 * Shows a filter screen for the salary list, where the user picks a month range, a keyword, one
 * payment status and one apply type. The chosen filter leaves the screen as an EventManager of
 * type TYPE_REPORT_FILTER, posted on the default EventBus just before the activity finishes. Both
 * month fields share one picker, and timeIndex, set by the click that opens it, decides which
 * field receives the picked value. On submit the month texts become millisecond bounds in
 * dateBegin and dateEnd, and the radio choices become small integer codes that the list screen
 * compares with its own codes.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is the listener for the five status buttons, and setStatus keeps only the newly
 * checked one selected.
 */
public class SalaryFilterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
  private RelativeLayout rl_contract_title;
  private EditText et_search;
  private TextView tv_time_begin, tv_time_end, tv_title;

  /**
   * The status buttons are read one by one in getStatus, while the type buttons sit in rg_type and
   * are read by checked id on submit.
   */
  private RadioButton state_all, state_pass, state_no_pass, state_pay, state_wait;
  private RadioButton type_all, type_salary, type_insurance, type_other;
  RadioGroup rg_type;
  int type;

  @Override protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
    return null;
  }

  @Override public Integer getLayoutResId() {
    return R.layout.activity_salary_filter;
  }

  /**
   * The picker is built before the text views are found, which works because its callback reads
   * tv_time_begin and tv_time_end only when a month is picked, after initView has run; with
   * dayEnable false the fields hold "yyyy-MM" text, which submit extends with "-01 00:00:00".
   */
  @Override protected void initView() {
    initCustomTimePicker(false);
    tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
    tv_title = (TextView) findViewById(R.id.tv_title);
    tv_time_end = (TextView) findViewById(R.id.tv_time_end);

    et_search = (EditText) findViewById(R.id.et_search);
    rl_contract_title = (RelativeLayout) findViewById(R.id.rl_contract_title);
    state_all = (RadioButton) findViewById(R.id.state_all);
    state_pass = (RadioButton) findViewById(R.id.state_pass);
    state_no_pass = (RadioButton) findViewById(R.id.state_no_pass);

    rg_type = (RadioGroup) findViewById(R.id.rg_type);
    state_wait = (RadioButton) findViewById(R.id.state_wait);
    state_pay = (RadioButton) findViewById(R.id.state_pay);
    type_all = (RadioButton) findViewById(R.id.type_all);
    type_salary = (RadioButton) findViewById(R.id.type_salary);
    type_insurance = (RadioButton) findViewById(R.id.type_insurance);
    type_other = (RadioButton) findViewById(R.id.type_other);

    //设置事件监听
    state_all.setOnCheckedChangeListener(this);
    state_pass.setOnCheckedChangeListener(this);
    state_no_pass.setOnCheckedChangeListener(this);
    state_wait.setOnCheckedChangeListener(this);
    state_pay.setOnCheckedChangeListener(this);
    // The title comes from the extra set in launchMe.
    if (getIntent() != null) {
      tv_title.setText(getIntent().getStringExtra("title"));
    }
  }

  @Override public void onClick(View v) {
    // A fresh event is built on every click, but only tv_search and tv_submit post it.
    EventManager eventManager = new EventManager(EventManager.TYPE_REPORT_FILTER);
    switch (v.getId()) {
      case R.id.watch_iv_back://返回键
      case R.id.filter_retract:
        SalaryFilterActivity.this.finish();
        break;
      case R.id.tv_time_begin://开始日期 选择
        hideSoftKeyboard(SalaryFilterActivity.this);
        if (pvCustomTime != null) {
          // timeIndex 0 sends the picked month to the begin field and 1 to the end field, as read
          // in onTimeSelect.
          timeIndex = 0;
          pvCustomTime.show();//弹出自定义时间选择器
        }
        break;
      case R.id.tv_time_end://结束日期 选择
        hideSoftKeyboard(SalaryFilterActivity.this);
        if (pvCustomTime != null) {
          timeIndex = 1;
          pvCustomTime.show();//弹出自定义时间选择器
        }
        break;
      case R.id.empty:
        finish();
        break;
      // Clearing resets the months, keyword, bounds and status but leaves the rg_type choice as it
      // is; checking state_all fires onCheckedChanged, which unchecks the other four status
      // buttons.
      case R.id.tv_clear:
        tv_time_begin.setText(null);
        tv_time_end.setText(null);
        et_search.setText(null);
        state_all.setChecked(true);
        dateBegin = 0;
        dateEnd = 0;
        break;
      // Search sets only the keyword on the event, leaving status, type and dates unset before
      // posting.
      case R.id.tv_search:
        hideSoftKeyboard(SalaryFilterActivity.this);
        eventManager.setKeyWord(et_search.getText().toString());
        EventBus.getDefault().post(eventManager);
        finish();
        break;
      case R.id.tv_submit:
        hideSoftKeyboard(SalaryFilterActivity.this);
        String timeBegin = tv_time_begin.getText().toString();
        String timeEnd = tv_time_end.getText().toString();
        // If either month is blank, neither bound is computed and both keep their current values,
        // zero unless set here, which the list screen treats as no date limit.
        if (!TextUtils.isEmpty(timeBegin) && !TextUtils.isEmpty(timeEnd)) {
          // Begin is the 1st of its month at 00:00:00, end is the last day of its month at
          // 23:59:59, e.g. months 03 and 05 cover 03-01 00:00:00 through 05-31 23:59:59.
          dateBegin = DateTimeUtil.parseStringToDate(timeBegin + "-01 00:00:00",
              "yyyy-MM-dd HH:mm:ss").getTime();
          Calendar endCalendar = Calendar.getInstance();
          endCalendar.setTime(DateTimeUtil.parseStringToDate(timeEnd + "-01 00:00:00",
              "yyyy-MM-dd HH:mm:ss"));
          // Adding one month to the 1st of the end month and then subtracting 1000 ms gives its
          // last second, across a year end too: end month 12 becomes 01-01 00:00:00 of the next
          // year, minus one second is 12-31 23:59:59.
          endCalendar.add(Calendar.MONTH, 1);
          dateEnd = endCalendar.getTimeInMillis() - 1000;
        }
        // Salary, insurance and other map to 1, 2 and 3; type_all, or no checked button (id -1
        // falls through the switch), leaves 0, which the list reads as any type.
        int i = rg_type.getCheckedRadioButtonId();
        int applyType = 0;
        switch (i) {
          case R.id.type_salary:
            applyType = 1;
            break;
          case R.id.type_insurance:
            applyType = 2;
            break;
          case R.id.type_other:
            applyType = 3;
            break;
          case R.id.type_all:
            applyType = 0;
            break;
        }
        eventManager.setKeyWord(et_search.getText().toString());
        eventManager.setFilterStatus(getStatus());
        eventManager.setApplyType(applyType);
        eventManager.setBeginDate(dateBegin);
        eventManager.setEndDate(dateEnd);
        EventBus.getDefault().post(eventManager);
        finish();
        break;
    }
  }

  /**
   * These codes match SalaryListActivity.getSalaryStatus: 1 submitted, 2 confirmed, 3 rejected, 4
   * paid, and 0 for all or nothing checked means any status; since state_all is tested first it
   * wins if several were checked.
   */
  private int getStatus() {
    if (state_all.isChecked()) {
      return 0;
    }

    if (state_no_pass.isChecked()) {
      return 3;
    }
    if (state_pass.isChecked()) {
      return 2;
    }

    if (state_pay.isChecked()) {
      return 4;
    }

    if (state_wait.isChecked()) {
      return 1;
    }

    return 0;
  }

  /**
   * Compares by reference, so only rbt stays checked; the setChecked(false) calls reach
   * onCheckedChanged with isChecked false and are ignored, so this does not loop.
   */
  private void setStatus(RadioButton rbt) {
    state_all.setChecked(state_all == rbt);
    state_no_pass.setChecked(state_no_pass == rbt);
    state_pass.setChecked(state_pass == rbt);
    state_pay.setChecked(state_pay == rbt);
    state_wait.setChecked(state_wait == rbt);
  }

  /**
   * Bounds in milliseconds since the epoch, where 0 means no limit on that side.
   */
  private long dateBegin = 0, dateEnd = 0;

  /**
   * Opened for a result with a title extra, while the filter values themselves travel back through
   * the EventBus post in onClick.
   */
  public static void launchMe(Activity activity, int requestCode, String title) {
    Intent intent = new Intent(activity, SalaryFilterActivity.class);
    intent.putExtra("title", title);
    activity.startActivityForResult(intent, requestCode);
  }

  private TimePickerView pvCustomTime;
  private int mYear, mMonth, mDay;
  private Date parse;
  private int timeIndex;

  /**
   * The picker opens on today and allows dates from five years back to ten years ahead on the same
   * month and day; the setType flags stand for year, month, day, hour, minute and second, so with
   * dayEnable false only year and month wheels show.
   */
  private void initCustomTimePicker(final boolean dayEnable) {
    Calendar selectedDate = Calendar.getInstance();
    selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
        selectedDate.get(Calendar.DAY_OF_MONTH));

    Calendar startDate = Calendar.getInstance();
    startDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH),
        selectedDate.get(Calendar.DAY_OF_MONTH));
    Calendar endDate = Calendar.getInstance();
    endDate.set(selectedDate.get(Calendar.YEAR) + 10, selectedDate.get(Calendar.MONTH),
        selectedDate.get(Calendar.DAY_OF_MONTH));

    //时间选择器 ，自定义布局
    pvCustomTime =
        new TimePickerBuilder(SalaryFilterActivity.this, new OnTimeSelectListener() {
          // Picked dates are formatted as "yyyy-MM-dd" when days are enabled, otherwise "yyyy-MM".
          @Override public void onTimeSelect(Date date, View v) {
            String canlendarString;
            if (dayEnable) {
              canlendarString = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } else {
              canlendarString = new SimpleDateFormat("yyyy-MM").format(date);
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH) + 1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);

            if (timeIndex == 0) {
              tv_time_begin.setText(canlendarString);
            } else {
              tv_time_end.setText(canlendarString);
            }
          }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(
            R.layout.pickerview_custom_time, new CustomListener() {

              @Override public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    // returnData passes the wheel value to onTimeSelect before the dialog closes,
                    // whereas cancel only dismisses, leaving the field unchanged.
                    pvCustomTime.returnData();
                    pvCustomTime.dismiss();
                  }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    pvCustomTime.dismiss();
                  }
                });
              }
            }).setContentTextSize(18).setType(new boolean[] { true, true, dayEnable, false, false,
            false }).setLabel("年", "月", "日", "时", "分", "秒").setLineSpacingMultiplier(1.2f)
            .setTextXOffset(0, 0, 0, 40, 0, -40).isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(0xFF24AD9D).build();
  }

  /**
   * Hides the keyboard through the focused view's window token, and does nothing when no view
   * holds focus.
   */
  public static void hideSoftKeyboard(Activity activity) {
    final View v = activity.getCurrentFocus();
    //输入法显示的时候关闭输入法
    if (v != null) {
      InputMethodManager imm =
          (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      // Only checking events act here; unchecking is the side effect of setStatus itself.
      setStatus((RadioButton) findViewById(buttonView.getId()));
    }
  }

  @Override public void onPointerCaptureChanged(boolean hasCapture) {
  }
}
