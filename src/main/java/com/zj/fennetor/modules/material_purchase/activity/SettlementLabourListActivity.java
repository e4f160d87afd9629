/*
 * Shows the settlements of one contract on a two-tab pager whose tabs and pages follow each other
 * in both directions. The contract id from the launching intent goes to the page adapter and into
 * two POST requests. On start it fetches the contract's cost settlement and reveals the watch text
 * only when one comes back; clicking that text opens the final detail screen with it. Clicking the
 * view-contract control fetches the contract itself and opens its detail screen. Callers start it
 * through launchMe, which sets the "cId" and "title" extras that initEventAndData reads.
 */
package com.zj.fennetor.modules.material_purchase.activity;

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
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.ContractCostSettlement;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.adapter.SettlementPageAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import java.util.ArrayList;

public class SettlementLabourListActivity extends SimpleActivity implements View.OnClickListener {

    SettlementPageAdapter adapter;
    CommonTabLayout tab_layout;
    TextView tv_watch;
    TextView tv_title;
    ViewPager view_pager;

    /**
     * Both listeners use tab index i as page index i, so these titles label the adapter's pages by
     * position.
     */
    private static final String[] TITLES = {"合同内结算", "合同外结算"};
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    //合同内结算和合同外结算所需要的id
    private String cId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settlement_list_new;
    }

    @Override
    protected void initEventAndData() {
        cId = getIntent().getStringExtra("cId");
        // One tab entity per title; the two zero icon ids go unused because icons are hidden
        // below.
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        tab_layout = (CommonTabLayout) findViewById(R.id.tab_layout);
        tv_watch = (TextView) findViewById(R.id.tv_watch);
        tv_title = (TextView) findViewById(R.id.tv_title);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        tab_layout.setTabData(mTabEntities);
        tab_layout.setIconVisible(false);
        // Tab to pager here, pager to tab in the page listener further down, so either control
        // keeps the other in step.
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                view_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        adapter = new SettlementPageAdapter(getSupportFragmentManager(), cId);
        view_pager.setAdapter(adapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tab_layout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tv_title.setText(getIntent().getStringExtra("title"));
        // Runs after the view lookups, so tv_watch is already assigned when the response callback
        // makes it visible.
        getSettleByConId(cId);
    }

    /**
     * Stays null until the settlement request returns one; tv_watch only becomes visible then,
     * which is what lets the tv_watch click pass a non-null value.
     */
    private ContractCostSettlement contractCostSettlement;

    /**
     * 根据合同id获取结算列表
     */
    private void getSettleByConId(String cId) {
        JsonObject object  = new JsonObject();
        object.addProperty("contractId",cId);
        // The user token travels as a query parameter and the contract id as the JSON body
        // {"contractId": id}.
        OkHttpClientManager.postAsyn("https://api.example/svc/gwn/s/documentation/getContractCostSettlementByConId"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), object.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(),
                        0, getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        // A code of 1 with data counts as success; anything else shows a toast.
                        // Success with no settlement leaves tv_watch as it was, with no message.
                        if (response.getCode() == 1 && response.getData() != null) {
                            contractCostSettlement = response.getData().getContractCostSettlement();
                            if (contractCostSettlement != null) {
                                tv_watch.setVisibility(View.VISIBLE);
                            }
                        } else {
                            T.showShort("服务器出错");
                        }
                    }
                });
    }

    /**
     * The extra keys must match the ones read in initEventAndData.
     */
    public static void launchMe(Activity activity, String cId, String title) {
        Intent intent = new Intent(activity, SettlementLabourListActivity.class);
        intent.putExtra("cId", cId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_view_contract:
                getContractById(cId);
                break;
            case R.id.tv_watch:
                SettleFinalDetailActivity.launchMe(getActivity(), contractCostSettlement);
                break;
        }
    }

    /**
     * 根据合同id查询出合同信息
     */
    private void getContractById(String cId) {
        JsonObject object = new JsonObject();
        object.addProperty("contractId", cId);
        OkHttpClientManager.postAsyn("https://api.example/svc/gwn/s/documentation/getCostContractByConId"
                        + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), object.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Nothing is shown when the code is not 1 or the data is null; the toast
                        // appears only when data exists but holds no contract.
                        if (response.getCode() == 1) {
                            DemandEntry demandEntry = response.getData();
                            if (demandEntry != null) {
                                CbMaterialContract cbMaterialContract = demandEntry.getCbMaterialContract();
                                if (cbMaterialContract != null) {
                                    ContractDetailActivity.launchMe(SettlementLabourListActivity.this, cbMaterialContract);
                                } else {
                                    T.showShort("数据获取失败");
                                }
                            }
                        }
                    }
                });
    }

}
