/*
 * Shows one paged list of cost settlements for a contract, with a header total. Position 0 gives
 * in-contract records and any other position gives visa-change records. newInstance stores
 * position and cid as arguments, and initView reads them, wires the views and starts an automatic
 * refresh. Refresh and load-more both call getData, and its callback replaces or appends rows. The
 * field from is the paging state shared by refresh (reset to 0), load-more and the callback, which
 * advances it only after a full page.
 */
package com.zj.fennetor.modules.material_purchase.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.material_new.CostSettlement;
import com.zj.fennetor.datareturn.BusinessReturn;
import com.zj.fennetor.modules.material_purchase.activity.SettleLabourDetailActivity;
import com.zj.fennetor.modules.material_purchase.adapter.SettlementLabourListAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class SettlementListFragment extends BaseFragment {
    /**
     * Selects the list kind: 0 sends contractType 1 and uses the in-contract title, and any other
     * value sends contractType 2.
     */
    int position;
    /**
     * Offset of the next page to request, moved forward by PAGE_SIZE only when a page comes back
     * full.
     */
    int from = 0;
    int PAGE_SIZE = 20;
    TextView tv_price_title;
    TextView tv_price;
    SmartRefreshLayout refresh_layout;
    RecyclerView rv_list;
    SettlementLabourListAdapter adapter;
    String cid;

    @Override
    protected void initView() {
        // Without arguments, position stays 0 and cid stays null, so the fragment shows the
        // in-contract list and sends a null contract id.
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
            cid = getArguments().getString("cid");
        }
        tv_price_title = (TextView) mView.findViewById(R.id.tv_price_title);
        if (position == 0) {
            tv_price_title.setText("合同内结算含税总金额");
        } else {
            tv_price_title.setText("签证变更含税总金额");
        }
        rv_list = (RecyclerView) mView.findViewById(R.id.rv_list);
        tv_price = (TextView) mView.findViewById(R.id.tv_price);
        refresh_layout = (SmartRefreshLayout) mView.findViewById(R.id.refresh_layout);
        adapter = new SettlementLabourListAdapter(position);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // setEmptyView with a layout id inflates against the bound RecyclerView, so the adapter
        // must be bound first.
        adapter.bindToRecyclerView(rv_list);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click parameter named position shadows the field. The outer adapter is used
                // because the parameter adapter only has the raw BaseQuickAdapter type.
                CostSettlement item = SettlementListFragment.this.adapter.getItem(position);
                SettleLabourDetailActivity.launchMe(getActivity(), item);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rv_list);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                from = 0;
                getData();
            }
        });
        // autoRefresh fires onRefresh, so the first load goes through the same reset-to-0 path as
        // a manual pull.
        refresh_layout.autoRefresh();

    }

    private void getData() {
        JsonObject param = new JsonObject();
        param.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        param.addProperty("projectId", getCenter().getProjectId());
        param.addProperty("contractType", position == 0 ? 1 : 2);
        param.addProperty("cbContractId", cid);
        // Token and paging go in the query string, and the filter goes in the JSON body;
        // contractType is sent in both.
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/searchCostSettlement/search" + String.format("?token=%s&contractType=%d&from=%d&howmany=%d",
                getCenter().getUserTokenFromSharePre(), position == 0 ? 1 : 2,
                from, PAGE_SIZE);
        OkHttpClientManager.postAsyn(url, param.toString(), new BaseResultCallback<DataResult<BusinessReturn>>(refresh_layout, from, getActivity()) {
            @Override
            public void onResponse(DataResult<BusinessReturn> response) {
                if (response.getCode() == 1) {
                    if (response.getData() != null && response.getData().getCostSettlementList() != null &&
                            response.getData().getCostSettlementList().size() > 0) {
                        // The header total changes only when the page has rows, so an empty result
                        // leaves the previous amount shown.
                        tv_price.setText("¥" + NumUtil.formatNum(response.getData().getTotalVisaTaxAmount()));
                        // On the first page the old rows are cleared before appending, so a
                        // refresh replaces the list instead of duplicating it.
                        if (from == 0) {
                            adapter.setNewData(new ArrayList<CostSettlement>());
                        }
                        List<CostSettlement> suppliers = response.getData().getCostSettlementList();
                        // A short page ends paging. With 45 items: from 0 and from 20 return 20
                        // each, and from 40 returns 5. If the total is an exact multiple of 20,
                        // the last request returns an empty list, which ends paging below.
                        if (suppliers.size() < PAGE_SIZE) {
                            adapter.addData(suppliers);
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.addData(suppliers);
                            from += PAGE_SIZE;
                            adapter.loadMoreComplete();
                        }
                    } else if (from > 0) {
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    // Any code other than 1 leaves both the rows and from unchanged, so the same
                    // page is requested again.
                    T.showShort("服务器出错");
                }
            }
        });
    }

    /**
     * Creates the fragment with its two arguments, which initView reads back under the same keys.
     */
    public static SettlementListFragment newInstance(int position, String cid) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("cid", cid);
        SettlementListFragment sl = new SettlementListFragment();
        sl.setArguments(bundle);
        return sl;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settlement_list;
    }
}
