/*
 * Lets the user edit budget reminders for the material models of one warehouse category and submit
 * them. getAppPatternLayoutInfo reads the MaterialBudget passed as the "data" extra. getData uses
 * its warehouse, material type and category in a search request whose model list fills
 * BudgetRemindAdapter. The top bar "提交" button posts the adapter's current list to the batch
 * endpoint, and the screen finishes only when the server answers with code 1.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;
import com.zj.fennetor.bean.ne.warehouse.MaterialModelInfo;
import com.zj.fennetor.bean.ne.warehouse.MaterialModelInfoDto;
import com.zj.fennetor.modules.companybusiness.adapter.BudgetRemindAdapter;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

public class CategoryRemindActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private BudgetRemindAdapter adapter;
    /**
     * Filled in getAppPatternLayoutInfo and dereferenced without a null check in getData, so
     * callers must supply it through launchMe.
     */
    private MaterialBudget data;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_category_statistic;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // The "data" key must match the one launchMe writes.
            data = (MaterialBudget) intent.getSerializableExtra("data");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout topBarRightFrameLayout) {
                TextView topBarRightBtn = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                topBarRightBtn.setText("提交");
                topBarRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //先上传，后finish()
                        submit();
                    }
                });
                return topBarRightBtn;
            }
        };
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.statistic_recycler);
        adapter = new BudgetRemindAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        String url = "https://www.builder.example/lwbaoproSvc/gwn/s/materialModelInfo/search";
        JsonObject object = new JsonObject();
        object.addProperty("projectId", getCenter().getProjectId());
        object.addProperty("warehouseId", data.getWarehouseId());
        // The material type is sent as its toString() text, while the category is added as it
        // stands.
        object.addProperty("materialType", data.getMaterialType().toString());
        object.addProperty("materialCategory", data.getMaterialCategory());
        // The token travels as a query parameter; the JSON object is the request body.
        OkHttpClientManager.postAsyn(url.concat(String.format("?token=%s",
                getCenter().getUserTokenFromSharePre())),
                object.toString(),
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Errors are only printed, so the list keeps whatever rows it already had.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(HttpResult result) {
                        // Any code other than 1 leaves the adapter's current rows in place.
                        if (result.getCode() == 1) {
                            List<MaterialModelInfo> modelInfoList = result.getModelInfoList();
                            adapter.setNewData(modelInfoList);
                        }
                    }
                });
    }

    private void submit() {
        // The local name shadows the MaterialBudget field here. It holds the adapter's current
        // rows, which start as the last successful search result.
        List<MaterialModelInfo> data = adapter.getData();
        MaterialModelInfoDto dto = new MaterialModelInfoDto();
        // The rows are wrapped in a DTO and serialized with GsonUtil, not sent as a bare array.
        dto.setModelInfoList(data);
        String url = "https://www.builder.example/lwbaoproSvc/gwn/s/materialModelInfo/batch";
        OkHttpClientManager.postAsyn(url.concat(String.format("?token=%s",
                getCenter().getUserTokenFromSharePre())),
                GsonUtil.toJson(dto),
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(HttpResult result) {
                        if (result.getCode() == 1) {
                            // Closing only on code 1 keeps the screen, and the user's edits, open
                            // when the batch save fails or errors.
                            finish();
                        }
                    }
                });
    }

    public static void launchMe(Activity activity, MaterialBudget data, int requestCode) {
        Intent intent = new Intent(activity, CategoryRemindActivity.class);
        intent.putExtra("data", data);
        // Started for a result, so the caller gets the requestCode back in onActivityResult when
        // this screen finishes.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getDynTitle() {
        return "预算提醒";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
