/*
 * Lists the bids submitted against one tender, with two tabs: all bidder records, and those whose
 * certification status is CONFIRM. The tender arrives as the "data" extra and is read while the
 * header layout is built, before initView, and the title, the tender-info button and every request
 * depend on it. getData posts the chosen filter to the bid search endpoint and passes the result
 * to BidListAdapter along with a matching tab index. The activity registers with EventBus in
 * initView and unregisters in doInDestroy, and an update-bid-list event reloads whichever tab is
 * showing.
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
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.CertificationsStatus;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.bean.ne.materiel.DocTender;
import com.zj.fennetor.modules.bidding.adapter.BidListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BidListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bid_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // data is assigned here rather than in initView; isDynTitle, getDynTitle and initView all
        // read it later.
        Intent intent = getIntent();
        if (intent != null) {
            data = (DocTender) intent.getSerializableExtra("data");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightActionContainer) {
                TextView tvRight = (TextView)View.inflate(getActivity(), R.layout.textview_right_top, null);
                tvRight.setText("招标信息");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BiddingDetailActivity.launchMe(BidListActivity.this,0,data);
                    }
                });
                return tvRight;
            }
        };
    }

    @Override
    public boolean isDynTitle() {
        // The title comes from the tender only when one was passed in.
        return data != null;
    }

    @Override
    public String getDynTitle() {
        // Assumes data is non-null; isDynTitle reports false for exactly that case.
        return data.getContext();
    }

    @Override
    protected void initView() {
        // Guards against a second register, which EventBus rejects with an exception if the
        // subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        // Tab order matters: position 0 fetches without a status filter and position 1 fetches
        // CONFIRM-status bids, the same mapping onEvent uses.
        String[] titles = new String[]{"投标人资料", "标书信息"};

        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], 0, 0));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    getData("");
                } else {
                    getData(CertificationsStatus.CONFIRM.toString());
                }
            }

            // Reselecting the current tab does nothing, so it never triggers a refresh.
            @Override
            public void onTabReselect(int position) {
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.bid_recycler);
        bidListAdapter = new BidListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bidListAdapter.bindToRecyclerView(recyclerView);
        bidListAdapter.setEmptyView(R.layout.empty_view_spray);
        bidListAdapter.setOnItemClickListener(this);
        // getData reads data.getId(), so the first load is skipped when no tender was passed, and
        // the list then shows the empty view.
        if (data != null) {
            getData("");

        }
    }

    /**
     * statue is the certification-status filter; an empty string means no filter, and the same
     * value later picks the adapter index.
     */
    public void getData(final String statue) {
        JSONObject object = new JSONObject();
        try {
            // Project and company come from the signed-in user's stored session, not from the
            // tender, unlike the evaluation screen, which takes both from the tender.
            object.put("projectId", getCenter().getProjectId());
            object.put("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
            object.put("tenderId", data.getId());
            if (!TextUtils.isEmpty(statue)) {
                object.put("certificationsStatus", statue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://server.example/lwbaoproSvc/gwn/s/docBid/search";
        // The sort key createTime- is sent as a literal on the query string next to the token.
        url += String.format("?token=%s&sort=%s", getCenter().getUserTokenFromSharePre(), "createTime-");
        OkHttpClientManager.postAsyn(url, object.toString(), new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<HttpResult> response) {
                // Responses with any other code, or with a null payload, are ignored without a
                // message, and the previous list stays.
                if (response.getCode() == 1) {
                    // This local data is the response payload and shadows the tender field of the
                    // same name.
                    HttpResult data = response.getData();
                    if (data != null) {
                        List<DocBid> docBidList = data.getDocBidList();
                        // Index 0 goes with the unfiltered tab and 1 with the CONFIRM tab; it is
                        // set before setNewData so the refreshed rows are bound with the matching
                        // index.
                        if (TextUtils.isEmpty(statue)) {
                            bidListAdapter.setIndex(0);
                        } else {
                            bidListAdapter.setIndex(1);
                        }
                        bidListAdapter.setNewData(docBidList);
                    }
                }
            }
        });
    }

    @Override
    protected void doInDestroy() {
        // Unregistering before super.doInDestroy stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.doInDestroy();
    }

    private BidListAdapter bidListAdapter;
    private DocTender data;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout tabLayout;


    /**
     * @param data        招标信息
     */
    public static void launchMe(Activity activity, int requestCode, DocTender data) {
        Intent intent = new Intent(activity, BidListActivity.class);
        intent.putExtra("data", data);
        // Started for a result, with the caller's request code.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes 0 as the final argument, where the evaluation screen passes 2.
        BidDetailActivity.launchMe(this, 0, bidListAdapter.getItem(position), 0);
    }

    /**
     * EventBus of this package delivers events to methods named onEvent; only TYPE_UPDATE_BID_LIST
     * is handled, and the reload keeps the current tab's filter.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_UPDATE_BID_LIST) {
            if (tabLayout.getCurrentTab() == 0) {
                getData("");
            } else {
                getData(CertificationsStatus.CONFIRM.toString());
            }
        }
    }
}
