/*
 * Two-tab screen for purchased materials and tools, with a tab bar and a pager kept in step. One
 * server request supplies the category lists for both pages and the warehouse id. The request runs
 * at start and again on every UpdateEvent. That is why the activity registers with EventBus in
 * initEventAndData and unregisters in onDestroy. The add button lets the user pick material or
 * tool and opens the creation screen with the latest warehouse id.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchaseCategory;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.adapter.PurchasePagerAdapter;
import com.zj.fennetor.modules.material_purchase.event.UpdateEvent;
import com.zj.fennetor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WarehousePurchaseActivity extends SimpleActivity {
    /**
     * TITLES and the two icon arrays run in parallel by tab index, and TYPE_STR and MATERIAL_TYPE
     * run in parallel by dialog choice. Index 0 is material and index 1 is tool in each, so their
     * order and lengths must stay matched.
     */
    private static final String[] TITLES = {"物料管理", "机具管理"};
    private static final String[] TYPE_STR = {"采购物料", "采购机具"};
    private static final MaterialType[] MATERIAL_TYPE = {MaterialType.MATERIEL, MaterialType.TOOL};
    private static final int[] SELECTED_ICONS = {R.drawable.material_material, R.drawable.material_tool};
    private static final int[] UNSELECTED_ICONS = {R.drawable.material_material_unselect, R.drawable.material_tool_unselect};

    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    PurchasePagerAdapter mPagerAdapter;

    /**
     * Stays null until the first successful response. add() passes whatever value it holds at that
     * moment.
     */
    String mWarehouseId;

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        mPagerAdapter = new PurchasePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], SELECTED_ICONS[i], UNSELECTED_ICONS[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        // The tab listener moves the pager and the page listener moves the tab, which keeps the
        // two in step whichever one the user touches.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.cv_add)
    void add() {
        new AlertDialog.Builder(this)
                .setItems(TYPE_STR, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the chosen dialog row, so 0 gives MaterialType.MATERIEL and 1
                        // gives MaterialType.TOOL.
                        CreatePurchaseCategoryActivity.launchMe(getActivity(), MATERIAL_TYPE[which], mWarehouseId);
                    }
                })
                .show();
    }

    /**
     * EventBus finds onEvent methods by name at runtime, so this method has no direct caller in
     * the code.
     */
    @SuppressWarnings("unused")
    public void onEvent(UpdateEvent event) {
        getData();
    }

    /**
     * Requests the user's purchase categories with token, project and company ids in the query. On
     * code 1 it splits the categories by type and passes the tool list first, then the material
     * list, to the pager adapter, and stores the warehouse id for both the pager and add(). Other
     * codes are ignored.
     */
    private void getData() {
        OkHttpClientManager.postAsyn("https://api.example/svc/gwn/s/materialPerchase/getByUser" + String.format("?token=%s&projectId=%s&companyId=%s",
                        getCenter().getUserTokenFromSharePre(),
                        getCenter().getProjectId(),
                        getCenter().getUserInfoFromSharePre().getCompanyInfoId()),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        if (result.getCode() == 1) {
                            List<MaterialPerchaseCategory> list = result.getData().getCategoryList();
                            mPagerAdapter.setToolAndMaterial(
                                    getListByType(list, MaterialType.TOOL),
                                    getListByType(list, MaterialType.MATERIEL));

                            mWarehouseId = result.getData().getWarehouseId();
                            mPagerAdapter.setWarehouseId(mWarehouseId);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warehouse_purchase;
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, WarehousePurchaseActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Returns the categories of the given type in their original order, and never returns null. A
     * null or empty input gives an empty list. For example, TOOL x, MATERIEL y, TOOL z filtered by
     * TOOL gives x, z. Because the check is type.equals, a category with a null type never
     * matches.
     */
    private List<MaterialPerchaseCategory> getListByType(List<MaterialPerchaseCategory> list, MaterialType type) {
        List<MaterialPerchaseCategory> result = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return result;
        } else {
            for (MaterialPerchaseCategory category : list) {
                if (type.equals(category.getMaterialType())) {
                    result.add(category);
                }
            }
        }

        return result;
    }
}
