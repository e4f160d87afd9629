/*
 * Lists the payment documents for the current company and project, reloaded on every resume
 * through pull-to-refresh, and opens a payment-apply screen for a tapped row. initView wires the
 * adapter and refresh layout, and doInResume fires the refresh that runs getData, which replaces
 * the adapter's rows. A row tap goes to getWorkFlow, which batch-fetches the row's work flows by
 * id and passes the first one, together with the row, to PayApplyActivity. The adapter and
 * refresh_layout fields are shared between these steps and the network callbacks.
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
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocPayment;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowPayment;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.finance.adapter.PayHistoryAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

public class PayHistoryListActivity extends  BaseActivity{
    RecyclerView rv_list;

    PayHistoryAdapter adapter;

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
        return R.layout.activity_pay_history_list;
    }

    @Override
    protected void initView() {
        // refresh_layout and adapter are assigned here and dereferenced by doInResume and by the
        // getData callback, so those steps depend on this method having run first.
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayHistoryAdapter();
        adapter.bindToRecyclerView(rv_list);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read through the activity's adapter field, not the listener's
                // parameter, using the tapped position.
                DocPayment item = PayHistoryListActivity.this.adapter.getItem(position);
                getWorkFlow(item);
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

    @Override
    protected void doInResume() {
        super.doInResume();
        // autoRefresh calls the OnRefreshListener set in initView, so each resume reloads the list
        // through getData.
        refresh_layout.autoRefresh();
    }

    /**
     * Joins the row's work flow ids with commas, so [7, 9, 12] becomes "7,9,12"; a null item or an
     * empty id list leaves the string empty, and the request is still sent with an empty ids
     * parameter.
     */
    private void getWorkFlow(DocPayment item){
        // comma-separated work flow ids of the payment
        StringBuilder s = new StringBuilder();
        if (item!=null){
            if (item.getWorkFlowIdList()!=null&&item.getWorkFlowIdList().size()>0){
                for (int i = 0; i < item.getWorkFlowIdList().size(); i++) {
                    if (i == 0) {
                        s.append(item.getWorkFlowIdList().get(i));
                    } else {
                        s.append(",").append(item.getWorkFlowIdList().get(i));
                    }
                }

            }
        }
        // The token and the joined ids travel in the query string, and the body is an empty JSON
        // object.
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlow/batch/search" + String.format("?token=%s&ids=%s",
                getCenter().getUserTokenFromSharePre(), s.toString()), "{}", new BaseResultCallback<DataResult<DemandEntry>>(this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Only code 1 is handled; any other code, or a null data payload, ends the
                // callback without opening anything or showing a message.
                if (response.getCode() == 1) {
                    DemandEntry data = response.getData();
                    if (data!=null){
                        List<WorkFlow> workFlowList = data.getWorkFlowList();
                        WorkFlow workFlow = null;
                        // Only the first returned work flow is used; a null or empty list shows a
                        // failure message instead of opening the apply screen.
                        if (workFlowList!=null&&workFlowList.size()>0){
                            workFlow = workFlowList.get(0);
                            if (workFlow!=null){
                                List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
                                if (docInfoList!=null&&docInfoList.size()>0){
                                    WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
                                    // When the first doc item carries a payment, the tapped row's
                                    // full id list is copied onto that payment, and the object
                                    // chain is written back level by level. The opened screen then
                                    // sees the same ids the batch query was made with.
                                    if (workFlowDocItem!=null&&workFlowDocItem.getDocInfo()!=null&&workFlowDocItem.getDocInfo().getDocWorkFlowPayment()!=null){
                                        DocInfo docInfo = workFlowDocItem.getDocInfo();
                                        DocWorkFlowPayment docWorkFlowPayment = docInfo.getDocWorkFlowPayment();
                                        docWorkFlowPayment.setWorkFlowIdList(item.getWorkFlowIdList());
                                        docInfo.setDocWorkFlowPayment(docWorkFlowPayment);
                                        workFlowDocItem.setDocInfo(docInfo);
                                        docInfoList.set(0,workFlowDocItem);
                                        workFlow.setDocInfoList(docInfoList);
                                    }
                                }
                            }
                            // Runs whenever the list is non-empty, even when workFlow is null or
                            // lacks the doc and payment chain, in which case it is passed on
                            // unpatched.
                            PayApplyActivity.launchMe(getActivity(), false, workFlow,false,UserAuthority.getValue(2), item);
                        }else {
                            T.showShort("数据获取失败");
                        }

                    }
                }
            }
        });

    }

    /**
     * Posts companyId and projectId as the JSON body and requests results sorted by createTime- in
     * the query string.
     */
    public void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/docPayment/search" + String.format("?token=%s&sort=createTime-",
                getCenter().getUserTokenFromSharePre()), jsonObject.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, 0, this) {

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Code 1 replaces the adapter rows with the returned payment list, and a null list
                // keeps the old rows. Codes 0 and -53 show a retry or re-login message, and any
                // other code is ignored.
                if (response != null) {
                    switch (response.getCode()) {
                        case 1:
                            WarehouseResult data = response.getData();
                            if (data != null) {
                                List<DocPayment> supplierList = data.getDocPaymentList();
                                if (supplierList != null) {
                                    adapter.setNewData(supplierList);
                                }
                            }
                            break;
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
     * Starts the screen with an Intent that carries no extras; the method is annotated with
     * Authority(30041).
     */
    @Authority(30041)
    public static void launchMe(Activity activity) {
        Intent i = new Intent(activity, PayHistoryListActivity.class);
        activity.startActivity(i);
    }


}
