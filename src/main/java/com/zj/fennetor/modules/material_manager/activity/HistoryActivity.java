/*
 * Lists a company's warehouse items on two swipeable tabs. initEventAndData wires the back button,
 * builds the tabs and the pager, and links them both ways. It then calls getData, which posts one
 * request with the company id taken from the launch intent. The reply's items are sorted by
 * material type into a tool list and a material list, and both go to the pager adapter in one
 * call. launchMe is how the company id is supplied.
 */
package com.zj.fennetor.modules.material_manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import android.view.View;

import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.material_manager.adapter.HistoryPagerAdapter;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 物料历史: the company warehouse's materials (page 0) and tools (page 1); a row opens its trace.
 */
public class HistoryActivity extends SimpleActivity {
    private static final String INTENT_COMPANY_ID = "companyId";
    /**
     * TITLES, SELECTED_ICONS and UNSELECTED_ICONS are read by the same index in the tab loop,
     * which runs TITLES.length times. Each icon array therefore needs at least as many entries as
     * there are titles, and the order has to match the pager's pages.
     */
    private static final String[] TITLES = {"物料", "机具"};
    private static final int[] SELECTED_ICONS = {R.drawable.material_material, R.drawable.material_tool};
    private static final int[] UNSELECTED_ICONS = {R.drawable.material_material_unselect, R.drawable.material_tool_unselect};

    CommonTabLayout mTabLayout;
    ViewPager mViewPager;
    HistoryPagerAdapter mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_history;
    }

    @Override
    protected void initEventAndData() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mPagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            tabs.add(new TabEntity(TITLES[i], SELECTED_ICONS[i], UNSELECTED_ICONS[i]));
        }
        mTabLayout.setTabData(tabs);
        // A tab tap moves the pager and a swipe (listener below) moves the highlighted tab, so
        // both widgets stay on the same position whichever one the user touches.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }
        });
        // Runs last because the response handler writes into mPagerAdapter, which is created
        // above.
        getData();
    }

    private void getData() {
        // The user id is sent as an empty string. The query is built with String.format, so a
        // missing companyId extra is sent as the text null.
        String url = "https://api.example/lwbaoproSvc/gwn/s/warehouse/getByUser" + String.format("?token=%s&projectId=%s&userId=%s&companyId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), "",
                getIntent().getStringExtra(INTENT_COMPANY_ID));
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult result) {
                // Only code 1 with a warehouse updates the pages; any other reply leaves them as
                // they were. An item whose type is neither TOOL nor MATERIEL, including a null
                // type, lands in no list.
                if (result.getCode() == 1 && result.getWarehouse() != null) {
                    List<WarehouseItem> tools = new ArrayList<>();
                    List<WarehouseItem> materials = new ArrayList<>();
                    List<WarehouseItem> items = result.getWarehouse().getItemList();
                    if (items != null) {
                        for (WarehouseItem item : items) {
                            if (MaterialType.TOOL.equals(item.getMaterialType())) {
                                tools.add(item);
                            } else if (MaterialType.MATERIEL.equals(item.getMaterialType())) {
                                materials.add(item);
                            }
                        }
                    }
                    // Called even when a null item list left both lists empty.
                    mPagerAdapter.setToolAndMaterial(tools, materials);
                }
            }
        });
    }

    public static void launchMe(Activity activity, String companyId) {
        Intent intent = new Intent(activity, HistoryActivity.class);
        intent.putExtra(INTENT_COMPANY_ID, companyId);
        activity.startActivity(intent);
    }
}
