/*
 * Lists the current project's attendance counts per day: initView builds the list and its adapter,
 * and initData fetches the counts, hands them to the adapter and toggles the no-data text.
 * initData uses mAdapter and mTvNoData, so it depends on initView having run first. launchMe
 * passes the report type as an extra.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.project.SignAnalysisData;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.List;

/**
 * 考勤报表: the project's attendance counts per day, the figures behind the home chart.
 */
public class AttendReportActivity extends BaseActivity {

    /**
     * Intent key of the report type read in initData.
     */
    private static final String INTENT_TYPE = "type";

    private BaseQuickAdapter<SignAnalysisData, BaseViewHolder> mAdapter;
    private TextView mTvNoData;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_unit_list;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "考勤报表";
    }

    @Override
    protected void initView() {
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the date as title, the series name below it and the count with the 人
        // suffix, so a count of 12 shows as 12人.
        mAdapter = new BaseQuickAdapter<SignAnalysisData, BaseViewHolder>(R.layout.item_detail_row) {
            @Override
            protected void convert(BaseViewHolder helper, SignAnalysisData item) {
                helper.setText(R.id.tv_title, item.getDate());
                helper.setText(R.id.tv_sub, item.getName());
                helper.setText(R.id.tv_right, String.format("%d人", item.getCount()));
            }
        };
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // A launch without the type extra asks for type 1.
        OkHttpClientManager.getAsyn("https://www.workforce.example/appSvc/gwn/analysis/signStatic"
                        + String.format("?projectId=%s&type=%d", getCenter().getProjectId(), getIntent().getIntExtra(INTENT_TYPE, 1)),
                new OkHttpClientManager.ResultCallback<List<SignAnalysisData>>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request only shows the no-data text; rows already in the
                        // adapter stay.
                        mTvNoData.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(List<SignAnalysisData> response) {
                        mAdapter.setNewData(response);
                        // The empty check reads the adapter's data after the swap, so the no-data
                        // text follows what the list actually shows.
                        mTvNoData.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * type names the report; 1 is the project's daily attendance.
     */
    public static void launchMe(Activity fromActivity, int type) {
        Intent intent = new Intent(fromActivity, AttendReportActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        fromActivity.startActivity(intent);
    }
}
