/*
 * Hosts two pages, materials and tools, and keeps a CommonTabLayout and a ViewPager backed by
 * WarehousePagerAdapter in step. initView registers the fragment with EventBus so a BuyEvent can
 * switch pages, and onDestroy unregisters it. setData splits a warehouse's items by material type
 * and passes both lists, plus the user and company ids, to the pager adapter. Because setData uses
 * the adapter created in initView, it must run after initView.
 */
package com.zj.fennetor.modules.materiel.fragment;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.Warehouse;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.materiel.adapter.WarehousePagerAdapter;
import com.zj.fennetor.modules.materiel.event.BuyEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MaterialFragment extends BaseFragment {
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Built in initView from the three parallel arrays below; entry i describes tab i.
     */
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The three arrays are parallel and must be the same length. Index 0 is the material tab and
     * index 1 the tool tab, which matches the page numbers onEvent selects.
     */
    private static final String[] TITLES = {"物料管理", "机具管理"};
    private static final int[] SELECTED_ICONS = {R.drawable.material_material, R.drawable.material_tool};
    private static final int[] UNSELECTED_ICONS = {R.drawable.material_material_unselect, R.drawable.material_tool_unselect};

    WarehousePagerAdapter mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material;
    }

    @Override
    protected void initView() {
        // Registration here is paired with unregister in onDestroy. The greenrobot EventBus used
        // here delivers events to public methods named onEvent, which is how BuyEvent reaches
        // onEvent below.
        EventBus.getDefault().register(this);
        mPagerAdapter = new WarehousePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], SELECTED_ICONS[i], UNSELECTED_ICONS[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        // Tab clicks move the pager and page swipes move the tab; both listeners are needed to
        // keep the two controls in step.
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
    }

    /**
     * Page 1 holds tools and page 0 materials; for example, posting new BuyEvent(true) shows the
     * tool page.
     */
    public void onEvent(BuyEvent event) {
        if (event.isTool()) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setData(String userId, String companyId, Warehouse warehouse) {
        // The ids are passed before the null check, so they reach the adapter even when warehouse
        // is null.
        mPagerAdapter.setUserAndCompanyId(userId, companyId);
        if (warehouse == null) {
            return;
        }
        // A missing or empty item list still sends two empty lists, so the pages drop their old
        // rows. A null warehouse returns earlier and leaves the pages as they were.
        if (warehouse.getItemList() == null || warehouse.getItemList().size() == 0) {
            mPagerAdapter.setToolAndMaterial(new ArrayList<WarehouseItem>(), new ArrayList<WarehouseItem>());
            return;
        }
        List<WarehouseItem> tools = new ArrayList<>();
        List<WarehouseItem> materials = new ArrayList<>();
        // Items whose type is neither MATERIEL nor TOOL, including a null type, are dropped. For
        // example, items typed MATERIEL, TOOL and null give one material and one tool.
        for (WarehouseItem item : warehouse.getItemList()) {
            if (MaterialType.MATERIEL.equals(item.getMaterialType())) {
                materials.add(item);
            } else if (MaterialType.TOOL.equals(item.getMaterialType())) {
                tools.add(item);
            }
        }
        // The adapter takes tools first, then materials.
        mPagerAdapter.setToolAndMaterial(tools, materials);
    }

    public static MaterialFragment newInstance() {
        return new MaterialFragment();
    }
}
