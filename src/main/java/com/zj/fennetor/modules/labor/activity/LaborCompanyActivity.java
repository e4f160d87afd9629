/*
 * Lists the organizations of one type for the current user and project, and opens a detail screen
 * when a row is tapped. launchMe passes the type and title. getAppPatternLayoutInfo copies the
 * type into a field that each list request sends as orgType. initView wires the refresh layout so
 * that both the automatic first load and pull-to-refresh go through getOrganizationList. A
 * successful response replaces the adapter's rows.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.modules.labor.adapter.LaborManageAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.List;

/**
 * 功能：劳务公司
 */
public class LaborCompanyActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout refresh_layout;
    private LaborManageAdapter adapter;
    /**
     * Sent as orgType; it is 1 when the extra is missing and stays 0 if getAppPatternLayoutInfo
     * saw a null intent. It must be set before the first refresh, or the request carries the wrong
     * type.
     */
    private int type;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_labor_company;
    }

    @Override
    public String getDynTitle() {
        Intent intent = getIntent();
        // Used as the screen title because isDynTitle returns true.
        return intent.getStringExtra("title");
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 1);
        }
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOrganizationList();
            }
        });

        RecyclerView rv_labor_company = (RecyclerView) findViewById(R.id.rv_labor_company);
        adapter = new LaborManageAdapter();
        rv_labor_company.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_labor_company.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // autoRefresh fires the listener above, so the first load takes the same path as a manual
        // pull-to-refresh.
        refresh_layout.autoRefresh();
    }

    /**
     * 按组织类型获取单位列表
     */
    private void getOrganizationList() {
        // The body is an empty JSON object; all parameters travel in the query string.
        JsonObject paramJson = new JsonObject();
        String url = "https://service.example/lwbaoproSvc/gwn/s/organization/searchByUser";
        // %d needs the int type field. For example, type 2 ends the URL with "&orgType=2" after
        // the token and project id from getCenter().
        url += String.format("?token=%s&projectId=%s&orgType=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), type);
        OkHttpClientManager.postAsyn(url, paramJson.toString(), new BaseResultCallback<DataResult<LaborData<List<CompanyLibrary>>>>(refresh_layout, 0, this) {
            // Failures are ignored here, so the list keeps whatever rows it already had.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<LaborData<List<CompanyLibrary>>> response) {
                // Only code 1 counts as success; with any other code, or with no data, the current
                // rows remain. setNewData replaces rather than appends, so refreshing does not
                // duplicate rows.
                if (response.getCode() == 1) {
                    LaborData<List<CompanyLibrary>> data = response.getData();
                    if (data != null) {
                        List<CompanyLibrary> infoList = data.getInfoList();
                        adapter.setNewData(infoList);
                    }
                }
            }
        });
    }

    /**
     * Carries the same Authority value as the detail screen's launcher.
     */
    @Authority(90011)
    public static void launchMe(Activity activity, int type, String title) {
        Intent intent = new Intent(activity, LaborCompanyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter, not the parameter. The instanceof check also skips a null
        // item.
        Object obj = this.adapter.getItem(position);
        if (obj instanceof CompanyLibrary) {
            CompanyLibrary library = (CompanyLibrary) obj;
            Organization organizationInfo = library.getOrganizationInfo();
            if (organizationInfo != null) {
                // The organization name becomes the detail title. The empty organizationId makes
                // the detail screen load through its library-id lookup, so rows without
                // organization info open nothing.
                LaborCompanyDetailActivity.launchMe(this, organizationInfo.getName(), "", library.getId());
            }
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
