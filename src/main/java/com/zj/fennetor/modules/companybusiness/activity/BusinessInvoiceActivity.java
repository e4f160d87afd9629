/*
 * Shows the project's business invoice list for the current company, reloading it on
 * pull-to-refresh and whenever a contract-created event arrives, and opens an invoice's workflow
 * screen when a row is tapped. An integer "flag" extra switches the screen into a second mode: the
 * title becomes fixed, the record and add buttons are hidden, the adapter is built with the mode,
 * and uninvoiced or rejected invoices open the upload screen instead of the detail screen.
 * Alongside the first list load it fetches the project's business contracts and keeps the last
 * one, which the add button and the row taps both use. Every request is asynchronous and sends the
 * stored user token in its query string.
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
import com.zj.fennetor.modules.companybusiness.adapter.BusinessInvoiceListAdapter;
import com.zj.fennetor.modules.workflow.Invoice_payment.BusinessInvoiceDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.BusinessInvoiceUploadActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BusinessInvoiceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private BusinessInvoiceListAdapter adapter;
    private AppPreferenceCenter mCenter;
    private List<UserWorkFlowAuthority> workFlowAuthorityList;
    SmartRefreshLayout refresh_layout;
    private DocBusinessContract docBusinessContract;
    private WorkFlowType type;
    private RecyclerView single_list;
    /**
     * Mode switch read from the "flag" extra in getAppPatternLayoutInfo; 0 (the default, and what
     * the two-argument launchMe gives) is the normal list, and any other value is the reduced
     * mode.
     */
    private int flag;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_invoice;
    }

    @Override
    public String getDynTitle() {
        // Reads flag but does not set it, so the fixed title appears only if
        // getAppPatternLayoutInfo has already stored the extra; while flag is still 0 the workflow
        // type's name is the title.
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        String title = type.getName();
        return flag != 0 ? "商务发票" : title;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // flag is stored only here, and initView and the routing in getWorkFlow read this field
        // rather than the intent.
        flag = getIntent().getIntExtra("flag", 0);
        AppPatternLayoutInfo info = new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(final FrameLayout rightNavigation) {
                TextView addTextView = (TextView) View.inflate(BusinessInvoiceActivity.this.getActivity(), R.layout.textview_right_top, null);
                addTextView.setText("提交记录");
                addTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the submission history for the same workflow type.
                        BusinessInvoiceRecordActivity.launchMe(BusinessInvoiceActivity.this, type);
                    }
                });
                if (flag != 0) {
                    addTextView.setVisibility(View.GONE);
                }
                return addTextView;
            }
        };
        return info;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        // In the reduced mode the add button is hidden, so businessAddInvoice can only be reached
        // from the normal list.
        if (flag != 0) {
            findViewById(R.id.business_add).setVisibility(View.GONE);
        }
        single_list = (RecyclerView) findViewById(R.id.single_list);
        // The adapter is built with the same mode value as the screen.
        adapter = new BusinessInvoiceListAdapter(flag);
        single_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter.bindToRecyclerView(single_list);
        //空白页面
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnItemClickListener(this);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // autoRefresh starts the first getData through the listener above; judgeContract runs at
        // the same time, so the two responses can arrive in either order.
        refresh_layout.autoRefresh();
        judgeContract();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_add:
                /**
                 * 商务发票新增添加权限
                 * */
                businessAddInvoice();
                break;
            case R.id.rl_accumulated_amount:
                // The statistic screen opens only for these two type values; for any other type
                // the tap does nothing.
                if (type.getValue() == 5 || type.getValue() == 9) {
                    BusinessStatisticActivity.launchMe(this, type);
                }
                break;
            default:
        }
    }

    /**
     * Opens the add-invoice screen for the cached contract with an empty string argument; until
     * judgeContract has stored a contract (none found, or its response not yet back) it only shows
     * a toast asking for a contract to be added first.
     */
    @Authority(value = 40022)
    private void businessAddInvoice() {
        if (docBusinessContract != null) {
            BusinessAddInvoiceActivity.launchMe(this, type, "", docBusinessContract);
        } else {
            T.showShort("请先添加商务合约");
        }
    }

    /**
     * Loads the business contracts of the current project and company; on code 1 with a non-empty
     * list it keeps the last element, e.g. of three contracts the one at index 2. Any other
     * outcome leaves docBusinessContract as it was, which is null before the first success.
     */
    private void judgeContract() {
        JsonObject param = new JsonObject();
        param.addProperty("projectId", getCenter().getProjectId());
        param.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/businessContract/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                param.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            DemandEntry demandEntry = response.getData();
                            if (demandEntry != null) {
                                List<DocBusinessContract> docBusinessContractList = demandEntry.getBusinessContractList();
                                if (docBusinessContractList != null && docBusinessContractList.size() > 0) {
                                    docBusinessContract = docBusinessContractList.get(docBusinessContractList.size() - 1);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends companyId and projectId as the JSON body while the token, projectId, the workflow type
     * and a descending createTime sort go in the query; a code 1 response replaces the adapter's
     * whole list with the returned invoices.
     */
    protected void getData() {
        JsonObject param = new JsonObject();
        param.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        param.addProperty("projectId", getCenter().getProjectId());
        OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/businessContractInvoice/search2?token=%s&projectId=%s&type=%s&sort=createTime-",
                mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), type),
                param.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, 0, this) {

                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            List<DocBusinessContractInvoice> list = response.getData().getBusinessContractInvoiceList();
                            adapter.setNewData(list);
                        }
                    }

                    // Overridden with no action, so a failed request leaves the list as it was.
                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    /**
     * EventBus delivers posted EventManager events here while the activity is registered, from
     * initView until doInDestroy; only TYPE_CONTRACT_CREATE triggers a reload.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_CONTRACT_CREATE:
                getData();
                break;
            default:
        }
    }

    /**
     * Starts the normal mode, since without a "flag" extra getIntExtra yields 0.
     */
    public static void launchMe(Activity activity, WorkFlowType type) {
        Intent intent = new Intent(activity, BusinessInvoiceActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Any non-zero flag starts the reduced mode.
     */
    public static void launchMe(Activity activity, WorkFlowType type, int flag) {
        Intent intent = new Intent(activity, BusinessInvoiceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    /**
     * Joins the item's workflow ids with commas, e.g. [a, b, c] becomes "a,b,c" and a null or
     * empty list gives an empty ids parameter, then batch-loads those workflows and routes on the
     * type argument.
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
                                    // For invoices, the first workflow's first document must carry
                                    // a non-empty invoice list; otherwise the tap opens nothing.
                                    if (type.equals(WorkFlowType.CONTRACT_INVOICE)) {
                                        ArrayList<WorkFlow> workFlowArrayList = (ArrayList<WorkFlow>) workFlowList;
                                        DocInfo info = workFlowList.get(0).getDocInfoList().get(0).getDocInfo();
                                        if (info.getDocContractInvoice() != null && info.getDocContractInvoice().getInvoiceList() != null && info.getDocContractInvoice().getInvoiceList().size() > 0) {
                                            String status = item.getInvoiceStatus();
                                            // Only in the reduced mode do uninvoiced or rejected
                                            // invoices go to upload; every other status, and every
                                            // status in normal mode, opens the detail screen,
                                            // which receives the mode as a boolean together with
                                            // the cached contract.
                                            if (("UNINVOICED".equals(status) || "INVOICEREJECT".equals(status)) && flag != 0) {
                                                BusinessInvoiceUploadActivity.launchMe(BusinessInvoiceActivity.this.getActivity(), item, workFlowArrayList);
                                            } else {
                                                BusinessInvoiceDetailActivity.launchMe(BusinessInvoiceActivity.this.getActivity(), item, workFlowArrayList, flag != 0, contract);
                                            }
                                        }
                                    } else if (type.equals(WorkFlowType.CONTRACT_INCOME)) {
                                        // Income items open the receive detail for the first
                                        // workflow only, passing the cached contract, which may
                                        // still be null if judgeContract found none.
                                        BusinessReceiveDetailActivity.launchMe(BusinessInvoiceActivity.this, workFlowList.get(0), type.getValue(), UserAuthority.getValue(2), contract);
                                    }
                                } else {
                                    // Shown when a code 1 response holds a null or empty workflow
                                    // list; a different code or null data shows nothing here.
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
        // Reads from the adapter field, not the parameter, and skips positions with no item.
        DocBusinessContractInvoice item = this.adapter.getItem(position);
        if (item != null) {
            getWorkFlow(item.getWorkFlowId(), type, docBusinessContract, item);
        }
    }

    @Override
    protected void doInDestroy() {
        // Balances the register call in initView so EventBus stops delivering to this activity and
        // no longer holds it after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
