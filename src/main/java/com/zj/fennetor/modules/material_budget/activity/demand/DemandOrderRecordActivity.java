/*
 * Shows a tabbed, pull-to-refresh list of need-order records and opens a detail screen when a row
 * is tapped. initView wires the views and starts the first load with autoRefresh. Later loads come
 * from a pull, a tab switch or a filter event delivered through EventBus. Each path calls getData,
 * which builds a query string and a JSON body from the shared filter fields and the selected tab,
 * posts them asynchronously, and replaces the adapter's data with the response. The EventBus
 * registration in initView is paired with the unregister in doInDestroy.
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
import com.zj.fennetor.bean.ne.materiel.NeedOrder;
import com.zj.fennetor.modules.material_budget.activity.BudgetFilterActivity;
import com.zj.fennetor.modules.material_budget.adapter.DemandOrderRecordAdapter;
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
public class DemandOrderRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private static final String[] TITLES = {  "一般材料", "周转材料", "机械设备" };
    private DemandOrderRecordAdapter adapter;
    /**
     * Index of the selected tab. 0 and 1 pick the two material kinds, and any other value picks
     * the tool query. It starts at 0, so the first load matches the first tab.
     */
    private int currentType = 0;
    /**
     * Date bounds set by filter events. A value of 0 means the bound is unset.
     */
    private long beginDate;
    private long endDate;
    private String status;
    private String keyWord;
    /**
     * -1 means unset, and isStatus is then left out of the body.
     */
    private int operateType=-1;//状态
    /**
     * -1 means unset, and orderStatus is then left out of the body.
     */
    private int projectType=-1;//类型
    CommonTabLayout tab_layout;
    RecyclerView rv_budget;
    SmartRefreshLayout refresh_layout;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_demand_order_record;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout layout) {
                TextView right_top_text = (TextView) View.inflate(DemandOrderRecordActivity.this.getActivity(), R.layout.textview_right_top, null);
                right_top_text.setText("筛选");
                right_top_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing here reads an activity result. Filter choices reach this screen
                        // only through onEvent.
                        BudgetFilterActivity.launchMe(DemandOrderRecordActivity.this, 0, "操作记录", 1);
                    }
                });
                return right_top_text;
            }
        };
    }

    @Override
    protected void initView() {
        // Registered before the first load so a filter event can update the fields at any time
        // after creation.
        EventBus.getDefault().register(this);
        tab_layout = (CommonTabLayout) findViewById(R.id.tab_layout);
        rv_budget = (RecyclerView) findViewById(R.id.rv_budget);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // A pull reloads with whatever tab and filters are currently set.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        rv_budget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DemandOrderRecordAdapter();
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(rv_budget);
        // The empty view also appears after a failed load, because onResponse clears the list
        // before checking the result.
        adapter.setEmptyView(R.layout.empty_view_spray);

        // One tab per title. Both icon arguments are 0.
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs resets every filter field to its unset value (0, null or -1)
                // before reloading, so a filter chosen on one tab never carries over to another.
                // PlanOrderActivity keeps its filters across tabs instead.
                beginDate=0;
                endDate =0;
                keyWord=null;
                status=null;
                operateType=-1;
                projectType=-1;
                currentType = position;
                getData();
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
        // autoRefresh fires the refresh listener above, which makes the initial getData call with
        // the refresh animation shown.
        refresh_layout.autoRefresh();
    }

    @Override
    protected void doInDestroy() {
        // Unregistering here stops filter events from calling getData on a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Only TYPE_REPORT_FILTER is handled, and other types fall through the switch. The event
     * overwrites all six filter fields at once, so a value the event leaves unset also clears an
     * earlier choice.
     */
    public void onEvent(EventManager eventManager){
        switch (eventManager.getType()){
            case EventManager.TYPE_REPORT_FILTER:
                beginDate = eventManager.getBeginDate();
                endDate = eventManager.getEndDate();
                keyWord = eventManager.getKeyWord();
                status = eventManager.getStatus();
                operateType = eventManager.getOperateType();
                projectType = eventManager.getProjectType();
                getData();
                break;
        }
    }


    private void getData() {
        JsonObject jsonObject = new JsonObject();
        // Only the token goes in the query string. companyId and projectId go in the JSON body,
        // whereas PlanOrderActivity puts them in the query.
        String params = String.format("?token=%s",getCenter().getUserTokenFromSharePre());
        // Tab 0 sends type=MATERIEL with materialKind 1, and tab 1 sends type=MATERIEL with
        // materialKind 2. Tab 2 sends type=TOOL with no materialKind at all.
        if (currentType == 0) {
            params = params+"&type=MATERIEL";
            jsonObject.addProperty("materialKind", 1);
        } else if (currentType == 1) {
            params = params+"&type=MATERIEL";
            jsonObject.addProperty("materialKind", 2);
        } else {
            params = params+"&type=TOOL";
        }
        // Both bounds are appended together if either is set. For example, beginDate 1000 and
        // endDate 0 append &beginTime=1000&endTime=0.
        if (beginDate != 0 || endDate != 0) {
            params = params + "&beginTime=" + beginDate + "&endTime=" + endDate;
        }
        if (operateType != -1) {
            jsonObject.addProperty("isStatus", operateType);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            // The keyword is sent between the literal prefix and suffix shown. PlanOrderActivity
            // sends the bare keyword.
            jsonObject.addProperty("textValue", "?.*"+keyWord+".*");
        }
        if (!TextUtils.isEmpty(status)) {
            jsonObject.addProperty("workFlowStatus", status);
        }
        if (projectType != -1) {
            jsonObject.addProperty("orderStatus", projectType);
        }
        jsonObject.addProperty("companyId",getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        jsonObject.addProperty("projectId",getCenter().getProjectId());
        String url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/searchDocNeedOrderByUser"+params;
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 0, this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // The list is emptied first, so an error code or a null list leaves no stale rows
                // from the previous tab or filter.
                adapter.setNewData(new ArrayList<NeedOrder>());
                // Only code 1 with data counts as success. Anything else clears the list and shows
                // a short error toast.
                if (response.getCode() == 1 && response.getData() != null) {
                    List<NeedOrder> needOrders= response.getData().getDocNeedOrderWorkListt();
                    if(needOrders != null) {
                        adapter.setNewData(needOrders);
                    }
                } else {
                    T.showShort("服务器出错");
                }

            }
        });
    }

    /**
     * Starts the screen with no extras, so every filter begins unset and the first tab loads.
     */
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, DemandOrderRecordActivity.class));
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter field rather than the listener parameter. A null item opens
        // nothing.
        NeedOrder needOrder = this.adapter.getItem(position);
        if (needOrder != null) {
            DemandOrderDetailActivity.launchMe(this, needOrder);
        }
    }


    @Override
    public String getDynTitle() {
        return "操作记录";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
