/*
 * Shows a filter screen whose options depend on an integer flag from the caller: a date range
 * picked on a wheel picker, a free-text name and, for some flags, one list of two choices. On
 * submit it turns the picked dates into millisecond bounds covering whole days. It packs the name,
 * the chosen value and the flag into a report-filter EventManager, posts it on the default
 * EventBus and closes. One picker, built in initView, serves both date fields. timeIndex records
 * which field the next picked date goes into, so it must be set before the picker is shown.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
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
import com.zj.fennetor.view.FilterAdapter;
import com.zj.fennetor.view.FilterItem;
import com.zj.fennetor.view.FilterList;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ContractFilterActivity extends BaseActivity {

    private RecyclerView rv_filter;
    private FilterAdapter adapter;
    private RelativeLayout rl_contract_title;
    private TextView tv_title;
    private View search_container;
    private LinearLayout ll_distribute;
    private FilterList content;
    private TextView et_search;
    private TimePickerView pvCustomTime;
    /**
     * Written by the picker callback with the picked day, month and year; the month is stored
     * 1-based.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    private TextView tv_time_begin;
    private TextView tv_time_end;
    /**
     * 0：开始时间
     * 1：结束时间
     */
    private int timeIndex;
    /**
     * Selects the option list: 0 and 1 carry Integer type values, 4 and 5 carry String payment
     * states, and any other value gives no list.
     */
    int flag;
    /**
     * Reset to 0 by clear; set only at submit, and only when both date fields hold text.
     */
    private long dateBegin = 0; //开始时间
    private long dateEnd = 0;   //结束时间
    private Date parse;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_filter;
    }

    @Override
    protected void initView() {
        // Built with days enabled, so picked dates read yyyy-MM-dd, which is the form the submit
        // parse expects before it appends a time.
        initCustomTimePicker(true);
        // Defaults to 0 when the extra is missing, which shows the material-type list.
        flag = getIntent().getIntExtra("flag", 0);
        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        ll_distribute = (LinearLayout) findViewById(R.id.ll_distribute);
        search_container = findViewById(R.id.search_container);
        rv_filter = (RecyclerView) findViewById(R.id.rv_filter);
        et_search = (TextView) findViewById(R.id.et_search);
        adapter = new FilterAdapter();
        adapter.bindToRecyclerView(rv_filter);
        rv_filter.setLayoutManager(new LinearLayoutManager(this));
        tv_title.setText(getIntent().getStringExtra("title"));
        // For other flags the list stays empty, and submit then reads no selection.
        if (flag == 0 || flag == 1 || flag == 4 || flag == 5)
            adapter.setNewData(getFilterData());

    }


    /**
     * 获取初始化数据
     */
    private List<FilterList> getFilterData() {
        List<FilterList> centent = new ArrayList<>();
        if (flag == 0) {
            final FilterItem[] jingyingItem = {
                    new FilterItem("一般材料", 1),
                    new FilterItem("周转材料", 2)
            };
            FilterList jingyingList = new FilterList("材料类型", jingyingItem);
            centent.add(jingyingList);
        } else if (flag == 1) {
            final FilterItem[] jingyingItem = {
                    new FilterItem("专业分包", 1),
                    new FilterItem("劳务分包", 2)
            };
            FilterList jingyingList = new FilterList("分包类型", jingyingItem);
            centent.add(jingyingList);
        } else if (flag == 4) {
            final FilterItem[] jingyingItem = {
                    new FilterItem("财务待打款", "0"),
                    new FilterItem("财务已打款", "1")
            };
            FilterList jingyingList = new FilterList("付款状态", jingyingItem);
            centent.add(jingyingList);
        } else if (flag == 5) {
            final FilterItem[] jingyingItem = {
                    new FilterItem("待打款", "0"),
                    new FilterItem("已打款", "1")
            };
            FilterList jingyingList = new FilterList("付款状态", jingyingItem);
            centent.add(jingyingList);
        }
        return centent;
    }


    @Override
    public void onClick(View v) {
        // Created on every click but posted only by the submit branch.
        EventManager eventManager = new EventManager(EventManager.TYPE_REPORT_FILTER);

        switch (v.getId()) {
            case R.id.tv_time_begin:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    // Set before show so that onTimeSelect writes into the begin field.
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
            // Empties the text fields, zeroes both bounds and clears the adapter.
            case R.id.tv_clear:
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                et_search.setText("");
                dateBegin = 0;
                dateEnd = 0;
                adapter.clear();
                break;
            case R.id.tv_submit:
                hideSoftKeyboard(this);
                String startTime = tv_time_begin.getText().toString();
                String endTime = tv_time_end.getText().toString();
                // Both dates must be present; with only one, the bounds keep their earlier values.
                // Appending 00:00:00 and 23:59:59 makes a begin and end on the same day span that
                // whole day, from its first second to its last, in local time.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    dateBegin = DateTimeUtil.parseStringToDate(startTime + " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
                    dateEnd = DateTimeUtil.parseStringToDate(endTime + " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime();
                }
                eventManager.setName(et_search.getText().toString());
                if (flag == 0 || flag == 1) {
                    // A negative select index means no choice was made, so the apply type is left
                    // unset.
                    if (adapter.getItem(0).getSelectIndex() >= 0) {
                        eventManager.setApplyType((Integer) adapter.getItem(0).getSelectValue());
                    }
                } else if (flag == 4 || flag == 5) {
                    if (adapter.getItem(0).getSelectIndex() >= 0) {
                        // The value here is a String, matching the "0"/"1" items built for flags 4
                        // and 5.
                        eventManager.setStatus((String) adapter.getItem(0).getSelectValue());
                    }
                }
                // Carries the flag so receivers can tell which kind of screen produced the filter.
                eventManager.setFlag(flag);
                EventBus.getDefault().post(eventManager);
                finish();
                break;

            // These three ids close the screen without posting anything.
            case R.id.filter_retract:
            case R.id.empty:    //点击空白隐藏
            case R.id.watch_iv_back:
                finish();
                break;


        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Passes flag and title as extras; initView reads both back under the same keys.
     */
    public static void launchMe(Activity activity, int requestCode, int flag, String title) {
        Intent in = new Intent(activity, ContractFilterActivity.class);
        in.putExtra("flag", flag);
        in.putExtra("title", title);
        activity.startActivityForResult(in, requestCode);
    }


    /**
     * 初始化自定义时间选择器
     */
    private void initCustomTimePicker(final boolean dayEnable) {
        //控制时间范围：当前日期前五年到后十年
        Calendar selectedDate = Calendar.getInstance();

        Calendar now = Calendar.getInstance();

        // Only the date fields are set, so selectedDate keeps the current time of day.
        selectedDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        Calendar startDate = Calendar.getInstance();
        startDate.set(now.get(Calendar.YEAR) - 5, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(now.get(Calendar.YEAR) + 10, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));


        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String format;
                if (dayEnable) {//年月日
                    format = new SimpleDateFormat("yyyy-MM-dd").format(date);
                } else {//年月
                    format = new SimpleDateFormat("yyyy-MM").format(date);
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
                mMonth += 1;
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                // 0 fills the begin field, and any other value fills the end field.
                if (timeIndex == 0) {
                    tv_time_begin.setText(format);
                } else {
                    tv_time_end.setText(format);
                }

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);


                        //确定按钮
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheels' current date
                                // before closing; cancel only dismisses, so the date fields stay
                                // unchanged.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });


                        //取消按钮
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, dayEnable, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();


    }

    /**
     * 隐藏软键盘
     *
     * @param mContext 当前界面
     */
    public static void hideSoftKeyboard(Activity mContext) {

        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        final View v = mContext.getCurrentFocus();
        if (v != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }
}
