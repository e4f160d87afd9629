/*
 * Lists each person's work record for one day, fetched by getDataList from the mYear, mMonth and
 * mDay fields. Tapping a row opens SignInfoActivity for that record. The date label behaves two
 * ways. With a group extra it shows the date and opens a year-month-day picker, which updates the
 * fields, clears the list and refetches. Without a group it shows fixed text and opens
 * PreviewActivity with the projectId extra. The activity registers with EventBus in initView and
 * unregisters in doInDestroy, and an event of type 27 reloads the current day.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.arcsoft.activity.PreviewActivity;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.GroupWorkAnalysis;
import com.zj.fennetor.bean.ne.work.UserWorkAnalysisInfo;
import com.zj.fennetor.modules.work.adapter.GroupListAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class SignGroupListActivity extends BaseActivity implements GroupListAdapter.OnRecyclerViewListener, View.OnClickListener {

    private RecyclerView sign_list_group_sign;
    private List<UserWorkAnalysisInfo> mList = new ArrayList<>();
    private GroupListAdapter mAdapter;
    /**
     * Set from the intent in getDynTitle. When null, the activity was launched without a group,
     * and the date label switches to opening PreviewActivity.
     */
    private GroupWorkAnalysis mGroup;
    private TextView sign_group_list_date;

    /**
     * mMonth counts from 1 (Calendar month plus one). It is sent to the server as is, and the
     * picker code subtracts one when handing it back to Calendar.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private AppPreferenceCenter mCenter;

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // This call is what fills mGroup. initData and onClick read mGroup and treat null as "no
        // group".
        mGroup = (GroupWorkAnalysis) getIntent().getSerializableExtra("group");
        return mGroup == null ? "考勤列表" : mGroup.getOfficeGroupName();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_group_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        // Pairs with the unregister in doInDestroy. onEvent receives posted EventManager instances
        // while the activity is registered.
        EventBus.getDefault().register(this);
        sign_list_group_sign = (RecyclerView) findViewById(R.id.sign_group_sign);
        sign_group_list_date = (TextView) findViewById(R.id.sign_group_list_date);
        initCustomTimePicker();
    }

    @Override
    protected void initData() {
        // The initial request loads today's records.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);

        if (mGroup == null) {
            sign_group_list_date.setText("批量考勤");
        } else {
            sign_group_list_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        sign_list_group_sign.setLayoutManager(layoutManager);
        mAdapter = new GroupListAdapter(this, mList);
        sign_list_group_sign.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);
        getDataList();
    }

    private void getDataList() {
        // All parameters travel in the URL query even though this is a POST: the token, company
        // and project from the preference center, plus the selected date fields.
        String APIStr = "https://api.worksite.example/lwbaoproSvc/gwn/s/analysis/person/getPersonWorkInfo" + String.format("?token=%s&companyId=%s&projectId=%s&year=%s&month=%s&day=%s",
                mCenter.getUserTokenFromSharePre(), mCenter.getUserRole().getCompanyId(), mCenter.getProjectId(),
                mYear, mMonth, mDay);
        OkHttpClientManager.postAsyn(APIStr, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Rows are replaced only when the code is 1 and the list is non-empty. Any other
                // response leaves the current rows showing.
                if ((response.getCode() == 1) && (response.getData() != null) && (response.getData().getUserWorkAnalysisList().size() > 0)) {
                    if (mList.size() > 0) {
                        mList.clear();
                    }
                    mList.addAll(response.getData().getUserWorkAnalysisList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Passing a group drives the title and enables the date picker. The projectId variant below is
     * used only when no group is present, and that id is forwarded to PreviewActivity.
     */
    public static void launchMe(Activity fromActivity, GroupWorkAnalysis group) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, SignGroupListActivity.class);
        intent.putExtra("group", group);
        fromActivity.startActivity(intent);
    }

    public static void launchMe(Activity fromActivity, String projectId) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, SignGroupListActivity.class);
        intent.putExtra("projectId", projectId);
        fromActivity.startActivity(intent);
    }

    public static void launchMe(Activity fromActivity) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, SignGroupListActivity.class);
        fromActivity.startActivity(intent);
    }

    private TimePickerView pvCustomTime;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_group_list_date:
                if (mGroup == null) {
                    PreviewActivity.launchMe(this, getIntent().getStringExtra("projectId"));
                } else {
                    // pvCustomTime is built in initView, and the null check guards a click that
                    // arrives before it exists.
                    if (pvCustomTime != null) {
                        pvCustomTime.show(); //时间选择器
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes mList, the same list the adapter was given, so rows and records stay
        // aligned.
        SignInfoActivity.launchMe(this, mList.get(position));
    }

    @Override
    public void onItemLongClick(View v) {

    }

    /**
     * EventBus calls this method by its name for each posted EventManager. Type 27 refetches with
     * the currently selected date.
     */
    public void onEvent(EventManager manager) {
        switch (manager.getType()) {
            case 27:
                getDataList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * 自定义布局
     */
    private void initCustomTimePicker() {
        Calendar date_sys = Calendar.getInstance();//系统时间
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(mYear, mMonth - 1, 1);

        //起始时间
        Calendar startDate = Calendar.getInstance();
        // The start bound is five years back and one month earlier. Calendar's lenient set rolls a
        // month of -1 into December of the previous year.
        startDate.set((date_sys.get(Calendar.YEAR) - 5), (date_sys.get(Calendar.MONTH) - 1), date_sys.get(Calendar.DAY_OF_MONTH));

        //终止时间
        Calendar endDate = Calendar.getInstance();
        // The picker opens on today and cannot go past today.
        endDate.set((date_sys.get(Calendar.YEAR)), (date_sys.get(Calendar.MONTH)), date_sys.get(Calendar.DAY_OF_MONTH));

        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                //注意月份的方法返回值是比真实月份小1的 所以month+1
                String dateTime = (new SimpleDateFormat("yyyy-MM-dd").format(date));
                Calendar c = Calendar.getInstance();
                c.setTime(date);

                mYear = Integer.valueOf(c.get(Calendar.YEAR));
                mMonth = Integer.valueOf(c.get(Calendar.MONTH) + 1);
                mDay = Integer.valueOf(c.get(Calendar.DAY_OF_MONTH));
                sign_group_list_date.setText(dateTime);
                // The list is cleared before the request, so an empty or failed response after a
                // date change leaves the list empty rather than stale.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getDataList();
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
                                // returnData sends the current wheel selection to onTimeSelect
                                // above, then the picker closes. Cancel only closes it.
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
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF24AD9D)
                .build();



    }

}
