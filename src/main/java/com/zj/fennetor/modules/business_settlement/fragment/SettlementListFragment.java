/*
 * Shows one paged list of business settlements: visa changes when position is 0, in-contract
 * settlements otherwise. A header shows the total tax-inclusive amount. initView reads the
 * position argument, wires up the views and starts an automatic refresh. That refresh resets the
 * page offset, asks the host SettlementListActivity to reload, and calls getData. getData posts
 * the company and project ids with a query carrying the token, contract type, offset and page
 * size. The response replaces the rows on the first page and appends them after, and tapping a row
 * opens SettlementDetailActivity.
 */
package com.zj.fennetor.modules.business_settlement.fragment;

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
import com.zj.fennetor.bean.ne.business.BusinessSettlement;
import com.zj.fennetor.datareturn.BusinessReturn;
import com.zj.fennetor.modules.business_settlement.activity.SettlementDetailActivity;
import com.zj.fennetor.modules.business_settlement.activity.SettlementListActivity;
import com.zj.fennetor.modules.business_settlement.adapter.SettlementListAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class SettlementListFragment extends BaseFragment {
    int position;//0：签证列表，1：结算列表
    TextView tv_price_title,tv_price;
    RecyclerView rv_list;
    SmartRefreshLayout refresh_layout;
    SettlementListAdapter adapter;
    /**
     * Offset of the next page to request. It is reset to 0 on refresh and advanced only after a
     * full page arrives.
     */
    int from = 0;
    int PAGE_SIZE = 20;
    @Override
    protected void initView() {
        if (getArguments() != null) {
            // If the argument is missing, position stays 0 and the fragment shows the visa list.
            position = getArguments().getInt("position",0);
        }
        tv_price_title=mView.findViewById(R.id.tv_price_title);
        if (position==0) {
            tv_price_title.setText("签证变更含税总金额");
        }else {
            tv_price_title.setText("合同内结算含税总金额");
        }
        rv_list=mView.findViewById(R.id.rv_list);
        tv_price=mView.findViewById(R.id.tv_price);
        refresh_layout=mView.findViewById(R.id.refresh_layout);
        adapter=new SettlementListAdapter(position);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(rv_list);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // SettlementListFragment.this is needed because the callback's position parameter,
                // the tapped row, shadows the field holding the list type.
                SettlementDetailActivity.launchMe(getActivity(),SettlementListFragment.this.position,false,SettlementListFragment.this.adapter.getItem(position));
            }
        });
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                from = 0;
                ((SettlementListActivity)getActivity()).getData();
                getData();
            }
        });
        // autoRefresh fires the listener above, so the first load takes the same path as a manual
        // pull-to-refresh.
        refresh_layout.autoRefresh();
    }

    private void getData() {
        JsonObject param = new JsonObject();

        param.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        param.addProperty("projectId", getCenter().getProjectId());
        // Position 0 maps to contractType 2 and position 1 to contractType 1. from and howmany
        // page the search: after one full page, the next request is from=20&howmany=20.
        String url = "https://server.example/appSvc/gwn/s/searchBusinessSettlement/search" + String.format("?token=%s&contractType=%d&from=%d&howmany=%d",
                getCenter().getUserTokenFromSharePre(), position==0?2:1, from, PAGE_SIZE);
        OkHttpClientManager.postAsyn(url, param.toString(), new BaseResultCallback<DataResult<BusinessReturn>>(refresh_layout, from, getActivity()) {
            @Override
            public void onResponse(DataResult<BusinessReturn> response) {
                if (response.getCode() == 1) {
                    if (response.getData() != null && response.getData().getBusinessSettlementList()!=null) {
                        if (response.getData().getBusinessSettlementList().size() > 0) {
                            tv_price.setText("¥" + NumUtil.formatNum(response.getData().getTotalVisaTaxAmount()));//总价
                            // On the first page, old rows are cleared before adding, so a refresh
                            // replaces the list instead of appending to it.
                            if (from== 0) {
                                adapter.setNewData(new ArrayList<>());
                            }
                            List<BusinessSettlement> devSprayMeasureList = response.getData().getBusinessSettlementList();
                            // A short page marks the end. For example, 13 items is under 20, so
                            // loading is ended and from stays where it was. A full page of 20
                            // moves from from 0 to 20.
                            if (devSprayMeasureList.size() < PAGE_SIZE) {
                                adapter.addData(devSprayMeasureList);
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.addData(devSprayMeasureList);
                                from += PAGE_SIZE;
                                adapter.loadMoreComplete();

                            }
                        }
                    }
                } else {
                    // Any result code other than 1 shows a short server-error toast and leaves the
                    // list unchanged.
                    T.showShort("服务器出错");
                }
            }
        });
    }

    /**
     * Puts the position in the arguments Bundle, so initView can read it back even after the
     * system recreates the fragment.
     */
    public static SettlementListFragment newInstance(int position) {
        Bundle bundle=new Bundle();
        bundle.putInt("position",position);
        SettlementListFragment newVisaFragment = new SettlementListFragment();
        newVisaFragment.setArguments(bundle);
        return newVisaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settlement_list;
    }
}
