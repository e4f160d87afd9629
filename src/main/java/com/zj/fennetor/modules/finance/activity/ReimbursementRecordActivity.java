/*
 * Shows a pull-to-refresh list of expense reimbursements in one of two modes chosen by the "flag"
 * intent extra. With flag 0 it lists workflow records created by the current user; with any other
 * value it lists reimbursement documents for the project and company. The mode is fixed for the
 * activity's life: initView attaches only the matching adapter and item listener. Every resume
 * starts an auto refresh, whose listener calls getData to post a search and fill the adapters from
 * the reply. Tapping a row opens the detail screen, either directly with the workflow or after a
 * second search for the document's workflow by id.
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
import com.zj.fennetor.bean.ne.finance_other.DocReimbursement;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.finance.adapter.ReimbursementAdapter;
import com.zj.fennetor.modules.finance.adapter.ReimbursementRecordAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.Collections;
import java.util.List;

public class ReimbursementRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Assigned in initView and used by doInResume and by getData's callback, so initView must run
     * before the first resume.
     */
    SmartRefreshLayout refresh_layout;
    /**
     * Lists WorkFlow rows and is shown only when flag is 0. Both adapters are always created, so
     * getData can fill either one without a null check.
     */
    private ReimbursementAdapter adapter;
    /**
     * Lists DocReimbursement rows and is shown only when flag is non-zero.
     */
    private ReimbursementRecordAdapter adapterNew;
    /**
     * 0 selects record mode and any other value selects document mode. It stays 0 when there is no
     * intent or no extra, and initView expects it to be set already.
     */
    private int flag;

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_reimbursement_record;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0, which is record mode.
            flag = intent.getIntExtra("flag", 0);
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout frameLayout) {
                TextView textView = (TextView) View.inflate(ReimbursementRecordActivity.this.getActivity(), R.layout.textview_right_top, null);
                textView.setText("");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // The right-hand navigation view is removed from the layout in document mode.
                if (flag != 0) {
                    textView.setVisibility(View.GONE);
                }
                return textView;
            }
        };
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.reimbursement_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ReimbursementAdapter();
        adapterNew = new ReimbursementRecordAdapter();
        // Only the visible adapter gets the click listener, so onItemClick can use flag to tell
        // which adapter the position belongs to.
        if (flag == 0) {
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            recyclerView.setAdapter(adapterNew);
            adapterNew.setOnItemClickListener(this);
        }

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
        // autoRefresh fires the listener set in initView, so the list reloads from the server on
        // each return to this screen.
        refresh_layout.autoRefresh();
    }

    private void getData() {

        JsonObject js = new JsonObject();
        String url = "";
        // Record mode filters by creator and by the REIMBURSEMENT workflow type. Document mode
        // filters only by project and company.
        if (flag == 0) {
            url = "https://www.builder.example/lwbaoproSvc/gwn/s/workFlow/search";
            js.addProperty("createrId", getCenter().getUserRole().getUserId());
            js.addProperty("type", WorkFlowType.REIMBURSEMENT.toString());
            js.addProperty("projectId", getCenter().getProjectId());
            js.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        } else {
            url = "https://www.builder.example/lwbaoproSvc/gwn/s/docReimbursement/search";
            js.addProperty("projectId", getCenter().getProjectId());
            js.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        }
        // The token and the sort order go in the query string and the filters in the JSON body.
        OkHttpClientManager.postAsyn(url + String.format("?token=%s&sort=createTime-", getCenter().getUserTokenFromSharePre()), js.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, 0, this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result == null) {
                    return;
                }
                // Only codes 0, 1 and -53 produce a reaction; any other code is ignored without a
                // message.
                switch (result.getCode()) {
                    case 0:
                        T.showShort("信息获取失败,请重试");
                        break;
                    case 1:
                        WarehouseResult warehouseResult = result.getData();
                        if (warehouseResult == null) {
                            return;
                        }
                        List<WorkFlow> workFlowList = warehouseResult.getWorkFlowList();
                        // Each list is applied only when non-null, so a reply without it leaves
                        // that adapter's current rows unchanged.
                        if (workFlowList != null) {
                            // The list is reversed in place, so rows appear in the opposite order
                            // to the server reply.
                            Collections.reverse(workFlowList);
                            adapter.setNewData(workFlowList);
                        }

                        List<DocReimbursement> reimbursementList = warehouseResult.getDocReimbursementList();
                        if (reimbursementList != null) {
                            adapterNew.setNewData(reimbursementList);
                        }
                        break;
                    case -53:
                        T.showShort("Token失效,请重新登录");
                        break;
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }

    @Override
    public String getDynTitle() {
        return flag == 0 ? "费用报销记录" : "费用报销";
    }

    public static void launchMe(Activity activity, int requestCode, int flag) {
        Intent intent = new Intent(activity, ReimbursementRecordActivity.class);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (flag == 0) {
            // The parameter shadows the field, so this.adapter is needed to reach the record-mode
            // adapter.
            WorkFlow workFlow = this.adapter.getItem(position);
            ReimbursementDetailActivity.launchMe(this, 0, flag, workFlow, UserAuthority.getValue(2));
        } else {
            DocReimbursement docReimbursement = adapterNew.getItem(position);
            if (docReimbursement != null) {
                // A document row carries only its workflow id, so the full workflow is fetched
                // before the detail screen can open.
                getWorkFlow(docReimbursement.getWorkFlowId(), docReimbursement);
            }
        }
    }

    public void getWorkFlow(String id, DocReimbursement docReimbursement) {
        JsonObject js = new JsonObject();
        js.addProperty("id", id);
        // Posts to the same search endpoint as record mode, filtered only by id. A progress dialog
        // is used here instead of the refresh layout.
        OkHttpClientManager.postAsyn("https://www.builder.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), js.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> dataResult) {
                // Only code 1 is handled, so other codes or a null data object do nothing. On
                // success, the first workflow in the list is opened together with the tapped
                // document.
                if (dataResult.getCode() == 1) {
                    DemandEntry data = dataResult.getData();
                    if (data != null) {
                        List<WorkFlow> workFlowList = data.getWorkFlowList();
                        if (workFlowList != null && workFlowList.size() > 0) {
                            ReimbursementDetailActivity.launchMe(ReimbursementRecordActivity.this, 0, flag, workFlowList.get(0), UserAuthority.getValue(2), docReimbursement);
                        } else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }
}
