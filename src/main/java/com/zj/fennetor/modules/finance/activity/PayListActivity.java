/*
 * Lists the payment-apply work flows created by the current user in the current project and
 * company, reloaded on every resume through pull-to-refresh. initView wires the adapter, the
 * child-click handling and the refresh layout, and doInResume fires the refresh that runs getData.
 * getData replaces the adapter's rows with the returned work flows. A click on a row's root opens
 * PayApplyActivity with the work flow, while a click on its upload view goes through upload, which
 * opens the same screen with the fourth argument set to true.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.finance.adapter.PayListAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

public class PayListActivity extends BaseActivity {
    RecyclerView rv_list;

    PayListAdapter adapter;

    SmartRefreshLayout refresh_layout;

    /**
     * Supplies the right-hand navigation view: textview_right_top is inflated and returned with
     * empty text.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout addInLayout) {
                TextView addView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                addView.setText("");
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return addView;
            }
        };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_pay_list;
    }

    @Override
    protected void initView() {
        // Assigns refresh_layout and adapter, which doInResume and the getData callback
        // dereference, so this must have run before them.
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayListAdapter();
        adapter.bindToRecyclerView(rv_list);
        adapter.setEmptyView(R.layout.empty_view_spray);
        // Only child views with ids root and upload are acted on; clicks on any other child view
        // fall through the switch and do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WorkFlow item = PayListActivity.this.adapter.getItem(position);
                switch (view.getId()){
                    case R.id.root:
                        // Opens the tapped work flow with the fourth argument false, unlike
                        // upload, which passes true with the other arguments unchanged.
                        PayApplyActivity.launchMe(getActivity(), false, item,false,UserAuthority.getValue(2));
                    break;
                    case R.id.upload:
                        upload(item);
                        break;
                }
            }
        });
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * Annotated with Authority(20041), and reached only from the upload child click.
     */
    @Authority(20041)
    private void upload(WorkFlow item){
        PayApplyActivity.launchMe(getActivity(), false, item,true,UserAuthority.getValue(2));
    }

    @Override
    protected void doInResume() {
        super.doInResume();
        // autoRefresh triggers the listener set in initView, so every resume reloads the list
        // through getData.
        refresh_layout.autoRefresh();
    }

    /**
     * createrId comes from the user role, so the query asks for the current user's work flows
     * only, and type is the PAYMENT_APPLY name from WorkFlowType.
     */
    private void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("createrId", getCenter().getUserRole().getUserId());
        jsonObject.addProperty("type", WorkFlowType.PAYMENT_APPLY.toString());
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s&sort=createTime-",
                getCenter().getUserTokenFromSharePre()), jsonObject.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, 0, this) {

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response != null) {
                            switch (response.getCode()) {
                                // Code 1 replaces the adapter rows with the returned work flow
                                // list, and a null list or null data keeps the current rows.
                                case 1:
                                    WarehouseResult data = response.getData();
                                    if (data != null) {
                                        List<WorkFlow> supplierList = data.getWorkFlowList();
                                        if (supplierList != null) {
                                            adapter.setNewData(supplierList);
                                        }
                                    }
                                    break;
                                // Codes 0 and -53 show a retry or re-login message, and any other
                                // code falls through the switch with no effect.
                                case 0:
                                    T.showShort("信息获取失败,请重试");
                                    break;
                                case -53://token过期
                                    T.showShort("Token失效,请重新登录");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Adds nothing beyond the base callback's error handling.
                        super.onError(request, e);
                    }
                });
    }

    @Override
    public String getDynTitle() {
        return "付款申请记录";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Starts the screen with an Intent that carries no extras.
     */
    public static void launchMe(Activity activity) {
        Intent i = new Intent(activity, PayListActivity.class);
        activity.startActivity(i);
    }


}
