/*
 * Creates or edits a worker's bad-behavior record and sends it to the server. initView reads an
 * optional record and role from the Intent. When either is present, the person is fixed. Otherwise
 * tapping the name row opens PersonActivity, and the choice comes back through onEvent, which sets
 * userId. The date picker writes mYear/mMonth/mDay, and the type picker writes the type row. Save
 * asks for confirmation, then judge validates the input and posts JSON. On success it broadcasts
 * an update event and finishes. The activity registers on EventBus in initView and unregisters in
 * doInDestroy.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.BadBehaviorRecord;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.watch.activity.PersonActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe:添加违规
 */

public class AddViolationActivity extends BaseActivity implements ContentView.OnOptionsPickListener {

    /**
     * All three rows are put in choose mode in initView, so their values come from pickers or
     * screens, not typing.
     */
    private ContentView name, type, date;

    /**
     * Id of the person the record is about; judge refuses to save while it is empty; it is set
     * from the passed role or record, or from a chosen person in onEvent.
     */
    private String userId;
    private TextView note;
    /**
     * Violation type labels; onOptionsSelect maps the picked index straight into this array, so
     * its order is the order shown in the picker.
     */
    private String[] pickerList = {"恶意讨薪", "打架斗殴", "酗酒闹事", "偷盗物品", "无证作业", "不服管理", "其他违规"};
    /**
     * Year, 1-based month and day of the violation; 0 in any of them means no date chosen, which
     * judge rejects.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private TimePickerView pvCustomTime;
    /**
     * Record being edited; non-null switches judge to sending its id and posting the record-update
     * event instead of the list-update event.
     */
    private BadBehaviorRecord data;
    private UserProjectRole role;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_add_violation;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The instanceof test is false for a missing or null extra, so absent extras just
            // leave the fields null.
            if (intent.getSerializableExtra("data") instanceof BadBehaviorRecord) {
                data = (BadBehaviorRecord) intent.getSerializableExtra("data");
            }
            if (intent.getSerializableExtra("role") instanceof UserProjectRole) {
                role = (UserProjectRole) intent.getSerializableExtra("role");
            }
        }
        name = (ContentView) findViewById(R.id.name);
        name.setFlag(ContentView.FLAG_CHOOSE);
        type = (ContentView) findViewById(R.id.type);
        type.setFlag(ContentView.FLAG_CHOOSE);
        date = (ContentView) findViewById(R.id.date);
        note = (TextView) findViewById(R.id.note);
        date.setFlag(ContentView.FLAG_CHOOSE);
        // With a record or role given, the name row gets no click listener, so the person cannot
        // be changed on this screen.
        if (data != null || role != null) {
            if (data != null) {
                type.setValue(data.getType());
                mYear = data.getViolationYear();
                mMonth = data.getViolationMonth();
                mDay = data.getViolationDay();
                // Shown without zero padding, e.g. 2023, 3, 7 becomes "2023-3-7".
                date.setValue(mYear + "-" + mMonth + "-" + mDay);
                note.setText(data.getNote());
                // The record's own role replaces any role extra, so the record decides the person
                // when both are given.
                role = data.getRoleInfo();
            }
            if (role != null) {
                userId = role.getUserId();
                name.setValue(role.getUserName());
            }
        } else {
            name.setOnClickListener(this);
        }
        type.setOptionPickListenerAndPickList(this, pickerList);
        date.setOnClickListener(this);
        initCustomTimePicker();
        note = (TextView) findViewById(R.id.note);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.name:
                // The chosen person is applied in onEvent when a TYPE_LABOR_CHOOSE event arrives,
                // not via an activity result.
                PersonActivity.launchMe(this, 1, false);
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.save:
                showHint("确定保存违规记录？");
                break;
        }
    }

    /**
     * The dialog closes itself only on confirm, after judge has run; judge may stop on a
     * validation toast and leave the form open.
     */
    private void showHint(String data) {
        final CommomDialog dialog = new CommomDialog(this, R.style.dialog, data, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    judge();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Called by EventBus for each posted EventManager while this activity is registered; only
     * TYPE_LABOR_CHOOSE events are acted on.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_LABOR_CHOOSE) {
            UserProjectRole role = eventManager.getRole();
            Organization organization = eventManager.getOrganization();
            if (role != null) {
                String userName = role.getUserName();
                // The displayed name is kept when the new name is null, but userId below is
                // overwritten regardless.
                if (userName != null) {
                    name.setValue(userName);
                }
                userId = role.getUserId();
                Log.d("EventManager", "onEvent:role ");
            } else if (organization != null) {
                Log.d("EventManager", "onEvent:organization ");
            }
        }
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        String tx = pickerList[options1];
        type.setValue(tx);
    }

    private void initCustomTimePicker() {

        /*
         * 设置时间区间：最近五年到今天
         */
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Range runs from the same month and day five years back to today, e.g. 2023-03-07 gives
        // 2018-03-07 to 2023-03-07.
        startDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
                Calendar cal = Calendar.getInstance();
                String dateNow = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                // Both strings are fixed-width yyyy-MM-dd, so string comparison orders them as
                // dates; a date after today is replaced by today.
                if (dateStr.compareTo(dateNow) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                    AddViolationActivity.this.date.setValue(dateNow);
                } else {
                    AddViolationActivity.this.date.setValue(dateStr);
                    Calendar selectedCal = Calendar.getInstance();
                    selectedCal.setTime(date);
                    mYear = selectedCal.get(Calendar.YEAR);
                    // Calendar.MONTH is 0-based, so March (2) is stored as 3 to match the 1-based
                    // month sent to the server.
                    mMonth = selectedCal.get(Calendar.MONTH) + 1;
                    mDay = selectedCal.get(Calendar.DAY_OF_MONTH);
                }
            }
        }).setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheel's date; dismiss
                                // then closes the picker.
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

    @Override
    public String getDynTitle() {
        return "违规详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * 保存违规记录
     */
    private void judge() {
        // Checks run in order: person, date, note, type; the first failure shows a toast and
        // aborts the save.
        if (TextUtils.isEmpty(userId)) {
            T.showShort("请选择违规人员");
            return;
        }
        if (mYear == 0 || mMonth == 0 || mDay == 0) {
            T.showShort("请选择违规时间");
            return;
        }
        String content = note.getText().toString();
        if (TextUtils.isEmpty(content)) {
            T.showShort("请填写备注");
            return;
        }
        String violationType = type.getValue();
        if (TextUtils.isEmpty(violationType)) {
            T.showShort("请选择违规类型");
            return;
        }

        final JSONObject requestBody = new JSONObject();
        try {
            if (data != null) {
                // The id is included only when editing, which tells the save endpoint to update
                // that record instead of creating one.
                requestBody.put("id", data.getId());
            }
            requestBody.put("userId", userId);
            requestBody.put("projectId", getCenter().getProjectId());
            requestBody.put("note", content);
            // The creator is the signed-in user's role, not the person the record is about.
            requestBody.put("createUserId", getCenter().getUserRole().getUserId());
            requestBody.put("createUserName", getCenter().getUserRole().getUserName());
            requestBody.put("type", violationType);
            requestBody.put("violationYear", mYear);
            requestBody.put("violationMonth", mMonth);
            requestBody.put("violationDay", mDay);
            // Built unpadded from the same numbers, e.g. 2023, 3, 7 gives "2023-3-7".
            requestBody.put("violationTime", mYear + "-" + mMonth + "-" + mDay);
            User user = getCenter().getUserInfoFromSharePre();
            // Company fields are sent only when a stored user exists; otherwise the request omits
            // them.
            if (user != null) {
                requestBody.put("companyName", user.getCompanyName());
                requestBody.put("accountOrgId", user.getCompanyInfoId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://www.service-host.example/lwbaoproSvc/gwn/s/badBehaviorRecord/save";
        // The token travels as a query parameter while the record itself is the JSON body.
        url += String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, requestBody.toString(), new BaseResultCallback<HttpResult>(this) {

            @Override
            public void onResponse(HttpResult baseEntity) {
                // Code 1 is the success code; any other code leaves the screen open, with no
                // message shown here.
                if (baseEntity.getCode() == 1) {
                    if (data == null) {
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_VIOLATORS_UPDATE));
                    } else {
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_VIOLATORS_RECORD_UPDATE));
                    }
                    finish();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    protected void doInDestroy() {
        // Pairs with the register call in initView so the destroyed activity no longer receives
        // onEvent.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    @Authority(90012)
    public static void launchMe(Activity activity, UserProjectRole role, BadBehaviorRecord data) {
        Intent intent = new Intent(activity, AddViolationActivity.class);
        intent.putExtra("role", role);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }
}
