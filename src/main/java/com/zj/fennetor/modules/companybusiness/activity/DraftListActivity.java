/*
 * Lists the current user's draft material work-flows for the current project and reopens a tapped
 * draft in AddMaterialOrderActivity, passing along the warehouse id this screen was launched with.
 * initView registers with EventBus, reads the extra, sets up the list and loads the data. A
 * save-success event closes the screen, and doInDestroy unregisters from EventBus.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.companybusiness.adapter.DraftAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DraftListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Read from the "mWarehouseId" extra written by launchMe; it stays null if the intent lacks
     * the extra, and it is passed on unchanged.
     */
    private String mWarehouseId;
    private DraftAdapter adapter;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_draft_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy, so onEvent only reaches this activity while
        // it is alive.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            mWarehouseId = intent.getStringExtra("mWarehouseId");
        }
        RecyclerView recyclerView = findViewById(R.id.draft_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new DraftAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        getData();
    }

    /**
     * 查询材料单草稿的方法
     */
    private void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("createrId", getCenter().getUserRole().getUserId());
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("status", WorkFlowStatus.DRAFT.toString());
        jsonObject.addProperty("type", WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL.toString());
        String tokenAddr = String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s/workFlow/search" + tokenAddr,
                jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        if (result.getCode() == 1) {
                            DemandEntry data = result.getData();
                            if (data!=null) {
                                List<WorkFlow> workFlowList = data.getWorkFlowList();
                                adapter.setNewData(workFlowList);
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WorkFlow workFlow = this.adapter.getItem(position);
        // Reopens the draft for editing with request code 0, together with this screen's warehouse
        // id.
        AddMaterialOrderActivity.launchMe(this, 0, mWarehouseId, workFlow);
    }

    @Override
    public String getDynTitle() {
        return "草稿";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Started for result, so the caller receives the outcome under its own requestCode.
     */
    public static void launchMe(Activity activity, int requestCode, String mWarehouseId) {
        Intent intent = new Intent(activity, DraftListActivity.class);
        intent.putExtra("mWarehouseId", mWarehouseId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Called by EventBus for EventManager events; only a contract-save success closes this list,
     * so saving the reopened draft also dismisses the draft list. Other event types are ignored.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_SAVE_CONTRACT_SUCCESS) {
            finish();
        }
    }
}
