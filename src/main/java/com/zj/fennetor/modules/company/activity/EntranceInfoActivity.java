/*
 * Shows one worker's entry and exit records and total on-site hours for a day, marking the total
 * red when it is below the project's alarm value. getAppPatternLayoutInfo reads name, user id and
 * date from the Intent, with today as the fallback. initView finds the views, attaches the
 * adapter, builds the picker, and starts two independent async requests: one for the alarm value
 * and one for the day's records. Each request's onAfter bumps the shared count, and setHoursCount
 * writes the total only when count reaches two, so the first display waits for both. A newly
 * picked date repeats only the records request.
 */
package com.zj.fennetor.modules.company.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.work.EntranceHourAlarm;
import com.zj.fennetor.bean.ne.work.EntranceHourAlarmEntry;
import com.zj.fennetor.bean.ne.work.EntranceInfo;
import com.zj.fennetor.modules.work.adapter.EntranceAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EntranceInfoActivity extends
		BaseActivity {

	ListView rv_entrance_info;
	TextView tv_count;

	TextView mTvDate;

	private List<EntranceInfo> data;

	private EntranceAdapter adapter;
	private String name;
	/**用户id**/
	private String userId;

	/**
	 * Stays -1 until a threshold arrives, and keeps that value when the project returns no alarm
	 * entries.
	 */
	private double alarmValue = -1;
	/**
	 * Filled by each successful records response; stays -1 until then.
	 */
	private double entranceHours = -1;
	private int mYear;
	private int mMonth;
	private int mDay;
	//自定义控件集合
	private TimePickerView pvCustomTime;
	/**
	 * Finished-request counter; it is never reset, so after the first two finish, each later
	 * records request updates the total on its own.
	 */
	private int count = 0;

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_entrance_info;
	}

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {

		// The extras are stored here and formatted later by initView; with no intent the date
		// fields remain 0.
		Intent intent = getIntent();
		if (intent != null) {
			name = intent.getStringExtra("name");
			userId = intent.getStringExtra("userId");
			mYear = intent.getIntExtra("mYear", DateUtils.getCurrentYear());
			mMonth = intent.getIntExtra("mMonth", DateUtils.getCurrentMonth());
			mDay = intent.getIntExtra("mDay", DateUtils.getCurrentDay());
		}
		return new AppPatternLayoutInfo();
	}

	@Override
	protected void initView() {
		rv_entrance_info = (ListView) findViewById(R.id.rv_entrance_info);
		tv_count = (TextView) findViewById(R.id.tv_count);
		mTvDate = (TextView) findViewById(R.id.tv_date);

		mTvDate.setText(String.format("日期筛选：%d-%02d-%02d", mYear,
				mMonth, mDay));

		// Created before the requests start, and cleared and refilled in place by the records
		// callback.
		data = new ArrayList<EntranceInfo>();
		adapter = new EntranceAdapter(this, data);
		rv_entrance_info.setAdapter(adapter);
		
		initCustomTimePicker();
		// Both requests run concurrently and may finish in either order; count and setHoursCount
		// handle that.
		getThreshold();
		initInOrOutData();
	}

	@Override
	public boolean isDynTitle() {
		return true;
	}

	@Override
	public String getDynTitle() {
		return name;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_date_container) {
			//时间选择器
			if (pvCustomTime != null)
				pvCustomTime.show();
		}
	}

	private void initCustomTimePicker() {

		//当前时间
		Calendar date_sys = Calendar.getInstance();//当前日期

		Calendar selectedDate = Calendar.getInstance();

		selectedDate.set(mYear, mMonth -1, mDay);

		//开始时间
		Calendar startDate = Calendar.getInstance();

		// The picker range runs from the same day five years ago up to today.
		startDate.set(date_sys.get(Calendar.YEAR) - 5, date_sys.get(Calendar.MONTH), date_sys.get(Calendar.DATE));//设置开始日期

		//结束时间
		Calendar endDate = Calendar.getInstance();

		endDate.set(date_sys.get(Calendar.YEAR), date_sys.get(Calendar.MONTH), date_sys.get(Calendar.DATE));//设置终止日期

		pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调

				String dateTime = new SimpleDateFormat("yyyy-MM-dd").format(date);//这是获取到的选择后的时间，拿着去跟当前日期，若大于就是不可选择
				Calendar ca = Calendar.getInstance();
				String date_now = new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());//这是当前日期，拿着去跟上面获取到日期作比较，产生上面的判断
				// A future pick falls back to today; otherwise the picked date is split into
				// fields, with the 0-based month shifted by one.
				if(dateTime.compareTo(date_now)>0){
					mYear = DateUtils.getCurrentYear();
					mMonth = DateUtils.getCurrentMonth();
					mDay = DateUtils.getCurrentDay();
					mTvDate.setText("日期筛选："+date_now);
				}else {
					mTvDate.setText("日期筛选："+dateTime);
					//获取到选择后的时间，进行年月日拆分
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					mYear = calendar.get(Calendar.YEAR);
					mMonth = calendar.get(Calendar.MONTH)+1;
					mDay = calendar.get(Calendar.DAY_OF_MONTH);
				}
				// Only the records are fetched again; alarmValue from the first request is kept.
				initInOrOutData();
			}
		})
				.setDate(endDate)
				.setRangDate(startDate, endDate)
				.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

					@Override
					public void customLayout(View v) {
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

	// 查询该用户所选日期的进出记录和在场时长
	protected void initInOrOutData() {
		String url = "https://www.labor-service.example/proSvc/gwn/s/entrance/info/search"
				+ String.format("?token=%s&sort=%s",
				AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), "activeTime-");
		// The body is built by String.format, with userId placed inside quotes; a null userId is
		// sent as the text null.
		OkHttpClientManager.postAsyn(url, String.format("{\"userId\":\"%s\",\"activeYear\":%d,\"activeMonth\":%d,\"activeDay\":%d}", userId, mYear, mMonth, mDay), new BaseResultCallback<HttpResult>(EntranceInfoActivity.this) {

			@Override public void onResponse(HttpResult response) {
				if(response.getCode() == 1) {
					 // The hours are taken from any code-1 response, even when the record list is
					 // null.
					 entranceHours = response.getEntranceHours();
					 List<EntranceInfo> entranceInfoList = response.getEntranceInfoList();

						if(data != null) {
							 // The rows are cleared first, so a null or empty list leaves an empty
							 // screen.
							 data.clear();
							 if(entranceInfoList != null) {
								 data.addAll(entranceInfoList);
							 }
							adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onAfter() {
				super.onAfter();
				// Marks this request as finished, then tries to show the total.
				count++;
				setHoursCount();
			}
		});
	}

	/**
	 * Fetches the project's entrance-hour alarm list and keeps the value of its first entry as
	 * alarmValue.
	 */
	private void getThreshold(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("projectId", getCenter().getProjectId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpClientManager.postAsyn("https://www.labor-service.example/proSvc/gwn/s/entrance/alarm/search"
				+ String.format("?token=%s", getCenter().getUserTokenFromSharePre()), jsonObject.toString(), new BaseResultCallback<DataResult<EntranceHourAlarmEntry>>(EntranceInfoActivity.this) {

			@Override
			public void onResponse(DataResult<EntranceHourAlarmEntry> response) {
				if(response.getCode() == 1) {
					EntranceHourAlarmEntry data = response.getData();
					if(data != null) {
						List<EntranceHourAlarm> entranceHourAlarmList = data.getEntranceHourAlarmList();
						if(entranceHourAlarmList != null && entranceHourAlarmList.size() > 0) {
							// Only the first alarm entry is used; any others are ignored.
							EntranceHourAlarm entranceHourAlarm = entranceHourAlarmList.get(0);
							if(entranceHourAlarm != null) {
								alarmValue = entranceHourAlarm.getValue();
							}
						}
					}
				}
			}

			@Override
			public void onAfter() {
				super.onAfter();
				// Counts the threshold request as done, so the total can appear even if records
				// finished first.
				count++;
				setHoursCount();
			}
		});
	}

	// 两个请求都结束后才显示在场时长，低于报警值时标红
	private void setHoursCount(){
		// Below two finished requests nothing is written, so the label keeps its layout text.
		if(count >= 2) {
			// A zero alarm value never highlights. Otherwise the comparison is strictly below:
			// with alarm 8, 6.5 hours shows red and 8 hours shows plain. With the default -1, only
			// hours below -1 would be marked.
			if (alarmValue != 0 && Double.compare(entranceHours, alarmValue) < 0) {

				// Html.fromHtml applies the font color tag, and String.valueOf prints the double
				// as, for example, 6.5 or -1.0.
				tv_count.setText(Html.fromHtml(String.format("今日在场时间：<font color='#FF5549'>%s小时</font>", String.valueOf(entranceHours))));
			} else {
				tv_count.setText(Html.fromHtml(String.format("今日在场时间：%s小时", String.valueOf(entranceHours))));
			}
		}
	}
}
