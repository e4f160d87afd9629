/*
 * Shows a tabbed, pull-to-refresh list of material needs and opens an order screen for the tapped
 * item. initView wires the views and starts the first load with autoRefresh. Later loads come from
 * a pull, a tab switch or a TYPE_FILL_PLAN_ORDER event carrying filter values. getData puts the
 * token, project, company, type, dates and status into the query string and the material kind and
 * keyword into the JSON body. It posts these asynchronously and replaces the adapter's data. The
 * EventBus registration in initView is undone in doInDestroy.
 */
package com.zj.fennetor.modules.material_budget.activity.demand;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.MaterialNeed;
import com.zj.fennetor.modules.material_budget.adapter.PlanOrderAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item-click listener, so a tapped row is looked up in the adapter field.
 */
public class PlanOrderActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private static final String[] TITLES = {  "一般材料", "周转材料", "机械设备"};
    private PlanOrderAdapter adapter;
    /**
     * Selected tab index. 0 and 1 choose material kinds 1 and 2, and any other value chooses the
     * tool query.
     */
    private int currentType = 0;
    /**
     * 0 means the bound is unset, and each bound is checked separately in getData.
     */
    private long beginDate;
    private long endDate;
    /**
     * Sent as the isOkNeedNumber query parameter when not empty.
     */
    private String status;
    private String keyWord;
    CommonTabLayout tab_layout;
    RecyclerView rv_budget;
    SmartRefreshLayout refresh_layout;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_plan_manage;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout layout) {
                TextView right_top_text = (TextView) View.inflate(PlanOrderActivity.this.getActivity(), R.layout.textview_right_top, null);
                right_top_text.setText("筛选");
                right_top_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Filter values come back only through onEvent, not as an activity result.
                        DemandFilterActivity.launchMe(PlanOrderActivity.this, 0, "需求订单", 1);
                    }
                });
                return right_top_text;
            }
        };
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        tab_layout = (CommonTabLayout) findViewById(R.id.tab_layout);
        rv_budget = (RecyclerView) findViewById(R.id.rv_budget);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // A pull reloads with the current tab and the filters kept so far.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // The empty view set below also shows after a failed load, because onResponse clears the
        // list first.
        rv_budget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlanOrderAdapter();
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(rv_budget);
        adapter.setEmptyView(R.layout.empty_view_spray);

        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Unlike DemandOrderRecordActivity, the filter fields are not reset here, so the
                // last filter applies to whichever tab is chosen.
                currentType = position;
                getData();
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
        // Fires the refresh listener, which makes the initial getData call for tab 0.
        refresh_layout.autoRefresh();
    }

    @Override
    protected void doInDestroy() {
        // Unregistering stops filter events from calling getData after destruction.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Only TYPE_FILL_PLAN_ORDER is handled. Its four values replace the current filters, including
     * any the event leaves empty.
     */
    public void onEvent(EventManager eventManager){
        switch (eventManager.getType()){
            case EventManager.TYPE_FILL_PLAN_ORDER:
                beginDate = eventManager.getBeginDate();
                endDate = eventManager.getEndDate();
                keyWord = eventManager.getKeyWord();
                status = eventManager.getStatus();
                getData();
                break;
        }
    }

    private void getData() {
        JsonObject jsonObject = new JsonObject();
        // The token, project id and company id are formatted straight into the query string. None
        // of them go in the body.
        String params = String.format("?token=%s&projectId=%s&companyId=%s",getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(),getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        // Tab 2 sends type=TOOL and adds no materialKind.
        if (currentType == 0) {
            params = params+"&type=MATERIEL";
            jsonObject.addProperty("materialKind", 1);
        } else if (currentType == 1) {
            params = params+"&type=MATERIEL";
            jsonObject.addProperty("materialKind", 2);
        } else {
            params = params+"&type=TOOL";
        }
        // The bounds are independent. For example, beginDate 1000 and endDate 0 append only
        // &beginTime=1000.
        if (beginDate != 0) {
            params = params + "&beginTime=" + beginDate;
        }
        if (endDate != 0) {
            params = params + "&endTime=" + endDate;
        }
        if (!TextUtils.isEmpty(status)) {
            params = params + "&isOkNeedNumber=" + status;
        }
        if (!TextUtils.isEmpty(keyWord)) {
            // The keyword is sent as typed, with no added prefix or suffix.
            jsonObject.addProperty("textValue", keyWord);
        }
        String url = "https://api.example/lwbaoproSvc/gwn/s/searchAllMaterialNeed/search"+params;
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 0, this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Clearing first means an error code or a null list leaves an empty list instead
                // of stale rows.
                adapter.setNewData(new ArrayList<MaterialNeed>());
                if (response.getCode() == 1 && response.getData() != null) {
                    List<MaterialNeed> materialNeedList= response.getData().getMaterialNeedList();
                    if(materialNeedList != null) {
                        adapter.setNewData(materialNeedList);
                    }
                } else {
                    T.showShort("服务器出错");
                }

            }
        });
    }

    @Authority(80011)
    public static void launchMe(Activity activity) {
        // Starts the screen without extras, so filters begin unset and the first tab loads.
        activity.startActivity(new Intent(activity, PlanOrderActivity.class));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the adapter field. A null result opens nothing.
        MaterialNeed materialNeed = this.adapter.getItem(position);
        if (materialNeed != null) {
            DemandOrderActivity.launchMe(this, materialNeed);
        }
    }


    @Override
    public String getDynTitle() {
        return "需求订单";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
