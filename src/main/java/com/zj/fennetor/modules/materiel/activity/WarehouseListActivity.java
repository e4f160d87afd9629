/*
 * Shows the paged list of need orders for one material, split into unfinished and finished tabs,
 * for the material whose id, title and unit arrive as intent extras. A tab switch, a
 * pull-to-refresh, a scroll to the end of the list and a filter event posted on EventBus all end
 * in getData. getData builds the query from the shared fields from, keyWord, beginDate and endDate
 * and posts the current tab index. The reply fills the adapter, where from decides whether to
 * replace or append. requestSeq makes every reply except the latest one be ignored.
 */
package com.zj.fennetor.modules.materiel.activity;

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
import com.zj.fennetor.bean.ne.materiel.NeedOrder;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.materiel.adapter.WarehouseListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 入库列表
 *
 */
public class WarehouseListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * The array position of each title is the tab index, and getData sends that index as isOk, so
     * the first tab sends 0 and the second sends 1.
     */
    private static final String[] TITLES = {"未完成订单", "已完成订单"};
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private static final int PAGE_SIZE = 20;
    /**
     * This is the offset of the next page. It moves forward only after a full page arrives, and it
     * goes back to 0 on refresh, on a tab switch and on a new filter.
     */
    int from = 0; //当前从第0条数据开始
    /**
     * Each getData call increments this counter and keeps its own copy. A reply whose copy no
     * longer matches was overtaken by a newer request.
     */
    private int requestSeq;
    private String id;
    private String keyWord;                       /**搜索筛选关键词*/
    /**
     * Zero means no bound. The time parameters go into the query only when either bound is
     * non-zero.
     */
    private long beginDate;                       /**筛选开始时间*/
    private long endDate;                         /**筛选结束时间*/
    private CommonTabLayout tab_layout;
    private SmartRefreshLayout refresh_layout;
    private RecyclerView recyclerView;
    private String title;
    private String unit;
    private WarehouseListAdapter adapter;

    @Override
    public String getDynTitle() {
        return title;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_warehouse_list;
    }


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The extras are read here, and later code depends on them: initView hands unit to the
        // adapter, getData sends id, and getDynTitle returns title. The keys must match the ones
        // launchMe writes.
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            title = intent.getStringExtra("title");
            unit = intent.getStringExtra("unit");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout layout) {
                TextView textView = (TextView) View.inflate(WarehouseListActivity.this.getActivity(), R.layout.textview_right_top, null);
                textView.setText("筛选");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**筛选入库信息*/
                        WarehouseFilterActivity.launchMe(WarehouseListActivity.this, 0, WarehouseListActivity.this.title, 1);
                    }
                });
                return textView;
            }
        };
    }

    @Override
    protected void initView() {
        // This registration is paired with the unregister in doInDestroy, so the activity stops
        // receiving filter events once it is destroyed.
        EventBus.getDefault().register(this);
        tab_layout = (CommonTabLayout) findViewById(R.id.tab_layout);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_warehouse);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setIconVisible(false);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs drops any active filter and restarts from the first page. The
                // request uses the tab the layout reports as current and ignores position.
                keyWord = "";
                beginDate = 0;
                endDate = 0;
                from = 0;
                getData(id, tab_layout.getCurrentTab());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The adapter receives unit as the activity got it from the intent, possibly null.
        adapter = new WarehouseListAdapter(unit);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Unlike refresh, loading more keeps the current from, so the request asks for the
                // page after the rows already shown.
                getData(id, tab_layout.getCurrentTab());
            }
        }, recyclerView);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                from = 0;
                getData(id, tab_layout.getCurrentTab());
            }
        });
        // This starts the first load by triggering the refresh listener above, which resets from
        // and calls getData.
        refresh_layout.autoRefresh();
    }

    /**
     * EventBus delivers posted EventManager objects to this public onEvent method. Only the
     * filter-confirmed type is handled. It replaces all three filters and reloads the current tab
     * from offset 0.
     */
    public void onEvent(EventManager event) {
        // 93: 筛选条件确定
        if (event.getType() == EventManager.TYPE_FILL_ORDER) {
            beginDate = event.getBeginDate();
            endDate = event.getEndDate();
            keyWord = event.getKeyWord();
            from = 0;
            getData(id, tab_layout.getCurrentTab());
        }
    }

    private void getData(String id, int index) {
        // The pre-increment makes seq unique per call. For example, if page 2 is still loading as
        // seq 3 when the user switches tabs (seq 4), the late reply for 3 is dropped.
        final int seq = ++requestSeq;
        JsonObject params = new JsonObject();
        params.addProperty("materialId", id);
        params.addProperty("isOk", index);
        // The token, offset and page size go into the query string, sorted by createTime
        // descending, while the material id and tab index go into the JSON body.
        String url = String.format("?token=%s&from=%d&howmany=%d&sort=createTime-", getCenter().getUserTokenFromSharePre(), from, PAGE_SIZE);
        if (!TextUtils.isEmpty(keyWord)) {
            try {
                // The keyword is percent-encoded as UTF-8, so spaces and Chinese characters
                // survive in the query string.
                url += "&name=" + URLEncoder.encode(keyWord, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                url += "&name=" + keyWord;
            }
        }
        if (beginDate != 0 || endDate != 0) {
            url += "&beginTime=" + beginDate + "&endTime=" + endDate;
        }
        /**根据物料&时间&是否完成 获取通知单列表*/
        OkHttpClientManager.postAsyn("https://api.builder.example/lwbaoproSvc/gwn/s/documentation/getNeedOrderByMaterialId" + url, params.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, from, this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        // Dropping stale replies keeps an earlier tab's or filter's rows from
                        // being mixed into the list now on screen.
                        if (seq != requestSeq) {
                            return;
                        }
                        if (result != null) {
                            int code = result.getCode();
                            // Code -53 and code 0 only show a toast, and any other code is
                            // ignored. In none of these cases does the list or from change.
                            switch (code) {
                                case -53:
                                    T.showShort("Token失效,请重新登录");
                                    break;
                                case 0:
                                    T.showShort("信息获取失败,请重试");
                                    break;
                                case 1:
                                    // The check reads the field at reply time, not the value
                                    // captured when the request was made. At offset 0 the rows are
                                    // replaced rather than appended.
                                    if (WarehouseListActivity.this.from == 0) {
                                        adapter.setNewData(new ArrayList<>());
                                    }
                                    List<NeedOrder> list = result.getData().getNeedOrderList();
                                    if (list != null) {
                                        // A short page means no more data. For example, from 0
                                        // returns 20 rows, so from becomes 20 and loading more
                                        // stays enabled. The next page returns 7 rows, so they are
                                        // added, load-more ends and from stays at 20.
                                        if (list.size() < PAGE_SIZE) {
                                            adapter.addData(list);
                                            adapter.loadMoreEnd(true);
                                        } else {
                                            adapter.addData(list);
                                            WarehouseListActivity.this.from += PAGE_SIZE;
                                            adapter.loadMoreComplete();
                                        }
                                    }
                                    break;

                            }
                        }
                    }
                });
    }

    /**
     * The extras are written under the same keys that getAppPatternLayoutInfo reads back.
     */
    public static void launchMe(Activity activity, String title, String id, String unit) {
        Intent intent = new Intent(activity, WarehouseListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id); //保存数据
        intent.putExtra("unit", unit);
        activity.startActivity(intent);
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is taken from the activity's own adapter field, not the parameter, and the
        // detail screen gets the same unit this list was opened with.
        WarehouseDetailNewActivity.launchMe(this, this.adapter.getItem(position), unit);
    }
}
