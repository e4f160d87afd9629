/*
 * Shows a paged, pull-to-refresh history list of either business settlements or final contract
 * settlements, picked once from the "position" intent extra. initView binds one of two adapters to
 * the RecyclerView and starts an automatic refresh. Both refresh and load-more go through getData,
 * and they share the paging offset from. Each successful reply clears the list on the first page
 * and appends the new rows. It then either advances the offset by one page or marks the end, and
 * tapping a row opens the matching detail screen.
 */
package com.zj.fennetor.modules.business_settlement.activity;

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
import com.zj.fennetor.bean.ne.business.BusinessContractFinalSettlement;
import com.zj.fennetor.bean.ne.business.BusinessSettlement;
import com.zj.fennetor.datareturn.BusinessReturn;
import com.zj.fennetor.modules.business_settlement.adapter.FinalSettlementHistoryAdapter;
import com.zj.fennetor.modules.business_settlement.adapter.SettlementHistoryAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class SettlementHistoryActivity extends BaseActivity {

    /**
     * Kind of history to show, read from the intent with 0 as default; 2 selects final
     * settlements, and any other value is also passed to the settlement adapter and detail screen.
     */
    int position;

    SmartRefreshLayout refresh_layout;

    RecyclerView rv_list;

    /**
     * Only one of these two is created, matching position; getData branches on the same value, so
     * each callback uses the adapter that exists.
     */
    SettlementHistoryAdapter adapter;
    FinalSettlementHistoryAdapter finalAdapter;

    /**
     * Rows requested per call, sent as howmany; a reply shorter than this ends paging.
     */
    int PAGE_SIZE = 20;
    /**
     * Offset of the next page, sent as from; refresh resets it to 0 and each full page advances it
     * by PAGE_SIZE.
     */
    int from;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Read before the adapter choice below, since position decides both the adapter and the
        // request used later.
        position = getIntent().getIntExtra("position", 0);
        refresh_layout = findViewById(R.id.refresh_layout);
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));

        // position 2 shows the final settlement history, other positions the settlement history
        if (position == 2) {
            finalAdapter = new FinalSettlementHistoryAdapter();
            finalAdapter.bindToRecyclerView(rv_list);
            finalAdapter.setEmptyView(R.layout.empty_view_spray);
            // Load-more leaves from untouched, so it fetches the page at the offset left by the
            // previous full reply.
            finalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getData();
                }
            }, rv_list);
            finalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Passes the tapped final-settlement row to its screen.
                    SettlementFinalActivity.launchMe(SettlementHistoryActivity.this.getActivity(), finalAdapter.getItem(i));
                }
            });
        } else {
            adapter = new SettlementHistoryAdapter(position);
            adapter.bindToRecyclerView(rv_list);
            adapter.setEmptyView(R.layout.empty_view_spray);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getData();
                }
            }, rv_list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Opens the detail screen with the same position, the flag true and the tapped
                    // row.
                    SettlementDetailActivity.launchMe(SettlementHistoryActivity.this.getActivity(), position, true, SettlementHistoryActivity.this.adapter.getItem(i));
                }
            });
        }

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //从零刷新
                from = 0;
                getData();
            }
        });
        // autoRefresh fires the listener above, so the first page loads through the same path as a
        // manual pull.
        refresh_layout.autoRefresh();
    }

    /**
     * Dispatches on position so the request matches the adapter created in initView.
     */
    private void getData() {
        if (position == 2) {
            getFinalData();
        } else {
            getSettlementData();
        }
    }

    private void getSettlementData() {
        // Token, company, project, the settlementId extra and the paging pair all go in the query
        // string, while the body is an empty JSON object.
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/searchBusineSetlemtHistory/search" +
                        String.format("?token=%s&companyId=%s&projectId=%s&businessSettlementId=%s&from=%d&howmany=%d",
                                getCenter().getUserTokenFromSharePre(),
                                getCenter().getUserInfoFromSharePre().getCompanyInfoId(),
                                getCenter().getProjectId(),
                                getIntent().getStringExtra("settlementId"),
                                from,
                                PAGE_SIZE),
                "{}",
                new BaseResultCallback<DataResult<BusinessReturn>>(refresh_layout, from, this) {
                    @Override
                    public void onResponse(DataResult<BusinessReturn> response) {
                        if (response.getCode() == 1) {
                            if (response.getData() != null && response.getData().getBusinessSettlementHistoryList() != null && response.getData().getBusinessSettlementHistoryList().size() > 0) {
                                // Only a non-empty first page replaces the old rows, so during a
                                // refresh the previous list stays until new data arrives.
                                if (from == 0) {
                                    adapter.setNewData(new ArrayList<>());
                                }

                                List<BusinessSettlement> resultList = response.getData().getBusinessSettlementHistoryList();
                                // Example with 45 records: from 0 gets 20 and from becomes 20;
                                // from 20 gets 20 and from becomes 40; from 40 gets 5, below 20,
                                // so loadMoreEnd stops further requests and from stays 40.
                                if (resultList.size() < PAGE_SIZE) {//结束刷新
                                    adapter.addData(resultList);
                                    adapter.loadMoreEnd(true);
                                } else {
                                    adapter.addData(resultList);
                                    from += PAGE_SIZE;
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // Reached for a missing or empty list, including a later page that
                                // comes back empty; the rows already shown stay as they are.
                                T.showShort("暂无数据");
                            }
                        } else {
                            // Any code other than 1 is treated as a server error and the list is
                            // left unchanged.
                            T.showShort("服务器出错");
                        }
                    }
                });
    }

    /**
     * Unlike getSettlementData, project and company go in a JSON body, only token and paging go in
     * the query string, and no settlementId is sent.
     */
    private void getFinalData() {
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/documentation/getBusinessContractFinalSettlementHistory" +
                        String.format("?token=%s&from=%d&howmany=%d",
                                getCenter().getUserTokenFromSharePre(),
                                from,
                                PAGE_SIZE),
                jsonObject.toString(),
                new BaseResultCallback<DataResult<BusinessReturn>>(refresh_layout, from, this) {
                    @Override
                    public void onResponse(DataResult<BusinessReturn> response) {
                        if (response.getCode() == 1) {
                            if (response.getData() != null && response.getData().getFinalSettlementHisttoryList() != null && response.getData().getFinalSettlementHisttoryList().size() > 0) {
                                // Same paging rule as getSettlementData, applied to finalAdapter
                                // and the final-settlement list.
                                if (from == 0) {
                                    finalAdapter.setNewData(new ArrayList<>());
                                }

                                List<BusinessContractFinalSettlement> resultList = response.getData().getFinalSettlementHisttoryList();
                                if (resultList.size() < PAGE_SIZE) {//结束刷新
                                    finalAdapter.addData(resultList);
                                    finalAdapter.loadMoreEnd(true);
                                } else {
                                    finalAdapter.addData(resultList);
                                    from += PAGE_SIZE;
                                    finalAdapter.loadMoreComplete();
                                }
                            } else {
                                T.showShort("暂无数据");
                            }
                        } else {
                            T.showShort("服务器出错");
                        }
                    }
                });
    }


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_settlement_history;
    }

    /**
     * Starts the screen without a settlementId extra, so getStringExtra in getSettlementData
     * returns null for it.
     */
    public static void launchMe(Activity activity, int position) {
        Intent intent = new Intent(activity, SettlementHistoryActivity.class);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**
     * Adds the id that getSettlementData sends as businessSettlementId.
     */
    public static void launchMe(Activity activity, int position, String settlmentId) {
        Intent intent = new Intent(activity, SettlementHistoryActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("settlementId", settlmentId);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "历史记录";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
