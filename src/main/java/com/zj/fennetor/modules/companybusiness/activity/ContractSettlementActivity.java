/*
 * Shows the contract settlements of the current project in an expandable list, with two tabs for
 * material and labor orders. On start it registers for events, builds the tabs and fires two
 * independent requests: one for the user's warehouse, the other for the settlement workflow
 * status. When the warehouse id arrives, the list for the current tab loads. The workflow status
 * decides whether the add button or the attach button is visible. The fields keyWord, begin and
 * end filter every list reload and are set by the result of request 1. currentPage picks the order
 * type. Adding needs both the warehouse id and the CONTRACT_SETTLEMENT authority.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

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
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderSettlement;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthorityType;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.companybusiness.adapter.ContractSettlementAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class ContractSettlementActivity extends BaseActivity implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {

    /**
     * Order-type codes sent as "orderType" in the search body. Tab 0 sends 4 (material) and tab 1
     * sends 0 (labor), so tab index and code differ.
     */
    private static final int ORDER_TYPE_LABOR = 0;//劳务
    private static final int ORDER_TYPE_MATERIAL = 4;//物资
    /**
     * Tab order must match getDataByPage, where index 0 is material and any other index is labor.
     */
    private static final String[] TITLES = {"物资", "劳务",};
    /**
     * Set only when the warehouse request succeeds. Until then onClick refuses to open the add
     * picker.
     */
    private String mWarehouseId;
    private ContractSettlementAdapter adapter;
    /**
     * Search filters taken from the result of request 1. A begin or end of 0 means no date bound
     * and is left out of the query.
     */
    private String keyWord;
    private long begin;
    private long end;
    /**
     * Read from the intent in getAppPatternLayoutInfo. It is null if the launcher put no "type"
     * extra, and then isDynTitle reports false.
     */
    private WorkFlowType type;
    private TextView attach;
    private TextView business_add;
    private CommonTabLayout commonTabLayout;
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Selected tab index, written by the tab listener and read by getDataByPage.
     */
    int currentPage = 0;

    /**
     * Passes type as a Serializable extra under "type", which getAppPatternLayoutInfo reads back.
     */
    public static void launchMe(Activity activity, WorkFlowType type) {
        Intent intent = new Intent(activity, ContractSettlementActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_settlement;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // type is filled in here, so isDynTitle and getDynTitle give meaningful results only after
        // this method has run.
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        return new AppPatternLayoutInfo();
    }

    @Override
    public boolean isDynTitle() {
        return type != null;
    }

    @Override
    public String getDynTitle() {
        // Dereferences type without a null check, so it relies on isDynTitle having returned true.
        return type.getName();
    }

    @Override
    protected void initView() {
        // Registering lets onEvent refresh the list. doInDestroy undoes it.
        EventBus.getDefault().register(this);
        commonTabLayout = findViewById(R.id.budget_tab_layout);
        attach = findViewById(R.id.attach);
        business_add = findViewById(R.id.business_add);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setIconVisible(false);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentPage = position;
                // Reloads with the new tab's order type and keeps the current keyword and date
                // filters.
                getDataByPage();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        ExpandableListView mList = findViewById(R.id.single_list);
        mList.setOnItemClickListener(this);
        mList.setOnChildClickListener(this);
        mList.setGroupIndicator(null);
        // The adapter starts with no data. The search callback fills it through setData.
        adapter = new ContractSettlementAdapter(this, null);
        mList.setAdapter(adapter);
        // Both requests are asynchronous. The first list load comes from the warehouse callback,
        // not from here.
        getWarehouse();
        getStatus();
    }

    private void getDataByPage() {
        if (currentPage == 0) {
            getData(ORDER_TYPE_MATERIAL);
        } else {
            getData(ORDER_TYPE_LABOR);
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void getWarehouse() {
        String url;
        //企业用户、企业
        if (TypeUtil.isCompanyUser(getCenter().getUserRole()) || TypeUtil.isCompany(getCenter().getUserInfoFromSharePre())) {
            url = "https://www.server.example/lwbaoproSvc/gwn/s/warehouse/getByUserAndCategory" + String.format("?token=%s&projectId=%s&companyId=%s",
                    getCenter().getUserTokenFromSharePre(),
                    getCenter().getProjectId(),
                    getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        } else {
            url = "https://www.server.example/lwbaoproSvc/gwn/s/warehouse/getByUserAndCategory" + String.format("?token=%s&projectId=%s&userId=%s",
                    getCenter().getUserTokenFromSharePre(),
                    getCenter().getProjectId(),
                    getCenter().getUserRole().getUserId());
        }
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog(), ContractSettlementActivity.this) {
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 counts as success. On any other code mWarehouseId stays unset, the
                // list is never loaded and the add button shows a failure message.
                if (response.getCode() == 1) {
                    mWarehouseId = response.getWarehouse().getId();
                    // First list load. The list stays empty until the warehouse is known.
                    getDataByPage();
                }
            }
        });
    }

    /**
     * Every posted EventManager arrives here, but only TYPE_CONTRACT_CREATE triggers a reload.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_CONTRACT_CREATE) {
            getDataByPage();
        }
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // Request 10 is the picker opened from onClick. Its "state" extra chooses the add mode: 1
        // or 2 opens the add screen with that mode, and any other value, including the default 0,
        // does nothing.
        if (requestCode == 10 && data != null) {
            int state = data.getIntExtra("state", 0);
            // Permission is checked only after the picker returns, so the user picks a mode before
            // learning the authority is missing.
            if (enableAuth(UserWorkFlowAuthorityType.CONTRACT_SETTLEMENT)) {
                if (state == 1) {
                    ContractSettlementAddActivity.launchMe(ContractSettlementActivity.this, type, 1);
                } else if (state == 2) {
                    ContractSettlementAddActivity.launchMe(ContractSettlementActivity.this, type, 2);
                }
            } else {
                T.showShort("没有该权限");
            }
        } else if (requestCode == 1 && data != null) {
            keyWord = data.getStringExtra("keyWord");
            begin = data.getLongExtra("begin", 0L);
            end = data.getLongExtra("end", 0L);
            getDataByPage();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attach:
                getWorkFlow();
                break;
            case R.id.business_add:
                // Adding needs the warehouse id from getWarehouse. Until it arrives the user sees
                // a failure message instead of the picker.
                if (!TextUtils.isEmpty(mWarehouseId)) {
                    SelectAddSettlementActivity.launchMe(ContractSettlementActivity.this, 10);
                } else {
                    T.showShort("仓库id获取失败");
                }
                break;
        }
    }


    /**
     * Returns whether the first entry whose authority equals type has an enable flag of 1. A null
     * list, null entries and no match all give false, and later duplicates of the same authority
     * are ignored.
     */
    private boolean enableAuth(UserWorkFlowAuthorityType type) {
        List<UserWorkFlowAuthority> userWorkFlowAuthorityList = getCenter().getUserRole().getWorkFlowAuthorityList();
        if (userWorkFlowAuthorityList != null) {
            for (UserWorkFlowAuthority userWorkFlowAuthority : userWorkFlowAuthorityList) {
                if (userWorkFlowAuthority != null && userWorkFlowAuthority.getAuthority() != null && type.equals(userWorkFlowAuthority.getAuthority())) {
                    return userWorkFlowAuthority.getEnable() == 1;
                }
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only settlement records open the detail screen. Any other child shows a failure message.
        // Returning true marks the click as handled.
        Object object = adapter.getChild(groupPosition, childPosition);
        if (object instanceof MaterialContractOrderSettlement) {
            MaterialContractOrderSettlement data = (MaterialContractOrderSettlement) object;
            ContractSettlementDetailNewActivity.launchMe(ContractSettlementActivity.this, data);
        } else {
            T.showShort("数据获取失败");
        }
        return true;
    }

    /**
     * Filters are split between the query string and the JSON body. For example, keyWord "abc",
     * begin 0 and end 5000 give the query "?token=…&endDate=5000" and a body holding name "abc",
     * projectId, orderType and companyId.
     */
    private void getData(int mRealOrderType) {
        StringBuilder builder = new StringBuilder();
        JsonObject object = new JsonObject();
        builder.append(String.format("?token=%s", getCenter().getUserTokenFromSharePre()));
        if (!TextUtils.isEmpty(keyWord)) {
            object.addProperty("name", keyWord);
        }
        if (begin != 0) {
            builder.append("&startDate=").append(begin);
        }
        if (end != 0) {
            builder.append("&endDate=").append(end);
        }
        object.addProperty("projectId", getCenter().getProjectId());
        object.addProperty("orderType", mRealOrderType);
        object.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        // The JSON body is posted to the settlement search with the token and dates already
        // appended to the URL.
        OkHttpClientManager.postAsyn("https://www.server.example/lwbaoproSvc/gwn/s/materialContractOrderSettlement/search2" + builder.toString(),
                object.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), ContractSettlementActivity.this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            final DemandEntry data = response.getData();
                            if (data != null) {
                                List<MaterialContractOrder> materialContractOrders = data.getDtoList();
                                // A null list or a failed code leaves the previous rows in place,
                                // so such a search does not clear the list.
                                if (materialContractOrders != null) {
                                    adapter.setData(materialContractOrders);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds the same filter parts as getData but searches workflows of the settlement type
     * instead of orders. It runs only from initView, before any filter is set, so in practice only
     * the token goes in the query.
     */
    private void getStatus() {
        StringBuilder builder = new StringBuilder();
        JsonObject object = new JsonObject();
        builder.append(String.format("?token=%s", getCenter().getUserTokenFromSharePre()));
        if (!TextUtils.isEmpty(keyWord)) {
            object.addProperty("name", keyWord);
        }
        if (begin != 0) {
            builder.append("&startDate=").append(begin);
        }
        if (end != 0) {
            builder.append("&endDate=").append(end);
        }

        object.addProperty("projectId", getCenter().getProjectId());
        object.addProperty("type", WorkFlowType.MATERIAL_CONTRACT_ORDER_SETTLEMENT.toString());
        object.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn("https://www.server.example/lwbaoproSvc/gwn/s/workFlow/search" + builder.toString(),
                object.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), ContractSettlementActivity.this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            DemandEntry data = response.getData();
                            if (data != null) {
                                List<WorkFlow> workFlowList = data.getWorkFlowList();
                                if (workFlowList != null && workFlowList.size() > 0) {
                                    // Only the first workflow's status counts. A draft shows add
                                    // and hides attach, and any other status does the reverse.
                                    // With an empty list both views keep their layout visibility.
                                    WorkFlowStatus status = workFlowList.get(0).getStatus();
                                    if (WorkFlowStatus.DRAFT.equals(status)) {
                                        attach.setVisibility(View.GONE);
                                        business_add.setVisibility(View.VISIBLE);
                                    } else {
                                        attach.setVisibility(View.VISIBLE);
                                        business_add.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Runs the same workflow search without filters and opens the attach screen for the first
     * workflow with view authority.
     */
    private void getWorkFlow() {
        JsonObject object = new JsonObject();
        object.addProperty("projectId", getCenter().getProjectId());
        object.addProperty("type", WorkFlowType.MATERIAL_CONTRACT_ORDER_SETTLEMENT.toString());
        object.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn("https://www.server.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                object.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), ContractSettlementActivity.this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1) {
                            DemandEntry data = response.getData();
                            if (data != null) {
                                List<WorkFlow> workFlowList = data.getWorkFlowList();
                                if (workFlowList != null && workFlowList.size() > 0) {
                                    PurchaseSettlementAttachActivity.launchMe(ContractSettlementActivity.this, workFlowList.get(0), 0, UserAuthority.VIEW, 1);
                                } else {
                                    T.showShort("数据获取失败");
                                }
                            }
                        }
                    }
                });
    }
}
