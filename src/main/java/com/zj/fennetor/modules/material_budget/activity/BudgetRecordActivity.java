/*
 * Shows a three-tab list of material budget workflow records, one tab each for general materials,
 * turnover materials and machinery, and opens a record's detail screen on tap. Pull-to-refresh,
 * tab changes and filter events all go through getData, which builds query parameters and a JSON
 * body from the current tab and filter fields and posts them. Each tab's last successful result is
 * cached in data so switching back to it needs no request. Filter values arrive over EventBus in
 * onEvent and stay in effect until the tab changes.
 */
package com.zj.fennetor.modules.material_budget.activity;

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
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.Material;
import com.zj.fennetor.modules.material_budget.adapter.BudgetRecordAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BudgetRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    CommonTabLayout tab_layout;
    RecyclerView rv_budget;
    SmartRefreshLayout refresh_layout;

    //数据操作
    BudgetRecordAdapter adapter;

    /**
     * One cached record list per tab, in the same order as TITLES; initView adds an empty list for
     * each tab and each successful fetch for a tab replaces that tab's contents.
     */
    List<List<Material>> data = new ArrayList<>();

    /**
     * getData reads this and compares it to the tab captured when the request was sent.
     */
    int currentType;//tab选项卡当前的index


    private static final String[] TITLES = {"一般材料", "周转材料", "机械设备"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private long beginDate, endDate; //开始日期，结束日期
    private String keyWord;
    private String status;
    /**
     * -1 means no operation-type filter; getData adds isStatus only when the value differs from
     * -1.
     */
    private int operateType = -1;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a right-hand nav button that opens the filter screen; this class reads no activity
        // result and takes filter values only in onEvent.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout p_container) {
                TextView view = (TextView) View.inflate(BudgetRecordActivity.this.getActivity(), R.layout.textview_right_top, null);
                view.setText("筛选");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BudgetFilterActivity.launchMe(BudgetRecordActivity.this, 0, "操作记录", 0);
                    }
                });
                return view;
            }
        };
    }

    @Override
    protected void initView() {
        // Registers so onEvent receives filter events; doInDestroy unregisters it so a destroyed
        // screen is not called.
        EventBus.getDefault().register(this);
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
        adapter = new BudgetRecordAdapter();
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(rv_budget);
        // The empty view shows whenever the adapter holds no items, including right after
        // onResponse clears it.
        adapter.setEmptyView(R.layout.empty_view_spray);
        // 数据
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
            data.add(new ArrayList<Material>());
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs drops every filter so the new tab is unfiltered; a tab whose
                // cache is empty, including one whose last fetch returned nothing, is fetched
                // again on each selection.
                beginDate = 0;
                endDate = 0;
                keyWord = "";
                status = "";
                operateType = -1;
                currentType = position;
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
        // Starting the refresh animation fires onRefresh, which loads tab 0 on first show.
        refresh_layout.autoRefresh();
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);//反注册EventBus
        super.doInDestroy();
    }

    private void getData() {
        // Captured so that a response arriving after the user has switched tabs can be told apart
        // and ignored.
        final int requestType = currentType;
        JsonObject jsonObject = new JsonObject();
        String url = String.format("?token=%s&workFlowType=MATERIAL_BUDGET_MANAGEMENT", getCenter().getUserTokenFromSharePre());
        // Tabs 0 and 1 share type MATERIEL and differ by materialKind, while tab 2 uses TOOL with
        // no materialKind. For example, tab 1 with operateType 3 sends "&type=MATERIEL&isStatus=3"
        // plus materialKind 2.
        if (currentType == 0) {
            url += "&type=MATERIEL";
            jsonObject.addProperty("materialKind", 1);
        } else if (currentType == 1) {
            url += "&type=MATERIEL";
            jsonObject.addProperty("materialKind", 2);
        } else {
            url += "&type=TOOL";
        }
        //时间筛选
        if (beginDate != 0 || endDate != 0) {
            url += "&beginTime=" + beginDate + "&endTime=" + endDate;
        }
        //操作类型
        if (operateType != -1) {
            url += "&isStatus=" + operateType;
        }
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        if(!TextUtils.isEmpty(keyWord))
            jsonObject.addProperty("pinJieString", keyWord);
        if(!TextUtils.isEmpty(status))
            jsonObject.addProperty("workFlowStatus", status);
        OkHttpClientManager.postAsyn("https://www.builder.example/lwbaoproSvc/gwn/s/workFlow/searchMaterialNewByUser" + url,
                jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout, 0, this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Stale response for a tab no longer shown; applying it would put one
                        // tab's records under another tab.
                        if (requestType != currentType) {
                            return;
                        }
                        // The list is emptied first, so a failed response or a null list leaves
                        // the empty view showing while that tab's cache keeps its earlier
                        // contents.
                        adapter.setNewData(new ArrayList<Material>());
                        if (response.getCode() == 1 && response.getData() != null) {
                            List<Material> budgetRecordList = response.getData().getDocMaterialNewList();
                            if (null != budgetRecordList) {
                                data.get(currentType).clear();
                                data.get(currentType).addAll(budgetRecordList);
                                adapter.setNewData(budgetRecordList);
                            }
                        } else {
                            T.showShort("服务器出错");
                        }
                    }
                }
        );
    }

    /**
     * EventBus matches this method by its name. Only report-filter events are handled: they
     * overwrite all five filter fields and reload the current tab, and later pull-to-refresh calls
     * reuse the same filter.
     */
    public void onEvent(EventManager manager) {
        if (manager.getType() == EventManager.TYPE_REPORT_FILTER) {
            beginDate = manager.getBeginDate();
            endDate = manager.getEndDate();
            keyWord = manager.getKeyWord();
            status = manager.getStatus();
            operateType = manager.getOperateType();
            getData();
        }
    }

    /**
     * Plain start with no extras; the screen always opens on tab 0.
     */
    public static void launchMe(Activity context) {
        Intent intent = new Intent(context, BudgetRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_budget_record;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to Material, the type the adapter is filled with in onResponse.
        Material budgetRecord = (Material) adapter.getItem(position);
        BudgetDetailNewActivity.launchMe(BudgetRecordActivity.this, budgetRecord);
    }

    /**
     * Posts the category in the body and, on code 1, opens the file at the returned URI with
     * FilePreviewUtil; any other code shows a toast.
     */
    private void getExcel(String materialCategory) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("materialCategory", materialCategory);
        OkHttpClientManager.postAsyn("https://www.builder.example/lwbaoproSvc/gwn/s/exMaterialCategory/material" + String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId(), materialCategory),
                jsonObject.toString(),
                new BaseResultCallback<HttpResult>() {

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            FilePreviewUtil.FileClickOpen(BudgetRecordActivity.this.getActivity(), response.getUri());
                        } else {
                            T.showShort("服务器错误");
                        }
                    }
                });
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
