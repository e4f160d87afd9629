/*
 * Shows a paged list of cost invoices for the current project in two tabs, and sends the selected
 * tab's index to the server as the status filter. initView sets up the tabs, the list and
 * load-more, then fetches the first page. A tab switch or an invoice-added event resets the shared
 * `from` offset to zero and fetches again. Each full page moves `from` forward, and a short page
 * ends load-more. Tapping a row opens that invoice's detail screen.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.material_new.CostInvoice;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.reserve_fund.adapter.ContractInvoiceAdapter;
import com.zj.fennetor.modules.task.view.SpacesItemDecoration;
import com.zj.fennetor.modules.workflow.Invoice_payment.PurchaseInvoiceDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    CommonTabLayout tab_layout;
    /**
     * The position of each title is the value later sent as dataStaus, so reordering these titles
     * changes which records each tab shows.
     */
    private static final String[] TITLES = {"待确认", "已确认"};
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ContractInvoiceAdapter adapter;
    /**
     * Offset of the next page to request. It must be 0 before any fresh load so that the callback
     * replaces the list instead of appending to it.
     */
    private int from = 0;
    private int PAGE_SIZE = 20;
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_invoice_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in doInDestroy, so onEvent receives events only while
        // this activity is alive.
        EventBus.getDefault().register(this);
        RecyclerView contract_invoice = findViewById(R.id.contract_invoice);
        tab_layout = findViewById(R.id.tab_layout);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setIconVisible(false);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Resetting the offset makes the callback clear the list, so the new tab's rows
                // are not appended after the old tab's rows.
                from = 0;
                getData(tab_layout.getCurrentTab());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        adapter = new ContractInvoiceAdapter(true);
        contract_invoice.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        contract_invoice.setAdapter(adapter);
        contract_invoice.addItemDecoration(new SpacesItemDecoration(15, 30, 30, 15));
        adapter.setOnItemClickListener(this);
        // Load-more does not reset `from`, so each call asks for the page after the rows already
        // shown.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData(tab_layout.getCurrentTab());
            }
        }, contract_invoice);
        from = 0;
        getData(tab_layout.getCurrentTab());
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Reached through EventBus. An invoice-added event reloads the current tab from its first
     * page.
     */
    public void onEvent(EventManager em) {
        if (em.getType() == EventManager.TYPE_PERCHASE_INVOICE_ADD) {
            from = 0;
            getData(tab_layout.getCurrentTab());
        }
    }
    /**
     * Sends status, project and company in the JSON body. Token, offset, page size, search mode
     * and a descending createTime sort go in the query string.
     */
    private void getData(int dataStaus) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataStaus",dataStaus);
        jsonObject.addProperty("projectId",getCenter().getProjectId());
        jsonObject.addProperty("companyId",getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/documentation/getCostInvoiceList"+String.format("?token=%s&searchMode=1&from=%d&howmany=%d&sort=createTime-", getCenter().getUserTokenFromSharePre(), from, PAGE_SIZE), jsonObject.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(),from,getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Only code 1 with non-null data counts as success. Any other response
                        // shows a toast and leaves the list unchanged.
                        if (response.getCode() == 1 && response.getData() != null){
                            // A first-page response clears the list before adding rows, so
                            // refreshes and tab switches never duplicate entries.
                            if (from == 0){
                                adapter.setNewData(new ArrayList<CostInvoice>());
                            }
                            List<CostInvoice> cbMaterialContractList = response.getData().getCostInvoiceList();
                            // A null list returns early. On page zero the list has already been
                            // cleared, so it stays empty and the load-more state is not updated.
                            if (cbMaterialContractList == null) {
                                return;
                            }
                            // With PAGE_SIZE 20, a page of 7 rows is appended and load-more ends.
                            // A page of exactly 20 moves `from` from 0 to 20, so the next
                            // load-more starts at row 20.
                            if (cbMaterialContractList.size() < PAGE_SIZE) {
                                adapter.addData(cbMaterialContractList);
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.addData(cbMaterialContractList);
                                from=from+PAGE_SIZE;
                                adapter.loadMoreComplete();
                            }
                        }else{
                            T.showShort("服务器出错");
                        }
                    }
                });

    }

    public static void launchMe(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, InvoiceListActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the clicked CostInvoice from the typed adapter field rather than the raw
        // parameter, and passes it with the fixed value 2.
        PurchaseInvoiceDetailActivity.launchMe(this, this.adapter.getItem(position),2);
    }

    @Override
    public String getDynTitle() {
        return "成本发票/收据";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
