/*
 * Lists one labor leader's workers with their on-site hours for a chosen day, and lets the user
 * change the day or open one worker's records. initView reads the title name and year, month and
 * day from the launching Intent, falling back to today, then binds the list and builds the date
 * picker. initData posts the project id, leader id and date, and refills the shared
 * mEntranceDetail list in place. Picking a date rewrites mYear, mMonth and mDay and calls initData
 * again. Tapping a row passes that worker and the same date to EntranceInfoActivity.
 */
package com.zj.fennetor.modules.company.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.HourDetail;
import com.zj.fennetor.bean.HourList;
import com.zj.fennetor.datareturn.ReturnEntrance;
import com.zj.fennetor.modules.company.adapter.EntranceDetailInfoAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EntranceDetailInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Intent intent;

    private String name;

    /**
     * Backs the adapter directly: it is cleared and refilled but never replaced, so the adapter
     * keeps holding the same list object.
     */
    private List<HourDetail> mEntranceDetail = new ArrayList<>();
    private EntranceDetailInfoAdapter mDetailAdapter;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    /**
     * Selected day with a 1-based month (1–12); it is sent to the server, shown in mTvDate and
     * forwarded to the next screen.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    //自定义控件集合
    private TimePickerView pvCustomTime;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    @BindView(R.id.lv_infos_detail)
    ListView lv_infos_detail;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void initView() {
        intent = getIntent();

        name = intent.getStringExtra("name");
        // Missing extras default to today's values from DateUtils.
        mYear = intent.getIntExtra("mYear", DateUtils.getCurrentYear());
        mMonth = intent.getIntExtra("mMonth", DateUtils.getCurrentMonth());
        mDay = intent.getIntExtra("mDay", DateUtils.getCurrentDay());
		mDetailAdapter = new EntranceDetailInfoAdapter(mEntranceDetail, this.getApplicationContext());
        lv_infos_detail.setAdapter(mDetailAdapter);
        lv_infos_detail.setOnItemClickListener(this);

        tv_title_name.setText(name);

        // %02d zero-pads month and day, so month 3 and day 7 display as -03-07.
        mTvDate.setText(String.format("日期筛选：%d-%02d-%02d", mYear, mMonth, mDay));

        initCustomTimePicker();
    }

    @Override
    protected void initData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", getCenter().getProjectId());
            // The leader id comes from the "objectid" extra; initData relies on initView having
            // already stored intent, or this call would hit a null field.
            jsonObject.put("laborLeaderId", intent.getStringExtra("objectid"));
            jsonObject.put("year", mYear);
            jsonObject.put("month", mMonth);
            jsonObject.put("day", mDay);

        } catch (JSONException e) {
            // If a put throws, the keys added so far are kept and the request is still sent.
            e.printStackTrace();
        }
        // The user token travels as a query parameter and the JSON object is the request body.
        OkHttpClientManager.postAsyn("https://www.labor-service.example/proSvc/gwn/s/entrance/hour/search"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), jsonObject.toString(), new OkHttpClientManager.ResultCallback<ReturnEntrance>(EntranceDetailInfoActivity.this) {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ReturnEntrance response) {
                // Only code 1 counts as success; any other code, a null data or a null list leaves
                // the current rows on screen.
                if(response.getCode() == 1) {
                    HourList data = response.getData();
                    if(data != null) {
                        List<HourDetail> list = data.getList();
                        if(list != null) {
                            // Clear then addAll replaces the rows, so an empty server list empties
                            // the screen.
                            if(mEntranceDetail.size() > 0) {
                                mEntranceDetail.clear();
                            }
                            mEntranceDetail
                                    .addAll(list);
                            mDetailAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The date row opens the picker only once initCustomTimePicker has built it.
        if(v.getId() == R.id.entrance_back) {
            finish();
        }else if (v.getId() == R.id.tv_date_container) {
            //时间选择器
            if (pvCustomTime != null)
                pvCustomTime.show();
        }
    }

    private void initCustomTimePicker() {

        //当前时间
        Calendar date_sys = Calendar.getInstance();//当前日期

        Calendar selectedDate = Calendar.getInstance();

        selectedDate.set(mYear, mMonth -1, mDay);

        //开始时间
        Calendar startDate = Calendar.getInstance();

        // The earliest selectable date is today's month and day five years back; the latest is
        // today.
        startDate.set(date_sys.get(Calendar.YEAR) - 5, date_sys.get(Calendar.MONTH), date_sys.get(Calendar.DATE));//设置开始日期

        //结束时间
        Calendar endDate = Calendar.getInstance();

        endDate.set(date_sys.get(Calendar.YEAR), date_sys.get(Calendar.MONTH), date_sys.get(Calendar.DATE));//设置终止日期

        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The zero-padded yyyy-MM-dd form orders fields largest first, so comparing the
                // strings compares the dates.
                String dateTime = new SimpleDateFormat("yyyy-MM-dd").format(date);//这是获取到的选择后的时间，拿着去跟当前日期，若大于就是不可选择
                Calendar ca = Calendar.getInstance();
                String date_now = new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());//这是当前日期，拿着去跟上面获取到日期作比较，产生上面的判断
                // A date after today is replaced by today, both in the fields and in the label.
                if(dateTime.compareTo(date_now)>0){
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                    mTvDate.setText("日期筛选："+date_now);
                }else {
                    mTvDate.setText("日期筛选："+dateTime);
                    //获取到选择后的时间，进行年月日拆分
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is 0-based, so adding 1 turns January's 0 into 1 to match the
                    // 1-based fields.
                    mMonth = calendar.get(Calendar.MONTH)+1;
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                // Re-queries with the new date whether it was accepted as picked or clamped to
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

                                // returnData hands the current wheel values to onTimeSelect;
                                // dismiss then closes the dialog.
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

    @Override
    public Integer getNameResId() {
        return null;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_entrance_detail_info;
    }

    public String getTitleName() {
        return name;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HourDetail hourDetail = mEntranceDetail.get(position);
        // Carries the worker's id and name and the currently selected date, so the next screen
        // opens on the same day.
        Intent intent = new Intent(this, EntranceInfoActivity.class);
        intent.putExtra("userId", hourDetail.getUserId());
        intent.putExtra("name", hourDetail.getUserName());
        intent.putExtra("mYear", mYear);
        intent.putExtra("mMonth", mMonth);
        intent.putExtra("mDay", mDay);
        startActivity(intent);
    }
}
