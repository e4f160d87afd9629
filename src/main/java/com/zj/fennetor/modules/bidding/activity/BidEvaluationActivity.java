/*
 * Shows the bid-evaluation results for one tender, which is passed in as a DocTender under the
 * "item" extra. The title step reads that extra into the item field, and the data load and every
 * navigation action use it afterwards. initData posts the tender's project, company and tender ids
 * to the evaluation search endpoint and puts the returned bid list into the BidEvaluationAdapter
 * set up in initView. A row opens BidDetailActivity, the top-right button opens
 * BiddingDetailActivity, and two click targets open BidEvaDetailActivity for either the user's own
 * result or the overall one.
 */
package com.zj.fennetor.modules.bidding.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.bean.ne.materiel.DocTender;
import com.zj.fennetor.modules.bidding.adapter.BidEvaluationAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

/**
 * 招标---查看评标结果
 */
public class BidEvaluationActivity extends BaseActivity {

    RecyclerView rv_bid_evaluation;
    BidEvaluationAdapter bidAdapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The top-right text button reopens the tender's own details; it reads item when clicked,
        // so it sees whatever getDynTitle stored.
        return new AppPatternLayoutInfo(){
            @Override
            public View createRightNavigation(FrameLayout rightActionContainer) {
                // Inflating against the container with attachToRoot false gives the TextView the
                // container's layout params but leaves attaching it to whoever receives the
                // returned view.
                TextView iv= (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.textview_right_top,rightActionContainer,false);
                iv.setText("招标信息");
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BiddingDetailActivity.launchMe(getActivity(),0,item);
                    }
                });
                return iv;
            }
        };
    }
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bid_evaluation;
    }

    @Override
    protected void initView() {
        bidAdapter = new BidEvaluationAdapter();
        rv_bid_evaluation = (RecyclerView) findViewById(R.id.rv_bid_evaluation);
        rv_bid_evaluation.setLayoutManager(new LinearLayoutManager(this));
        // bindToRecyclerView has to come before setEmptyView with a layout id, because the adapter
        // inflates that empty view against the bound RecyclerView.
        bidAdapter.bindToRecyclerView(rv_bid_evaluation);
        bidAdapter.setEmptyView(R.layout.empty_view_spray);

        bidAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes 0 as the request code and 2 as the last argument, where BidListActivity
                // passes 0 for that argument.
                BidDetailActivity.launchMe(getActivity(),0, bidAdapter.getItem(position), 2);
            }
        });
    }

    @Override
    public String getDynTitle() {
        // item is assigned only here, as a side effect of supplying the title; initData, the
        // header button and the detail launchers all read it, so they rely on this running first
        // and on the extra being present.
        item = (DocTender) getIntent().getSerializableExtra("item");
        return item.getContext();
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    DocTender item;

    @Override
    protected void initData() {
        JsonObject object = new JsonObject();
        object.addProperty("projectId", item.getProjectId());
        object.addProperty("companyId", item.getCompanyId());
        object.addProperty("tenderId", item.getId());

        // The session token travels in the query string, while the ids go in the JSON body.
        String url = "https://server.example/lwbaoproSvc/gwn/s/docBid/evaluation/search";
        url += String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, object.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Code 1 with a payload is the only success case; any other code, or code 1 with
                // null data, shows a server-error toast and leaves the list as it was.
                if (response.getCode() == 1 && response.getData() != null) {
                    List<DocBid> docBidList = response.getData().getDocBidList();
                    bidAdapter.setNewData(docBidList);
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through with no action.
        switch (view.getId()) {
            case R.id.my_bid_evaluation:
                // 查看我的评标结果
                viewMyEva();
                break;
            case R.id.watch_bid_evaluation:
                // 查看评标结果
                viewEvaCount();
                break;
        }
    }
    @Authority(1009)
    private void viewMyEva() {
        BidEvaDetailActivity.launchMe(getActivity(), true, item);
    }
    @Authority(1013)
    private void viewEvaCount() {
        BidEvaDetailActivity.launchMe(getActivity(), false, item);
    }
    /**
     * Uses plain startActivity, so no result comes back; the tender goes under the "item" key that
     * getDynTitle reads.
     */
    public static void launchMe(Activity activity, DocTender item) {
        Intent intent = new Intent(activity, BidEvaluationActivity.class);
        intent.putExtra("item", item);
        activity.startActivity(intent);
    }
}
