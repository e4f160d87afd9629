/*
 * Loads the evaluation workflows for a bid's tender and shows the bid's evaluations as ViewPager
 * tabs, each labelled with evaluator names. initEventAndData reads the DocBid extra and, if
 * present, calls getData. The response builds the name list and hands it, with the bid's own
 * evaluation list, to BidEvaInfoAdapter.
 */
package com.zj.fennetor.modules.bidding.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TitleView;

import com.google.gson.JsonObject;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBid;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.bidding.adapter.BidEvaInfoAdapter;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

public class BidEvaInfoActivity extends SimpleActivity {

    ViewPager view_pager;

    TabLayout tab_layout;

    TitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bid_eva_info;
    }

    @Override
    protected void initEventAndData() {
        // Without a docBid extra no request is made and the pager stays empty.
        DocBid docBid = (DocBid) getIntent().getSerializableExtra("docBid");
        titleView = findViewById(R.id.title_view);
        view_pager = findViewById(R.id.view_pager);
        tab_layout = findViewById(R.id.tab_layout);
        titleView.setText("评标信息");
        if (docBid != null) {
            getData(docBid);
        }
    }

    /**
     * Posts type 0 and the bid's tender id, using the stored session token as a query parameter.
     */
    private void getData(final DocBid docBid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", 0);
        jsonObject.addProperty("docTenderId", docBid.getTenderId());
        OkHttpClientManager.postAsyn(String.format("https://www.service.example/lwbaoproSvc/gwn/s/bidEvaluation/searchDocWorkFlowBid?token=%s", getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>() {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Only code 1 is handled; any other code leaves the screen empty with no
                        // message. The data body and its workflow list are expected non-null.
                        if (response.getCode() == 1) {
                            List<DocWorkFlowBid> docWorkFlowBidList = response.getData().getDocWorkflowBid();
                            List<String> names = new ArrayList<>();
                            // Builds one label per workflow by joining non-null evaluators' names
                            // with "、"; e.g. users A, null, B give "A、B". Labels follow the
                            // server's workflow order and go to the adapter alongside the bid's
                            // evaluations.
                            for (DocWorkFlowBid item : docWorkFlowBidList) {
                                List<UserProjectRole> users = item.getEvaluationUserList();
                                StringBuilder name = new StringBuilder();
                                for (UserProjectRole user : users) {
                                    if (user == null) {
                                        continue;
                                    }
                                    if ( name.length() == 0 ){
                                        name.append(user.getUserName());
                                    }else {
                                        name.append("、").append(user.getUserName());
                                    }
                                }
                                names.add(name.toString());
                            }
                            // The adapter is set only when the bid has evaluations; a null or
                            // empty list leaves the pager without one.
                            if (docBid.getDocBidEvaluationList() != null && docBid.getDocBidEvaluationList().size() > 0) {
                                BidEvaInfoAdapter adapter = new BidEvaInfoAdapter(getSupportFragmentManager(), docBid.getDocBidEvaluationList(), names);
                                view_pager.setAdapter(adapter);
                                tab_layout.setupWithViewPager(view_pager);
                            }
                        }
                    }
                });
    }

    /**
     * Passes the bid as the docBid extra, the only extra initEventAndData reads.
     */
    public static void launchMe(Activity activity, DocBid docBid) {
        Intent intent = new Intent(activity, BidEvaInfoActivity.class);
        intent.putExtra("docBid", docBid);
        activity.startActivity(intent);
    }

}
