/*
 * Shows which members of one group passed the entrance on a chosen day, and lets the user change
 * that day or open one member's records. initView reads the group id and a 1-based year, month and
 * day from the launching intent, builds the list and the date picker, then starts a refresh. Every
 * refresh and every picker selection goes through getData, which posts the group id and the
 * current date fields and replaces the list with the returned members. Tapping a member passes
 * that member's user id and the same date fields to SignDoorRecordActivity.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.LaborData;
import com.zj.fennetor.bean.ne.organization.UsersSignInfo;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.labor.adapter.SignDoorPersonAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignDoorPersonActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout refresh_layout;
    private RecyclerView rv_sign;
    private SignDoorPersonAdapter violationAdapter;
    private TimePickerView pvCustomTime;
    /**
     * The selected date is shared by the header text, the request query and the detail-screen
     * launch. mMonth is 1-based, so it is shifted by one wherever it meets Calendar's zero-based
     * month.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * The group whose members are listed is read once from the intent and sent unchanged with
     * every request.
     */
    private String groupId;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_door_person;
    }

    @Override
    public String getDynTitle() {
        // The title comes from the "title" extra that launchMe puts, and is null if the screen was
        // started without it.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    private TextView tvDate;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("groupId");
            // Any missing date extra falls back to today's value, so the screen still has a
            // complete date when launched without one.
            mYear = intent.getIntExtra("year", DateUtils.getCurrentYear());
            mMonth = intent.getIntExtra("month", DateUtils.getCurrentMonth());
            mDay = intent.getIntExtra("day", DateUtils.getCurrentDay());
        }
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-to-refresh reloads with the current date fields and does not reset them.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        tvDate = (TextView) findViewById(R.id.date);
        // The date is shown unpadded, followed by the unit characters, so month 3 prints as 3 and
        // not 03.
        tvDate.setText(mYear + "年" + mMonth + "月" + mDay + "日");
        rv_sign = (RecyclerView) findViewById(R.id.rv_sign);
        rv_sign.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        violationAdapter = new SignDoorPersonAdapter();
        rv_sign.setAdapter(violationAdapter);
        violationAdapter.setOnItemClickListener(this);

        // The picker must exist before any tap on the date container, because onClick shows it
        // only when it is non-null. Passing true also turns on the day column.
        initCustomTimePicker(true);
        // autoRefresh fires the refresh listener, which performs the first load, so no direct
        // getData call is needed here.
        refresh_layout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the date container is handled, and any other click routed here does nothing.
            case R.id.date_container:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
        }
    }

    /**
     * Builds the year/month/day picker, opened on today and limited to a window that ends today. A
     * committed selection rewrites the date fields and reloads, and the custom layout's two
     * buttons decide whether a selection is committed at all.
     */
    private void initCustomTimePicker(boolean isDate) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(mYear, mMonth - 1, 1);
        Calendar endDate = Calendar.getInstance();

        // This is the lower bound of the picker's range: five years back, and one month more
        // because the zero-based MONTH is reduced again. In March, for instance, it lands in
        // February five years earlier, and Calendar's lenient arithmetic rolls a January value of
        // -1 into December of the year before.
        endDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH) - 1, selectedDate.get(Calendar.DAY_OF_MONTH));

        Calendar startDate1 = Calendar.getInstance();
        // startDate1 is today and serves both as the initial selection and as the latest
        // selectable date.
        startDate1.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both dates are formatted as zero-padded yyyy-MM-dd, so comparing the strings
                // orders them the same way as the dates themselves.
                String nowStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
                Calendar calendar = Calendar.getInstance();
                String strDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                // A date after today is replaced by today's date. Otherwise the picked date is
                // used, adding one to the zero-based month to keep mMonth 1-based.
                if (nowStr.compareTo(strDate) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                } else {
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH) + 1;
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                }
                // The header and the data reload are updated together, so the list always belongs
                // to the date shown.
                tvDate.setText(mYear + "年" + mMonth + "月" + mDay + "日");
                getData();
            }
        })
                .setDate(startDate1)
                .setRangDate(endDate, startDate1)// 起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData delivers the current wheel values to onTimeSelect
                                // before the dialog closes. Cancel closes without calling it, so
                                // the date stays unchanged.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, isDate, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Requests entrance info for groupId on the current date. The body is an empty JSON object and
     * everything travels in the query string, with the date fields as plain integers, so month 3
     * is sent as month=3. The callback is given refresh_layout.
     */
    public void getData() {
        JsonObject params = new JsonObject();
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/entrance/getGroupMemberEntranceInfoByGroupId"
                        + String.format("?token=%s&projectId=%s&groupId=%s&year=%d&month=%d&day=%d",
                        getCenter().getUserTokenFromSharePre(),
                        getCenter().getProjectId(),
                        groupId,
                        mYear, mMonth, mDay
                ),
                params.toString(),
                new BaseResultCallback<DataResult<LaborData>>(refresh_layout, 0, this) {
                    @Override
                    public void onResponse(DataResult<LaborData> response) {
                        // Only code 1 counts as success. On any other code, a null payload or a
                        // null list, the adapter keeps its previous rows.
                        if (response.getCode() == 1) {
                            LaborData data = response.getData();
                            if (data != null) {
                                List<UsersSignInfo> infoList = data.getLaborInfoList();
                                if (infoList != null)
                                    violationAdapter.setNewData(infoList);
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    /**
     * These extra keys must match the ones read in initView, and initMonth is expected to be
     * 1-based like mMonth.
     */
    public static void launchMe(Activity activity, String title, String groupId, int initYear, int initMonth, int initDay) {
        Intent newIntent = new Intent(activity, SignDoorPersonActivity.class);
        newIntent.putExtra("title", title);
        newIntent.putExtra("groupId", groupId);
        newIntent.putExtra("year", initYear);
        newIntent.putExtra("month", initMonth);
        newIntent.putExtra("day", initDay);
        activity.startActivity(newIntent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Members without role info are ignored. Otherwise the detail screen gets the member's
        // user id and this screen's current date, not a date taken from the list item.
        UsersSignInfo usersSignInfo = violationAdapter.getItem(position);
        if (usersSignInfo != null) {
            UserProjectRole userProjectRole = usersSignInfo.getRoleInfo();
            if (userProjectRole != null) {
                String id = userProjectRole.getUserId();
                SignDoorRecordActivity.launchMe(this, id, mYear, mMonth, mDay);
            }
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
