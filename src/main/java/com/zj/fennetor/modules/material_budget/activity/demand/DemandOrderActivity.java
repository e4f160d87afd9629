/*
 * Shows the need orders that belong to one material-need record, which arrives as the Serializable
 * extra "data" and also supplies the screen title. Each load POSTs a search built from that
 * record's id, session values and any filter values, then replaces the list. Loads run on the
 * initial auto-refresh, on every pull-to-refresh, and whenever an EventManager event of type
 * TYPE_FILL_ORDER delivers new filter values. Tapping a row opens that order's detail screen.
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
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.MaterialNeed;
import com.zj.fennetor.bean.ne.materiel.NeedOrder;
import com.zj.fennetor.modules.material_budget.adapter.DemandOrderAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 需料单列表
 */

public class DemandOrderActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView rv_budget;
    SmartRefreshLayout refresh_layout;
    private DemandOrderAdapter adapter;
    /**
     * Read from the intent in getAppPatternLayoutInfo and null if the extra is absent. getData,
     * getDynTitle and the filter button all dereference it.
     */
    private MaterialNeed data;

    //筛选需要的参数
    private long beginDate, endDate;
    /**
     * -1 means no status filter; any other value is sent as orderStatus.
     */
    private int type = -1;
    private String keyWord;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_demand_order;
    }

    @Override
    public boolean isDynTitle() {
        return data != null;
    }

    @Override
    public String getDynTitle() {
        // A null or empty abstract is shown as "--".
        return TextUtils.isEmpty(data.getTextAbstract()) ? "--" : data.getTextAbstract();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // The key must match the one written by launchMe.
            data = (MaterialNeed) intent.getSerializableExtra("data");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parent) {
                TextView right = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                right.setText("筛选");
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DemandFilterActivity.launchMe(DemandOrderActivity.this, 0, data.getTextAbstract(), 2);
                    }
                });
                return right;
            }
        };
    }

    @Override
    protected void initView() {
        // Without this registration onEvent never receives filter events. It is paired with the
        // unregister in doInDestroy.
        EventBus.getDefault().register(this);
        this.rv_budget = (RecyclerView) findViewById(R.id.rv_budget);
        this.refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        rv_budget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DemandOrderAdapter();
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(rv_budget);
        adapter.setEmptyView(R.layout.empty_view_spray);
        // Triggers the refresh listener, so the first load goes through getData like a manual
        // pull.
        this.refresh_layout.autoRefresh();
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();

    }

    /**
     * EventBus in this package delivers events to public methods named onEvent. Other event types
     * are ignored. The stored filters persist, so later pull-to-refresh loads reuse them.
     */
    public void onEvent(EventManager manager) {
        if (manager.getType() == EventManager.TYPE_FILL_ORDER) {
            this.beginDate = manager.getBeginDate();
            this.endDate = manager.getEndDate();
            this.keyWord = manager.getKeyWord();
            this.type = manager.getOperateType();
            getData();
        }
    }

    private void getData() {
        JsonObject object = new JsonObject();
        String query = "?token=%s&projectId=%s&companyId=%s&materialNeedId=%s";
        // The session token, project, company and the record's id always form the base query.
        query = String.format(query, getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), data.getId());
        // Zero means unset, so beginDate 0 leaves beginTime out of the query entirely; the same
        // holds for endDate.
        if (beginDate != 0) {
            query += "&beginTime=" + beginDate;
        }
        if (endDate != 0) {
            query += "&endTime=" + endDate;
        }
        // Status and keyword go into the JSON body, while the dates go into the query string.
        if (type != -1) {
            object.addProperty("orderStatus", type);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            // The keyword is wrapped in a match pattern, so "pipe" is sent as "?.*pipe.*".
            object.addProperty("textValue", "?.*" + keyWord + ".*");
        }

        String url = "https://api.example/lwbaoproSvc/gwn/s/searchNeedOrderByMaterialNeedId/search";
        OkHttpClientManager.postAsyn(url + query, object.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 0, DemandOrderActivity.this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Clearing first means an error response or a null list leaves the empty view
                // rather than stale rows.
                adapter.setNewData(new ArrayList<NeedOrder>());
                // A code of 1 with non-null data is treated as success; anything else shows the
                // server-error toast.
                if (response.getCode() == 1 && response.getData() != null) {
                    List<NeedOrder> order = response.getData().getNewNeedOrderByIdList();
                    if (order != null) {
                        adapter.setNewData(order);
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    /**
     * 跳转需料单列表的界面
     *
     * @param activity 上下文
     * @param data     需料单数据
     */
    public static void launchMe(Activity activity, MaterialNeed data) {
        Intent intent = new Intent(activity, DemandOrderActivity.class);
        // MaterialNeed must be Serializable to travel as this extra.
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the typed adapter field rather than the raw parameter; a null item
        // opens nothing.
        NeedOrder needOrder = this.adapter.getItem(position);
        if (needOrder != null) {
            DemandOrderDetailActivity.launchMe(this, needOrder);
        }
    }
}
