/*
 * Shows two tab pages, "all materials" and "all tools", with a CommonTabLayout above a ViewPager
 * whose fragments come from ContractPurchaseAdapter. initEventAndData wires the two views to each
 * other: picking a tab moves the pager, and swiping the pager selects the matching tab. This keeps
 * both views pointing at the same page. launchMe starts the screen with no extras.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.modules.companybusiness.adapter.ContractPurchaseAdapter;

import java.util.ArrayList;

public class ContractPurchaseManagerActivity extends SimpleActivity implements View.OnClickListener{

    /**
     * The tab count comes from TITLES. The loop indexes SELECTED_ICONS and UNSELECTED_ICONS at the
     * same positions, so each array needs at least as many entries as TITLES.
     */
    private static final String[] TITLES = {
            "全部物料", "全部机具"
    };

    private static final int[] SELECTED_ICONS = {
            R.drawable.material_material, R.drawable.material_tool
    };

    private static final int[] UNSELECTED_ICONS = {
            R.drawable.material_material_unselect, R.drawable.material_tool_unselect
    };

    private CommonTabLayout budget_tab_layout;
    private ViewPager budget_view_pager;
    ContractPurchaseAdapter mPagerAdapter;
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected void initEventAndData() {
        budget_tab_layout = (CommonTabLayout) findViewById(R.id.budget_tab_layout);
        budget_view_pager = (ViewPager) findViewById(R.id.budget_view_pager);
        mPagerAdapter = new ContractPurchaseAdapter(getSupportFragmentManager());
        budget_view_pager.setAdapter(mPagerAdapter);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], SELECTED_ICONS[i], UNSELECTED_ICONS[i]));
        }
        budget_tab_layout.setTabData(mTabEntities);
        // Icons are supplied to every TabEntity but hidden, so only the titles appear.
        budget_tab_layout.setIconVisible(false);
        budget_tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab-to-pager direction of the sync; the page listener below handles the reverse.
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
                // Pager-to-tab direction, so a swipe highlights the matching tab.
                budget_tab_layout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void launchMe(Activity act) {
        act.startActivity(new Intent(act, ContractPurchaseManagerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_manager;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is handled here; clicks from any other view fall through and are ignored.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
