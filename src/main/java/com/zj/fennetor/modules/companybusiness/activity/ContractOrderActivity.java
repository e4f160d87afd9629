/*
 * Lists contract orders for one workflow type across five category tabs, loading each tab from the
 * server into one of two lists. Setup registers for events and asks for the user's warehouse id.
 * Its reply loads the first tab, and every later list query puts that id in its URL. Order types
 * 1–3 fill the flat RecyclerView through a keyword search, while types 0 and 4 fill the grouped
 * ExpandableListView through a second search and hide the other list. Tapping an order fetches its
 * workflow and opens the detail screen for its type; filter results, a saved-contract event and
 * tab changes all rerun the query for the current tab.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.ContractStatus;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthorityType;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.companybusiness.adapter.ContractOrderAdapter;
import com.zj.fennetor.modules.reserve_fund.ComplexContractOrderNewAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 合同订单
 */
public class ContractOrderActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, ExpandableListView.OnChildClickListener {
    /**
     * Its current tab index is read back by forResultOk and onEvent, so a refresh reloads whatever
     * tab the user is on.
     */
    private CommonTabLayout commonTabLayout;
    // 数据
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The order of these labels matters: getContractType maps each tab index to a server order
     * type, so reordering them changes which data each tab loads.
     */
    private static final String[] TITLES = {
            "物资", "劳务", "办公", "措施", "其他"
    };
    /**
     * Flat list, visible only after a getData reply (order types 1–3).
     */
    private RecyclerView single_list;
    private ContractOrderAdapter adapter;
    /**
     * Taken from the launching intent; it drives the dynamic title and is passed on to the
     * statistics screen.
     */
    private WorkFlowType type;
    /**
     * Filter state set by the filter screen's result and reused by every later query: a null
     * status, a begin or end of 0, a filterType of -1 or an empty keyword each mean that filter is
     * left out of the URL.
     */
    private ContractStatus status;
    private long begin;
    private long end;
    private int filterType = -1;
    private String keyWord;
    /**
     * Grouped list, visible only after a getOrder reply (order types 0 and 4).
     */
    private ExpandableListView expandableListView;
    private ArrayList<MaterialContractOrder> mList;
    private ComplexContractOrderNewAdapter complexContractOrderNewAdapter;

    /**
     * The type travels as the serializable extra "type", which getAppPatternLayoutInfo reads back.
     */
    public static void launchMe(Activity activity, WorkFlowType type) {
        Intent intent = new Intent(activity, ContractOrderActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_order;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The type is read here, and isDynTitle and getDynTitle both rely on it having been set.
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        return new AppPatternLayoutInfo();
    }

    @Override
    public boolean isDynTitle() {
        // A dynamic title is used only when the intent carried a type; getDynTitle dereferences
        // type without a null check.
        return type != null;
    }

    @Override
    public String getDynTitle() {
        return type.getName();
    }

    @Override
    protected void initView() {
        // Registration lets onEvent receive posted EventManager messages; it is paired with the
        // unregister in doInDestroy.
        EventBus.getDefault().register(this);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.budget_tab_layout);
        for (String title : TITLES) {
            mTabEntities.add(new TabEntity(title, 0, 0));
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setIconVisible(false);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Example: tab 2 (办公) maps to type 2 and goes to getData, while tab 0 (物资) maps to
                // type 4 and goes to getOrder.
                int contractType = getContractType(position);
                if (contractType == 1 || contractType == 2 || contractType == 3) {
                    getData(contractType);
                } else {
                    getOrder(contractType);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        single_list = (RecyclerView) findViewById(R.id.single_list);
        expandableListView = (ExpandableListView) findViewById(R.id.multify_list);
        // Passing null removes the default expand/collapse arrow from the groups.
        expandableListView.setGroupIndicator(null);
        mList = new ArrayList<>();
        complexContractOrderNewAdapter = new ComplexContractOrderNewAdapter(this, mList, 1);
        expandableListView.setAdapter(complexContractOrderNewAdapter);
        expandableListView.setOnChildClickListener(this);
        single_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ContractOrderAdapter();
        single_list.setAdapter(adapter);
        // The warehouse request below must come first, because both list queries put mWarehouseId
        // in their URL; its success handler loads the first tab.
        adapter.setOnItemClickListener(this);
        // 获取仓库id
        getWarehouse();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_add:
                // Request code 10 is matched in forResultOk, which opens the chosen add-order
                // screen.
                SelectAddOrderActivity.launchMe(this, 10);
                break;
            case R.id.rl_accumulated_amount:
                // 累计合同金额
                BusinessStatisticActivity.launchMe(this, type);
                break;
            // The draft box needs both the contract-order permission and a warehouse id, and it
            // shows a toast when either is missing.
            case R.id.draft_list:
                // 草稿箱
                if (enableAuth(UserWorkFlowAuthorityType.MATERIAL_CONTRACT_ORDER_ORIGINAL)) {
                    if (TextUtils.isEmpty(mWarehouseId)) {
                        T.showShort("仓库id获取失败");
                    } else {
                        DraftListActivity.launchMe(this, 0, mWarehouseId);
                    }
                } else {
                    T.showShort("没有该权限");
                }

                break;
        }
    }

    @Override
    protected void forResultOk(IActivityExtender host, int requestCode, int resultCode, Intent data) {
        super.forResultOk(host, requestCode, resultCode, data);
        // Result of the order-kind selector: the same permission and warehouse-id checks as the
        // draft box apply before any add screen opens.
        if (requestCode == 10 && data != null) {
            // 添加订单
            int state = data.getIntExtra("state", 0);
            if (enableAuth(UserWorkFlowAuthorityType.MATERIAL_CONTRACT_ORDER_ORIGINAL)) {
                if (TextUtils.isEmpty(mWarehouseId)) {
                    T.showShort("仓库id获取失败");
                } else {
                    // Mapping: state 1 opens the material form, 2 the labour form, 3 and 4 the
                    // other-order form with variant 2 and 1, and any other value, including a
                    // missing extra (default 0), opens variant 3.
                    if (state == 1) {
                        AddMaterialOrderActivity.launchMe(this, 0, mWarehouseId, null);
                    } else if (state == 2) {
                        AddLabourOrderActivity.launchMe(this, 0, mWarehouseId, null);
                    } else if (state == 3) {
                        AddOtherOrderActivity.launchMe(this, 0, mWarehouseId, null, 2);
                    } else if (state == 4) {
                        AddOtherOrderActivity.launchMe(this, 0, mWarehouseId, null, 1);
                    } else {
                        AddOtherOrderActivity.launchMe(this, 0, mWarehouseId, null, 3);
                    }
                }
            } else {
                T.showShort("没有该权限");
            }

        } else if (requestCode == 1 && data != null) {
            // 筛选条件页面数据
            keyWord = data.getStringExtra("keyWord");
            // A missing extra leaves -1, which getData and getOrder treat as no category filter.
            filterType = data.getIntExtra("type", -1);
            status = (ContractStatus) data.getSerializableExtra("state");
            begin = data.getLongExtra("begin", 0);
            end = data.getLongExtra("end", 0);
            // The new filters are applied at once by re-querying the currently selected tab.
            int contractType = getContractType(commonTabLayout.getCurrentTab());
            if (contractType == 1 || contractType == 2 || contractType == 3) {
                getData(contractType);
            } else {
                getOrder(contractType);
            }
        }
    }

    /**
     * The first entry whose authority equals the requested type decides, and it is enabled only
     * when getEnable() is exactly 1. Null entries are skipped, and a null list or no match gives
     * false.
     */
    private boolean enableAuth(UserWorkFlowAuthorityType type) {
        List<UserWorkFlowAuthority> userWorkFlowAuthorities = getCenter().getUserRole().getWorkFlowAuthorityList();
        if (userWorkFlowAuthorities != null) {
            for (UserWorkFlowAuthority item : userWorkFlowAuthorities
                    ) {
                if (item != null && item.getAuthority() != null) {
                    if (type.equals(item.getAuthority())) {
                        return item.getEnable() == 1;
                    }
                }
            }
        }

        return false;
    }

    private String mWarehouseId;

    private void getWarehouse() {
        // Users who are neither a company user nor a company account are looked up by userId;
        // otherwise the warehouse is looked up by the company id.
        String url = "https://api.example/appSvc/gwn/s/warehouse/getByUserAndCategory" + ((!TypeUtil.isCompanyUser(getCenter().getUserRole()) && !TypeUtil.isCompany(getCenter().getUserInfoFromSharePre())) ? String.format("?token=%s&projectId=%s&userId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserRole().getUserId())
                : String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId()));
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                // 成功
                if (response.getCode() == 1) {
                    // Tab 0 maps to type 4, so the first load after startup always goes through
                    // getOrder into the grouped list.
                    mWarehouseId = response.getWarehouse().getId();
                    int contractType = getContractType(0);
                    if (contractType == 1 || contractType == 2 || contractType == 3) {
                        getData(contractType);
                    } else {
                        getOrder(contractType);
                    }
                }
            }
        });
    }

    @Override
    protected void doInDestroy() {
        // Unregistering before super stops onEvent from firing on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    private void getData(int contractType) {
        JsonObject json = new JsonObject();
        // The type parameter is the same for every tab; the tab difference is carried by the
        // orderType parameter appended below.
        String url = String.format("https://api.example/appSvc/gwn/s/materialContractOrder/searchByKeyWord" + "?token=%s&warehouseId=%s&type=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(), mWarehouseId, WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL, getCenter().getProjectId());
        if (!TextUtils.isEmpty(keyWord)) {
            // Only the keyword is URI-encoded; the other values are numbers or enum strings
            // appended as they are.
            url += "&keyWord=" + Uri.encode(keyWord);
        }
        if (filterType != -1) {
            url += "&category=" + filterType;
        }
        if (status != null) {
            url += "&status=" + status.toString();
        }
        // Because 0 means "no bound", a start or end time of exactly 0 can never be sent.
        if (begin != 0) {
            url += "&startDate=" + begin;
        }
        if (end != 0) {
            url += "&endDate=" + end;
        }
        // Every caller has already checked for types 1–3, so this condition holds whenever getData
        // runs.
        if (contractType == 1 || contractType == 2 || contractType == 3) {
            url += "&orderType=" + contractType;
        }
        // The body is an empty JSON object; all parameters travel in the query string.
        OkHttpClientManager.postAsyn(url, json.toString(), new BaseResultCallback<DataResult<DemandEntry>>(this.getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // 成功
                if (response.getCode() == 1) {
                    DemandEntry data = response.getData();
                    if (data != null) {
                        // Lists are swapped only on a successful, non-null reply, so a failed
                        // request leaves the previous view showing.
                        expandableListView.setVisibility(View.GONE);
                        single_list.setVisibility(View.VISIBLE);
                        List<MaterialContractOrder> orders = data.getList();
                        adapter.setNewData(orders);
                    }
                }
            }
        });
    }

    /**
     * Same filters as getData, but projectId and orderType go in the JSON body, and the reply is
     * read from getDtoList for the grouped adapter.
     */
    private void getOrder(int contractType) {
        JsonObject json = new JsonObject();
        String url = String.format("https://api.example/appSvc/gwn/s/materialContractOrder/search2" + "?token=%s&warehouseId=%s&type=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(), mWarehouseId, WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL, getCenter().getProjectId());
        if (!TextUtils.isEmpty(keyWord)) {
            url += "&keyWord=" + Uri.encode(keyWord);
        }
        if (filterType != -1) {
            url += "&category=" + filterType;
        }
        if (status != null) {
            url += "&status=" + status.toString();
        }
        if (begin != 0) {
            url += "&startDate=" + begin;
        }
        if (end != 0) {
            url += "&endDate=" + end;
        }
        json.addProperty("projectId", getCenter().getProjectId());
        json.addProperty("orderType", contractType);
        OkHttpClientManager.postAsyn(url, json.toString(), new BaseResultCallback<DataResult<DemandEntry>>(this.getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // 成功
                if (response.getCode() == 1) {
                    DemandEntry data = response.getData();
                    if (data != null) {
                        expandableListView.setVisibility(View.VISIBLE);
                        single_list.setVisibility(View.GONE);
                        // When getDtoList is null the old rows remain in the adapter, yet the list
                        // is still refreshed.
                        List<MaterialContractOrder> orders = data.getDtoList();
                        if (orders != null) {
                            complexContractOrderNewAdapter.setData(orders);
                        }
                        complexContractOrderNewAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is looked up through the field adapter, not through the callback's adapter
        // parameter.
        MaterialContractOrder entity = this.adapter.getItem(position);
        if (entity != null) {
            getWorkFlow(entity.getWorkFlowId(), entity.getOrderType());
        } else {
            T.showShort("数据获取失败");
        }
    }

    /**
     * Fetches the workflow by id and opens a detail screen with its first entry. Order types 1–3
     * open the other-order detail screen, 0 the labour one and 4 the material one; any other value
     * opens nothing, and an empty workflow list shows a toast.
     */
    private void getWorkFlow(String workFlowId, int orderType) {
        JsonObject json = new JsonObject();
        json.addProperty("id", workFlowId);
        String url = "https://api.example/appSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, json.toString(), new BaseResultCallback<DataResult<DemandEntry>>(this.getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // 成功
                if (response.getCode() == 1) {
                    DemandEntry data = response.getData();
                    if (data != null) {
                        List<WorkFlow> workFlow = data.getWorkFlowList();
                        if (workFlow != null && workFlow.size() > 0) {
                            if (orderType == 1 || orderType == 2 || orderType == 3) {
                                OtherOrderDetailActivity.launchMe(ContractOrderActivity.this,
                                        workFlow.get(0), UserAuthority.getValue(orderType));
                            } else if (orderType == 0) {
                                LabourOrderDetailActivity.launchMe(ContractOrderActivity.this,
                                        workFlow.get(0), UserAuthority.getValue(orderType));
                            } else if (orderType == 4) {
                                MaterialOrderDetailActivity.launchMe(ContractOrderActivity.this,
                                        workFlow.get(0), UserAuthority.getValue(orderType));
                            }
                        } else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }

    /**
     * Called through EventBus for each posted EventManager message; only a saved-contract event is
     * handled, and it reloads the current tab.
     */
    public void onEvent(EventManager msg) {
        switch (msg.getType()) {
            case EventManager.TYPE_SAVE_CONTRACT_SUCCESS:
                // 刷新列表
                int contractType = getContractType(commonTabLayout.getCurrentTab());
                if (contractType == 1 || contractType == 2 || contractType == 3) {
                    getData(contractType);
                } else {
                    getOrder(contractType);
                }
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The grouped adapter's children are cast to MaterialContractOrder; the row's order type
        // picks the detail screen in getWorkFlow.
        MaterialContractOrder orderItem = (MaterialContractOrder) complexContractOrderNewAdapter.getChild(groupPosition, childPosition);
        getWorkFlow(orderItem.getWorkFlowId(), orderItem.getOrderType());
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * Maps tab index to server order type: 0→4, 1→0, 2→2, 3→1, 4→3. Any index outside 0–4 keeps
     * the initial value 4.
     */
    private int getContractType(int position) {
        int contractType = 4;
        if (position == 0) {
            // 物资
            contractType = 4;
        } else if (position == 1) {
            // 劳务
            contractType = 0;
        } else if (position == 2) {
            // 办公
            contractType = 2;
        } else if (position == 3) {
            // 措施
            contractType = 1;
        } else if (position == 4) {
            // 其他
            contractType = 3;
        }
        return contractType;
    }
}
