/*
 * Shows a petty cash ledger screen: three summary amounts and a list of per-user entries, both
 * fetched from the server. initView registers with EventBus, binds the adapter and calls
 * autoRefresh, whose listener runs getData. getData fires two independent asynchronous POSTs: one
 * fills the three amount TextViews, the other replaces the adapter's rows. An EventManager event
 * of type 66 reruns both requests, and tapping a row opens PersonPettyCashActivity for that row's
 * user. The EventBus registration in initView is paired with the unregister in doInDestroy, so
 * both lifecycle hooks must stay in step.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.work.PettyCash;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.finance.adapter.PettyCashAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

/**
 * Description:备用金台账
 */
public class PettyCashActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    PettyCashAdapter pettyCashAdapter;
    SmartRefreshLayout refresh_layout;
    /**
     * The three summary amounts below are written only by getPriceData's success branch.
     */
    TextView tv_cash;
    TextView tv_transform;
    TextView tv_ready_return_amount;

    @Authority(30051)
    public static void launchMe(Activity activity, int REQUETCODE_ACTIVITY) {
        // Started for a result, so the caller is called back under its own request code when this
        // screen finishes.
        Intent intent = new Intent(activity, PettyCashActivity.class);
        activity.startActivityForResult(intent, REQUETCODE_ACTIVITY);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_petty_cash;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        //注册EventBus
        EventBus.getDefault().register(this);

        RecyclerView recyclerView = findViewById(R.id.person_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        pettyCashAdapter = new PettyCashAdapter();
        pettyCashAdapter.bindToRecyclerView(recyclerView);
        // Shown by the adapter whenever its data list is empty, including before the first
        // response arrives.
        pettyCashAdapter.setEmptyView(R.layout.empty_view_spray);

        tv_ready_return_amount = findViewById(R.id.tv_ready_return_amount);
        tv_transform = findViewById(R.id.tv_transform);
        tv_cash = findViewById(R.id.tv_cash);

        refresh_layout = findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData();
            }
        });
        // autoRefresh fires the listener above, so the first load also goes through getData rather
        // than a separate direct call.
        refresh_layout.autoRefresh();

        pettyCashAdapter.setOnItemClickListener(this);


    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers every posted EventManager to this method; only type 66 reloads, and all
     * other types are ignored.
     */
    public void onEvent(EventManager manager) {
        if (66 == manager.getType()) {
           getData();
        }
    }
    /**
     * The two requests are not chained: they may complete in either order, and each callback
     * touches only its own views.
     */
    private void getData(){
        getPriceData();
        getListData();
    }

    private void getPriceData(){
        // Token, project id and company id are read from getCenter on every call and placed into
        // the query string; the body is an empty JSON object. Unlike getListData, this callback is
        // given no refresh layout.
        OkHttpClientManager.postAsyn("https://www.app.example/lwbaoproSvc/gwn"
                        + String.format("/s/pettyCashApply/searchAccount?token=%s&queryType=1&projectId=%s&companyId=%s"
                        , getCenter().getUserTokenFromSharePre()
                        , getCenter().getProjectId()
                        , getCenter().getUserInfoFromSharePre().getCompanyInfoId())
                , "{}"
                , new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response != null) {
                            // Code 0 shows the server-error toast, code 1 is success, and any
                            // other code is dropped without feedback.
                            switch (response.getCode()) {
                                case 0:
                                    T.showShort("服务器出错");
                                    break;
                                case 1:

                                    if (response.getData() != null) {
                                        PettyCash pettyCash = response.getData().getPettyCash();
                                        if (pettyCash!=null){

                                            // Each amount goes through NumUtil.formatNum and gets
                                            // a ¥ prefix; a null PettyCash or null data leaves the
                                            // previously shown values in place.
                                            tv_cash.setText(String.format("¥%s", NumUtil.formatNum(pettyCash.getReadyReturnCashAmount())));
                                            tv_transform.setText(String.format("¥%s",NumUtil.formatNum(pettyCash.getReadyReturnTransferAmount())));
                                            tv_ready_return_amount.setText(String.format("¥%s",NumUtil.formatNum(pettyCash.getReadyReturnAmount())));
                                        }

                                    }

                                    break;
                            }
                        }

                    }
                });
    }

    private void getListData(){
        OkHttpClientManager.postAsyn("https://www.app.example/lwbaoproSvc/gwn"
                        + String.format("/s/pettyCashApply/searchUserList?token=%s&sort=createTime-&projectId=%s&companyId=%s"
                        , getCenter().getUserTokenFromSharePre()
                        , getCenter().getProjectId()
                        , getCenter().getUserInfoFromSharePre().getCompanyInfoId())
                , new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, 0, this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response != null) {
                            // Unlike getPriceData, every code other than 1 shows the server-error
                            // toast.
                            switch (response.getCode()) {
                                case 1:
                                    // setNewData replaces the rows instead of appending; null data
                                    // or a null list keeps the existing rows.
                                    if (response.getData() != null && response.getData().getPettyCashApplyList() != null)
                                        pettyCashAdapter.setNewData(response.getData().getPettyCashApplyList());
                                    break;
                                default:
                                    T.showShort("服务器出错");
                                    break;
                            }
                        }

                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, and both the user id and the user name are
        // read from that same item.
        PersonPettyCashActivity.launchMe(this,pettyCashAdapter.getItem(position).getUserId(),pettyCashAdapter.getItem(position).getUserName());
    }
    @Override
    public String getDynTitle() {
        // Fixed title text, paired with isDynTitle returning true.
        return "备用金台账";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
