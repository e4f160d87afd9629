/*
 * Shows project materials in a pull-to-refresh list split across three tabs, and opens the
 * per-material need list when a row is tapped. The selected tab index is kept in currentType.
 * getData turns it into a category query parameter and an optional materialKind body field before
 * posting to the search endpoint. Both pull-to-refresh and tab selection call getData, and each
 * response replaces the adapter's rows.
 */
package com.zj.fennetor.modules.material_budget.activity.plan;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.Material;
import com.zj.fennetor.modules.material_budget.adapter.PlanManageAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class PlanManageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled from TITLES in initView with one entry per title, in the same order that currentType
     * values 0, 1 and 2 map to.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final static String[] TITLES = {"一般材料", "周转材料", "机械设备"};
    /**
     * Index of the last selected tab; it starts at 0 so the first automatic load matches the first
     * tab.
     */
    private int currentType = 0;

    CommonTabLayout tab_layout;
    RecyclerView rv_budget;
    SmartRefreshLayout refresh_layout;

    private PlanManageAdapter adapter;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_plan_manage;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        tab_layout = (CommonTabLayout) findViewById(R.id.tab_layout);
        rv_budget = (RecyclerView) findViewById(R.id.rv_budget);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });

        rv_budget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlanManageAdapter();
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(rv_budget);
        adapter.setEmptyView(R.layout.empty_view_spray);

        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        tab_layout.setTabData(mTabEntities);
        // Selecting a different tab reloads directly through getData; reselecting the current tab
        // does nothing because onTabReselect is empty.
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentType = position;
                getData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        refresh_layout.autoRefresh();
    }

    @Override
    public String getDynTitle() {
        return "需用计划";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    private void getData() {
        String params = "&category=";
        JsonObject paramSplus = new JsonObject();

        // Tabs 0 and 1 both query MATERIEL and differ only by materialKind 1 or 2 in the body; any
        // other index queries TOOL with an empty JSON body. For example, tab 1 yields a query
        // ending in &companyId=<id>&category=MATERIEL with the body {"materialKind":2}.
        if (currentType == 0) {
            params = params + "MATERIEL";
            paramSplus.addProperty("materialKind", 1);
        } else if (currentType == 1) {
            params = params + "MATERIEL";
            paramSplus.addProperty("materialKind", 2);
        } else {
            params = params + "TOOL";
        }
        // The category fragment built above is appended after the session parameters, so the
        // leading ? stays on token and the final order is token, projectId, companyId, category.
        params = String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                getCenter().getUserInfoFromSharePre().getCompanyInfoId()) + params;
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/material/newSearch" + params, paramSplus.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 0, this) {

            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Cleared first so a failed or empty response shows the empty view instead of rows
                // left from the previous tab.
                adapter.setNewData(new ArrayList<>());
                // Only code 1 with a data object counts as success; code 1 with a null material
                // list leaves the list empty without the error toast.
                if (response.getCode() == 1 && response.getData() != null) {
                    List<Material> list = response.getData().getMaterialList();
                    if (list != null) {
                        adapter.setNewData(list);
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    @Authority(70011)
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, PlanManageActivity.class));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the field adapter; the tapped Material becomes the serializable extra that
        // PlanListActivity reads and sends as materialId in its own query.
        Material data = this.adapter.getItem(position);
        if (data != null) {
            PlanListActivity.launchMe(this, data);
        }
    }
}
