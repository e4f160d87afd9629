/*
 * Shows business contract or purchase records for one workflow type passed in the intent, picking
 * a flat RecyclerView or an expandable grouped list from the type's numeric value. initView builds
 * the adapter around mlist or mOrderlist. initData posts a keyword search to the contract endpoint
 * for values below 9 and to the purchase endpoint otherwise, then hands the returned list to that
 * adapter and toggles the lists and the empty image. Row, child, add-button and total-bar clicks
 * open detail, entry or statistics screens for the same type, and a contract-created event reloads
 * the data.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchase;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.ComplexListAdapter;
import com.zj.fennetor.modules.material_purchase.adapter.ContractInvoiceAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.ContractListAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.PurchaseListAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.util.qiniu.NumUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :商业订单列表
 */
public class BusinessOrderActivity extends BaseActivity implements ContractListAdapter.OnRecyclerViewListener, PurchaseListAdapter.OnRecyclerViewListener, ExpandableListView.OnChildClickListener {
    private RecyclerView single_list;
    private ExpandableListView complex_list;
    private TextView accumulated_amount;
    /**
     * Contract records; the contract adapters read this list, and row positions index into it for
     * values 5 to 8.
     */
    private List<DocBusinessContract> mlist = new ArrayList<>();
    /**
     * Purchase records; they back the adapters for values 9 to 12.
     */
    private List<DocBusinessPurchase> mOrderlist = new ArrayList<>();
    private ContractListAdapter contractListAdapter;
    private PurchaseListAdapter purchaseListAdapter;
    /**
     * Read from the "type" intent extra, which launchMe always sets; its getValue() selects the
     * adapter, the endpoint and the click routing.
     */
    private WorkFlowType type;
    private ComplexListAdapter complexListAdapter;
    private ImageView iv_no_data;
    private AppPreferenceCenter mCenter;
    private RelativeLayout rl_accumulated_amount;
    /**
     * Reloaded from the user role on each add click, so the current permissions are checked.
     */
    private List<UserWorkFlowAuthority> workFlowAuthorityList;
    private ContractInvoiceAdapter contractInvoiceAdapter;
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_order;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // The type is read here as well as in initView, so the title does not depend on which of
        // the two runs first.
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        return type.getName();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout v) {
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("搜索");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type is read again from the intent and passed on to the search
                        // screen with the extra argument 1.
                        type = (WorkFlowType) getIntent().getSerializableExtra("type");
                        BusinessOrderSearchActivity.launchMe(BusinessOrderActivity.this, type, 1);
                    }
                });
                return textView;
            }
        };
    }

    @Override
    protected void initView() {
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
        rl_accumulated_amount = (RelativeLayout) findViewById(R.id.rl_accumulated_amount);
        accumulated_amount = (TextView) findViewById(R.id.accumulated_amount);
        single_list = (RecyclerView) findViewById(R.id.single_list);
        complex_list = (ExpandableListView) findViewById(R.id.complex_list);
        // With a null indicator, ExpandableListView draws no default expand arrow beside its
        // groups.
        complex_list.setGroupIndicator(null);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        single_list.setLayoutManager(layoutManager);
        // Values 5 and 9 use a flat list with item click callbacks. Values 6 to 8 and 10 to 12
        // group child records under each contract or purchase. Any other value attaches no
        // adapter.
        switch (type.getValue()) {
            case 5://合同
                contractListAdapter = new ContractListAdapter(this, mlist);
                single_list.setAdapter(contractListAdapter);
                contractListAdapter.setOnRecyclerViewListener(this);
                break;
            case 6://合同发票
            case 7://合同收款
            case 8://合同付款
                complexListAdapter = new ComplexListAdapter(this, mlist, type.getValue());
                complex_list.setAdapter(complexListAdapter);
                break;
            case 9://采购
                purchaseListAdapter = new PurchaseListAdapter(this, mOrderlist);
                single_list.setAdapter(purchaseListAdapter);
                purchaseListAdapter.setOnRecyclerViewListener(this);
                break;
            case 10://采购发票
            case 11://采购收款
            case 12://采购付款
                complexListAdapter = new ComplexListAdapter(this, mOrderlist, type.getValue());
                complex_list.setAdapter(complexListAdapter);
                break;
        }
        // The child click listener is set for every type, but it only fires when the expandable
        // list has an adapter.
        complex_list.setOnChildClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_add:
                int index = 0;
                // Add is allowed only when one of the user's workflow authorities has the same
                // string form as this type and its enable flag is 1.
                workFlowAuthorityList = mCenter.getUserRole().getWorkFlowAuthorityList();
                if (workFlowAuthorityList != null && workFlowAuthorityList.size() > 0) {
                    for (UserWorkFlowAuthority userauth : workFlowAuthorityList) {
                        if (userauth != null && userauth.getAuthority() != null && userauth.getAuthority().toString().equals(type.toString())) {
                            // The counter records whether any authority matched at all, so that a
                            // type with no matching entry still shows the "no permission" toast
                            // below.
                            index++;
                            if (userauth.getEnable().intValue() == 1) {
                                // Value 6 opens invoice entry with an empty string and null as
                                // extra arguments, value 7 opens receipt entry, and every other
                                // type uses the generic workflow entry screen.
                                if (type.getValue() == 6) {//供货合同发票录入
                                    BusinessAddInvoiceActivity.launchMe(BusinessOrderActivity.this, type, "", null);
                                } else if (type.getValue() == 7) {//供货合同收款录入
                                    BusinessReceiveAddActivity.launchMe(BusinessOrderActivity.this, type);
                                } else {
                                    WorkFlowBusinessAddActivity.launchMe(BusinessOrderActivity.this, type);
                                }
                            } else {
                                T.showShort("没有该权限");
                            }
                        }
                    }
                    if (index == 0) {
                        T.showShort("没有该权限");
                    }

                } else {
                    T.showShort("没有该权限");
                }
                break;
            case R.id.rl_accumulated_amount:
                // The statistics screen opens only for the two flat list types, 5 (contracts) and
                // 9 (purchases). Tapping the total bar does nothing for grouped types.
                if (type.getValue() == 5 || type.getValue() == 9) {//供货合同,供货采购
                    BusinessStatisticActivity.launchMe(this, type);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // The type value picks the endpoint: 5 to 8 query contracts, and 9 and above query
        // purchases. The type object goes into the URL through its toString. For example, value 7
        // posts to the contract search and shows the result in the grouped income list.
        if (type.getValue() < 9) {  //供应合同
            OkHttpClientManager.postAsyn(String.format("https://app.example/svc/s/businessContract/searchByKeyWord?token=%s&projectId=%s&type=%s", mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), type), "{}", new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(DataResult<WarehouseResult> response) {
                    // Only code 1 updates the screen; any other code leaves the previous list and
                    // total showing.
                    if (response.getCode() == 1) {
                        Double totalPrice = response.getData().getTotalPrice();
                        // The total is drawn before the list is checked, so an empty result still
                        // updates the amount.
                        accumulated_amount.setText("¥" + NumUtil.formatNum(totalPrice));
                        // The field is replaced by the response list, so later position lookups in
                        // onItemClick and onChildClick read the same list the adapter was given.
                        mlist = response.getData().getList();
                        // A null list, an empty list or a null first element all count as no data.
                        if (mlist != null && mlist.size() > 0 && mlist.get(0) != null) {
                            // Inside the contract branch, value 5 uses the flat adapter. Values 6
                            // to 8 use the grouped adapter that initView created for them.
                            if (type.getValue() == 5) {
                                contractListAdapter.setList(mlist);
                                single_list.setVisibility(View.VISIBLE);
                                complex_list.setVisibility(View.GONE);

                            } else {
                                complexListAdapter.setData(mlist);
                                single_list.setVisibility(View.GONE);
                                complex_list.setVisibility(View.VISIBLE);
                            }
                            if (mlist != null && mlist.size() > 0 && mlist.get(0) != null) {
                                iv_no_data.setVisibility(View.GONE);
                            } else {
                                iv_no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On no data, both lists are hidden and only the empty image remains.
                            single_list.setVisibility(View.GONE);
                            complex_list.setVisibility(View.GONE);
                            iv_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        } else {      //供应采购
            OkHttpClientManager.postAsyn(String.format("https://app.example/svc/s/businessPurchase/searchByKeyWord?token=%s&projectId=%s&type=%s", mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(), type), "{}", new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(DataResult<WarehouseResult> response) {
                    if (response.getCode() == 1) {
                        // This clears the list object the adapter has held since initView, before
                        // the field is pointed at the response's purchase list.
                        if (mOrderlist != null && mOrderlist.size() > 0) {
                            mOrderlist.clear();
                        }
                        Double totalPrice = response.getData().getTotalPrice();
                        accumulated_amount.setText("¥" + NumUtil.formatNum(totalPrice));
                        mOrderlist = response.getData().getPurchaseList();
                        if (mOrderlist != null && mOrderlist.size() > 0 && mOrderlist.get(0) != null) {
                            // Value 9 shows purchases flat; 10 to 12 show them grouped under each
                            // purchase.
                            if (type.getValue() == 9) {
                                purchaseListAdapter.setList(mOrderlist);
                                single_list.setVisibility(View.VISIBLE);
                                complex_list.setVisibility(View.GONE);
                            } else {
                                complexListAdapter.setData(mOrderlist);
                                single_list.setVisibility(View.GONE);
                                complex_list.setVisibility(View.VISIBLE);
                            }
                            iv_no_data.setVisibility(View.GONE);
                        } else {
                            single_list.setVisibility(View.GONE);
                            complex_list.setVisibility(View.GONE);
                            iv_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Creating a contract elsewhere posts this event, and the list and total are then refetched
     * with the same type.
     */
    public void onEvent(EventManager msg) {
        switch (msg.getType()) {
            case EventManager.TYPE_CONTRACT_CREATE:
                initData();
                break;
        }
    }

    /**
     * Use this to open the screen; every read of the "type" extra in this class depends on the
     * WorkFlowType being stored under that key.
     */
    public static void launchMe(Activity from, WorkFlowType type) {
        Intent intent = new Intent(from, BusinessOrderActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    public void onItemClick(int position, View v) {
        // Row clicks come only from the two flat adapters, so only values 5 and 9 open the detail
        // screen, using the record at the clicked position.
        if (this.type.getValue() == 5) {
            BusinessOrderDetailActivity.launchMe(BusinessOrderActivity.this, this.type, mlist.get(position));
        }
        if (this.type.getValue() == 9) {
            BusinessOrderDetailActivity.launchMe(BusinessOrderActivity.this, this.type, mOrderlist.get(position));
        }
    }

    @Override
    public boolean onItemLongClick(int position, View v) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // For values 6 and 7, a child click first fetches the child's workflow by id and then
        // decides where to go. Other contract values open the contract detail at that child
        // position, for example type 8, group 2, child 0 opens detail for mlist.get(2) with child
        // 0.
        if (type.getValue() == 6) {//供货合同发票
            DocBusinessContract docBusinessContract = mlist.get(groupPosition);
            DocBusinessContractInvoice docBusinessContractInvoice = docBusinessContract.getContractInvoiceList().get(childPosition);
            getWorkFlow(docBusinessContractInvoice.getWorkFlowId(), type, docBusinessContract, childPosition);
        } else if (type.getValue() == 7) {//供货合同收款
            DocBusinessContract docBusinessContract = mlist.get(groupPosition);
            DocBusinessContractIncome docBusinessContractInvoice = docBusinessContract.getContractIncomeList().get(childPosition);
            getWorkFlow(docBusinessContractInvoice.getWorkFlowId(), type, docBusinessContract, childPosition);
        } else {               //供货合同和供货采购
            if (type.getValue() < 9) {
                BusinessOrderDetailActivity.launchMe(BusinessOrderActivity.this, this.type, mlist.get(groupPosition), childPosition);
            } else if (type.getValue() > 9) {  //合同采购
                BusinessOrderDetailActivity.launchMe(BusinessOrderActivity.this, this.type, mOrderlist.get(groupPosition), childPosition);
            }
        }
        // Returning true marks the child click as handled by the list.
        return true;
    }

    /**
     * Posts the workflow id to the workflow search and acts only on a code-1 response with a
     * non-empty workflow list. For an income type, it opens the receipt detail with the first
     * workflow, authority value 2 and the parent contract.
     */
    private void getWorkFlow(String workflowId, final WorkFlowType type,final  DocBusinessContract mData,final int position) {
        JsonObject p = new JsonObject();
        p.addProperty("id", workflowId);
        // Only the token goes in the query string; the id is sent as the JSON body.
        String param = String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        // This callback takes the progress dialog, so a dialog accompanies the lookup.
        OkHttpClientManager.postAsyn(("https://app.example/svc/s/workFlow/search" + param), p.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    DemandEntry data = response.getData();
                    if (data != null) {
                        List<WorkFlow> workFlowList = data.getWorkFlowList();
                        if (workFlowList != null && workFlowList.size() > 0) {
                            if ((type.equals(WorkFlowType.CONTRACT_INVOICE))) {
                                WorkFlowDocItem workFlowDocInfoList = workFlowList.get(0).getDocInfoList().get(0);
                                workFlowDocInfoList.getDocInfo();
                            } else if ((type.equals(WorkFlowType.CONTRACT_INCOME))){//收款
                                BusinessReceiveDetailActivity.launchMe(BusinessOrderActivity.this, workFlowList.get(0), type.getValue(), UserAuthority.getValue(2), mData);
                            } else {
                                // Any type other than invoice or income shows "data fetch failed".
                                T.showShort("数据获取失败");
                            }
                        }
                    }
                }
            }
        });
    }
}
