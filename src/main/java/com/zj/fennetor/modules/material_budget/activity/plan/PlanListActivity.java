/*
 * Shows the need records for one material in a pull-to-refresh list, and opens a detail screen
 * when a record is tapped. launchMe writes the material as a serializable intent extra, and
 * getAppPatternLayoutInfo reads it back. The material then drives the title, the adapter and the
 * materialId query parameter. Each refresh posts an empty JSON body to the search endpoint, and
 * the response replaces the adapter's rows.
 */
package com.zj.fennetor.modules.material_budget.activity.plan;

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
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.Material;
import com.zj.fennetor.bean.ne.materiel.MaterialNeed;
import com.zj.fennetor.modules.material_budget.adapter.PlanAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class PlanListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView rv_budget;
    SmartRefreshLayout refresh_layout;

    /**
     * Assigned only in getAppPatternLayoutInfo from the "material" extra; it stays null when there
     * is no intent or no such extra.
     */
    private Material material;

    private PlanAdapter adapter;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_plan_list;
    }

    @Override
    public boolean isDynTitle() {
        return material != null;
    }

    /**
     * Dereferences material without a check, so it relies on isDynTitle returning false whenever
     * material is null.
     */
    @Override
    public String getDynTitle() {
        return material.getName();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            material = (Material) intent.getSerializableExtra("material");
        }
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        rv_budget = (RecyclerView) findViewById(R.id.rv_budget);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });

        rv_budget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlanAdapter(material);
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(rv_budget);
        adapter.setEmptyView(R.layout.empty_view_spray);

        // Starts the refresh animation, which fires the listener above and so makes the first
        // getData call.
        refresh_layout.autoRefresh();
    }

    private void getData() {
        JsonObject params = new JsonObject();
        // Token, project and company come from getCenter; when material is null, materialId is
        // still sent but empty, e.g. a query ending in &materialId= .
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/searchMaterialNeed/search" + String.format("?token=%s&projectId=%s&companyId=%s&materialId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                getCenter().getUserInfoFromSharePre().getCompanyInfoId(), material != null ? material.getId() : ""), params.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 0, this) {

            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Rows are cleared before the result is checked, so a failed or empty response
                // leaves the list empty with the empty view shown, not stale records.
                adapter.setNewData(new ArrayList<>());
                // Success needs code 1 and a data object; code 1 with a null need list stays empty
                // with no toast, and any other case shows the error toast.
                if (response.getCode() == 1 && response.getData() != null) {
                    List<MaterialNeed> list = response.getData().getMaterialNeedList();
                    if (list != null) {
                        adapter.setNewData(list);
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    public static void launchMe(Activity activity, Material data) {
        Intent intent = new Intent(activity, PlanListActivity.class);
        intent.putExtra("material", data);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter rather than the callback argument; a null item, such as one
        // for a position outside the data, opens nothing.
        MaterialNeed data = this.adapter.getItem(position);
        if (data != null) {
            PlanDetailActivity.launchMe(this, data);
        }
    }

}
