/*
 * Form for creating a bad-behavior record, or for showing and re-saving a record passed in the
 * launch intent. initView binds the date, person, type and note views, builds the date and type
 * pickers, and pre-fills them from a passed record. The chosen person arrives through onEvent; the
 * EventBus registration is made in initView and removed in doInDestroy. judge checks that person,
 * date, note and type are all set, then posts the record as JSON with the session token. On
 * success it posts an update event and finishes. The values sent are kept in userId, mYear, mMonth
 * and mDay, not read back from the views, except note and type.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.BadBehaviorRecord;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddViolatorsRecordActivity extends BaseActivity {


    /**
     * A fixed list of type labels; the option picker's first index selects from it.
     */
    private List<String> pickerList;
    /**
     * Zero means not picked yet, and judge rejects a submit while any of year, month or day is
     * zero. A picker selection stores the month 1-based, as the calendar index plus one.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private TextView record_date;
    private EditText et_record_description;
    private TextView record_user_name;
    private TextView record_type;
    /**
     * Id of the person the record is about. It is set from the passed record or from a
     * TYPE_LABOR_CHOOSE event, and judge requires it.
     */
    private String userId;
    /**
     * The record passed to launchMe; null means a new record. When present, it switches the title,
     * pre-fills the form, locks the person field and adds id and user to the saved JSON.
     */
    private BadBehaviorRecord data;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_violators_record;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // data is set only here, and isDynTitle and initView both depend on it.
            data = (BadBehaviorRecord) intent.getSerializableExtra("data");
        }
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_add_violator_record;
    }

    @Override
    public boolean isDynTitle() {
        return data != null;
    }

    @Override
    public String getDynTitle() {
        return "详情";
    }

    @Override
    protected void initView() {

        // onEvent receives the events while this registration lasts; doInDestroy removes it.
        EventBus.getDefault().register(this);

        record_date = (TextView) findViewById(R.id.record_date);
        record_user_name = (TextView) findViewById(R.id.record_user_name);
        et_record_description = (EditText) findViewById(R.id.et_record_description);
        record_type = (TextView) findViewById(R.id.record_type);

        initCustomTimePicker();
        pickerList = Arrays.asList("恶意讨薪", "打架斗殴", "酗酒闹事", "偷盗物品", "无证作业", "不服管理", "其他违规");
        // Must follow initOptionPicker, because pvOptions is created there.
        initOptionPicker();
        pvOptions.setPicker(pickerList);

        if (data != null) {
            mYear = data.getViolationYear();
            mMonth = data.getViolationMonth();
            mDay = data.getViolationDay();
            // Shown without zero padding, so month 3 and day 5 end in -3-5, unlike the picker's
            // yyyy-MM-dd text.
            record_date.setText(mYear + "-" + mMonth + "-" + mDay);
            userId = data.getUserId();
            User user = data.getUser();
            // A record may lack its user object; the name label then stays blank while userId is
            // still set from the record.
            if (user != null) {
                record_user_name.setText(user.getName());
            }
            record_type.setText(data.getType());
            et_record_description.setText(data.getNote());
        }


    }


    /**
     * Starts this screen for a result; pass null data to create a new record.
     */
    public static void launchMe(Activity activity, BadBehaviorRecord data, int requestCode) {
        Intent intent = new Intent(activity, AddViolatorsRecordActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_violators_submit:
                judge();
                break;
            case R.id.record_date:
                if (pvCustomTime != null)
                    pvCustomTime.show();
                break;
            case R.id.record_type:
                if (pvOptions != null)
                    pvOptions.show();
                break;
            case R.id.record_user_name:
                // The person can be chosen only for a new record; an existing record keeps its
                // person.
                if (data == null)
                    PersonActivity.launchMe(this, 1, false);
                break;
        }
    }

    /**
     * The checks run in order, and the first missing field shows its prompt and stops the save, so
     * no request is sent until person, date, note and type are all present.
     */
    private void judge() {
        if (TextUtils.isEmpty(userId)) {
            T.showShort("请选择违规人员");
            return;
        }
        // The fields start at zero, so this catches a date never picked; a pre-filled record or a
        // picker selection sets all three.
        if (mYear == 0 || mMonth == 0 || mDay == 0) {
            T.showShort("请选择违规时间");
            return;
        }
        String description = et_record_description.getText().toString();
        if (TextUtils.isEmpty(description)) {
            T.showShort("请填写备注");
            return;
        }
        String type = record_type.getText().toString();
        if (TextUtils.isEmpty(type)) {
            T.showShort("请选择违规类型");
            return;
        }

        JSONObject j = new JSONObject();
        try {
            if (data != null) {
                j.put("id", data.getId());
                // When the record has no user, putting null removes the "user" key in org.json, so
                // no user field is sent.
                j.put("user", data.getUser() == null ? null : new JSONObject(new Gson().toJson(data.getUser())));
            }
            j.put("userId", userId);
            j.put("note", description);
            // The creator is the signed-in role's user, not the person the record is about.
            j.put("createUserId", getCenter().getUserRole().getUserId());
            j.put("type", type);
            j.put("violationYear", mYear);
            j.put("violationMonth", mMonth);
            j.put("violationDay", mDay);
            // Uses the same unpadded form as the date label; month 3 and day 5 end in -3-5.
            j.put("violationTime", mYear + "-" + mMonth + "-" + mDay);
            User user = getCenter().getUserInfoFromSharePre();
            // Company fields are sent only when user info is stored in preferences.
            if (user != null) {
                j.put("companyName", user.getCompanyName());
                j.put("companyId", user.getCompanyInfoId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The session token goes in the query string, and the body is the JSON built above.
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/badBehaviorRecord/save"
                        + String.format("?token=%s", getCenter().getUserTokenFromSharePre())
                , j.toString(), new OkHttpClientManager.ResultCallback<HttpResult>(this) {

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(HttpResult httpResult) {

                        // Only code 1 posts an event and closes the form; on any other code the
                        // screen stays open with its input.
                        if (httpResult.getCode() == 1) {
                            if (data == null) {
                                // new record added
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_VIOLATORS_UPDATE));
                            } else {
                                // existing record edited
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_VIOLATORS_RECORD_UPDATE));
                            }
                            finish();
                        }

                    }
                });

    }

    @Override
    protected void doInDestroy() {
        // Unregistered before the base cleanup, so no event reaches this activity's views once it
        // is being destroyed.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * EventBus calls this for each posted EventManager while registered. Only TYPE_LABOR_CHOOSE is
     * handled, and only a role changes the form.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_LABOR_CHOOSE://选择人员
                UserProjectRole role = event.getRole();
                Organization organization = event.getOrganization();
                if (role != null) {

                    String role_userName = role.getUserName();
                    if (role_userName != null) {
                        record_user_name.setText(role_userName);
                    }
                    // userId is taken from the role even when its name is null; the label then
                    // keeps its previous text.
                    userId = role.getUserId();
                    Log.d("EventManager", "onEvent:role ");
                } else if (organization != null) {
                    Log.d("EventManager", "onEvent:organization ");
                }
                break;
        }
    }

    private void initCustomTimePicker() {

        // The range runs from the same day five years ago up to today, and the picker opens on
        // today.
        Calendar date_sys = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(date_sys.get(Calendar.YEAR) - 5, date_sys.get(Calendar.MONTH),
                date_sys.get(Calendar.DATE));
        //系统时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(date_sys.get(Calendar.YEAR), date_sys.get(Calendar.MONTH),
                date_sys.get(Calendar.DATE));


        //时间选择器
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateTime = format.format(date);
                Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
                String date_now = format.format(ca.getTime());

                // Both strings are fixed-width yyyy-MM-dd, so comparing them as strings orders
                // them by date; a pick after today falls back to today.
                if (dateTime.compareTo(date_now) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                    record_date.setText(date_now);
                } else {
                    record_date.setText(dateTime);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so a March pick gives index 2 and mMonth 3.
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                initData();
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
                                // returnData reports the wheels' current selection to
                                // onTimeSelect, and dismiss then hides the picker. Cancel only
                                // dismisses, so the date fields keep their previous values.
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
     * Built in initOptionPicker and null before then, which onClick checks.
     */
    private OptionsPickerView<String> pvOptions;

    private void initOptionPicker() {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first level is used; options1 indexes pickerList, and options2 and
                // options3 are ignored.
                record_type.setText(pickerList.get(options1));
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)
                .setDividerColor(getResources().getColor(R.color.orange_tabs))
                .setSelectOptions(0, 1)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(0xFF000000)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x00000000)
                .build();
    }

    /**
     * Built by initCustomTimePicker during initView; onClick checks it for null before showing it.
     */
    private TimePickerView pvCustomTime;



}
