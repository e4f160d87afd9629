/*
 * Read-only list of material models for the warehouse, material type and category taken from the
 * MaterialBudget in the "data" extra, shown with BudgetStatisticAdapter. It sends the same search
 * request as the budget-reminder screen, but its top bar has no submit button. The list loads in
 * initView and reloads in doInResume.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;
import com.zj.fennetor.bean.ne.warehouse.MaterialModelInfo;
import com.zj.fennetor.modules.companybusiness.adapter.BudgetStatisticAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

/**
 * 功    能：仓库预算-型号统计
 */
public class CategoryStatisticActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private BudgetStatisticAdapter adapter;
    /**
     * Read from the intent in getAppPatternLayoutInfo; getData dereferences it without a null
     * check, so launchMe must supply it.
     */
    private MaterialBudget data;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_category_statistic;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if(intent != null){
            data = (MaterialBudget) intent.getSerializableExtra("data");
        }
        // An empty AppPatternLayoutInfo overrides no navigation, so no right-hand top-bar button
        // is added.
        return new AppPatternLayoutInfo() {
        };
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.statistic_recycler);
        adapter = new BudgetStatisticAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        getData();
    }

    @Override
    protected void doInResume() {
        super.doInResume();
        // Reloads on every resume, so the list is fetched again after returning from another
        // screen, not only at creation.
        getData();
    }

    private void getData() {
        String url = "https://www.builder.example/lwbaoproSvc/gwn/s/materialModelInfo/search";
        JsonObject object = new JsonObject();
        object.addProperty("projectId",getCenter().getProjectId());
        object.addProperty("warehouseId",data.getWarehouseId());
        // The material type goes as its toString() text, matching the reminder screen's request.
        object.addProperty("materialType",data.getMaterialType().toString());
        object.addProperty("materialCategory",data.getMaterialCategory());
        OkHttpClientManager.postAsyn(url.concat(String.format("?token=%s",
                getCenter().getUserTokenFromSharePre())),
                object.toString(),
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures are only printed; the rows already shown stay.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(HttpResult result) {
                        // Any code other than 1 leaves the previous rows displayed.
                        if (result.getCode() == 1) {
                            List<MaterialModelInfo> modelInfoList = result.getModelInfoList();
                            adapter.setNewData(modelInfoList);
                        }
                    }
                });
    }

    public static void launchMe(Activity activity, MaterialBudget data, int requestCode) {
        Intent intent = new Intent(activity, CategoryStatisticActivity.class);
        intent.putExtra("data",data);
        // Started for a result with the caller's requestCode, which comes back in onActivityResult
        // when this screen closes.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getDynTitle() {
        return "型号统计";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
