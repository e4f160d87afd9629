/*
 * Collects filter criteria for a tax history list: a start and end day, a keyword, one of five
 * status buttons and an apply-type radio group. Tapping a date field records in timeIndex which
 * field is being edited and then opens a year-month-day picker. The picker's callback writes the
 * formatted day into that field and the matching epoch-millisecond bound into dateBegin or
 * dateEnd. Submit packs all criteria into an EventManager of type TYPE_REPORT_FILTER, posts it on
 * the default EventBus and finishes. Search posts only the keyword. The status buttons are kept
 * mutually exclusive in code through onCheckedChanged and setStatus.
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

public class TaxHistoryFilterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private TimePickerView pvCustomTime;
	private TextView tv_time_begin, tv_title;
	private TextView tv_time_end;
	private EditText et_search;
	private RelativeLayout rl_contract_title;
	private RadioGroup rg_type;
	private RadioButton state_all, state_pass, state_no_pass, state_wait, state_pay;
	private RadioButton type_all, type_transfer, type_cash;
	private int mYear, mMonth, mDay;
	/**
	 * Selects the target of the next picker result: 0 is the start field and 1 is the end field.
	 * It must be set before the picker is shown.
	 */
	private int timeIndex;
	private Date parse;
	/**
	 * Filter bounds in epoch milliseconds, where 0 means no bound. The list screen skips a date
	 * check whose bound is 0.
	 */
	private long dateBegin = 0, dateEnd = 0;

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}

	@Override public Integer getLayoutResId() {
		return R.layout.activity_tax_history_filter;
	}

	/**
	 * The picker is built before the views are looked up, which works because its callback reads
	 * the text views only when a day is chosen. Only the status buttons get this listener; the
	 * type buttons rely on rg_type for exclusivity.
	 */
	@Override protected void initView() {
		initCustomTimePicker();
		tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time_end = (TextView) findViewById(R.id.tv_time_end);
		et_search = (EditText) findViewById(R.id.et_search);
		rl_contract_title = (RelativeLayout) findViewById(R.id.rl_contract_title);
		rg_type = (RadioGroup) findViewById(R.id.rg_type);
		state_all = (RadioButton) findViewById(R.id.state_all);
		state_pass = (RadioButton) findViewById(R.id.state_pass);
		state_no_pass = (RadioButton) findViewById(R.id.state_no_pass);
		state_wait = (RadioButton) findViewById(R.id.state_wait);
		state_pay = (RadioButton) findViewById(R.id.state_pay);

		type_all = (RadioButton) findViewById(R.id.type_all);
		type_transfer = (RadioButton) findViewById(R.id.type_transfer);
		type_cash = (RadioButton) findViewById(R.id.type_cash);

		state_all.setOnCheckedChangeListener(this);
		state_pass.setOnCheckedChangeListener(this);
		state_no_pass.setOnCheckedChangeListener(this);
		state_wait.setOnCheckedChangeListener(this);
		state_pay.setOnCheckedChangeListener(this);
		if (getIntent()!=null){
			tv_title.setText(getIntent().getStringExtra("title"));
		}
	}
	/**
	 * A fresh event object is built on every click, but only submit and search post it.
	 */
	@Override public void onClick(View v) {
		EventManager manager = new EventManager(EventManager.TYPE_REPORT_FILTER);
		switch (v.getId()) {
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
			// Clears dates, keyword and status without posting anything; the apply-type selection
			// is left as it was. Checking state_all fires onCheckedChanged, which unchecks the
			// other status buttons.
			case R.id.tv_clear:
				tv_time_begin.setText(null);
				tv_time_end.setText(null);
				et_search.setText(null);
				state_all.setChecked(true);
				dateBegin = 0;
				dateEnd = 0;
				break;
			case R.id.tv_submit:
				hideSoftKeyboard(this);
				String start = tv_time_begin.getText().toString();
				String end = tv_time_end.getText().toString();
				int type = 0;
				// Both bounds are recomputed from the text only when both fields are filled,
				// giving the whole start day through the last second of the end day. If only one
				// field is filled, the value the picker stored for it is used instead.
				if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
					dateBegin = DateTimeUtil.parseStringToDate(start + " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
					dateEnd = DateTimeUtil.parseStringToDate(end+ " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime();
				}
				// If no type button is checked, type stays 0, meaning any type.
				switch (rg_type.getCheckedRadioButtonId()){
					case R.id.type_transfer:
						type = 1;
						break;
					case R.id.type_cash:
						type = 2;
						break;
					case R.id.type_all:
						type = 0;
						break;
				}
				manager.setKeyWord(et_search.getText().toString());
				manager.setFilterStatus(getStatus());
				manager.setApplyType(type);
				manager.setBeginDate(dateBegin);
				manager.setEndDate(dateEnd);
				EventBus.getDefault().post(manager);
				finish();
				break;
			// Sets only the keyword and leaves the other filter fields as a new EventManager holds
			// them.
			case R.id.tv_search:
				hideSoftKeyboard(this);
				manager.setKeyWord(et_search.getText().toString());
				EventBus.getDefault().post(manager);
				finish();
				break;
			case R.id.empty:
				finish();
				break;
			case R.id.filter_retract:
			case R.id.watch_iv_back:
				finish();
				break;
		}
	}

	/**
	 * Checks the buttons in a fixed order and returns the first match, so with none checked the
	 * result is 0. For example, a checked state_pay gives 4.
	 */
	private int getStatus(){
		int status = 0; //:1-待审核,2-已审核,3-已拒绝,4-已支付
		if (state_all.isChecked()){
			status = 0;
		}else if (state_no_pass.isChecked()){
			status = 3;
		}else if (state_pass.isChecked()){
			status = 2;
		}else if (state_pay.isChecked()){
			status = 4;
		}else if (state_wait.isChecked()){
			status = 1;
		}
		return status;
	}

	/**
	 * Checks only the given button and unchecks the rest. The unchecking fires onCheckedChanged
	 * with false, which is ignored, so there is no recursion.
	 */
	private void setStatus(RadioButton radioButton){
		state_all.setChecked(state_all == radioButton);
		state_no_pass.setChecked(state_no_pass == radioButton);
		state_pass.setChecked(state_pass == radioButton);
		state_pay.setChecked(state_pay == radioButton);
		state_wait.setChecked(state_wait == radioButton);
	}

	/**
	 * The title extra is shown in tv_title by initView.
	 */
	public static void launchMe(Activity activity, int requestCode, String title) {
		Intent intent = new Intent(activity, TaxHistoryFilterActivity.class);
		intent.putExtra("title", title);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return null;
	}



	/**
	 * The picker spans from four years before today to five years after, opens on today, and shows
	 * only the year, month and day columns.
	 */
	private void initCustomTimePicker() {
		int rangeYear = 5;
		Calendar selectedDate = Calendar.getInstance();
//获取当前日历
		Calendar instance = Calendar.getInstance();
		instance.set(mYear, mMonth, 1);
		//选中日期
//注意：月份日期 0-11
		Calendar startDate = Calendar.getInstance();
		startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
		Calendar defaultDate = Calendar.getInstance();
		defaultDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
		Calendar maxDate = Calendar.getInstance();
		maxDate.set(selectedDate.get(Calendar.YEAR) + rangeYear, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
		pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
			@Override public void onTimeSelect(Date date, View v) {

				Date date1 = date;

				// The chosen date is cut to its day and then re-parsed with a fixed time. Day
				// start is used for the begin field and 23:59:59 for the end field, so the end
				// bound includes the whole day.
				String format = (new SimpleDateFormat("yyyy-MM-dd")).format(date1);
				try {
					if (timeIndex==0){
						parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(format+" 00:00:00");
					}
					if (timeIndex==1){
						parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(format+" 23:59:59");
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// parse is a field, so if parsing throws, the value from the previous selection is
				// reused; it is 0 only before any successful parse.
				long time = (parse == null) ? 0 : parse.getTime();
				if(timeIndex==0){
					dateBegin = time;
					tv_time_begin.setText(format);
				}
				if(timeIndex==1){
					dateEnd = time;
					tv_time_end.setText(format);
				}
			}
		})
				.setRangDate(startDate, maxDate)
				.setDate(defaultDate)
				.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
					@Override public void customLayout(View v) {
						final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);

						final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
						tvSubmit.setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								// returnData passes the wheel's current date to onTimeSelect
								// above, and only then is the dialog closed.
								pvCustomTime.returnData();
								pvCustomTime.dismiss();
							}
						});
						ivCancel.setOnClickListener(new View.OnClickListener() {
							@Override public void onClick(View v) {
								//    隐藏弹出框
								pvCustomTime.dismiss();
							}
						});
					}
				})
				.setContentTextSize(18)
				.setType(new boolean[] { true, true, true, false, false, false })
				.setLabel("年", "月", "日", "时", "分", "秒")
				.setLineSpacingMultiplier(1.2f)
				.setTextXOffset(0, 0, 0, 40, 0, -40)
				.isCenterLabel(false)
				.setDividerColor(0xFF24AD9D)
				.build();
	}

	/**
	 * 关闭键盘事件
	 */
	public static void hideSoftKeyboard(Activity activity) {
		// The window token comes from the focused view, so when nothing has focus no hide request
		// is made.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		// Only a button becoming checked is acted on. The button is looked up again by id and made
		// the only checked status.
		if (b){
			setStatus((RadioButton) findViewById(compoundButton.getId()));
		}
	}
}
