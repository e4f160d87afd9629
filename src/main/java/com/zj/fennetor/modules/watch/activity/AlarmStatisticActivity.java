/*
 * Shows the alarm statistics list in a vertical RecyclerView and lets the user pick a year and
 * month. The picker is a bottom time picker opened by a text button in the top-right navigation.
 * Today's year, month and day are stored in mYear, mMonth and mDay when the navigation is built.
 * initCustomTimePicker and the picker callback read and overwrite these fields, and the callback
 * refreshes the button label. Tapping any list row opens AlarmDetailActivity.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.watch.adapter.AlarmAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class AlarmStatisticActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView recyclerAlarm;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_alarm_statistic;
    }

    @Override
    public Integer getNameResId() {
        return R.string.alarm_statistic;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Seeds the selection with today. mMonth is 1-based (Calendar.MONTH plus one), so March is
        // stored as 3. initCustomTimePicker later reads these fields, so this must run before it.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout flRightNavigation) {
                // The label is kept in a field because the picker callback rewrites it. The month
                // is not zero-padded, so month 3 shows as the year followed by -3.
                textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText(mYear + "-" + mMonth);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picker is only built in initView, and this check keeps an earlier
                        // tap from failing.
                        if (pvCustomTime != null) {
                            pvCustomTime.show();
                        }
                    }
                });
                return textView;
            }
        };
    }

    @Override
    protected void initView() {

        recyclerAlarm = (RecyclerView) findViewById(R.id.recycle_alarm);

        AlarmAdapter alarmAdapter = new AlarmAdapter();
        recyclerAlarm.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false));
        recyclerAlarm.setAdapter(alarmAdapter);
        // Row taps are handled by this activity's onItemClick.
        alarmAdapter.setOnItemClickListener(this);
        List<String> data = new ArrayList<String>();
        data.add("1");
        data.add("1");
        data.add("1");
        data.add("1");
        alarmAdapter.setNewData(data);
        initCustomTimePicker();
    }

    /**
     * 启动
     *
     * @param fromActivity
     */
    public static void launchMe(Activity fromActivity, int requestCode) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, AlarmStatisticActivity.class);
        fromActivity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every row opens the same detail screen with a fixed title and request code 0, whatever
        // the position.
        AlarmDetailActivity.launchMe(this, "报警详情", 0);
    }

    /**
     * Holds the selected year, the 1-based month and the day. The navigation label and the picker
     * callback both use these fields.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Built once in initCustomTimePicker. The navigation button and the custom layout's buttons
     * all use this one instance.
     */
    private TimePickerView pvCustomTime;
    private TextView textView;

    /**
     * 自定义上下滚动效果的时间选择器
     * 使用customListener自定义了一个布局，这个布局由一个自己定义的样式，和确定、取消按钮构成
     * 记得要配合 xml文件使用
     * */
    private void initCustomTimePicker() {
        Calendar now = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        // Turns the 1-based mMonth back into Calendar's 0-based month.
        selectedDate.set(mYear, mMonth - 1, mDay);
        Calendar startDate = Calendar.getInstance();
        // The range starts five years and one month before today. Calendar's lenient set rolls a
        // month of -1 in January back to December of the previous year.
        startDate.set(now.get(Calendar.YEAR) - 5, now.get(Calendar.MONTH) - 1, now.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // Today is both the end of the range and the wheel's starting position.
        endDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        //时间选择器
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Both dates are formatted as zero-padded yyyy-MM, so comparing the strings orders
                // them by month; for example, -11 sorts after -09 within the same year.
                String compareTime = new SimpleDateFormat("yyyy-MM").format(date);
                String now = new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime());
                // A month later than the current one falls back to today's date from DateUtils.
                // Otherwise the chosen date is split into year, 1-based month and day.
                if (compareTime.compareTo(now) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                textView.setText(mYear + "-" + mMonth);
            }
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView finishTextView = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView cancelTextView = (TextView) v.findViewById(R.id.iv_cancel);

                        finishTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's date to onTimeSelect, which
                                // updates the fields and the label, and then the picker closes.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        cancelTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    @Override
    public void onClick(View view) {

    }
}
