/*
 * Shows a two-tab purchase screen (materials and tools) whose tab strip and page pager are kept in
 * step both ways. Each time the screen resumes, it posts a request that carries the user token,
 * project id and company id in the URL. On a success code it hands the tool and material lists to
 * the pager adapter, which feeds both pages. The layout and adapter must be set up in
 * initEventAndData before a response arrives, because the callback writes into mPagerAdapter.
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
import com.zj.fennetor.modules.companybusiness.adapter.PurchaseAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import java.util.ArrayList;
import java.util.List;

public class PurchaseManagerActivity extends SimpleActivity implements View.OnClickListener {

    private CommonTabLayout budget_tab_layout;
    private ViewPager budget_view_pager;


    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    PurchaseAdapter mPagerAdapter;

    /**
     * Index i of TITLES pairs with index i of both icon arrays, so all three must stay the same
     * length or the loop that builds the tab entities fails.
     */
    private static final String[] TITLES = {"全部物料", "全部机具"};

    private static final int[] SELECTED_ICONS = new int[]{R.drawable.material_material, R.drawable
            .material_tool};

    private static final int[] UNSELECTED_ICONS = new int[]{R.drawable.material_material_unselect,
            R.drawable.material_tool_unselect};


    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_manager;
    }

    @Override
    protected void initEventAndData() {


        budget_tab_layout = (CommonTabLayout) findViewById(R.id.budget_tab_layout);
        budget_view_pager = (ViewPager) findViewById(R.id.budget_view_pager);



        // The adapter is created once here and kept in a field so each later response can push new
        // lists into the same pages.
        mPagerAdapter = new PurchaseAdapter(getSupportFragmentManager());
        budget_view_pager.setAdapter(mPagerAdapter);


        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], SELECTED_ICONS[i], UNSELECTED_ICONS[i]));
        }

        budget_tab_layout.setTabData(mTabEntities);
        // The entities carry icons, but they are hidden, so only the titles show.
        budget_tab_layout.setIconVisible(false);
        // Tapping a tab moves the pager to that tab's position; reselecting the current tab does
        // nothing.
        budget_tab_layout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {

                budget_view_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        // A swipe selects the matching tab, the reverse of the tab listener, so either control
        // keeps the other in sync.
        budget_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                                      @Override
                                                      public void onPageScrolled(int position, float positionOffset, int
                                                              positionOffsetPixels) {

                                                      }

                                                      @Override
                                                      public void onPageSelected(int position) {
                                                          budget_tab_layout.setCurrentTab(position);
                                                      }

                                                      @Override
                                                      public void onPageScrollStateChanged(int state) {
                                                      }
                                                  }

        );
    }






    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, PurchaseManagerActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Only the back view id is handled, and it closes the screen; any other id falls through
        // with no effect.
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
        }

    }

    /**
     * The fetch runs on every resume, not just the first, so the lists refresh whenever the user
     * comes back to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        // The three values come from the shared center object and are formatted straight into the
        // query string, so the POST sends its parameters in the URL.
        String dataUrl = "https://service.example/lwbaoproSvc/gwn/s/materialPerchase/getByUserAndCategory" + String.format("?token=%s&projectId=%s&companyId=%s",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(),
                getCenter().getUserInfoFromSharePre().getCompanyInfoId()
        );
        OkHttpClientManager.postAsyn(dataUrl, new BaseResultCallback<DataResult<HttpResult>>(this) {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<HttpResult> data) {
                // Code 0 shows a retry toast, code 1 is success, and any other code is ignored;
                // failed requests reach onError, which does nothing.
                switch (data.getCode()) {
                    case 0:
                        T.showShort("获取信息失败,请重试");
                        break;
                    case 1:
                        HttpResult httpResult = data.getData();
                        // A null payload leaves the adapter's current lists unchanged.
                        if (httpResult != null) {
                            List<com.zj.fennetor.bean.ne.warehouse.Material> materielList = httpResult.getMaterielList();//物料
                            List<com.zj.fennetor.bean.ne.warehouse.Material> toolList = httpResult.getToolList();//机具
                            // Tools are passed first and materials second, which is the reverse of
                            // the order they are read above.
                            mPagerAdapter.setToolAndMaterial(toolList,materielList);
                        }
                        break;


                    default:
                        break;
                }

            }
        });
    }




}
