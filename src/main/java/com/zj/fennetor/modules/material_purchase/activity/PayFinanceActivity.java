/*
 * Shows the current project's cost payments in a paged list, split across two status tabs, for the
 * finance side. A tab switch, a pull to refresh or a refresh event resets the shared offset `from`
 * to zero and reloads the current tab. Scrolling to the end loads the next page from the same
 * offset. `getData` posts the company, project and status to the server and appends each returned
 * page to the adapter. The activity listens on EventBus between `initView` and `doInDestroy`.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.zj.fennetor.bean.ne.material_new.CostPayment;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.adapter.PayFinanceAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PayFinanceActivity extends BaseActivity {
    private CommonTabLayout tab_layout;
    /**
     * Filled once in `initView` with one entry per title, so tab positions 0 and 1 line up with
     * `TITLES`.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private static final String[] TITLES = {"待付款", "已付款"};
    PayFinanceAdapter adapter;
    RecyclerView rv_list;
    SmartRefreshLayout refresh_layout;
    /**
     * Offset of the next page to request. It is reset to 0 before any fresh load and only grows
     * after a full page arrives.
     */
    int from = 0;
    int PAGE_SIZE = 20;
    String keywords;
    String payStatus;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_pay_finance;
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in `doInDestroy`, so `onEvent` is only called while the
        // activity is alive.
        EventBus.getDefault().register(this);
        tab_layout = findViewById(R.id.tab_layout);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                from = 0;
                // The status sent to the server is the tab position plus one: tab 0 asks for
                // status 1 and tab 1 for status 2.
                getData(tab_layout.getCurrentTab() + 1);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayFinanceAdapter();
        adapter.bindToRecyclerView(rv_list);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Does not reset `from`, so the request continues after the rows already shown.
                getData(tab_layout.getCurrentTab() + 1);
            }
        }, rv_list);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PayFinanceDetailActivity.launchMe(getActivity(), (PayFinanceActivity.this.adapter.getItem(position)));
            }
        });


        refresh_layout = findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                from = 0;
                getData(tab_layout.getCurrentTab() + 1);
            }
        });
        // Runs the refresh listener once, which makes the first load of tab 0 with `from` at 0.
        refresh_layout.autoRefresh();

    }

    /**
     * A filter event only stores the filter values and resets the offset, without loading. A
     * refresh event reloads the current tab from its first page.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_REPORT_FILTER) {
            from = 0;
            payStatus = eventManager.getStatus();
            keywords = eventManager.getName();
        } else if (eventManager.getType() == EventManager.TYPE_PURCHASE_PAY_REFRESH) {
            from = 0;
            getData(tab_layout.getCurrentTab() + 1);
        }
    }

    private void getData(int dataStaus) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("dataStaus", dataStaus);
        OkHttpClientManager.postAsyn("https://www.server.example/lwbaoproSvc/gwn/s/documentation/getCostPaymentToFinance" + String.format("?token=%s&from=%s" +
                "&howmany=%s", getCenter().getUserTokenFromSharePre(), from, PAGE_SIZE), jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, from, getActivity()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode() == 1 && response.getData() != null) {
                    // A first-page response replaces the old rows instead of appending, which
                    // keeps a tab switch from mixing both lists.
                    if (from == 0)
                        adapter.setNewData(new ArrayList<CostPayment>());
                    List<CostPayment> data = response.getData().getCostPaymentList();
                    // With no list in the data, the method returns without calling `loadMoreEnd`
                    // or `loadMoreComplete`.
                    if (data == null) return;
                    // A short page marks the end. For example, pages of 20 and then 7 rows leave
                    // `from` at 20 and stop further load-more calls.
                    if (data.size() < PAGE_SIZE) {
                        adapter.addData(data);
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.addData(data);
                        from += PAGE_SIZE;
                        adapter.loadMoreComplete();
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    // The permission check for this entry point is woven in by PermissionAspect
    @Authority(30121)
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, PayFinanceActivity.class));
    }

    @Override
    public String getDynTitle() {
        return "成本付款";
    }

    @Override
    public boolean isDynTitle() {
        // Returning true makes `getDynTitle` supply this screen's title.
        return true;
    }
}
