/*
 * Lists the current user's submitted contract-invoice workflows for the project, loaded on
 * pull-to-refresh, and opens a workflow screen for a tapped entry. A tap joins the entry's
 * workflow id list and its own workflow id into one batch search, then routes on the workflow type
 * passed in by the caller: the invoice type opens the detail screen and the income type opens the
 * receive detail screen. The right navigation slot holds a blank label whose click does nothing,
 * and the title is fixed.
 */
package com.zj.fennetor.modules.companybusiness.activity;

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
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.BusinessInvoiceRecordAdapter;
import com.zj.fennetor.modules.workflow.Invoice_payment.BusinessInvoiceDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class BusinessInvoiceRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{
    private BusinessInvoiceRecordAdapter adapter;
    private AppPreferenceCenter mCenter;
    private List<UserWorkFlowAuthority> workFlowAuthorityList;
    SmartRefreshLayout refresh_layout;
    private DocBusinessContract docBusinessContract;
    private WorkFlowType type;
    private RecyclerView single_list;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_invoice_record;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        AppPatternLayoutInfo info = new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(final FrameLayout rightNavigation) {
                TextView addTextView = (TextView) View.inflate(BusinessInvoiceRecordActivity.this.getActivity(), R.layout.textview_right_top, null);
                addTextView.setText("");
                addTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return addTextView;
            }
        };
        return info;
    }

    @Override
    protected void initView() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // The type extra only decides the routing on tap; the list request always asks for the
        // CONTRACT_INVOICE workflow type.
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        single_list = (RecyclerView) findViewById(R.id.single_list);
        adapter = new BusinessInvoiceRecordAdapter();
        single_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        single_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Triggers the first getData through the refresh listener above.
        refresh_layout.autoRefresh();
    }

    /**
     * Sends the same body as the main invoice list but to a different endpoint with a fixed
     * workFlowType query, and reads the invoices from getInvoiceList instead of
     * getBusinessContractInvoiceList; a code 1 response replaces the adapter's whole list.
     */
    protected void getData() {
        JsonObject param = new JsonObject();
        param.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        param.addProperty("projectId", getCenter().getProjectId());
        OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/workFlow/searchInvoiceByUser?token=%s&workFlowType=CONTRACT_INVOICE",
                mCenter.getUserTokenFromSharePre()),
                param.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, 0, this) {

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            List<DocBusinessContractInvoice> list = response.getData().getInvoiceList();
                            adapter.setNewData(list);
                        }
                    }

                    // No action on failure, so the previous list stays shown.
                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    /**
     * Reloads on TYPE_CONTRACT_CREATE; any other event type is ignored.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_CONTRACT_CREATE:
                getData();
                break;
        }
    }

    public static void launchMe(Activity activity, WorkFlowType type) {
        Intent intent = new Intent(activity, BusinessInvoiceRecordActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Builds the ids parameter from the item's workflow id list followed by its own workflow id,
     * e.g. list [a, b] and id w give "a,b,w", while a null or empty list gives just "w".
     */
    private void getWorkFlow(String id, final WorkFlowType type, final DocBusinessContract contract, final DocBusinessContractInvoice item) {
        StringBuilder idBuilder = new StringBuilder();
        if (item.getWorkFlowIdList() != null && item.getWorkFlowIdList().size() > 0) {
            for (int i = 0; i < item.getWorkFlowIdList().size(); i++) {
                if (i == 0) {
                    idBuilder.append(item.getWorkFlowIdList().get(i));
                } else {
                    idBuilder.append(",");
                    idBuilder.append(item.getWorkFlowIdList().get(i));
                }
            }
        }
        // The separator before the item's own id is added only after a non-empty joined list, so
        // the ids never start with a comma.
        if (idBuilder.length() > 0) {
            idBuilder.append(",");
        }
        idBuilder.append(item.getWorkFlowId());
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlow/batch/search" + String.format("?token=%s&ids=%s", getCenter().getUserTokenFromSharePre(),
                idBuilder.toString()),
                "{}",
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            DemandEntry demandEntry = response.getData();
                            if (demandEntry != null) {
                                List<WorkFlow> workFlowList = demandEntry.getWorkFlowList();
                                if (workFlowList != null && workFlowList.size() > 0) {
                                    /**
                                     * 发票
                                     * */
                                    if (type.equals(WorkFlowType.CONTRACT_INVOICE)) {
                                        // Proceeds only when the first workflow's first document
                                        // has a non-empty invoice list; unlike the main list, the
                                        // detail screen is opened without a mode flag or contract.
                                        DocInfo info = workFlowList.get(0).getDocInfoList().get(0).getDocInfo();
                                        if (info.getDocContractInvoice() != null && info.getDocContractInvoice().getInvoiceList() != null && info.getDocContractInvoice().getInvoiceList().size() > 0) {
                                          BusinessInvoiceDetailActivity.launchMe(BusinessInvoiceRecordActivity.this.getActivity(), item, (ArrayList<WorkFlow>) workFlowList);
                                        }
                                    } else if (type.equals(WorkFlowType.CONTRACT_INCOME)) {
                                        /**
                                         * 收款
                                         * */
                                        BusinessReceiveDetailActivity.launchMe(BusinessInvoiceRecordActivity.this, workFlowList.get(0), type.getValue(), UserAuthority.getValue(2), contract);
                                    }
                                } else {
                                    // Shown only when a code 1 response holds a null or empty
                                    // workflow list.
                                    T.showShort("数据获取失败");
                                }
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter field, not the parameter, and ignores positions without an item.
        DocBusinessContractInvoice item = this.adapter.getItem(position);
        if (item != null) {
            getWorkFlow(item.getWorkFlowId(), type, docBusinessContract, item);
        }
    }

    @Override
    public String getDynTitle() {
        return "提交记录";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
