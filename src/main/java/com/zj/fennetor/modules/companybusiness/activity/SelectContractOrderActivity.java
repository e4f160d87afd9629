/*
 * Lists purchase orders for the current project and company and hands the tapped order back to the
 * caller as an activity result. initView reads the order type and an optional attached object id
 * from the intent, sets up the list and calls getData once. getData posts the project id, company
 * id, orderType and, when present, attachedObjectId, then fills the adapter from the reply's dto
 * list. A selection puts the order under "data" with RESULT_OK and finishes; every launchMe
 * overload starts the screen for a result.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.modules.companybusiness.adapter.ContractOrderAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择合同订单
 */

public class SelectContractOrderActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private ContractOrderAdapter adapter;
    private int type;//类型
    /**
     * Optional narrowing of the search; when it is null or empty, no attachedObjectId is sent.
     * Only the six-argument launchMe supplies it.
     */
    private String attachedObjectId;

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
            // Defaults to 1 when the extra is absent; unlike the contract screen, the value is
            // always sent, even when it is 0.
            type = intent.getIntExtra("type", 1);
            attachedObjectId = intent.getStringExtra("attachedObjectId");
        }

        RecyclerView recycler = (RecyclerView) findViewById(R.id.contract_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ContractOrderAdapter();
        adapter.setOnItemClickListener(this);
        recycler.setAdapter(adapter);
        getData();
    }

    /*
    * 获取对应订单数据
    * */
    private void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        // Sent unconditionally, so a 0 that reaches here is passed on as a filter value rather
        // than dropped.
        jsonObject.addProperty("orderType", type);
        if (!TextUtils.isEmpty(attachedObjectId)) {
            jsonObject.addProperty("attachedObjectId", attachedObjectId);
        }
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/MaterialContractOrderInvoice/search2" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Success is code 1 only; other codes leave the rows untouched. Null data
                        // or a null dto list clears the rows by setting an empty list.
                        if (response.getCode() == 1) {
                            List<MaterialContractOrder> list = new ArrayList<>();
                            DemandEntry result = response.getData();
                            if (result != null) {
                                // Orders arrive in the reply's generic dto list, not in a field
                                // named for orders.
                                List<MaterialContractOrder> dtoList = result.getDtoList();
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
        Intent intent = new Intent(activity, SelectContractOrderActivity.class);
        // Without attachedObjectId, the search covers all orders of this type for the project and
        // company.
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 启动此Activity
     */
    public static void launchMe(Activity activity, String mWarehouseId, int type, int requestCode, int isreceipt) {
        Intent intent = new Intent(activity, SelectContractOrderActivity.class);
        intent.putExtra("mWarehouseId", mWarehouseId);
        intent.putExtra("type", type);
        intent.putExtra("isreceipt", isreceipt);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动此Activity
     */
    public static void launchMe(Activity activity, String mWarehouseId, int type, int requestCode, int isreceipt, String attachedObjectId) {
        Intent intent = new Intent(activity, SelectContractOrderActivity.class);
        intent.putExtra("mWarehouseId", mWarehouseId);
        intent.putExtra("type", type);
        intent.putExtra("isreceipt", isreceipt);
        // A null or empty id here behaves like the shorter overloads, because getData skips it.
        intent.putExtra("attachedObjectId", attachedObjectId);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 条目点击，返回所选订单
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MaterialContractOrder bean = this.adapter.getItem(position);
        Intent intent = new Intent();
        // The tapped order goes back under "data"; the caller receives it in onActivityResult with
        // the request code that was passed to launchMe.
        intent.putExtra("data", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public String getDynTitle() {
        return "采购订单";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
