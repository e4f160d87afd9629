/*
 * Shows the current project's purchase contracts and returns the one the user taps to the screen
 * that started it. initView reads the type extra, builds the list and calls getData once. getData
 * posts the project id, plus the type when it is nonzero, and fills the adapter from the reply's
 * material contract list. A tap puts that contract in the result intent under "data" with
 * RESULT_OK and closes the screen, so callers start it for a result, as both launchMe overloads
 * do.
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
import com.zj.fennetor.bean.ne.materiel.MaterialContract;
import com.zj.fennetor.modules.companybusiness.adapter.ContractAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择采购合同
 */

public class SelectContractNewActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Created in initView and filled only by getData's callback, so onItemClick indexes into
     * whatever rows the last successful reply set.
     */
    private ContractAdapter adapter;
    private int type;//类型

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_contract;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 1; if there is no intent at all the field keeps its default 0,
            // which getData treats as "send no type filter".
            type = intent.getIntExtra("type", 1);
        }

        RecyclerView recycler = (RecyclerView) findViewById(R.id.contract_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ContractAdapter();
        adapter.setOnItemClickListener(this);
        recycler.setAdapter(adapter);
        getData();
    }

    /*
    * 获取对应合同数据
    * */
    private void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        // A type of 0 leaves the filter out of the request, so contracts of every type are asked
        // for.
        if (type != 0) {
            jsonObject.addProperty("type", type);
        }
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/materialContract/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Only code 1 counts as success; any other code leaves the rows as they
                        // were. On success, null data or a null list still replaces the rows with
                        // an empty list.
                        if (response.getCode() == 1) {
                            List<MaterialContract> list = new ArrayList<>();
                            DemandEntry result = response.getData();
                            if (result != null) {
                                List<MaterialContract> dtoList = result.getMaterialContractList();
                                if (dtoList != null) {
                                    list.addAll(dtoList);
                                }
                            }
                            adapter.setNewData(list);
                        }
                    }
                });
    }

    /**
     * 启动此Activity
     */
    public static void launchMe(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, SelectContractNewActivity.class);
        // Read back in initView; passing 0 here gives an unfiltered contract search.
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 启动此Activity
     */
    public static void launchMe(Activity activity, String mWarehouseId, int type,
                                int requestCode, int isreceipt) {
        Intent intent = new Intent(activity, SelectContractNewActivity.class);
        // Besides type, this overload also stores a warehouse id and a receipt flag in the intent
        // under these keys.
        intent.putExtra("mWarehouseId", mWarehouseId);
        intent.putExtra("type", type);
        intent.putExtra("isreceipt", isreceipt);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 条目点击，返回所选合同
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current rows, which are exactly the list from the
        // last successful fetch.
        MaterialContract bean = this.adapter.getItem(position);
        Intent intent = new Intent();
        // The contract reaches the caller's onActivityResult under the key "data", paired with the
        // request code that was given to launchMe.
        intent.putExtra("data", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public String getDynTitle() {
        return "采购合同";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
