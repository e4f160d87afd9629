/*
 * Form for adding a progress entry or, when a UserAdvance arrives under the "data" extra, editing
 * that entry. getAppPatternLayoutInfo reads the extra, and initView pre-fills the description,
 * date and status from it and builds a day-precision date picker. The status is picked in
 * UpdateStateActivity, and its result comes back through forResultOk into the shared state field.
 * save checks all three inputs and posts them with the user id, adding the entry id when editing.
 * On success it posts TYPE_PROGRESS_ADD_SUCCESS on EventBus, so ProgressManageActivity reloads its
 * list, and then closes.
 */
package com.zj.fennetor.modules.progress.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.task.UserAdvance;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.KeyboardUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 创建进度
 */
public class CreateProgressActivity extends BaseActivity {
    private EditText description;
    private TextView status;
    private TextView date;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_progress;
    }

    /**
     * Selected status is 0, 1 or 2 as returned by UpdateStateActivity. -1 means nothing has been
     * chosen yet and blocks save.
     */
    private int state = -1;
    /**
     * Entry being edited, or null when creating. It decides the title, the pre-fill and whether
     * save sends an id.
     */
    private UserAdvance data;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The edit payload is read here rather than in initView, so isDynTitle reports edit mode
        // only after this has run with a "data" extra.
        data = (UserAdvance) getIntent().getSerializableExtra("data");
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_create_progress;
    }

    @Override
    public boolean isDynTitle() {
        // Non-null data marks edit mode, which switches the title to the one from getDynTitle.
        return data != null;
    }

    @Override
    protected void initView() {
        View dateClick = findViewById(R.id.create_progress_date_container);
        View save = findViewById(R.id.progress_save);
        description = (EditText) findViewById(R.id.progress_description);
        status = (TextView) findViewById(R.id.progress_status);
        status.setOnClickListener(this);
        save.setOnClickListener(this);
        dateClick.setOnClickListener(this);
        date = (TextView) findViewById(R.id.create_progress_date);
        if (data != null) {
            description.setText(data.getAdvanceRemark());
            // The date is shown in the same yyyy-MM-dd form the picker writes, so save sends back
            // an untouched date in that form.
            date.setText(DateTimeUtil.formatTimeToString(data.getPredictFinishTime(), "yyyy-MM-dd"));
            // The status is stored here so save works without reopening the chooser. A value other
            // than 0, 1 or 2 keeps the layout's label text but still counts as chosen.
            state = data.getAdvanceStatus();
            if (state == 0) {
                status.setText("待开始");
            } else if (1 == state) {
                status.setText("待完成");
            } else if (2 == state) {
                status.setText("已完成");
            }
        }
        // Passing true limits the picker to year, month and day and makes it write yyyy-MM-dd.
        initCustomTimePicker(true);
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, CreateProgressActivity.class);
        activity.startActivity(intent);
    }

    public static void launchMe(Activity activity, UserAdvance data) {
        Intent intent = new Intent(activity, CreateProgressActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first so it does not cover the status chooser or the picker.
        KeyboardUtil.hideKeyboard(this, v);
        switch (v.getId()) {
            case R.id.progress_status:
                // No entry is passed, so the chooser only returns a status. forResultOk does not
                // check request code 10.
                UpdateStateActivity.launchMe(this, 10);
                break;
            case R.id.progress_save:
                save();
                break;
            case R.id.create_progress_date_container:
                // Guards against clicks before initView has built the picker.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
        }
    }

    @Override
    protected void forResultOk(IActivityExtender ext, int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // The current state is the default, so a result without a state extra, such as from
            // the chooser's cancel button, keeps the earlier choice. For example, state 1 followed
            // by a cancel result stays 1 and its label stays unchanged.
            state = data.getIntExtra("state", state);
            if (state == 0) {
                status.setText("待开始");
            } else if (1 == state) {
                status.setText("待完成");
            } else if (2 == state) {
                status.setText("已完成");
            }
        }
    }

    private void save() {
        // Inputs are checked in the order description, date, status. The first missing one stops
        // save with a short toast.
        String description = this.description.getText().toString();
        String date = this.date.getText().toString();
        if (TextUtils.isEmpty(description)) {
            T.showShort("请输入进度描述");
            return;
        }

        if (TextUtils.isEmpty(date)) {
            T.showShort("请选择预计完成时间");
            return;
        }

        if (state == -1) {
            T.showShort("请选择任务进度");
            return;
        }

        JsonObject param = new JsonObject();
        param.addProperty("userId", getCenter().getUserRole().getUserId());
        param.addProperty("advanceRemark", description);
        // The date is sent as the label text, so its format is whatever was last shown there:
        // yyyy-MM-dd from either the picker or the pre-fill.
        param.addProperty("predictFinishTime", date);
        param.addProperty("advanceStatus", state);
        if (data != null) {
            // Only edit mode sends the entry id; a request for a new entry carries none.
            param.addProperty("id", data.getId());
        }
        OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/taskAdvance/advanceAddOrUpdate?token=%s", getCenter().getUserTokenFromSharePre()), param.toString(), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 counts as success. Any other code, and onError, leave the form open
                // with no message from this code.
                if (response.getCode() == 1) {
                    // ProgressManageActivity listens for this event type and reloads its list.
                    EventManager event = new EventManager(EventManager.TYPE_PROGRESS_ADD_SUCCESS);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Picker built once by initCustomTimePicker from initView and reused for every click on the
     * date row.
     */
    private TimePickerView pvCustomTime;
    /**
     * Parts of the last picked date; mMonth is 1-based.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Builds a picker whose range runs from five years before today to ten years after, on the
     * same month and day, with today preselected. isToday sets day or month precision for both the
     * wheels and the text format.
     */
    private void initCustomTimePicker(final boolean isToday) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR) - 5, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        endDate.set(endDate.get(Calendar.YEAR) + 10, endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time;
                // With isToday true the text is yyyy-MM-dd, which matches what save sends.
                if (isToday) {
                    //精确到天数，不显示小时分钟
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    time = sdf.format(date);
                } else {
                    //精确到月份，不显示天数，小时分钟
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                    time = sdf.format(date);
                }
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH) + 1;//0~11，所以要加1
                mDay = c.get(Calendar.DATE);
                // save reads the chosen date from this label.
                CreateProgressActivity.this.date.setText(time);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheel values before the
                                // dialog closes. Cancel only dismisses, so the label keeps its old
                                // date.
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
                .setType(new boolean[]{true, true, isToday, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    @Override
    public String getDynTitle() {
        // Title shown in edit mode, that is, when isDynTitle returns true.
        return "修改进度";
    }
}
