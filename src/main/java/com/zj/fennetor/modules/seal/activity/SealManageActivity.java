/*
 * Lists the seal applications for the current project and company, and opens ConfirmSealActivity
 * when a row is tapped. Each resume calls autoRefresh, which makes the refresh listener run
 * getData. Coming back from the confirm screen therefore reloads the list. The response replaces
 * the adapter's data only when its code is 1 and it carries data.
 */
package com.zj.fennetor.modules.seal.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.zj.fennetor.bean.SealManagement;
import com.zj.fennetor.bean.ne.user.ProjectLaborHistoryInfo;
import com.zj.fennetor.modules.seal.adapter.SealManageAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

/**
 * 印章管理
 */
public class SealManageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Kept as a field because doInResume calls autoRefresh on it and getData passes it to the
     * request callback.
     */
    private SmartRefreshLayout refresh_layout;
    private SealManageAdapter adapter;
    /**
     * Passed to BaseResultCallback together with refresh_layout; it is 0 here and never changed.
     */
    private int from=0;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_seal_manage;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a filter text button to the right side of the navigation bar.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout flRightLayout) {
                TextView tvRightView = (TextView) LayoutInflater.from(SealManageActivity.this.getActivity()).inflate(R.layout.textview_right_top, flRightLayout, false);
                tvRightView.setText("筛选");
                tvRightView.setOnClickListener(new View.OnClickListener() {
                    // The click handler is empty, so tapping the filter button does nothing.
                    @Override
                    public void onClick(View v) {
                    }
                });
                return tvRightView;
            }
        };
    }

    @Override
    protected void initView() {
        RecyclerView rv_seal = (RecyclerView) findViewById(R.id.rv_seal);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        adapter = new SealManageAdapter();
        rv_seal.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_seal.setAdapter(adapter);
        // Every pull-down, and every autoRefresh from doInResume, reloads the full list through
        // getData.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void doInResume() {
        super.doInResume();
        // Runs on every resume, including the first, so the list is reloaded after returning from
        // ConfirmSealActivity.
        refresh_layout.autoRefresh();
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, SealManageActivity.class);
        activity.startActivity(intent);
    }

    private void getData() {
        JsonObject json = new JsonObject();
        // The token, project id and company id come from getCenter. The flags projectCategory=0,
        // projectOrCompanyStatus=0 and type=2 are fixed, and the POST body is an empty JSON
        // object.
        String tag = String.format("?token=%s&projectId=%s&companyId=%s&projectCategory=0&projectOrCompanyStatus=0&type=2", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/querySealManagement/query" + tag, json.toString(),
                new BaseResultCallback<DataResult<LaborData<List<ProjectLaborHistoryInfo>>>>(refresh_layout,from,SealManageActivity.this) {
                    @Override
                    public void onResponse(DataResult<LaborData<List<ProjectLaborHistoryInfo>>> response) {
                        if (response.getCode() == 1) {
                            LaborData<List<ProjectLaborHistoryInfo>> data = response.getData();
                            if (data != null) {
                                // setNewData replaces the whole list. A non-1 code or null data
                                // leaves the current rows as they are.
                                List<SealManagement> datas = data.getSealManagementList();
                                SealManageActivity.this.adapter.setNewData(datas);
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter, not the listener parameter; the null check skips launching
        // when no item comes back for the position.
        SealManagement data = this.adapter.getItem(position);
        if (data != null) {
            ConfirmSealActivity.launchMe(this, data);
        }
    }

    @Override
    public String getDynTitle() {
        // Fixed title for this screen, used because isDynTitle returns true.
        return "印章管理";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
