/*
 * Filter screen that collects a keyword, a day range, a type or operation label and a workflow
 * status, then posts them as an EventManager on EventBus and closes. The int "flag" extra chooses
 * the form: 1 for orders with only the keyword and dates, 2 for operation records with the
 * operation labels, and anything else for warehouse records with type labels that depend on
 * "orderStatus". A single time picker serves both date fields. timeIndex records which field
 * opened it, and the pick callback writes both the text field and dateBegin or dateEnd. On submit,
 * the texts are re-parsed to whole days when both are filled.
 */
package com.zj.fennetor.modules.materiel.activity;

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
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 筛选界面
 */
public class WarehouseFilterActivity extends BaseActivity {
    private TextView tv_time_begin;
    private TextView tv_title;
    private TextView tv_time_end;
    private EditText et_search;
    private LabelsView rg_operate;
    private RadioGroup rg_state;
    private LabelsView rg_type;
    private View record_filter;
    private View in_container;
    /**
     * Form mode from the "flag" extra: 1 is order search, 2 is operation records, and any other
     * value, including the default 0, is warehouse records; it also picks the EventManager type in
     * onClick.
     */
    private int flag;

    /**
     * 0 means the picker fills the begin field and 1 means the end field; it is set just before
     * the shared picker is shown.
     */
    private int timeIndex;
    /**
     * Zero means no bound was chosen; the picker callback fills these, and submit may overwrite
     * them from the text fields.
     */
    private long dateBegin = 0;  //开始时间
    private long dateEnd = 0;  //结束时间
    /**
     * Last date parsed by the picker callback, kept between picks.
     */
    private Date parse;

    private TimePickerView pvCustomTime;

    private int orderStatus;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_warehouse_filter;
    }

    @Override
    protected void initView() {
        // The picker is built before the views are looked up; its callback only touches
        // tv_time_begin and tv_time_end once the user confirms a date.
        initCustomTimePicker();
        tv_time_begin = (TextView) this.findViewById(R.id.tv_time_begin);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time_end = (TextView) this.findViewById(R.id.tv_time_end);
        et_search = (EditText) this.findViewById(R.id.et_search);
        rg_operate = (LabelsView) this.findViewById(R.id.rg_operate);
        rg_state = (RadioGroup) this.findViewById(R.id.rg_state);
        rg_type = (LabelsView) this.findViewById(R.id.rg_type);
        record_filter = this.findViewById(R.id.record_filter);
        in_container = this.findViewById(R.id.in_container);
        Intent intent = getIntent();
        List<Entry> entries = new ArrayList<>();
        if (intent != null) {
            tv_title.setText(intent.getStringExtra("title"));
            flag = intent.getIntExtra("flag", 0);
            // Stays -1 when the first launchMe overload, which sends no status, was used.
            orderStatus = intent.getIntExtra("orderStatus", -1);

        }

        // The order mode hides both label sections, so only the keyword and dates are used.
        if (flag == 1) {
            et_search.setHint("请输入订单号搜索");
            record_filter.setVisibility(View.GONE);
            in_container.setVisibility(View.GONE);
        } else if (flag == 2) {
            et_search.setHint("请输入单号、种类名称搜索");

            record_filter.setVisibility(View.VISIBLE);
            // Each label carries the integer sent on submit; -1 stands for all, and 1 to 7 are the
            // operation kinds.
            entries.add(new Entry("全部", -1));
            entries.add(new Entry("新物资入库", 1));
            entries.add(new Entry("换货物资入库", 2));
            entries.add(new Entry("退货", 3));
            entries.add(new Entry("新物资进场", 4));
            entries.add(new Entry("换货物资进场", 5));
            entries.add(new Entry("退场", 6));
            entries.add(new Entry("换货", 7));
            rg_operate.setLabels(entries, new LabelsView.LabelTextProvider<Entry>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, Entry data) {

                    return data.getName();
                }
            });
            // Preselects the first label, so the default submitted value is -1.
            rg_operate.setSelects(0);
            in_container.setVisibility(View.GONE);

        } else {
            record_filter.setVisibility(View.GONE);
            in_container.setVisibility(View.VISIBLE);
            entries.add(new Entry("全部", -1));
            // Statuses 1, 3, 5 and 7 get the storage entries with values 1 to 3; every other
            // status gets the site entries with values 4 to 6. For example, the default -1 gives
            // all, 4, 5, 6 and 7.
            if (orderStatus == 1 || orderStatus == 3 || orderStatus == 5 || orderStatus == 7) {
                entries.add(new Entry("新物资入库", 1));
                entries.add(new Entry("换货物资入库", 2));
                entries.add(new Entry("退货", 3));
            } else {
                // 剩下为进出场
                entries.add(new Entry("新物资进场", 4));
                entries.add(new Entry("换货物资进场", 5));
                entries.add(new Entry("退场", 6));
            }
            // Value 7 is offered in both branches.
            entries.add(new Entry("换货", 7));
            rg_type.setLabels(entries, new LabelsView.LabelTextProvider<Entry>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, Entry data) {

                    return data.getName();
                }
            });
            rg_type.setSelects(0);
        }
    }

    /**
     * Label text paired with the integer that submit copies into the event.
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public void onClick(View v) {
        // The event type follows the same flag as the form layout, so listeners can tell which
        // list the filter belongs to.
        EventManager eventManager;
        if (flag == 1) {
            eventManager = new EventManager(EventManager.TYPE_FILL_ORDER);

        } else if (flag == 2) {
            eventManager = new EventManager(EventManager.TYPE_FILL_OPERATE_RECORD);
        } else {
            eventManager = new EventManager(EventManager.TYPE_FILL_WAREHOUSE_RECORD);
        }
        switch (v.getId()) {

            // Back, retract and the empty area all close the screen without posting anything.
            case R.id.watch_iv_back:
            case R.id.filter_retract: //收回筛选页
                this.finish();
                break;
            case R.id.empty:
                this.finish();
                break;
            case R.id.tv_time_begin:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    // Set before showing, so the pick callback knows to write the begin field.
                    timeIndex=0;
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_time_end:
                hideSoftKeyboard(this);
                if (pvCustomTime != null) {
                    // Same shared picker, now aimed at the end field.
                    timeIndex=1;
                    pvCustomTime.show();
                }
                break;
            case R.id.tv_submit:

                hideSoftKeyboard(this);
                String beginTime = tv_time_begin.getText().toString();
                String endTime = tv_time_end.getText().toString();
                // When both fields have text, each is re-parsed as a whole day, from 00:00:00 to
                // 23:59:59. Otherwise the fields keep what the picker stored or 0; for example, if
                // only a begin day is picked, the event gets that begin time and an end of 0.
                if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
                    dateBegin = DateTimeUtil.parseStringToDate(beginTime + " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
                    dateEnd = DateTimeUtil.parseStringToDate(endTime + " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime();
                }
                eventManager.setKeyWord(et_search.getText().toString());
                eventManager.setBeginDate(dateBegin);
                eventManager.setEndDate(dateEnd);
                // The first selected label's value is sent; the size check leaves the event value
                // unset when nothing is selected.
                List<Entry> selectLabelDatas = rg_type.getSelectLabelDatas();
                if (selectLabelDatas.size() > 0) {
                    eventManager.setIn_type(selectLabelDatas.get(0).getValue());
                }
                List<Entry> selectOperateDatas = rg_operate.getSelectLabelDatas();
                if (selectOperateDatas.size() > 0) {
                    eventManager.setOperateType(selectOperateDatas.get(0).getValue());
                }
                eventManager.setStatus(getWorkflowStatue());
                // The filter goes out only through EventBus, not through setResult, and the screen
                // closes right after.
                EventBus.getDefault().post(eventManager);
                this.finish();
                break;
            // Resets every input to its default: empty texts, zero times, the all-status radio and
            // the first label in each group.
            case R.id.tv_clear:
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                et_search.setText(null);
                dateBegin = 0;
                dateEnd = 0;
                rg_state.check(R.id.state_all);
                rg_operate.setSelects(0);
                rg_type.setSelects(0);
                break;
        }

    }

    /**
     * Maps the checked radio button to the WorkFlowStatus name; the all button or no selection
     * gives an empty string.
     */
    private String getWorkflowStatue() {
        String status = "";
        if (rg_state.getCheckedRadioButtonId() == R.id.state_submit) {
            status = WorkFlowStatus.SUBMIT.toString();
        } else if (rg_state.getCheckedRadioButtonId() == R.id.state_reject) {
            status = WorkFlowStatus.REJECT.toString();
        } else if (rg_state.getCheckedRadioButtonId() == R.id.state_confirm) {
            status = WorkFlowStatus.CONFIRM.toString();
        }
        return status;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }


    /**
     * Starts the screen for a result with a title and mode; this overload sends no orderStatus, so
     * it reads as -1.
     */
    public static void launchMe(Activity activity, int requestCode, String title, int in_out) {
        Intent intent = new Intent(activity, WarehouseFilterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("flag", in_out);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchMe(Activity activity,int requestCode, String title, int in_out, int status) {
        Intent intent = new Intent(activity, WarehouseFilterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("flag", in_out);
        intent.putExtra("orderStatus", status);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // The picker allows days from four years back to five years ahead of today, keeping the
        // same month and day.
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked day is shown as yyyy-MM-dd and also parsed back with a time of day to
                // get epoch milliseconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                String endTime = sdf.format(date);
                try {
                    // The begin field takes the start of the day and the end field takes its last
                    // second, so the range covers whole days.
                    if (timeIndex == 0) {
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        parse = sdf.parse(endTime + " 00:00:00");
                    }
                    if (timeIndex == 1) {
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        parse = sdf.parse(endTime + " 23:59:59");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Falls back to 0 only while parse is still null.
                long time = parse == null ? 0 : parse.getTime();
                if (timeIndex == 0) {
                    dateBegin = time;
                    tv_time_begin.setText(endTime);
                }
                if (timeIndex == 1) {
                    dateEnd = time;
                    tv_time_end.setText(endTime);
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

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the current wheel value
                                // before the picker is closed; the cancel button only closes it.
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
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Nothing is hidden when no view has focus, since the window token comes from the focused
        // view.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
