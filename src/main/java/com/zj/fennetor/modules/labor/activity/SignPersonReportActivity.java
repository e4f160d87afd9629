/*
 * Shows one group's per-person attendance for a single month, lets the user pick another month,
 * and opens a person's detail on tap. initView reads the group, year and month from the launching
 * Intent and wires pull-to-refresh to getData. It then builds a year-month picker and starts an
 * automatic refresh. getData posts the group with the current mYear and mMonth and loads the
 * returned list into the adapter. The picker callback updates both fields, relabels the date and
 * refetches, and a row tap copies that person's role data into a CompanyLibrary for
 * LaborPersonDetailActivity.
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
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;
import com.zj.fennetor.bean.ne.organization.UsersSignInfo;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.modules.labor.adapter.SignPersonReportAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignPersonReportActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Group whose members are listed; read once from the Intent and sent in every request. If the
     * extra is absent it stays null, which String.format writes into the URL as the text null.
     */
    private String groupId;
    /**
     * Selected year and 1-based month; together they are the report period sent by getData and
     * shown in tvDate.
     */
    private int mYear;
    private int mMonth;
    private RecyclerView rv_sign;
    private TextView tvDate;
    /**
     * Month picker, built once in initView and reused on every tap of the date row.
     */
    private TimePickerView pvCustomTime;
    private SignPersonReportAdapter violationAdapter;
    private SmartRefreshLayout refresh_layout;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_person_report;
    }

    @Override
    public String getDynTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent!=null){
            groupId = intent.getStringExtra("groupId");
            // Missing extras fall back to the current year and month, so a launch without them
            // shows this month.
            mYear = intent.getIntExtra("year", DateUtils.getCurrentYear());
            mMonth = intent.getIntExtra("month",DateUtils.getCurrentMonth());
        }
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // The listener must be set before autoRefresh below, because that refresh is what triggers
        // the first getData.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });

        tvDate = (TextView) findViewById(R.id.date);
        tvDate.setText(mYear + "年" + mMonth + "月");
        rv_sign = (RecyclerView) findViewById(R.id.rv_sign);
        rv_sign.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        violationAdapter = new SignPersonReportAdapter();
        rv_sign.setAdapter(violationAdapter);
        violationAdapter.setOnItemClickListener(this);
        // Built after mYear and mMonth are read and after tvDate is found, since the picker's
        // callback writes to both.
        initCustomTimePicker(false);
        // Shows the refresh header and fires onRefresh, which performs the initial load.
        refresh_layout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date_container:
                // The null check covers a click arriving before initView has built the picker.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
        }
    }

    private void initCustomTimePicker(boolean showDay) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.set(mYear, mMonth - 1, 1);

        Calendar startDate = Calendar.getInstance();
        // Lower bound is five years back and one month earlier than today. Calendar is lenient, so
        // in January month index 0 - 1 = -1 rolls over to December of the year before.
        startDate.set(selectedDate.get(Calendar.YEAR) - 5, selectedDate.get(Calendar.MONTH) - 1, selectedDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        // Upper bound is today, so no later month can be scrolled to.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // yyyy-MM strings are fixed width and zero-padded, so comparing them as text
                // orders them like calendar months; without padding, month 9 would sort after
                // month 10.
                String selectedDateStr = new SimpleDateFormat("yyyy-MM").format(date);
                Calendar currentDate = Calendar.getInstance();
                String currentDateStr = new SimpleDateFormat("yyyy-MM").format(currentDate.getTime());
                // A month later than the current one is clamped to the current month instead of
                // being requested.
                if (selectedDateStr.compareTo(currentDateStr) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);//年
                    // Calendar.MONTH is 0-based, so +1 keeps mMonth 1-based: index 0 becomes month
                    // 1.
                    mMonth = calendar.get(Calendar.MONTH) + 1;//月
                }
                tvDate.setText(mYear + "年" + mMonth + "月");
                // Refetches at once; the visible rows change only if the response succeeds with a
                // non-null list.
                getData();
            }
        }).setDate(endDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData hands the wheels' current value to onTimeSelect
                                // above; the cancel button only dismisses, leaving the period
                                // unchanged.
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
                .setType(new boolean[]{true, true, showDay, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    /**
     * Requests the report with the stored token, project id, groupId, mYear and mMonth as query
     * parameters; the POST body is just an empty JSON object. The fields are read at call time, so
     * it must run after any change to them.
     */
    public void getData() {
        JsonObject param = new JsonObject();
        String getSignReportUrl = "https://www.labor-service.example/lwbaoproSvc/gwn/s/getUserSignReportDetailInfoByGroup" +
                String.format("?token=%s&projectId=%s&groupId=%s&year=%d&month=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), groupId, mYear, mMonth);
        OkHttpClientManager.postAsyn(getSignReportUrl, param.toString(), new BaseResultCallback<DataResult<LaborData>>(refresh_layout, 0,  (BaseActivity) this) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(final DataResult<LaborData> result) {
                // Only result code 1 replaces the list; any other code, null data or a null list
                // leaves the rows already shown untouched.
                if (result.getCode() == 1) {
                    LaborData data = result.getData();
                    if (data != null) {
                        List<UsersSignInfo> laborInfoList = data.getLaborInfoList();
                        if (laborInfoList != null)
                            violationAdapter.setNewData(laborInfoList);
                    }
                }
            }
        });
    }

    /**
     * Packs the title and the report period into the extras that getDynTitle and initView read
     * back, so the month passed here is the one first shown.
     */
    public static void launchMe(Activity activity, String title,String groupId, int mYear, int mMonth) {
        Intent intent = new Intent(activity, SignPersonReportActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("groupId", groupId);
        intent.putExtra("year", mYear);
        intent.putExtra("month", mMonth);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UsersSignInfo item = violationAdapter.getItem(position);
        // A position with no item is ignored.
        if (item != null) {
            //跳转到人员信息界面
            CompanyLibrary companyLibrary = new CompanyLibrary();
            // Without role info an empty CompanyLibrary is still passed on, so the detail screen
            // opens with no name or id.
            UserProjectRole userProjectRole = item.getRoleInfo();
            if (userProjectRole != null) {
                companyLibrary.setName(userProjectRole.getUserName());
                companyLibrary.setUserId(userProjectRole.getUserId());
                UserProjectRoleStatus status = userProjectRole.getStatus();
                if (status!=null)
                    companyLibrary.setStatus(status.toString());
                companyLibrary.setLeader(userProjectRole.isLeader());
            }
            LaborPersonDetailActivity.launchMe(this,companyLibrary,3);
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
