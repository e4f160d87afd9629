/*
 * Lists budgeted materials under three tabs named by TITLES, each backed by its own cached list in
 * data. The first autoRefresh and every pull-to-refresh call getData for the current tab. getData
 * posts a search whose query encodes the tab, stores the result in that tab's cache, and shows it
 * only if the tab is still selected. Switching tabs shows the cache, or fetches when the cache is
 * empty. Tapping a row opens the budget detail screen, and the title-bar action opens the
 * operation record screen.
 */
package com.zj.fennetor.modules.material_budget.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.Material;
import com.zj.fennetor.modules.material_budget.adapter.BudgetManageAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class BudgetManageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private static final String[] TITLES = {"一般材料", "周转材料", "机械设备",};
    CommonTabLayout tab_layout;
    RecyclerView rv_budget;
    BudgetManageAdapter adapter;
    SmartRefreshLayout refresh_layout;


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout mTitleContainer) {
                TextView rightTV = (TextView) View.inflate(BudgetManageActivity.this.getActivity(), R.layout.textview_right_top, null);
                rightTV.setText("操作记录");
                rightTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BudgetRecordActivity.launchMe(BudgetManageActivity.this);
                    }
                });
                return rightTV;
            }

        };
    }

    @Override
    protected void initView() {
        tab_layout = (CommonTabLayout) findViewById(R.id.tab_layout);
        rv_budget = (RecyclerView) findViewById(R.id.rv_budget);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });

        rv_budget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BudgetManageAdapter();
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(rv_budget);
        adapter.setEmptyView(R.layout.empty_view_spray);

        // Adds one tab entry and one empty cache per title, so data.get(i) is valid for every tab
        // index before any fetch or tab selection.
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
            data.add(new ArrayList<Material>());
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentType = position;
                // An empty cache triggers a fetch. A tab whose last fetch returned nothing is
                // therefore fetched again each time it is selected.
                if (data.get(currentType).size() == 0) {
                    getData();
                } else {
                    adapter.setNewData(data.get(currentType));
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Starts the first load for tab 0 through the refresh listener.
        refresh_layout.autoRefresh();
    }

    /**
     * Index of the selected tab, 0 to 2, read by getData to build the query.
     */
    int currentType;

    private void getData() {
        JsonObject jsonObject = new JsonObject();
        String url = String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        // Captures the tab at request time, so a response arriving after a tab switch fills that
        // tab's cache and not the one on screen.
        final int requestType = currentType;
        // Tab 0 sends type=MATERIEL&materialKind=1, tab 1 sends MATERIEL with kind 2, and any
        // other index sends TOOL with kind 2.
        if (currentType == 0) {
            url += "&type=MATERIEL";
            url += "&materialKind=1";
        } else if (currentType == 1) {
            url += "&type=MATERIEL";
            url += "&materialKind=2";
        } else {
            url += "&type=TOOL";
            url += "&materialKind=2";
        }
        OkHttpClientManager.postAsyn("https://app.example/lwbaoproSvc/gwn/s/searchMaterialNew/search" + url, jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 0, this) {
            @Override
            public void onResponse(DataResult<DemandEntry> dataResult) {
                // The visible list is emptied before the result is checked. On a failed response
                // the current tab shows the empty view while its cache keeps earlier data.
                if (requestType == currentType) {
                    adapter.setNewData(new ArrayList<Material>());
                }
                if (dataResult.getCode() == 1 && dataResult.getData() != null) {
                    List<Material> materialList = dataResult.getData().getMaterialNewList();
                    // A null list leaves the cache unchanged; otherwise the cache is replaced
                    // rather than appended to.
                    if (materialList != null) {
                        data.get(requestType).clear();
                        data.get(requestType).addAll(materialList);
                        if (requestType == currentType) {
                            adapter.setNewData(materialList);
                        }
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }


    /**
     * Per-tab material caches, indexed the same way as TITLES and the tab positions.
     */
    List<List<Material>> data = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_budget_manage;
    }


    /**
     * 使用切面编程技术
     *
     * @param activity
     */
    @Authority(60011)
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, BudgetManageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "预算管理";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Passes the tapped Material to the budget detail screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Material item = (Material) adapter.getItem(position);
        BudgetDetailActivity.launchMe(this, item);
    }

    /**
     * Sends the category in the JSON body. On code 1 it opens the returned file URI with the
     * previewer; otherwise it shows an error toast.
     */
    private void getExcel(String materialCategory) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("materialCategory", materialCategory);
        String url = String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), materialCategory);
        OkHttpClientManager.postAsyn("https://app.example/lwbaoproSvc/gwn/s/exMaterialCategory/material" + url, jsonObject.toString(), new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult result) {
                if (result.getCode() == 1) {
                    FilePreviewUtil.FileClickOpen(BudgetManageActivity.this.getActivity(), result.getUri());
                } else {
                    T.showShort("服务器错误");
                }
            }
        });
    }


}
