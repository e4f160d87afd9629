/*
 * Shows one contract's settlements, payments or received invoices in a paged, pull-to-refresh
 * list, 20 rows per request. The integer flag from the launching intent picks the list: 0 for
 * settlements, 1 for payments and any other value for invoices. The same choice is made in the
 * title, in the adapter setup and in the data request. Only the adapter for that flag is created,
 * and only the matching request method writes into it. Each request posts the contract id together
 * with the user token, project, company and current offset, and the shared field from tracks how
 * far paging has gone.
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
import com.zj.fennetor.bean.ne.material_new.MaterialContract;
import com.zj.fennetor.bean.ne.material_new.MaterialContractInvoice;
import com.zj.fennetor.bean.ne.material_new.MaterialContractSettlement;
import com.zj.fennetor.bean.ne.material_new.MaterialPayment;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.adapter.ContractInvoiceAdapter;
import com.zj.fennetor.modules.material_purchase.adapter.ContractPaymentAdapter;
import com.zj.fennetor.modules.material_purchase.adapter.ContractSettlementAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同-结算-已付款/已收票据
 */

public class PriceListActivity extends BaseActivity {
    RecyclerView recyclerView;
    /**
     * Assigned only in getDynTitle from the "flag" extra; setRecyclerView and getData read it, so
     * they see the launched value only after the title has been computed.
     */
    int flag;//0 1 2
    SmartRefreshLayout refresh_layout;
    /**
     * Sent as howmany; a response with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Of the three adapters, only the one matching flag is created; the other two stay null for
     * the life of the screen.
     */
    ContractSettlementAdapter settlementAdapter;
    ContractPaymentAdapter paymentAdapter;
    ContractInvoiceAdapter invoiceAdapter;

    /**
     * Offset of the next page, shared by all three request methods, although only one of them runs
     * for a given flag.
     */
    int from = 0;
    /**
     * Required: every request method calls contract.getId() directly, so the screen must be
     * started through launchMe with a non-null contract.
     */
    MaterialContract contract;
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        contract=(MaterialContract) getIntent().getSerializableExtra("contract");
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refresh_layout = findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes the next response replace the list instead of appending to
                // it.
                from = 0;
                getData();
            }
        });
        refresh_layout.autoRefresh();

        // Creates the adapter that the response callbacks write into; each callback dereferences
        // its adapter, so the adapter must exist before a response arrives.
        setRecyclerView();
    }

    private void getData() {
        // Same mapping as setRecyclerView and getDynTitle; if they disagreed, a request would
        // write into an adapter that was never created.
        if (flag == 0) {
            getSettlementData();
        } else if (flag == 1) {
            getPaymentData();
        } else {
            getInvoiceData();
        }
    }

    /**
     * Builds the adapter for the current flag, binds it to the list with an empty view, and hooks
     * load-more to that flag's request method, so scrolling to the end fetches the page at offset
     * from.
     */
    private void setRecyclerView() {
        if (flag == 0) {
            settlementAdapter = new ContractSettlementAdapter();
            settlementAdapter.bindToRecyclerView(recyclerView);
            settlementAdapter.setEmptyView(R.layout.empty_view_spray);
            settlementAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getSettlementData();
                }
            }, recyclerView);
            settlementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
        } else if (flag == 1) {
            paymentAdapter = new ContractPaymentAdapter();
            paymentAdapter.bindToRecyclerView(recyclerView);
            paymentAdapter.setEmptyView(R.layout.empty_view_spray);
            paymentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getPaymentData();
                }
            }, recyclerView);
            paymentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
        } else {
            invoiceAdapter = new ContractInvoiceAdapter();
            invoiceAdapter.bindToRecyclerView(recyclerView);
            invoiceAdapter.setEmptyView(R.layout.empty_view_spray);
            invoiceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getInvoiceData();
                }
            }, recyclerView);
            invoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
        }
    }

    private void getInvoiceData() {
        JsonObject jo = new JsonObject();
        // The invoice search sends the contract id in the body under the key materialContractId.
        jo.addProperty("materialContractId", contract.getId());
        // The query uses %d for from and PAGE_SIZE, so both go out as plain integers alongside the
        // token, project id and company id.
        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s/materialContractIdToInvoice/search" +
                        String.format("?token=%s&projectId=%s&companyId=%s&from=%d&howmany=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                                getCenter().getUserInfoFromSharePre().getCompanyInfoId(), from, PAGE_SIZE), jo.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, from, getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // Code 1 with data counts as success, and on the first page the old rows
                        // are cleared before the new ones are added. Anything else shows a server
                        // error toast and returns without changing the list or its load-more
                        // state.
                        if (response.getCode() == 1 && response.getData() != null) {
                            if (from == 0) {
                                invoiceAdapter.setNewData(new ArrayList<>());
                            }
                        } else {
                            T.showShort("服务器出错");
                            return;
                        }
                        List<MaterialContractInvoice> list = response.getData().getMaterialContractInvoiceList();
                        // A null list leaves the adapter untouched, including its load-more state.
                        if (list == null) {
                            return;
                        }
                        // Paging example: with 25 invoices, the request at from 0 gets 20 rows,
                        // adds them and moves from to 20. The request at 20 gets 5 rows, fewer
                        // than PAGE_SIZE, so loading ends. With exactly 20 invoices, the second
                        // request returns 0 rows and ends loading the same way.
                        if (list.size() < PAGE_SIZE) {
                            invoiceAdapter.addData(list);
                            invoiceAdapter.loadMoreEnd(true);
                        } else {
                            invoiceAdapter.addData(list);
                            from += PAGE_SIZE;
                            invoiceAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void getPaymentData() {
        JsonObject jo = new JsonObject();
        // Unlike the settlement and invoice requests, the payment search sends the contract under
        // the key contractId.
        jo.addProperty("contractId", contract.getId());
        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s/searchGrMaterialPayment/search" +
                        String.format("?token=%s&projectId=%s&companyId=%s&from=%d&howmany=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                                getCenter().getUserInfoFromSharePre().getCompanyInfoId(), from, PAGE_SIZE), jo.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, from, getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1 && response.getData() != null) {
                            if (from == 0) {
                                paymentAdapter.setNewData(new ArrayList<>());
                            }
                        } else {
                            T.showShort("服务器出错");
                            return;
                        }
                        // Payments come from materialPaymentList of the shared WarehouseResult and
                        // follow the same first-page clear and short-page end as invoices.
                        List<MaterialPayment> list = response.getData().getMaterialPaymentList();
                        if (list == null) {
                            return;
                        }
                        if (list.size() < PAGE_SIZE) {
                            paymentAdapter.addData(list);
                            paymentAdapter.loadMoreEnd(true);
                        } else {
                            paymentAdapter.addData(list);
                            from += PAGE_SIZE;
                            paymentAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void getSettlementData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("materialContractId", contract.getId());
        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s/searchGrMaterialContractSettlement/search" +
                        String.format("?token=%s&projectId=%s&companyId=%s&from=%d&howmany=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                                getCenter().getUserInfoFromSharePre().getCompanyInfoId(), from, PAGE_SIZE), jo.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, from, getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1 && response.getData() != null) {
                            if (from == 0) {
                                settlementAdapter.setNewData(new ArrayList<>());
                            }
                        } else {
                            T.showShort("服务器出错");
                            return;
                        }
                        // Settlements are read from grMaterialContractSettlementList; paging
                        // follows the same rules as the invoice request.
                        List<MaterialContractSettlement> list = response.getData().getGrMaterialContractSettlementList();
                        if (list == null) {
                            return;
                        }
                        if (list.size() < PAGE_SIZE) {
                            settlementAdapter.addData(list);
                            settlementAdapter.loadMoreEnd(true);
                        } else {
                            settlementAdapter.addData(list);
                            from += PAGE_SIZE;
                            settlementAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_price_list;
    }

    @Override
    public String getDynTitle() {
        // Sets flag as a side effect. 0 and 1 pick settlement and paid, and any other value falls
        // to received invoices, matching the else branches in getData and setRecyclerView.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 0) {
            return "结算";
        } else if (flag == 1) {
            return "已付款";
        } else {
            return "已收票据";
        }
    }

    /**
     * Puts both the flag and the contract in the intent; the contract travels as a serializable
     * extra and must be non-null for the requests to run.
     */
    public static void launchMe(Activity activity, int flag, MaterialContract contract) {
        Intent intent = new Intent(activity, PriceListActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("contract", contract);
        activity.startActivity(intent);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
