/*
 * Collects filter criteria for a material or budget record list (a keyword, a day range from a
 * date-only picker, a category label, an operation type and a workflow status) and sends them as
 * one TYPE_REPORT_FILTER EventManager on the default EventBus before closing. The date fields set
 * timeIndex and open one shared picker, whose callback then writes dateBegin or dateEnd. The
 * category labels appear only when the launch intent carries flag 1; otherwise order_container is
 * hidden. Clearing resets every control on screen without sending anything.
 */
package com.zj.fennetor.modules.material_budget.activity;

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

public class BudgetFilterActivity extends BaseActivity {

    private EditText et_search;
    /**
     * Launch mode read from the "flag" extra. 1 fills the category labels; any other value,
     * including the default 0 when the extra is absent, hides order_container.
     */
    private int flag;
    private TextView tv_time_begin;
    private TextView tv_time_end;
    private RadioGroup rg_state;
    private RadioGroup rg_operate;
    private View record_filter;
    private View in_container;
    private View order_container;
    private LabelsView labels;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_budget_filter;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }


    private TextView tv_title;


    @Override
    protected void initView() {
        // The picker is built before the views are looked up. Its callback reads tv_time_begin and
        // tv_time_end only when a date is chosen, and by then both are assigned.
        initCustomTimePicker();
        tv_time_begin = (TextView) findViewById(R.id.tv_time_begin);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        et_search = (EditText) findViewById(R.id.et_search);
        rg_operate = (RadioGroup) findViewById(R.id.rg_operate);

        rg_state = (RadioGroup) findViewById(R.id.rg_state);
        record_filter = findViewById(R.id.record_filter);
        in_container = findViewById(R.id.in_container);
        order_container = findViewById(R.id.order_container);
        labels = (LabelsView) findViewById(R.id.labels);

        Intent intent = getIntent();
        if (intent != null) {
            tv_title.setText(intent.getStringExtra("title"));
            flag = intent.getIntExtra("flag", 0);
        }
        // In mode 1 the label values sent on submit are -1 for the first (all) entry and 1 to 8
        // for the eight categories. The first label is preselected, so an untouched filter sends
        // -1.
        if (flag == 1) {
            et_search.setHint("请输入单号、种类名称搜索");
            List<Entry> list = new ArrayList<>();
            list.add(new Entry("全部", -1));
            list.add(new Entry("合同物资-采购", 1));
            list.add(new Entry("合同物资-租赁", 2));
            list.add(new Entry("甲供物资-不归还", 3));
            list.add(new Entry("甲供物资-需归还", 4));
            list.add(new Entry("调拨物资-不归还", 5));
            list.add(new Entry("调拨物资-需归还", 6));
            list.add(new Entry("借用物资-不归还", 7));
            list.add(new Entry("借用物资-需归还", 8));
            labels.setLabels(list, new LabelsView.LabelTextProvider<Entry>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, Entry data) {
                    return data.getName();
                }
            });
            int[] indexes = {0};
            labels.setSelects(indexes);

        } else {
            order_container.setVisibility(View.GONE);
        }
    }

    /**
     * Epoch milliseconds of the chosen range, where 0 means no bound. The picker callback sets
     * them, and submit recomputes them only when both date texts are filled. So picking just a
     * start day sends that day's midnight with an end of 0.
     */
    private long dateBegin = 0;
    private long dateEnd = 0;

    @Override
    public void onClick(View v) {
        EventManager event = new EventManager(EventManager.TYPE_REPORT_FILTER);
        switch (v.getId()) {
            // timeIndex tells the shared picker callback which field the chosen day belongs to: 0
            // for begin, 1 for end.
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

            // Resets the texts, timestamps, first label and both 'all' radio buttons in place; no
            // event is posted and the screen stays open.
            case R.id.tv_clear:
                tv_time_begin.setText(null);
                tv_time_end.setText(null);
                et_search.setText(null);
                dateBegin = 0;
                dateEnd = 0;
                labels.setSelects(0);
                rg_state.check(R.id.state_all);
                rg_operate.check(R.id.operate_all);
                break;
            case R.id.tv_submit:
                hideSoftKeyboard(this);
                String str_timeBegin = tv_time_begin.getText().toString();
                String str_timeEnd = tv_time_end.getText().toString();
                // Begin is widened to the day's first second and end to its last. Picking day D
                // for both therefore covers D 00:00:00 through D 23:59:59.
                if (!TextUtils.isEmpty(str_timeBegin) && !TextUtils.isEmpty(str_timeEnd)) {
                    dateBegin = DateTimeUtil.parseStringToDate(str_timeBegin + " 00:00:00", "yyyy-MM-dd HH:mm:ss").getTime();
                    dateEnd = DateTimeUtil.parseStringToDate(str_timeEnd + " 23:59:59", "yyyy-MM-dd HH:mm:ss").getTime();
                }
                event.setKeyWord(et_search.getText().toString());
                event.setBeginDate(dateBegin);
                event.setEndDate(dateEnd);
                // Only the first selected label's value is sent. With no selection, projectType is
                // left unset on the event.
                List<Entry> out_label = labels.getSelectLabelDatas();
                if (out_label != null && out_label.size() > 0) {
                    Entry entry = out_label.get(0);
                    if (entry != null) {
                        event.setProjectType(entry.getValue());
                    }
                }
                event.setOperateType(getOperateType());
                event.setStatus(getWorkflowStatue());
                EventBus.getDefault().post(event);
            // Submit has no break after posting, so it falls through to finish() like back, the
            // empty area and retract.
            case R.id.watch_iv_back:
            case R.id.empty:
            case R.id.filter_retract:
                finish();
                break;
        }
    }

    /**
     * Maps the checked state radio to a WorkFlowStatus string. The 'all' button or any other id
     * yields an empty string.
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

    /**
     * Returns 1 for submit, 2 for update, 3 for delete, and -1 for any other checked id, including
     * operate_all or none checked.
     */
    private int getOperateType() {
        return rg_operate.getCheckedRadioButtonId() == R.id.operate_submit ? 1 : rg_operate.getCheckedRadioButtonId() == R.id.operate_update ? 2 : rg_operate.getCheckedRadioButtonId() == R.id.operate_del ? 3 : -1;
    }

    /**
     * One category label: its shown name and the numeric value sent as projectType.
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


    private TimePickerView pvCustomTime;


    /**
     * Puts the int argument into the "flag" extra and the string into "title". The second
     * parameter becomes the request code of startActivityForResult.
     */
    public static void launchMe(Activity activity, int resultCode, String string, int MATERIAL_TYPE_COLLECTION) {
        Intent intent = new Intent(activity, BudgetFilterActivity.class);
        intent.putExtra("flag", MATERIAL_TYPE_COLLECTION);
        intent.putExtra("title", string);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Boundary time most recently built in the picker callback; it keeps its value between
     * selections.
     */
    private Date parse;
    private int timeIndex;

    /**
     * Builds the single picker shared by both date fields. setType shows only the year, month and
     * day wheels, opening on today.
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // selectable range: four years back to five years ahead of today
        startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        endDate.set(selectedDate.get(Calendar.YEAR) + 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formatting to a plain day and re-parsing with a fixed time gives midnight for
                // the begin field and 23:59:59 for the end field.
                String format_date = new SimpleDateFormat("yyyy-MM-dd").format(date);
                try {
                    if (timeIndex == 0) {
                        parse = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(format_date + " 00:00:00"));
                    }
                    if (timeIndex == 1) {
                        parse = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(format_date + " 23:59:59"));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // 0 marks no bound, the same value the clear action uses.
                long endlong = 0;
                if (parse == null) {
                    endlong = 0;
                } else {
                    endlong = parse.getTime();
                }

                if (timeIndex == 0) {
                    dateBegin = endlong;
                    tv_time_begin.setText(format_date);
                }
                if (timeIndex == 1) {
                    dateEnd = endlong;
                    tv_time_end.setText(format_date);
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel selection to onTimeSelect before
                                // the dialog closes. Cancel only dismisses, so fields and
                                // timestamps stay as they were.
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
                .setDividerColor(0xff24ad9d)
                .build();
    }


    /**
     * Acts only when some view holds focus, because the window token comes from that view;
     * otherwise nothing happens.
     */
    public static void hideSoftKeyboard(Activity acitivy) {
        View currentFocus = acitivy.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager systemService = (InputMethodManager) acitivy.getSystemService(Context.INPUT_METHOD_SERVICE);
            systemService.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
