/*
 * Shows one user's gate records for a single day, with a header giving the hours on site returned
 * for that day. initView reads the user id and a 1-based date from the launching intent, sets up
 * the list and starts a refresh. Every refresh calls getDoorRecord, which posts those values and
 * fills the header and the list from the response. The date is never changed on this screen, so
 * each refresh asks for the same day.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.statics.LogEntry;
import com.zj.fennetor.bean.ne.work.EntranceInfo;
import com.zj.fennetor.modules.labor.adapter.SignDoorRecordAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

public class SignDoorRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout refresh_layout;
    private RecyclerView rv_sign;
    private TextView door_date;
    private SignDoorRecordAdapter signDoorRecordAdapter;
    private String userId;
    /**
     * initView overwrites these from the intent extras when an intent is present, with today's
     * values used for any missing extra.
     */
    private int mYear = 2020;
    private int mMonth = 12;
    private int mDay = 12;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_door_record;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            // The extra keys here carry an m prefix, unlike the person list screen, and they must
            // match the ones written by launchMe below.
            mYear = intent.getIntExtra("mYear", DateUtils.getCurrentYear());
            mMonth = intent.getIntExtra("mMonth", DateUtils.getCurrentMonth());
            mDay = intent.getIntExtra("mDay", DateUtils.getCurrentDay());
        }

        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Pulling down re-requests the same user and date.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDoorRecord();
            }
        });

        rv_sign = (RecyclerView) findViewById(R.id.rv_sign);
        door_date = (TextView) findViewById(R.id.door_date);
        rv_sign.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        signDoorRecordAdapter = new SignDoorRecordAdapter();
        rv_sign.setAdapter(signDoorRecordAdapter);
        signDoorRecordAdapter.setOnItemClickListener(this);
        // The first load happens through the refresh listener, which this call triggers.
        refresh_layout.autoRefresh();
    }

    /**
     * Posts an empty JSON body, with the token, project, user id and date all carried in the query
     * string. The callback is given refresh_layout.
     */
    public void getDoorRecord() {
        JsonObject params = new JsonObject();
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/entrance/searchEntranceInfoByUserId"
                        + String.format("?token=%s&projectId=%s&userId=%s&year=%d&month=%d&day=%d",
                        getCenter().getUserTokenFromSharePre(),
                        getCenter().getProjectId(), userId,
                        mYear,mMonth,mDay
                ),
                params.toString(),
                new BaseResultCallback<DataResult<LogEntry>>(refresh_layout, 0, this) {
                    @Override
                    public void onResponse(DataResult<LogEntry> response) {
                        // On code 1 with a payload, the header shows getFaceTime as returned,
                        // followed by the unit text, and the list is replaced by getFaceInfoList.
                        // Otherwise the header and list keep their previous contents.
                        if (response.getCode() == 1) {
                            LogEntry dataInfo = response.getData();
                            if (dataInfo != null) {
                                door_date.setText("在场："+dataInfo.getFaceTime()+"小时");
                                List<EntranceInfo> infoList = dataInfo.getFaceInfoList();
                                signDoorRecordAdapter.setNewData(infoList);
                            }
                        }
                    }
                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }
                });
    }

    /**
     * These extra keys match initView, and initMonth is 1-based, as SignDoorPersonActivity passes
     * it.
     */
    public static void launchMe(Activity activity,String userId,int initYear,int initMonth,int initDay) {
        Intent newIntent = new Intent(activity, SignDoorRecordActivity.class);
        newIntent.putExtra("userId", userId);
        newIntent.putExtra("mYear", initYear);
        newIntent.putExtra("mMonth", initMonth);
        newIntent.putExtra("mDay", initDay);
        activity.startActivity(newIntent);
    }

    @Override
    public String getDynTitle() {
        return "闸机信息";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
