/*
 * Lets the user pick a task status and a start and end date, then returns them to the calling
 * activity as a result. launchMe starts it for a result; initView wires both date rows to one
 * shared time picker, and the start flag records which row opened it so the selection callback
 * writes to the matching field. Tapping the title-bar submit button maps the checked radio button
 * to a status code from 0 to 5 and parses both date texts to epoch milliseconds. It returns them
 * as the extras "status", "start" and "end" with RESULT_OK.
 */
package com.zj.fennetor.modules.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FilterTaskActivity extends BaseActivity {
    private RadioGroup status_group;
    private TextView start_date;
    private TextView end_date;
    /**
     * True when the picker was opened from the start-date row. onClick sets it before showing the
     * picker, and onTimeSelect reads it to choose which field to fill and which bound to check.
     */
    private boolean start = true;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_filter_task;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout titleContainer) {
                TextView rightText = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.textview_right_top, titleContainer, false);
                rightText.setText("提交");
                rightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stays -1 when no radio button is checked, because
                        // getCheckedRadioButtonId then returns -1 and no case matches.
                        int status = -1;
                        int checkedRadioButtonId = status_group.getCheckedRadioButtonId();
                        switch (checkedRadioButtonId){
                            case R.id.status_not_start:
                                status = 0;
                                break;
                            case R.id.status_running:
                                status = 1;
                                break;
                            case R.id.status_not_confirm:
                                status = 2;
                                break;
                            case R.id.status_confirmed:
                                status = 3;
                                break;
                            case R.id.status_back:
                                status = 4;
                                break;
                            case R.id.status_end:
                                status = 5;
                                break;
                        }
                        String startStr = start_date.getText().toString();
                        String endStr = end_date.getText().toString();
                        // Each time stays 0 if its parse throws; the exception is only logged, so
                        // the result is still returned.
                        long startTime = 0;
                        long endTime = 0;
                        try {
                            // Uses the same yyyy-MM-dd pattern the picker writes in day mode, so
                            // any date chosen through the picker can be parsed back here.
                            Date startDate = DateTimeUtil.parseStringToDate(startStr, "yyyy-MM-dd");
                            startTime = startDate.getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Date endDate = DateTimeUtil.parseStringToDate(endStr, "yyyy-MM-dd");
                            endTime = endDate.getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("status", status);
                        intent.putExtra("start", startTime);
                        intent.putExtra("end", endTime);

                        // The result must be set before finish so the caller's onActivityResult
                        // receives it under the requestCode given to launchMe.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                return rightText;
            }
        };
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_filter;
    }

    @Override
    protected void initView() {
        status_group = (RadioGroup) findViewById(R.id.status_group);
        // Both date rows are handled by this activity's onClick, which shows the shared picker.
        findViewById(R.id.start_data_container).setOnClickListener(this);
        findViewById(R.id.end_data_container).setOnClickListener(this);
        start_date = (TextView) findViewById(R.id.start_date);
        end_date = (TextView) findViewById(R.id.end_date);
        boolean dayEnable = true;
        // With dayEnable true the picker shows a day column and formats choices as yyyy-MM-dd,
        // which matches the pattern parsed on submit.
        initCustomTimePicker(dayEnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.end_data_container:
                start = false;
                // pvCustomTime is built in initView, so these clicks depend on initView having run
                // first.
                pvCustomTime.show();
                break;
            case R.id.start_data_container:
                start = true;
                pvCustomTime.show();
                break;
        }
    }


    /**
     * The single picker shared by both date rows; it is created once in initCustomTimePicker.
     */
    private TimePickerView pvCustomTime;
    public static void launchMe(Activity context, int requestCode) {
        Intent intent = new Intent(context, FilterTaskActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
    /**
     * Opens on today's date and allows a range running from the same month and day five years back
     * to ten years ahead. For example, if the current year is Y, the range runs from Y-5 to Y+10.
     * The picker reports a choice through onTimeSelect only when the custom finish button calls
     * returnData.
     */
    private void initCustomTimePicker(boolean dayEnable) {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        //设置当前选中时间
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        //可选择的时间范围：前5年
        startDate.set(selectedDate.get(Calendar.YEAR)-5,selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DATE));

        //可选择的时间范围：后10年
        endDate.set(selectedDate.get(Calendar.YEAR)+10,selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DATE));

        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateStr;
                if (dayEnable) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    dateStr = format.format(date);
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                    dateStr = format.format(date);
                }

                String startStr = start_date.getText().toString();
                String endStr = end_date.getText().toString();

                if (start) {
                    // Plain string comparison works because both strings use zero-padded
                    // fixed-width fields, so character order equals date order; for example, day
                    // "09" sorts before "10" in the same month. A rejected pick shows a toast and
                    // leaves the field unchanged. Equal dates are accepted.
                    if (!TextUtils.isEmpty(endStr) && endStr.compareTo(dateStr) < 0) {
                        T.showShort("开始时间不能大于结束时间");
                        return;
                    }
                    start_date.setText(dateStr);
                } else {
                    if (!TextUtils.isEmpty(startStr) && startStr.compareTo(dateStr) > 0) {
                        T.showShort("结束时间不能小于开始时间");
                        return;
                    }
                    end_date.setText(dateStr);
                }
            }
        })
        .setDate(selectedDate)
        .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The finish button calls returnData, which fires onTimeSelect with the
                        // wheel's date, then closes the picker. The cancel button only closes it,
                        // so the fields stay as they were.
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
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
                .setType(new boolean[]{true, true, dayEnable, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xff24ad9d)
                .build();

    }
}
