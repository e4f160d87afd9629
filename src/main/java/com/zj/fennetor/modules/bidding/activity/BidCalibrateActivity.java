/*
 * Lists the bids submitted for one tender. From here the user can open a single bid or the
 * tender's bid-confirmation workflow. The tender arrives as the serializable "data" extra and is
 * read in getAppPatternLayoutInfo. initView and the title hooks both read that field, so it must
 * be set before they run. initView shows a status button for the tender's determine states,
 * prepares the list and requests the bids; getData fills the adapter when the server answers with
 * code 1. Tapping a row opens BidDetailActivity with flag 3, and a click on the status button runs
 * getWorkFlow, which opens the first workflow found.
 */
package com.zj.fennetor.modules.bidding.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.bean.ne.materiel.DocTender;
import com.zj.fennetor.bean.ne.materiel.TenderStatus;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.bidding.adapter.CalibrateListAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BidCalibrateActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private CalibrateListAdapter adapter;
    private TextView btn_bid_state;

    /**
     * The tender passed in by launchMe. It is set in getAppPatternLayoutInfo and stays null if the
     * intent carries no "data" extra.
     */
    private DocTender data;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bid_calibrate;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            data = (DocTender) intent.getSerializableExtra("data");
        }
        // Adds a right-side text button that opens BiddingDetailActivity with request code 0 for
        // the same tender.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout navigationLayout) {
                TextView tvRight = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                tvRight.setText("招标信息");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BiddingDetailActivity.launchMe(BidCalibrateActivity.this, 0, data);
                    }
                });
                return tvRight;
            }
        };
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.bid_company_recycler);
        btn_bid_state = findViewById(R.id.btn_bid_state);
        // Hidden by default. Only DETERMINE_REVIEW and DETERMINE make it visible, each with its
        // own label, so any other status or a missing tender keeps it hidden.
        btn_bid_state.setVisibility(View.GONE);
        if (data != null) {
            TenderStatus status = data.getStatus();
            if (TenderStatus.DETERMINE_REVIEW.equals(status)) {
                btn_bid_state.setText("定标审核中");
                btn_bid_state.setVisibility(View.VISIBLE);
            } else if (TenderStatus.DETERMINE.equals(status)) {
                btn_bid_state.setText("查看定标");
                btn_bid_state.setVisibility(View.VISIBLE);
            }
        }

        adapter = new CalibrateListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // With an empty filter no certificationsStatus key is sent, so this first search is not
        // narrowed by certification status.
        getData("");
    }


    /**
     * Builds the search body from the stored project and company ids, the tender id and a fixed
     * status filter. certificationsStatus is added only when it is non-empty. A JSONException is
     * only printed, and the request still goes out with the keys added before the failure. data
     * must be non-null here because its id is read.
     */
    public void getData(String certificationsStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", getCenter().getProjectId());
            jsonObject.put("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
            jsonObject.put("tenderId", data.getId());
            // Fixed filter value that lists four bid statuses separated by "|" and is sent
            // unchanged.
            jsonObject.put("status", "?BID_EVALUATION_FINISH|BID_UN_DETERMINE|BID_DETERMINE|BID_ABOLITION");
            if (!TextUtils.isEmpty(certificationsStatus))
                jsonObject.put("certificationsStatus", certificationsStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token and a createTime- sort go in the query string. The callback is handed the
        // progress dialog and this activity.
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/docBid/search" + String.format("?token=%s&sort=%s", getCenter().getUserTokenFromSharePre(), "createTime-")
                , jsonObject.toString(), new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<HttpResult> dataResult) {
                        // Only code 1 with a non-null payload replaces the list. Any other answer
                        // leaves the current rows in place.
                        if (dataResult.getCode() == 1) {
                            HttpResult dateResult = dataResult.getData();
                            if (dateResult != null) {
                                List<DocBid> resultList = dateResult.getDocBidList();
                                adapter.setNewData(resultList);
                            }

                        }
                    }
                });

    }

    /**
     * The dynamic title is used only when a tender was passed in, because the title text is that
     * tender's context.
     */
    @Override
    public boolean isDynTitle() {
        return data != null;
    }

    @Override
    public String getDynTitle() {
        return data.getContext();
    }


    /**
     * Starts the screen for a result, with the tender stored under the "data" key that
     * getAppPatternLayoutInfo reads back.
     */
    public static void launchMe(Activity activity, int requestCode, DocTender data) {
        Intent intent = new Intent(activity, BidCalibrateActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only the status button is handled; a click on any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bid_state) {
            getWorkFlow();
        }
    }

    /**
     * Searches workflows of type BID_CONFIRM for this tender, newest first, and opens
     * ViewCalibrateActivity with the first entry. An empty list, a null payload or a code other
     * than 1 opens nothing.
     */
    private void getWorkFlow() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", WorkFlowType.BID_CONFIRM.toString());
        jsonObject.addProperty("tenderId", data.getId());

        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlow/search" +
                        String.format("?token=%s&sort=createTime-", getCenter()
                                .getUserTokenFromSharePre())
                , jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            // Inside the callback this local shadows the tender field and holds
                            // the response payload.
                            DemandEntry data = response.getData();
                            if (data != null) {
                                List<WorkFlow> entryList = data.getWorkFlowList();
                                if (entryList != null && entryList.size() > 0) {
                                    WorkFlow entry = entryList.get(0);
                                    ViewCalibrateActivity.launchMe(BidCalibrateActivity.this, 0, entry, UserAuthority.getValue(2));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Opens the tapped bid with flag 3. In BidDetailActivity that flag shows the evaluation button
     * and sets the calibration button and status label from the bid's status.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BidDetailActivity.launchMe(this, 0, this.adapter.getItem(position), 3);
    }
}
