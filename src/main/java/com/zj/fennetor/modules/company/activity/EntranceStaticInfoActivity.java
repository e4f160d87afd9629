/*
 * Shows one day's entrance statistics for the current project: a list of per-row counts plus their
 * total, fetched from the server for a chosen date, along with an editor for an on-site time alarm
 * threshold. initView sets mYear, mMonth and mDay to today and builds the date picker, and
 * initData posts those fields and refills the shared mInfos list that the adapter displays.
 * Picking a date rewrites the three fields and calls initData again. Tapping a row with a nonzero
 * count opens a detail screen for the same date. The right navigation button first fetches the
 * saved threshold and then opens the dialog, and confirming the dialog saves the value back.
 */
package com.zj.fennetor.modules.company.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.work.EntranceHourAlarm;
import com.zj.fennetor.bean.ne.work.EntranceHourAlarmEntry;
import com.zj.fennetor.bean.ne.work.EntranceStaticInfo;
import com.zj.fennetor.modules.company.adapter.EntranceInfoAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.SetThresholdDialog;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出入场数据统计
 */

public class EntranceStaticInfoActivity extends BaseActivity {

    @Override
    public Integer getNameResId() {
        return R.string.title_entrance;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The right button does not open the dialog itself; it starts the search request, and the
        // dialog opens only once that request finishes.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout container) {
                ImageView ivSetThreshold = (ImageView) View.inflate(getActivity(), R.layout.homepage_right_button, null);
                ivSetThreshold.setImageResource(R.drawable.early_warning);
                ivSetThreshold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getThreshold();
                    }
                });
                return ivSetThreshold;
            }
        };
    }

    /**
     * Kept as a field so the close listener can read the typed text back from it; each call to
     * showThresholdDialog replaces it.
     */
    private SetThresholdDialog reasonDialog;

    /**
     * content pre-fills the input. id is the existing alarm's id, or an empty string when none was
     * found, and is forwarded unchanged to setThreshold.
     */
    private void showThresholdDialog(String content, final String id) {
        reasonDialog = new SetThresholdDialog(EntranceStaticInfoActivity.this, R.style.dialog, content, true, new SetThresholdDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                String content = reasonDialog.getContent();
                if (confirm) {
                    // Confirming with empty input shows a red hint and leaves the dialog open, so
                    // the user can type and confirm again.
                    if (TextUtils.isEmpty(content)) {
                        reasonDialog.setHint("请输入预警时间", getResources().getColor(R.color.color_ff5549));
                    } else {
                        try {
                            // For example, "1.5" is sent as 1.5. Text such as "abc" makes
                            // parseDouble throw; the exception is caught, no request is sent, and
                            // the dialog still dismisses below.
                            setThreshold(Double.parseDouble(content), id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }
            }
        }).setNegativeButton(Html.fromHtml("<font color='#666666'>取消</font>")).setPositiveButton(Html.fromHtml("<font color='#FF8D49'>确认</font>"))
                .setTitle("人员在场时间预警").setContent(true);
        reasonDialog.show();
    }

    /**
     * Builds the body {projectId, value, id}, leaving id out when it is empty, as when no alarm
     * was found. The only feedback is a toast, and response code 1 counts as success.
     */
    private void setThreshold(double value, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", getCenter().getProjectId());
            jsonObject.put("value", value);
            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("id", id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The user token goes in the query string, while projectId, value and id travel in the
        // JSON body.
        String url = "https://api.builder.example/proSvc/gwn/s/entrance/alarm/save"
                + String.format("?token=%s",
                getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    T.showShort("设置成功");
                } else {
                    T.showShort("设置失败");
                }
            }
        });
    }


    /**
     * The anonymous callback can only capture final variables, so its results go into a two-slot
     * array: index 0 holds the value and index 1 holds the id. Both start empty, so the dialog
     * opens blank when nothing usable comes back.
     */
    private void getThreshold() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", getCenter().getProjectId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String[] content = {"", ""};
        String url = "https://api.builder.example/proSvc/gwn/s/entrance/alarm/search"
                + String.format("?token=%s",
                getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<EntranceHourAlarmEntry>>(mBar, this) {
            @Override
            public void onResponse(DataResult<EntranceHourAlarmEntry> response) {
                if (response.getCode() == 1) {
                    EntranceHourAlarmEntry data = response.getData();
                    if (data != null) {
                        List<EntranceHourAlarm> entranceHourAlarmList = data.getEntranceHourAlarmList();
                        if (entranceHourAlarmList != null && entranceHourAlarmList.size() > 0) {
                            // Only the first alarm in the list is used; a stored value of 8.0
                            // pre-fills the dialog as "8.0".
                            EntranceHourAlarm entranceHourAlarm = entranceHourAlarmList.get(0);
                            if (entranceHourAlarm != null) {
                                content[0] = String.valueOf(entranceHourAlarm.getValue());
                                content[1] = entranceHourAlarm.getId();
                            }
                        }
                    }
                }
            }

            // The dialog opens here rather than in onResponse, so it still opens with the empty
            // defaults when the code is not 1 or the response holds no alarm.
            @Override
            public void onAfter() {
                super.onAfter();
                showThresholdDialog(content[0], content[1]);
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_entrance_static_info;
    }

    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.tv_count)
    TextView mTvCount;

    @BindView(R.id.lv_infos)
    ListView mLvInfos;

    private EntranceInfoAdapter mInfoAdapter;
    /**
     * initData clears and refills this same list and then notifies the adapter built on it in
     * initView.
     */
    private List<EntranceStaticInfo> mInfos = new ArrayList<>();

    @Override
    protected void initView() {
        mInfoAdapter = new EntranceInfoAdapter(mInfos, getApplicationContext());
        mLvInfos.setAdapter(mInfoAdapter);
        mLvInfos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntranceStaticInfo teamInfo = (EntranceStaticInfo) mInfoAdapter.getItem(position);
                // Rows with a count of 0 are not clickable. A null or empty objectId is sent as
                // "".
                if (teamInfo != null && teamInfo.getCnt() != 0) {
                    Intent intent = new Intent(EntranceStaticInfoActivity.this, EntranceDetailInfoActivity.class);
                    intent.putExtra("objectid", teamInfo.getObjectId() != null && !teamInfo.getObjectId().isEmpty() ? teamInfo.getObjectId() : "");
                    intent.putExtra("name", teamInfo.getName());
                    // The detail screen gets the same year, month and day this screen is showing.
                    intent.putExtra("mYear", mYear);
                    intent.putExtra("mMonth", mMonth);
                    intent.putExtra("mDay", mDay);
                    startActivity(intent);
                }

            }
        });
        // The date starts as today. mMonth is 1-based, and the format pads month and day, so month
        // 3, day 7 shows as "03-07".
        mYear = DateUtils.getCurrentYear();
        mMonth = DateUtils.getCurrentMonth();
        mDay = DateUtils.getCurrentDay();
        mTvDate.setText(String.format("日期筛选：%d-%02d-%02d", mYear, mMonth, mDay));

        // Must run after the date fields are set, because the picker setup reads mYear, mMonth and
        // mDay.
        initCustomTimePicker();
    }

    @BindView(R.id.bar)
    ProgressBar mBar;

    /**
     * Shared by initData, the picker callback and the detail intent. mMonth runs 1–12, unlike
     * Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected void initData() {

        // The token, project and date all go in the query string, and the body is empty.
        String url = "https://api.builder.example/proSvc/gwn/s/project/getEntranceStaticInfo"
                + String.format("?token=%s&projectId=%s&year=%d&month=%d&day=%d",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(),
                mYear,
                mMonth,
                mDay);
        OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>(mBar, this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    // Clearing before addAll stops rows from piling up across repeated date picks.
                    // When the code is not 1, the previous rows and total stay as they were.
                    if (mInfos.size() > 0) {
                        mInfos.clear();
                    }
                    List<EntranceStaticInfo> entranceStaticInfoList = response.getEntranceStaticInfoList();
                    if (entranceStaticInfoList != null)
                        mInfos.addAll(entranceStaticInfoList);
                    mInfoAdapter.notifyDataSetChanged();

                    // The total is the sum of every row's cnt: rows with 3, 0 and 5 show
                    // "总计入场：8人", and an empty list shows 0.
                    int count = 0;
                    for (EntranceStaticInfo info : mInfos) {
                        count += info.getCnt();
                    }
                    mTvCount.setText(String.format("总计入场：%d人", count));

                }
            }
        });

    }

    @OnClick(R.id.tv_date)
    void pickDate() {
        // The picker exists only after initView has built it, so a tap before that does nothing.
        if (pvCustomTime != null) {
            pvCustomTime.show();
        }
    }

    /**
     * Starts this screen with request code 0.
     */
    public static void launchMe(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, EntranceStaticInfoActivity.class);
        fromActivity.startActivityForResult(intent, 0);
    }


    private TimePickerView pvCustomTime;

    private void initCustomTimePicker() {
        Calendar date_sys = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(mYear, mMonth - 1, mDay);
        Calendar startDate = Calendar.getInstance();
        // The earliest selectable day is the same month and day five years back.
        startDate.set(date_sys.get(Calendar.YEAR) - 5, date_sys.get(Calendar.MONTH), date_sys.get(Calendar.DAY_OF_MONTH));
// 设置最小值，只能从五年前开始选
        Calendar endDate = Calendar.getInstance();
        // The upper bound is today. setDate(endDate) below also makes the picker open on today
        // each time, not on the last chosen day.
        endDate.set(date_sys.get(Calendar.YEAR), date_sys.get(Calendar.MONTH), date_sys.get(Calendar.DAY_OF_MONTH));
// 设置最大值，只能现在
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Zero-padded yyyy-MM-dd strings sort as text in date order, so compareTo works as
                // a date comparison. A date after today is replaced by today.
                String dateTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                Calendar ca = Calendar.getInstance();
                String date_now = new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());

                if (dateTime.compareTo(date_now) > 0) {

                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                    mTvDate.setText("日期筛选：" + date_now);
                } else {
                    mTvDate.setText("日期筛选：" + dateTime);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is 0-based, so 1 is added to keep mMonth 1–12.
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                }


                // Reloads after every selection, including the case where the date was reset to
                // today.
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
                                // returnData makes the picker call onTimeSelect with the chosen
                                // date before dismissing. Cancel only dismisses, so there is no
                                // reload.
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

}
