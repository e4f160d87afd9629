/*
 * Collects filter input for a list screen (a date range, a keyword, a workflow state and, in order
 * mode, one source-type label) and posts it as an EventManager over EventBus. The flag extra picks
 * the mode and the event type, so each caller receives only its own kind of filter. A shared
 * day-precision time picker writes either the begin or the end date, depending on which field
 * opened it. Submitting posts the event and closes the screen, while clear only resets the inputs.
 */
package com.zj.fennetor.modules.material_budget.activity.demand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.donkingliang.labels.LabelsView;
import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DemandFilterActivity extends BaseActivity {

    private TextView tv_time_begin;
    private TextView tv_title;
    private TextView tv_time_end;
    private EditText et_search;
    private LabelsView rg_operate;
    private RadioGroup rg_state;
    private View record_filter, in_container;

    /**
     * Epoch milliseconds; 0 means no bound and is what the event carries when no date is chosen.
     */
    private long dateBegin = 0, dateEnd = 0; //开始日期，结束日期
    private TimePickerView pvCustomTime;
    /**
     * 1 is plan sheet, 2 is order, and any other value is warehouse record; it selects the hint,
     * the visible sections and the event type.
     */
    private int flag;
    private Date parse;
    /**
     * timeIndex is 0 for the begin field and 1 for the end field, and is set just before the
     * picker is shown so onTimeSelect knows which field to fill.
     */
    private int timeIndex, orderStatus;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_demand_filter;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void initView() {
        // The picker is built first; its callback touches the text views only after it is shown,
        // and they are bound below before any click can happen.
        initCustomTimePicker();
        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        et_search = (EditText) findViewById(R.id.et_search);
        rg_operate = (LabelsView) findViewById(R.id.rg_operate);
        rg_state = (RadioGroup) findViewById(R.id.rg_state);
        record_filter = findViewById(R.id.record_filter);
        in_container = findViewById(R.id.in_container);

        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            tv_title.setText(title);
            // Without the extra, flag is 0 and the screen falls into the warehouse-record branch.
            flag = intent.getIntExtra("flag", 0);
            orderStatus = intent.getIntExtra("orderStatus", -1);
        }

        List<Entry> list = new ArrayList<>();
        if (flag == 1) {//计划单
            et_search.setHint("请输入计划单摘要搜索");
            record_filter.setVisibility(View.GONE);
            in_container.setVisibility(View.VISIBLE);
        } else if (flag == 2) {// 订单
            et_search.setHint("请输入订单摘要、来源方名称搜索");
            record_filter.setVisibility(View.VISIBLE);
            // "全部" carries -1, the value that means no operation-type filter on the receiving
            // side.
            list.add(new Entry("全部", -1));
            list.add(new Entry("合同-采购", 1));
            list.add(new Entry("合同-租赁", 2));
            list.add(new Entry("甲供-不归还", 3));
            list.add(new Entry("甲供-需归还", 4));
            list.add(new Entry("调拨-不归还", 5));
            list.add(new Entry("调拨-需归还", 6));
            list.add(new Entry("借用-不归还", 7));
            list.add(new Entry("借用-需归还", 8));

            //设置操作类型的标签
            rg_operate.setLabels(list, new LabelsView.LabelTextProvider<Entry>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, Entry data) {
                    return data.getName();
                }
            });
            // Preselects label 0 so an untouched form submits -1.
            rg_operate.setSelects(new int[]{0});
            in_container.setVisibility(View.GONE);
        } else {
            record_filter.setVisibility(View.GONE);
            in_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Built before the switch on each click, so every button press picks the event type from
        // flag.
        EventManager eventManager;
        if (flag == 1) {
            eventManager = new EventManager(EventManager.TYPE_FILL_PLAN_ORDER); //事件通信，发送消息类型
        } else if (flag == 2) {
            eventManager = new EventManager(EventManager.TYPE_FILL_ORDER);
        } else {
            eventManager = new EventManager(EventManager.TYPE_FILL_WAREHOUSE_RECORD); //事件通信，发送消息类型
        }
        switch (v.getId()) {
            // These ids close the screen without posting anything.
            case R.id.empty:
            case R.id.filter_retract:
            case R.id.watch_iv_back:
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
            // Only resets the inputs to their defaults; nothing is posted until submit.
            case R.id.tv_clear:
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                et_search.setText(null);
                dateBegin = 0;
                dateEnd = 0;
                rg_state.check(R.id.state_all);
                rg_operate.setSelects(new int[]{0});
                break;
            case R.id.tv_submit:
                hideSoftKeyboard(this);
                String begin = tv_time_begin.getText().toString();
                String end = tv_time_end.getText().toString();
                // With both dates shown, the dates are rebuilt from the text as the whole first
                // day and last day. With only one date shown, the value stored by the picker is
                // used, and the other bound stays 0.
                if (!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)) {
                    dateBegin = DateTimeUtil.parseStringToDate(begin + " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
                    dateEnd = DateTimeUtil.parseStringToDate(end + " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime();
                }
                String keyWord = et_search.getText().toString();
                eventManager.setKeyWord(keyWord);
                eventManager.setBeginDate(dateBegin);
                eventManager.setEndDate(dateEnd);
                // operateType is set only when a label is selected; in modes where no labels are
                // set, the event keeps its own default.
                List<Entry> selectLabelDatas = rg_operate.getSelectLabelDatas();
                if (selectLabelDatas.size() > 0) {
                    int operateType = selectLabelDatas.get(0).getValue();
                    eventManager.setOperateType(operateType);
                }
                eventManager.setStatus(getWorkflowStatue());
                // Posted before finish, so any screen registered at that moment gets the filter.
                EventBus.getDefault().post(eventManager);
                finish();
                break;
        }
    }

    /**
     * The state-all button and a group with nothing checked both give "", meaning no state filter;
     * finished gives "1" and unfinished gives "0".
     */
    private String getWorkflowStatue() {
        String status = "";
        if (rg_state.getCheckedRadioButtonId() == R.id.state_all) {
            status = "";
        } else if (rg_state.getCheckedRadioButtonId() == R.id.state_finish) {
            status = "1";
        } else if (rg_state.getCheckedRadioButtonId() == R.id.state_not_finish) {
            status = "0";
        }
        return status;
    }

    /**
     * Label text shown in the operation-type list, paired with the int value sent as operateType.
     */
    private static class Entry {
        private String name;
        private int value;

        public Entry(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Sets no orderStatus extra, so that field reads -1 here; requestCode is only passed to
     * startActivityForResult, and the filter goes back through EventBus.
     */
    public static void launchMe(Activity activity, int requestCode, String title, int flag) {
        Intent intent = new Intent(activity, DemandFilterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // The picker covers four years back to five years ahead of today and opens on today.
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar openDate = Calendar.getInstance();
        openDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        // The picked day is kept as yyyy-MM-dd text and turned into a timestamp at 00:00:00 for
        // the begin field or 23:59:59 for the end field, so a day D as begin and D as end spans
        // all of D.
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {//精准到天
            @Override
            public void onTimeSelect(Date date, View v) {
                String format = new SimpleDateFormat("yyyy-MM-dd").format(date);
                try {
                    if (timeIndex == 0)
                        parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(format + " 00:00:00");
                    if (timeIndex == 1)
                        parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(format + " 23:59:59");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long result;
                // parse is null only if no parse has ever succeeded, and then the stored bound is
                // 0.
                if (parse == null) {
                    result = 0L;
                } else {
                    result = parse.getTime();
                }
                if (timeIndex == 0) {
                    dateBegin = result;
                    tv_time_begin.setText(format);
                }
                if (timeIndex == 1) {
                    dateEnd = result;
                    tv_time_end.setText(format);
                }

            }
        }).setDate(openDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheel's current day;
                                // dismissing first would close the picker without storing
                                // anything.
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
     * 关闭软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Does nothing when no view has focus; HIDE_NOT_ALWAYS leaves a keyboard the user opened
        // explicitly in place.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
