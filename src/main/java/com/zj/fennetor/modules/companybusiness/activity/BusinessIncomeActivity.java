/*
 * Lists the current project's and company's business income records in a pull-to-refresh
 * RecyclerView, and routes taps to add, edit or detail screens. initView registers for EventBus
 * events and starts an automatic refresh whose listener calls getData. It also calls
 * judgeContract, which stores the latest business contract in docBusinessContract for the add and
 * item-click paths to pass on. The int extra flag, read in getAppPatternLayoutInfo, picks one of
 * two modes. Zero shows the type name as title and the add button; any other value uses a fixed
 * title, hides the button and opens items in mode 3 instead of 2.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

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
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractIncome;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchase;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.BusinessIncomeListAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.ContractListAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.PurchaseListAdapter;
import com.zj.fennetor.modules.workflow.Invoice_payment.BusinessInvoiceDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BusinessIncomeActivity extends BaseActivity implements ContractListAdapter.OnRecyclerViewListener, PurchaseListAdapter.OnRecyclerViewListener, ExpandableListView.OnChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Lists indexed by position in the legacy click handlers: mlist holds contracts and mOrderlist
     * holds purchases.
     */
    private List<DocBusinessContract> mlist=new ArrayList();
    private List<DocBusinessPurchase> mOrderlist=new ArrayList();
    private WorkFlowType type;
    /**
     * Mode switch from the flag extra; it is 0 when absent, as with launchMe(Activity,
     * WorkFlowType), which sets no flag.
     */
    private int flag;
    private List<UserWorkFlowAuthority> workFlowAuthorityList;
    private AppPreferenceCenter mCenter;
    SmartRefreshLayout refresh_layout;
    private BusinessIncomeListAdapter adapter;
    private RecyclerView single_list;
    /**
     * Last contract returned by judgeContract; it stays null until that request succeeds with a
     * non-empty list.
     */
    private DocBusinessContract docBusinessContract;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_income;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // The type extra is read here as well because the title is built from it and does not rely
        // on initView having run.
        type= (WorkFlowType) getIntent().getSerializableExtra("type");
        return flag == 0 ? type.getName() : "商务收款";
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // flag is captured here, so this must run before getDynTitle and initView read it;
        // getIntExtra falls back to 0.
        flag = getIntent().getIntExtra("flag", 0);
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy, so onEvent only receives posts while this
        // screen exists.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();

        type= (WorkFlowType) getIntent().getSerializableExtra("type");
        refresh_layout=findViewById(R.id.refresh_layout);
        if (flag != 0)
            findViewById(R.id.business_add).setVisibility(View.GONE);
        single_list=findViewById(R.id.single_list);
        // The adapter gets the same flag so its rows can follow the current mode.
        adapter=new BusinessIncomeListAdapter(flag);
        single_list.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        single_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // autoRefresh fires the listener above, so the first load goes through getData rather than
        // a direct call.
        refresh_layout.autoRefresh();
        // The contract lookup runs alongside the list load; neither request waits for the other.
        judgeContract();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.business_add:
                addBusinessIncome();
                break;
            case R.id.rl_accumulated_amount:
                // The accumulated-amount statistics open only for type values 5 and 9; other types
                // ignore the tap.
                if (type.getValue() == 5 || type.getValue() == 9)
                    BusinessStatisticActivity.launchMe(this, type);
                break;
        }
    }

    // Woven by PermissionAspect: runs only when the user holds sub-permission 40032.
    @Authority(40032)
    private void addBusinessIncome(){
        // Mode 1 means a new income entry. It needs a loaded contract, otherwise a toast asks the
        // user to add a business contract first.
        if (docBusinessContract != null)
            BusinessReceiveAddActivity.launchMe(this, type, docBusinessContract, 1);
        else T.showShort("请先添加商务合约");
    }

    private void judgeContract() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        // Sends project and company ids, with the token in the query. On code 1 it keeps the last
        // contract of the returned list: with three contracts, index 2 is stored.
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/businessContract/search" +
                        String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(),this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1){
                            DemandEntry demandEntry = response.getData();
                            if (demandEntry != null){
                                List<DocBusinessContract> list = demandEntry.getBusinessContractList();
                                    if (list != null && list.size() > 0)
                                        docBusinessContract = list.get(list.size() - 1);
                            }
                        }
                    }
                });
    }

    protected void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        // String.format fills token, project id and type, so type appears in its toString form;
        // sorting is fixed to createTime descending.
        OkHttpClientManager.postAsyn(String.format("https://api.example/lwbaoproSvc/gwn/s/businessContractIncome/search?token=%s&projectId=%s&type=%s" + "&sort=createTime-",
                mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), type), jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, 0,this) {
            // Overridden with an empty body, so a failed request changes nothing on this screen.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Only code 1 updates the list; setNewData replaces the adapter contents instead
                // of appending, so each refresh shows just the latest response.
                if (response.getCode() == 1) {
                    WarehouseResult workFlowResult = response.getData();
                    List<DocBusinessContractIncome> docBusinessContractIncomeList = workFlowResult.getDocBusinessContractIncomeList();
                    adapter.setNewData(docBusinessContractIncomeList);
                }
            }
        });
    }
    /**
     * Greenrobot EventBus delivers posts to methods named onEvent. Only TYPE_CONTRACT_INCOME_ADD
     * reloads the list; other event types are ignored.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()){
            case EventManager.TYPE_CONTRACT_INCOME_ADD:
                getData();
                break;
        }
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Starts the screen without a flag extra, so it opens in mode 0 with the add button shown.
     */
    public static void launchMe(Activity context, WorkFlowType type) {
        Intent intent = new Intent(context, BusinessIncomeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The flag passed here chooses the mode; any nonzero value gives the read-only style with mode
     * 3 item clicks.
     */
    public static void launchMe(Activity context, WorkFlowType type, int flag) {
        Intent intent = new Intent(context, BusinessIncomeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(int position, View v){
        // Type value 5 opens an entry from mlist and value 9 one from mOrderlist; any other type
        // does nothing.
        if (type.getValue()==5)
            BusinessOrderDetailActivity.launchMe(this,type,mlist.get(position));
        if (type.getValue()==9)
            BusinessOrderDetailActivity.launchMe(this,type,mOrderlist.get(position));
    }


    @Override
    public boolean onItemLongClick(int position, View v) {
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Value 6 looks up the child invoice's workflow and value 7 the child income's workflow
        // before opening a screen. Other values below 9 open details from mlist, values above 9
        // from mOrderlist, and exactly 9 does nothing. For example, value 8 with group 1 and child
        // 0 opens mlist.get(1) at child 0.
        if (type.getValue()==6){
            DocBusinessContract businessContract=mlist.get(groupPosition);
            getWorkFlow(businessContract.getContractInvoiceList().get(childPosition).getWorkFlowId(),type,businessContract,childPosition);
        }else if (type.getValue()==7){
            DocBusinessContract businessContract=mlist.get(groupPosition);
            getWorkFlow(businessContract.getContractIncomeList().get(childPosition).getWorkFlowId(),type,businessContract,childPosition);
        }else if (type.getValue()<9)
            BusinessOrderDetailActivity.launchMe(this,type,mlist.get(groupPosition),childPosition);
        else if (type.getValue()>9)
            BusinessOrderDetailActivity.launchMe(this,type,mOrderlist.get(groupPosition),childPosition);
        // Returning true marks the click as handled for the ExpandableListView.
        return true;
    }

    /**
     * Looks up one workflow by id, then opens a detail screen that depends on type, carrying the
     * contract and child position along.
     */
    private void getWorkFlow(String workFlowId, final WorkFlowType type, final DocBusinessContract materialContractOrder, final int childPosition) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", workFlowId);

        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlow/search" +
                        String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(),this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            DemandEntry entry = response.getData();
                            if (entry != null) {
                                List<WorkFlow> workFlowList = entry.getWorkFlowList();
                                if (workFlowList != null && workFlowList.size() > 0) {
                                    // Only the first workflow and its first doc info are used. An
                                    // invoice screen opens only when that doc carries a non-empty
                                    // invoice list.
                                    if (type.equals(WorkFlowType.CONTRACT_INVOICE)) {
                                        DocInfo docInfo = workFlowList.get(0).getDocInfoList().get(0).getDocInfo();
                                        if (docInfo.getDocContractInvoice() != null && docInfo.getDocContractInvoice().getInvoiceList() != null && docInfo.getDocContractInvoice().getInvoiceList().size() > 0)
                                            BusinessInvoiceDetailActivity.launchMe(BusinessIncomeActivity.this, workFlowList.get(0), UserAuthority.getValue(2), type, materialContractOrder, childPosition);
                                    } else if (type.equals(WorkFlowType.CONTRACT_INCOME)) {
                                        // Income workflows open the receive detail screen with the
                                        // type's numeric value and the originating contract.
                                        BusinessReceiveDetailActivity.launchMe(BusinessIncomeActivity.this, workFlowList.get(0), type.getValue(), UserAuthority.getValue(2), materialContractOrder);
                                    }
                                } else
                                    T.showShort("数据获取失败");
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads through this.adapter because the parameter named adapter shadows the field.
        DocBusinessContractIncome incomeItem = this.adapter.getItem(position);
        if (incomeItem != null) {
            // Mode 0 opens the entry in mode 2 and any other flag in mode 3, each with the tapped
            // income item and the stored contract.
            if (flag == 0) {
                BusinessReceiveAddActivity.launchMe(this, type, docBusinessContract, 2, incomeItem);
            } else {
                BusinessReceiveAddActivity.launchMe(this, type, docBusinessContract, 3, incomeItem);
            }
        }
    }

    /**
     * Empty override: pointer-capture changes are ignored by this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
