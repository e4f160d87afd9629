/*
 * Shows a warehouse's budgets in two tabs, materials and tools, and lets the user create a new
 * budget depending on their role. initEventAndData wires a tab bar and a ViewPager so that each
 * follows the other. Every onResume refetches the budgets, splits them by MaterialType and hands
 * both lists to the pager adapter, so returning from the create screen shows fresh data.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthorityType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.companybusiness.adapter.BudgetAdapter;
import com.zj.fennetor.modules.workflow.budget_new.NewAddBudgetActivity;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import java.util.ArrayList;
import java.util.List;

public class BudgetManagerActivity extends SimpleActivity implements View.OnClickListener {
    private AppPreferenceCenter mPCenter;
    private String warehouseId;
    private CommonTabLayout budget_tab_layout;
    private ViewPager budget_view_pager;
    private List<UserWorkFlowAuthority> workFlowAuthorityList;
    /**
     * Receives the split lists on each refresh through setToolAndMaterial.
     */
    BudgetAdapter mPagerAdapter;
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Reused across refreshes: cleared and refilled in place, so the same list objects go to the
     * adapter each time.
     */
    private List<MaterialBudget> toolBudgetList = new ArrayList<>();
    private List<MaterialBudget> materialBudgetList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_budget_manager;
    }


    /**
     * TITLES, SELECTED_ICONS and UNSELECTED_ICONS are index-aligned: entry i of each builds tab i,
     * and the loop walks TITLES.length, so the icon arrays need at least as many entries.
     */
    private static final String[] TITLES = {"全部物料", "全部机具"};
    private static final int[] SELECTED_ICONS = {
            R.drawable.material_material,
            R.drawable.material_tool
    };

    private static final int[] UNSELECTED_ICONS = {
            R.drawable.material_material_unselect,
            R.drawable.material_tool_unselect
    };

    @Override
    protected void initEventAndData() {
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        warehouseId = getIntent().getStringExtra("warehouseId");
        budget_tab_layout = (CommonTabLayout) findViewById(R.id.budget_tab_layout);
        budget_view_pager = (ViewPager) findViewById(R.id.budget_view_pager);
        mPagerAdapter = new BudgetAdapter(getSupportFragmentManager());
        budget_view_pager.setAdapter(mPagerAdapter);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], SELECTED_ICONS[i], UNSELECTED_ICONS[i]));
        }
        budget_tab_layout.setTabData(mTabEntities);
        // Icons are set but hidden, so the tabs show titles only.
        budget_tab_layout.setIconVisible(false);
        // The two listeners keep tab and page in step: a tab tap moves the pager and a swipe moves
        // the tab.
        budget_tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                budget_view_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        budget_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                budget_tab_layout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }


    public static void launchMe(Activity activity, String warehouseId) {
        Intent intent = new Intent(activity, BudgetManagerActivity.class);
        intent.putExtra("warehouseId", warehouseId);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            //新建预算
            case R.id.budget_add:
                // Creating needs materiel management on for the project, the role's budget flag
                // equal to 1 and a non-null authority list; when materiel management is off the
                // tap does nothing at all.
                workFlowAuthorityList = mPCenter.getUserRole().getWorkFlowAuthorityList();
                if (mPCenter.getProjectInfo().isEnableMaterielManage()) {
                    if (mPCenter.getUserRole().getMaterialBudgetEnable() == 1 && workFlowAuthorityList != null) {
                        int num = 0;
                        // Walks the authorities and counts those of the budget kind; each such
                        // entry either opens the new budget screen, when its enable flag is 1, or
                        // shows the no-permission message. num stays 0 when none match, which
                        // gives the message below.
                        for (UserWorkFlowAuthority userWorkFlowAuthority : workFlowAuthorityList) {
                            if (userWorkFlowAuthority != null && userWorkFlowAuthority.getAuthority() != null) {
                                if (userWorkFlowAuthority.getAuthority().equals(UserWorkFlowAuthorityType.MATERIAL_BUDGET)) {
                                    num++;
                                    if (userWorkFlowAuthority.getEnable() == 1) {
                                        NewAddBudgetActivity.launchMe(this, WorkFlowType.MATERIAL_BUDGET, warehouseId);
                                    } else {
                                        T.showShort("没有该权限");
                                    }
                                }
                            }
                        }
                        if (num == 0) {
                            T.showShort("没有该权限");
                        }
                    } else {
                        T.showShort("没有该权限");
                    }

                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume, not just once, picks up a budget added in the screen opened
        // from budget_add.
        getData();

    }
    private void getData() {
        // Built by concatenation, so a missing warehouseId is sent as the text null.
        String json = "{\"projectId\":\"" + getCenter().getProjectId() + "\",\"warehouseId\":\"" + warehouseId + "\"}";

        OkHttpClientManager.postAsyn("https://server.example/lwbaoproSvc/gwn/s/materialBudget/search"
                        + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                json, new BaseResultCallback<DataResult<HttpResult>>(this) {
                    @Override
                    public void onResponse(DataResult<HttpResult> response) {
                        // Code 1 with data rebuilds the lists; code 0 shows a retry message; other
                        // codes, null data and transport errors leave the tabs as they were.
                        switch (response.getCode()) {
                            case 1:
                                HttpResult result = response.getData();
                                if (null != result) {
                                    if (materialBudgetList != null && materialBudgetList.size() > 0) {
                                        materialBudgetList.clear();
                                    }
                                    if (toolBudgetList != null && toolBudgetList.size() > 0) {
                                        toolBudgetList.clear();
                                    }
                                    if (result.getMaterialBudgetList() != null && result.getMaterialBudgetList().size() > 0) {
                                        for (MaterialBudget mb : result.getMaterialBudgetList()) {
                                            // Budgets typed TOOL go to the tool tab; every other
                                            // type, null included, goes to the materials tab.
                                            if (mb.getMaterialType() == MaterialType.TOOL) {
                                                toolBudgetList.add(mb);
                                            } else {
                                                materialBudgetList.add(mb);
                                                // 物料类型
                                            }
                                        }
                                    }
                                    // Called even when the reply has no budgets, so both tabs then
                                    // receive empty lists.
                                    mPagerAdapter.setToolAndMaterial(toolBudgetList, materialBudgetList);

                                }
                                break;
                            case 0:
                                T.showShort("获取物料预算信息失败,请重试");
                                break;
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });


    }


}
