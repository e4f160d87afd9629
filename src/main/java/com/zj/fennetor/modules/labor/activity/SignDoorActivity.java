/*
 * Lists per-group entrance attendance for the user's company on one selected day. The mYear,
 * mMonth and mDay fields hold that day and start at today. The pull-to-refresh listener and the
 * date picker both call getSignReport, which reads those fields. A tapped row forwards the same
 * fields to SignDoorPersonActivity, so the detail screen opens on the same day. initView builds
 * the list and the picker first and then calls autoRefresh, which starts the first load.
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
import com.zj.fennetor.bean.ne.organization.GroupSignInfo;
import com.zj.fennetor.modules.labor.adapter.SignDoorAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：
 * 门禁统计列表
 */
public class SignDoorActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private TextView tvDate;
    private RecyclerView rv_sign;
    private SmartRefreshLayout refresh_layout;
    private SignDoorAdapter violationAdapter;
    private TimePickerView pvCustomTime;
    /**
     * The month is stored 1-based, as the minus-one conversion when building Calendar values and
     * the plus-one when reading them back both show.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Authority(90011)
    public static void launchMe(Activity context) {
        Intent intent = new Intent(context, SignDoorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_door;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        tvDate = (TextView) findViewById(R.id.date);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-to-refresh reloads the currently selected day, not today.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getSignReport();
            }
        });

        mYear = DateUtils.getCurrentYear();
        mMonth = DateUtils.getCurrentMonth();
        mDay = DateUtils.getCurrentDay();

        tvDate.setText(mYear + "年" + mMonth + "月" + mDay + "日");

        rv_sign = findViewById(R.id.rv_sign);
        rv_sign.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        violationAdapter = new SignDoorAdapter();
        rv_sign.setAdapter(violationAdapter);
        violationAdapter.setOnItemClickListener(this);

        // The picker has to exist before onClick can show it. Passing true turns on the day
        // column.
        initCustomTimePicker(true);

        // autoRefresh fires the listener above, so the first request goes out through the same
        // getSignReport path as a manual pull.
        refresh_layout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        // Only the date container is handled. The null check covers a click that arrives before
        // the picker has been built.
        switch (v.getId()) {
            case R.id.date_container:
                if (pvCustomTime != null)
                    pvCustomTime.show();
                break;
        }
    }

    private void initCustomTimePicker(boolean isEnd) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(mYear, mMonth - 1, 1);
        Calendar endDate = Calendar.getInstance();
        // This value is passed first to setRangDate, so it is the lower bound of the picker. It is
        // five years back with the month field reduced by one, and a lenient Calendar rolls a
        // month of -1 into December of the year before.
        endDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH) - 1, selectedDate.get(Calendar.DATE));

        Calendar selectedDate2 = Calendar.getInstance();//系统当前时间
        // A fresh instance gets today's year, month and day and keeps the current time of day. It
        // serves as both the initial selection and the upper bound of the range.
        selectedDate2.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                Calendar calendar = Calendar.getInstance();
                // Both sides use the fixed-width yyyy-MM-dd form, so string order matches date
                // order. A picked day after today is replaced by today's fields, which adds a
                // second guard on top of the picker's upper bound.
                if (time.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime())) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                } else {
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    mYear = c.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so adding 1 keeps mMonth 1-based; a MONTH of 0
                    // is stored as 1.
                    mMonth = c.get(Calendar.MONTH) + 1;
                    mDay = c.get(Calendar.DATE);
                }
                tvDate.setText(mYear + "年" + mMonth + "月" + mDay + "日");
                getSignReport();
            }
        })
                .setDate(selectedDate2)
                .setRangDate(endDate, selectedDate2)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData sends the wheel selection to onTimeSelect before the
                                // dialog closes. Cancel only dismisses, so the selected day and
                                // the list stay as they were.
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
                .setType(new boolean[]{true, true, isEnd, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    private void getSignReport() {
        // The POST body is an empty JSON object, and every parameter travels in the query string.
        // The %d placeholders need the int date fields.
        JsonObject jsonObject = new JsonObject();
        String url = "https://service.example/lwbaoproSvc/gwn/s/entrance/getGroupEntranceInfoByCompanyId" + String.format("?token=%s&projectId=%s&companyId=%s&year=%d&month=%d&day=%d",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(),
                getCenter().getUserInfoFromSharePre().getCompanyInfoId(),
                mYear,
                mMonth,
                mDay);
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<LaborData>>(refresh_layout, 0, this) {
            @Override
            public void onResponse(DataResult<LaborData> response) {
                // The list is replaced only when code is 1 and a non-null list comes back. In
                // every other response case the rows from the previous query stay on screen;
                // onError clears them.
                if (response.getCode() == 1) {
                    LaborData data = response.getData();
                    if (data != null) {
                        List<GroupSignInfo> list = data.getGroupInfoList();
                        if (list != null) {
                            violationAdapter.setNewData(list);
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed request empties the list before the base callback handles the error, so
                // old rows are not shown for the new date.
                violationAdapter.setNewData(null);
                super.onError(request, e);
            }
        });
    }

    @Override
    public String getDynTitle() {
        return "门禁考勤";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The label passed on joins the group name and labor leader name with a hyphen. The group
        // id and the currently selected year, month and day go with it.
        GroupSignInfo info = violationAdapter.getItem(position);
        if (info != null) {
            SignDoorPersonActivity.launchMe(this,
                    info.getGroupName() + "-" + info.getLaborLeaderName(),
                    info.getGroupId(),
                    mYear,
                    mMonth,
                    mDay);
        }
    }
}
