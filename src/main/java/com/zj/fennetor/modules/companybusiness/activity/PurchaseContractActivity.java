/*
 * Shows purchase contracts in a two-tab list, fills it from the server, and opens add and detail
 * screens from it. When the screen starts it asks for the user's warehouse and, on success, runs
 * the filtered keyword search. At the same time it loads the first tab through a second endpoint.
 * Both responses replace the adapter's data, so whichever answers last is shown. The warehouse id
 * and the filter fields are shared state: the add flow needs the id, and every later keyword
 * search reuses the filters from the last filter result. Tapping a row fetches its workflow and
 * opens a detail screen chosen by the contract's type.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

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
import com.zj.fennetor.bean.ne.materiel.MaterialContract;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthorityType;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.companybusiness.adapter.ContractAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * Description :采购合同
 */

public class PurchaseContractActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private CommonTabLayout commonTabLayout;
    /**
     * Tab index plus one is the type sent to getData(int), so the first title loads type 1 and the
     * second loads type 2.
     */
    private static final String[] TITLES = {"物资","劳务"};
    /**
     * Read from the launching intent in getAppPatternLayoutInfo. It only decides the dynamic title
     * and is separate from the int type passed to getData(int).
     */
    private WorkFlowType type;
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ContractAdapter adapter;

    /**
     * Filter state for getData(), replaced as a whole by the filter result. -1, null and 0 mean
     * the category, status or date is left out of the query.
     */
    private int filterType = -1;
    private String keyWord;
    private ContractStatus status;
    private long begin;
    private long end;
    /**
     * Stays null until getWarehouse succeeds. Until then the add flow is refused and getData()
     * sends warehouseId=null.
     */
    private String mWarehouseId;

    public static void launchMe(Activity context, WorkFlowType type) {
        Intent intent = new Intent(context, PurchaseContractActivity.class);
        // Stored as a Serializable extra under "type", which getAppPatternLayoutInfo reads back.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_purchase_contract;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        return new AppPatternLayoutInfo();
    }

    @Override
    public boolean isDynTitle() {
        // True only after getAppPatternLayoutInfo has stored a non-null type from the intent.
        return type != null;
    }

    @Override
    public String getDynTitle() {
        return type.getName();
    }

    @Override
    protected void initView() {
        // Registering lets onEvent receive save events. doInDestroy unregisters it.
        EventBus.getDefault().register(this);
        commonTabLayout= (CommonTabLayout) findViewById(R.id.budget_tab_layout);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }

        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setIconVisible(false);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 loads type 1 and position 1 loads type 2. Reselecting the current tab
                // does not reload.
                getData(position+1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        RecyclerView lv= (RecyclerView) findViewById(R.id.single_list);
        lv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new ContractAdapter();
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Starts the warehouse lookup, which runs the keyword search only after it succeeds.
        // getData(1) runs straight away to fill the first tab.
        getWarehouse();
        getData(1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.business_add) {
            // Request code 10 is the one forResultOk handles as the add choice.
            SelectAddActivity.launchMe(this, 10);
        }
    }

    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(extender, requestCode, resultCode, data);
        // The permission check runs before the warehouse check. A state of 1 opens the material
        // add screen, 2 opens the labour screen, and any other value does nothing.
        if (requestCode == 10 && data != null) {
            int  state = data.getIntExtra("state", 0);
            if (!enableAuth(UserWorkFlowAuthorityType.MATERIAL_CONTRACT_ORDER_ORIGINAL)) {
                T.showShort("没有该权限");
                return;
            }

            if(TextUtils.isEmpty(mWarehouseId)){
                T.showShort("仓库id获取失败");
                return;
            }
            if (state == 1) {
                AddPurchaseContractActivity.launchMe(this, 0, mWarehouseId, null);
            } else if (state == 2) {
                AddPurchaseContractLabourActivity.launchMe(this, 0, mWarehouseId, null);
            }
        }

        // Every filter field is overwritten, so a missing extra clears that filter: -1 for
        // category, 0 for dates, null for status.
        if (requestCode == 1 && data != null) {
            keyWord = data.getStringExtra("keyWord");
            filterType = data.getIntExtra("type", -1);
            status = (ContractStatus) data.getSerializableExtra("state");
            begin = data.getLongExtra("begin", 0);
            end = data.getLongExtra("end", 0);
           getData();
        }
    }

    /**
     * The first entry whose authority equals the requested type decides the answer: true only when
     * its enable value is 1. A null list, null entries or no match give false.
     */
    private boolean enableAuth(UserWorkFlowAuthorityType authorityType) {
        List<UserWorkFlowAuthority> authorityList = getCenter().getUserRole().getWorkFlowAuthorityList();
        if (authorityList != null) {
            for (UserWorkFlowAuthority templ : authorityList) {
                if (templ == null || templ.getAuthority() == null) {
                    continue;
                }
                if (authorityType.equals(templ.getAuthority())) {
                    return templ.getEnable().intValue() == 1;
                }
            }
        }
        return false;
    }


    private void getWarehouse() {
        String url = "https://api.example/svc/gwn/s/warehouse/getByUserAndCategory";
        String param;

       // Company users are looked up by company id, everyone else by user id.
       if(TypeUtil.isCompanyUser(getCenter().getUserRole()) ||TypeUtil.isCompany(getCenter().getUserInfoFromSharePre()) ) {
           param = getCenter().getUserTokenFromSharePre() + "&projectId=" + getCenter().getProjectId() +
                    "&companyId=" + getCenter().getUserInfoFromSharePre().getCompanyInfoId();
        } else {
           param = getCenter().getUserTokenFromSharePre() + "&projectId=" + getCenter().getProjectId() + "&userId=" + getCenter().getUserRole().getUserId();
        }


        // The token parameter is followed by the other "&" pairs, so the whole query rides after
        // "?token=".
        url = url + "?token=" + param;
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult res) {
                // Only code 1 counts as success. Any other code leaves mWarehouseId unset and
                // skips the keyword search.
                if (res.getCode() ==1) {
                    mWarehouseId = res.getWarehouse().getId();
                    getData();
                }
            }
        });
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }


    private void getData() {
        String url = "https://api.example/svc/gwn/s/materialContractOrder/searchByKeyWord";
        // With no filters set, the query carries only the token, warehouse id, contract type and
        // project id. For example, filterType 3 with begin 0 adds "&category=3" and no startDate.
        String param = getCenter().getUserTokenFromSharePre() + "&warehouseId=" + mWarehouseId +
                "&type=" + WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL +"&projectId=" + getCenter().getProjectId();
        if (!TextUtils.isEmpty(keyWord)) {
            // keep characters such as '&' in the keyword from breaking the query
            String encodedKeyWord;
            try {
                // UTF-8 support is required on every Java platform, so the raw-keyword fallback is
                // not normally reached.
                encodedKeyWord = URLEncoder.encode(keyWord, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodedKeyWord = keyWord;
            }
            param += "&keyWord=" + encodedKeyWord;
        }

        if (filterType != -1) {
            param += "&category=" + filterType;
        }

        if (status != null) {
            // Sent as the enum's toString text.
            param += "&status=" + status.toString();
        }

        if (begin != 0) {
            param += "&startDate=" + begin;
        }

        if (end != 0) {
            param += "&endDate=" + end;
        }


        url = url + "?token=" + param;
        // The body is an empty JSON object because every filter travels in the URL.
        JsonObject parm = new JsonObject();
        OkHttpClientManager.postAsyn(url, parm.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> res) {

                if (res.getCode() == 1) {
                    DemandEntry de = res.getData();
                    if (de != null) {
                        // A null data object leaves the current list unchanged.
                        adapter.setNewData(de.getMaterialContractList());
                    }
                }
            }
        });
    }

    /**
     * Unlike getData(), this puts the project and tab type in the JSON body and ignores the
     * warehouse, keyword and other filters.
     */
    public void getData(int type){
        String url = "https://api.example/svc/gwn/s/materialContract/search";
        String param = String.format("?token=%s",getCenter().getUserTokenFromSharePre());
        url += param;

        JsonObject parm = new JsonObject();
        parm.addProperty("projectId",getCenter().getProjectId());
        parm.addProperty("type",type);
        OkHttpClientManager.postAsyn(url, parm.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> res) {
                if (res.getCode() == 1) {
                    DemandEntry de = res.getData();
                    if (de != null) {
                        List<MaterialContract> datas = de.getMaterialContractList();
                        adapter.setNewData(datas);
                    }
                }

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the activity's adapter field rather than the callback parameter. A null item
        // shows an error toast instead of a request.
        MaterialContract contract = this.adapter.getItem(position);
        if (contract != null) {
            getWorkFlow(contract.getWorkFlowId(),contract.getType());

        } else {
            T.showShort("数据获取失败");
        }
    }

    /**
     * type is final so the callback can use it. Type 1 opens the contract detail screen, and any
     * other value opens the labour order detail screen.
     */
    private void getWorkFlow(String id, final int type ) {
        String url = "https://api.example/svc/gwn/s/workFlow/search";
        url += String.format("?token=%s",getCenter().getUserTokenFromSharePre());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id",id);
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> res) {
                if (res.getCode() == 1) {
                    DemandEntry de = res.getData();
                    if (de != null) {
                        List<WorkFlow> workFlows = de.getWorkFlowList();
                        // Only the first workflow in the list is opened. An empty or null list
                        // shows the error toast, while a null data object shows nothing.
                        if (workFlows != null && workFlows.size() > 0) {
                           if(type == 1)
                               ContractDetailActivity.launchMe(PurchaseContractActivity.this, workFlows.get(0), UserAuthority.getValue(2));
                           else
                               LabourOrderDetailActivity.launchMe(PurchaseContractActivity.this, workFlows.get(0), UserAuthority.getValue(2));
                        } else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }

    public void onEvent(EventManager event) {
       // Reloads through the keyword search after a save, so the current filters and warehouse
       // stay applied.
       if(event.getType() == EventManager.TYPE_SAVE_CONTRACT_SUCCESS) {
           getData();
       }
    }


}
