/*
 * Shows a paged list of cost invoices for the contract passed in the launching intent, and opens
 * an invoice's detail or the add-invoice screen from it. Pull-to-refresh, the adapter's load-more
 * and an EventBus invoice-added event all call getData. getData posts the contract id with the
 * shared offset from and a page size of 20. Refresh and the event reset from to 0 first. The
 * callback clears the list on offset 0, appends the page, then advances from or ends loading on a
 * short page.
 */
package com.zj.fennetor.modules.reserve_fund;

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
import com.zj.fennetor.bean.ne.material_new.CostInvoice;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.reserve_fund.adapter.ContractInvoiceAdapter;
import com.zj.fennetor.modules.task.view.SpacesItemDecoration;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceAddInvoiceActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.PurchaseInvoiceDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ContractInvoiceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Offset of the next page; grows by PAGE_SIZE after each full page and is reset to 0 to reload
     * from the start.
     */
    private int from = 0;
    private int PAGE_SIZE = 20;
    private CbMaterialContract contract;
    private SmartRefreshLayout smartRefreshLayout;
    private ContractInvoiceAdapter adapter;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_invoice;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stores the contract that getData, the title and the add button read; it stays null
            // if the intent lacks the extra.
            contract = (CbMaterialContract) intent.getSerializableExtra("contract");
        }

        return new AppPatternLayoutInfo();
    }

    @Override
    public boolean isDynTitle() {
        // The contract name is used as the title only when a contract was passed.
        return contract != null;
    }

    @Override
    public String getDynTitle() {
        return contract.getContractName();
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in doInDestroy, so onEvent is delivered only while the
        // screen is alive.
        EventBus.getDefault().register(this);

        RecyclerView recyclerView = findViewById(R.id.contract_invoice);
        smartRefreshLayout = findViewById(R.id.refresh_layout);

        adapter = new ContractInvoiceAdapter(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(15,30,30,15));

        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current offset, so it fetches the page after the last full one.
                getData();
            }
        }, recyclerView);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                from = 0;
                getData();
            }
        });
        // Triggers the refresh listener, which gives the first load at offset 0.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);

        super.doInDestroy();
    }

    public void onEvent(EventManager eventManager){
        // Reloads from offset 0.
        if (eventManager.getType()== EventManager.TYPE_PERCHASE_INVOICE_ADD){
            from = 0;
            getData();
        }
    }

    private void getData(){
        JsonObject param = new JsonObject();
        param.addProperty("contractId",contract.getId());
        // Offset, page size, user token and a descending createTime sort go in the query string;
        // the body carries only the contract id.
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/documentation/getCostInvoiceList"+String.format("?token=%s&searchMode=1&from=%d&howmany=%d&sort=createTime-",
                getCenter().getUserTokenFromSharePre(),from,PAGE_SIZE),param.toString(),new BaseResultCallback<DataResult<WarehouseResult>>(smartRefreshLayout, from,getActivity()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> dataResult) {
                if (dataResult.getCode()==1&&dataResult.getData()!=null){
                    // Replacing the list with an empty one before appending means a refresh shows
                    // only the fresh first page.
                    if (from == 0){
                        adapter.setNewData(new ArrayList<CostInvoice>());
                    }
                    List<CostInvoice> list = dataResult.getData().getCostInvoiceList();
                    // A null list returns after any clearing, leaving the load-more state
                    // untouched.
                    if (list == null){
                        return;
                    }
                    // A short page means nothing more to load: with 20 per page, 7 items are
                    // appended and load-more ends, while 20 items move from from 0 to 20 for the
                    // next request.
                    if (list.size()<PAGE_SIZE){
                        adapter.addData(list);
                        adapter.loadMoreEnd(true);
                    }else {
                        adapter.addData(list);
                        from += PAGE_SIZE;
                        adapter.loadMoreComplete();
                    }
                }else {
                    // Any code other than 1, or missing data, only shows a short toast; the list
                    // stays as it was.
                    T.showShort("服务器出错");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.business_add){
            // Passes the same contract to the add-invoice screen; a later invoice-added event
            // reloads this list through onEvent.
            InvoiceAddInvoiceActivity.launchMe(this,contract);
        }
    }

    public static void launchMe(final Activity mContext, int requestCode, CbMaterialContract contract) {
        Intent intent = new Intent(mContext, ContractInvoiceActivity.class);
        // The key matches the one read in getAppPatternLayoutInfo.
        intent.putExtra("contract",contract);
        mContext.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the tapped invoice through the field adapter, not the callback parameter, then
        // opens its detail with mode 1.
        CostInvoice item = this.adapter.getItem(position);
        PurchaseInvoiceDetailActivity.launchMe(this,item,1);
    }
}
