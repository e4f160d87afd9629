/*
 * Shows payment submission records, optionally for one contract, as a pull-to-refresh list that
 * loads 20 records per request. The contract comes from the launching intent. initView wires the
 * adapter and refresh layout and then triggers a refresh, and every page request goes through
 * getData. The field from holds the offset of the next page: a refresh resets it to 0, and each
 * full page advances it by PAGE_SIZE. Tapping a record opens its detail screen.
 */
package com.zj.fennetor.modules.material_purchase.activity;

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
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.CostPayment;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.adapter.PayListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PayRecordActivity extends BaseActivity {
    RecyclerView rv_list;
    SmartRefreshLayout refresh_layout;
    PayListAdapter adapter;
    /**
     * Offset of the next page to request; while it is 0 the next successful response replaces the
     * list instead of appending to it.
     */
    int from=0;
    String payStatus;
    CbMaterialContract contract;
    String keywords;

    int PAGE_SIZE=20;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Read here from the "contract" extra that launchMe puts in the intent; it may be null,
        // and then getData sends no contract filter.
        contract= (CbMaterialContract) getIntent().getSerializableExtra("contract");
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Balances the register call in initView so the bus stops delivering events to this screen
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayListAdapter();
        adapter.setRecord(true);
        adapter.bindToRecyclerView(rv_list);
        adapter.setEmptyView(R.layout.empty_view_spray);
        // Load-more reuses getData with the current from, so it fetches the page after the rows
        // already shown.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rv_list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PurchasePayDetailActivity.launchMe(getActivity(), PayRecordActivity.this.adapter.getItem(position));
            }
        });

        refresh_layout = findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the offset makes the response clear the list, so a pull refresh starts
                // over from the first page.
                from=0;
                getData();
            }
        });
        // Starts the first load through the refresh listener above, so the initial fetch also
        // begins at offset 0.
        refresh_layout.autoRefresh();
    }

    private void getData(){
        JsonObject jo=new JsonObject();
        // Without a contract the request body is an empty JSON object.
        if (contract!=null){
            jo.addProperty("contractId",contract.getId());
        }
        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s/documentation/getPaySubmitRecord" +
                        String.format("?token=%s&from=%s&howmany=%s", getCenter().getUserTokenFromSharePre(),
                                from, PAGE_SIZE), jo.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, from, getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // A code other than 1, or missing data, shows a server error toast and
                        // leaves the list and its load-more state as they were.
                        if (response.getCode() == 1 && response.getData() != null) {
                            if (from==0){
                                adapter.setNewData(new ArrayList<>());
                            }
                        }else{
                            T.showShort("服务器出错");
                            return;
                        }
                        List<CostPayment> list=response.getData().getDocCostPaymentList();
                        // A null list also returns early, without ending or completing the
                        // load-more state.
                        if (list==null){
                            return;
                        }
                        // A short page means nothing more is left. For 45 records, the pages at 0
                        // and 20 each return 20 rows and move from to 20 and then 40, and the page
                        // at 40 returns 5 rows and ends loading. With exactly 40 records, the
                        // third request returns 0 rows and ends loading the same way.
                        if (list.size()<PAGE_SIZE){
                            adapter.addData(list);
                            adapter.loadMoreEnd(true);
                        }else {
                            adapter.addData(list);
                            from+=PAGE_SIZE;
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_pay_list_record;
    }

    /**
     * Empty handler. EventBus of this package requires a registered subscriber to have an onEvent
     * method, so this method lets the register call in initView succeed.
     */
    public void onEvent(EventManager eventManager){
    }

    public static void launchMe(Activity activity, CbMaterialContract contract){
        Intent intent=new Intent(activity,PayRecordActivity.class);
        intent.putExtra("contract",contract);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "提交记录";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
