/*
 * Shows the paged list of materials for the user's company and project, in tabs for general
 * materials, revolving materials and machinery. Only the tabs the user has sub-permissions for are
 * shown, so a tab's position need not match its position in TITLES. Each load therefore maps the
 * selected tab's title text back to a TITLES index, and derives the material type and kind from
 * that index before calling getData. Paging, the from offset and the requestSeq guard against
 * stale replies work as in the warehouse list screen. Tapping a material opens that list for it.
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
import com.zj.fennetor.bean.ne.materiel.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.materiel.adapter.WarehouseManageAdapter;
import com.zj.fennetor.permission.MultiAuthority;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 入库管理
 */
public class WarehouseManageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * The index in this array, not the tab position, decides the type and kind sent. Index 0 and 1
     * are materials, with kind 1 and kind 2, and index 2 is a tool.
     */
    private static final String TITLES[] = {"一般材料", "周转材料", "机械设备"};
    private static final int PAGE_SIZE = 20;
    private CommonTabLayout tab_layout;
    private SmartRefreshLayout refresh_layout;
    private RecyclerView recyclerView;
    private WarehouseManageAdapter adapter;
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    int from = 0; //当前从第0条数据开始
    /**
     * This is incremented by every getData call, and a reply counts only if its captured seq still
     * equals it, so overlapping tab and refresh requests cannot mix rows.
     */
    private int requestSeq = 0;

    /**
     * The annotation names the same two permission codes that initView checks to decide which tabs
     * to build.
     */
    @MultiAuthority(value = {130011, 130013}, and = false)
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, WarehouseManageActivity.class));
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_warehouse_manage;
    }

    @Override
    public String getDynTitle() {
        return "入库管理";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout layout) {
                TextView textView = (TextView) View.inflate(WarehouseManageActivity.this.getActivity(), R.layout.textview_right_top, null);
                textView.setText("操作记录");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WarehouseRecordActivity.launchMe(WarehouseManageActivity.this);
                    }
                });
                return textView;
            }
        };
    }

    @Override
    protected void initView() {
        tab_layout = (CommonTabLayout) findViewById(R.id.tab_layout);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_warehouse);
        // Permission 130011 adds the first two tabs and 130013 adds the third. With only 130013,
        // the single tab sits at position 0 but carries TITLES[2].
        if (PermissionUtil.isHaveSubPermission(130011)) {
            mTabEntities.add(new TabEntity(TITLES[0], 0, 0));
            mTabEntities.add(new TabEntity(TITLES[1], 0, 0));
        }
        if (PermissionUtil.isHaveSubPermission(130013)) {
            mTabEntities.add(new TabEntity(TITLES[2], 0, 0));
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setIconVisible(false);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                from = 0;
                // Mapping by title keeps permission gaps from shifting the type. In the single-tab
                // case above, getIndex returns 2, so the request asks for TOOL rather than general
                // materials.
                int index = getIndex(tab_layout.getTitleView(position).getText().toString());
                getData(getMaterialType(index), getMaterialKind(index));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        adapter = new WarehouseManageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loading more keeps from, so the request asks for the page following the rows
                // already shown for the current tab.
                int index = getIndex(tab_layout.getTitleView(tab_layout.getCurrentTab()).getText().toString());
                getData(getMaterialType(index), getMaterialKind(index));
            }
        }, recyclerView);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                from = 0;
                int index = getIndex(tab_layout.getTitleView(tab_layout.getCurrentTab()).getText().toString());
                getData(getMaterialType(index), getMaterialKind(index));
            }
        });
        // This triggers the refresh listener for the first load, which resolves the current tab
        // and starts at offset 0.
        refresh_layout.autoRefresh();
    }

    /**
     * Index 0 and 1 map to MATERIEL, and any other index, including 2, maps to TOOL.
     */
    private String getMaterialType(int index) {
        if (index == 0 || index == 1) {
            return MaterialType.MATERIEL.toString();
        } else {
            return MaterialType.TOOL.toString(); //机械设备
        }
    }

    /**
     * An empty or unmatched title falls back to 0, the general-materials index.
     */
    private int getIndex(String title) {
        if (TextUtils.isEmpty(title)) {
            return 0;
        }

        for (int i = 0; i < TITLES.length; i++) {
            if (title.equals(TITLES[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * @param typeName 物料类型
     * @param kind     物料种类
     */
    private void getData(String typeName, int kind) {
        JsonObject params = new JsonObject();
        final int seq = ++requestSeq;
        // Company and project ids come from the user data held by getCenter() and go in the JSON
        // body, and the token and paging go in the query string.
        params.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        params.addProperty("projectId", getCenter().getProjectId());
        // The kind is sent only for MATERIEL, which getMaterialType returns only for index 0 or 1.
        // So the -1 kind for machinery is never put into the request.
        if (MaterialType.MATERIEL.toString().equals(typeName)) {
            params.addProperty("materialKind", kind);
        }
        params.addProperty("type", typeName);
        OkHttpClientManager.postAsyn("https://api.builder.example/lwbaoproSvc/gwn/s/documentation/getMaterial" +
                        String.format("?token=%s&from=%d&howmany=%d&sort=createTime-", getCenter().getUserTokenFromSharePre(), from, PAGE_SIZE),
                params.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, from, this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        // Any reply except the latest request's is discarded before it can touch
                        // the adapter.
                        if (seq != requestSeq) {
                            return;
                        }
                        if (result != null) {
                            int code = result.getCode();
                            // Only code 1 changes the list. Code -53 and code 0 show a toast, and
                            // any other code is ignored.
                            switch (code) {
                                case -53:
                                    T.showShort("Token失效,请重新登录");
                                    break;
                                case 0:
                                    T.showShort("信息获取失败,请重试");
                                    break;
                                case 1:
                                    // The check reads from at reply time. At offset 0 the rows are
                                    // replaced, so a refresh does not append duplicates.
                                    if (WarehouseManageActivity.this.from == 0) {
                                        adapter.setNewData(new ArrayList<>());
                                    }
                                    List<Material> list = result.getData().getMaterialList();
                                    if (list != null) {
                                        // A page shorter than PAGE_SIZE ends loading more. A full
                                        // page of 20 moves from forward by 20 and keeps loading
                                        // more enabled.
                                        if (list.size() < PAGE_SIZE) {
                                            adapter.addData(list);
                                            adapter.loadMoreEnd(true);
                                        } else {
                                            adapter.addData(list);
                                            WarehouseManageActivity.this.from += PAGE_SIZE;
                                            adapter.loadMoreComplete();
                                        }
                                    }
                                    break;

                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item at that position is skipped, and nothing is launched.
        Material item = this.adapter.getItem(position);
        if (item != null) {
            // The material's name becomes the next screen's title, followed by its id and unit, in
            // the argument order that launchMe expects.
            WarehouseListActivity.launchMe(this, item.getName(), item.getId(), item.getUnit());
        }
    }

    // 一般材料为1，周转材料为2，其余为-1
    private int getMaterialKind(int index) {
        // Machinery falls through to -1, but getData leaves the kind out whenever the type is not
        // MATERIEL.
        if (index == 0) {
            return 1;
        } else if (index == 1) {
            return 2;
        }
        return -1;
    }

}
