/*
 * Hosts a two-tab settlement list in which a CommonTabLayout and a ViewPager are kept in step,
 * each forwarding its selection to the other. getData asks the server for the final contract
 * settlements of the current company and project. It reveals tv_watch only when that list is
 * non-empty. onClick either closes the screen or opens SettlementFinalActivity with no item.
 */
package com.zj.fennetor.modules.business_settlement.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.datareturn.BusinessReturn;
import com.zj.fennetor.modules.business_settlement.adapter.SettlementPageAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;

public class SettlementListActivity extends SimpleActivity implements View.OnClickListener {

    CommonTabLayout tab_layout;
    TextView tv_watch;
    ViewPager view_pager;
    /**
     * Filled from TITLES in order, so tab index i carries TITLES[i].
     */
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    SettlementPageAdapter adapter;
    /**
     * The order here fixes which tab index maps to which ViewPager page index.
     */
    private static final String[] TITLES = new String[]{"合同外结算", "合同内结算"};

    // Only opened when the user holds the required permission (checked by PermissionAspect)
    @Authority(40041)
    public static void launchMe(Activity activity) {
        Intent i = new Intent(activity, SettlementListActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected void initEventAndData() {
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }

        // Hides a view from the layout that this screen does not show.
        findViewById(R.id.tv_view_contract).setVisibility(View.GONE);
        tab_layout = findViewById(R.id.tab_layout);
        tv_watch = findViewById(R.id.tv_watch);
        view_pager = findViewById(R.id.view_pager);

        tab_layout.setTabData(mTabEntities);
        tab_layout.setIconVisible(false);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, and the pager listener below moves the tab back on
                // swipes, so both stay on the same index.
                view_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        adapter = new SettlementPageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip on the page reached by swiping.
                tab_layout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The token goes in the query string and company and project in the JSON body; the callback is
     * built with no arguments, unlike the history screen's.
     */
    public void getData(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyId",getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        jsonObject.addProperty("projectId",getCenter().getProjectId());
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/documentation/getBusinessContractFinalSettlement" +
                String.format("?token=%s",getCenter().getUserTokenFromSharePre()), jsonObject.toString(), new BaseResultCallback<DataResult<BusinessReturn>>() {

            @Override
            public void onResponse(DataResult<BusinessReturn> response) {
                if (response.getCode() == 1){
                    // Only a success code with a non-empty list shows tv_watch; otherwise it keeps
                    // the visibility it already has.
                    if (response.getData() != null && response.getData().getFinalSettlementList() != null && response.getData().getFinalSettlementList().size() > 0)
                        tv_watch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settlement_list_new;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_watch:
                // Passes null as the item, where the history screen passes the tapped row.
                SettlementFinalActivity.launchMe(getActivity(),null);
                break;
        }
    }
}
