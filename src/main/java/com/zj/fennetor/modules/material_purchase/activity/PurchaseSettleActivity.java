/*
 * Shows purchase settlements in up to four tabs, one for each category the user holds a permission
 * for, each backed by a PurchaseSettleFragment created with that category's type and index.
 * TITLES, TYPES and permission are parallel arrays, so index i ties together a tab label, a
 * fragment type and a permission code. loadFragment fills the tab entries and fragments, and
 * initEventAndData binds them to the tab bar. prePosition tracks the visible tab for both
 * switching and the filter button.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.modules.material_purchase.fragment.PurchaseSettleFragment;
import com.zj.fennetor.permission.MultiAuthority;
import com.zj.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class PurchaseSettleActivity extends SimpleActivity implements View.OnClickListener {

    CommonTabLayout tab_layout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<SupportFragment> mFragments = new ArrayList<>();
    private static final String[] TITLES = {"材料", "分包", "措施", "其他"};
    private static final String[] TYPES = {"MATERIEL", "LABOUR_SERVICE", "MEASURE", "OTHER"};
    private static final int[] permission = {
            50073,
            50071,
            50075,
            50077
    };
    /**
     * Position of the visible tab among the granted tabs, not in TITLES; starts at 0, matching the
     * fragment shown first by loadMultipleRootFragment.
     */
    int prePosition = 0;

    @MultiAuthority(and = false, value = {
            50073,
            50071,
            50075,
            50077})
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, PurchaseSettleActivity.class));
    }

    @Override
    protected void initEventAndData() {
        tab_layout = findViewById(R.id.tab_layout);
        // With no permitted category there are no tabs, so no listener is set.
        if (mTabEntities != null && mTabEntities.size() > 0) {
            tab_layout.setTabData(mTabEntities);
            tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Shows the chosen fragment and hides the previous one; tab positions line up
                    // with mFragments because loadFragment adds both under the same permission
                    // check.
                    showHideFragment(mFragments.get(position), mFragments.get(prePosition));
                    prePosition = position;
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }
    }

    @Override
    protected void reloadFragment() {
        // Rebuilds only mFragments, one entry per granted permission found by class instead of
        // newly created; mTabEntities is left untouched.
        mFragments.clear();
        for (int i = 0; i < permission.length; i++) {
            if (PermissionUtil.isHaveSubPermission(permission[i]))
                mFragments.add(findFragment(PurchaseSettleFragment.class));
        }
    }

    @Override
    protected void loadFragment() {
        for (int i = 0; i < permission.length; i++) {
            if (PermissionUtil.isHaveSubPermission(permission[i])) {
                mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
                mFragments.add(PurchaseSettleFragment.newInstance(TYPES[i], i));
            }
        }

        loadMultipleRootFragment(R.id.fl_container, 0,
                mFragments.toArray(new SupportFragment[mFragments.size()]));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_settle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter:
                // The filter receives the category index recovered from the tab title, not the tab
                // position: if only 分包 and 其他 are granted, tab 1 shows 其他 and index 3 is passed.
                ContractFilterActivity.launchMe(getActivity(), 0, getIndex(tab_layout.getTitleView(prePosition).getText().toString()), "成本管理-结算");
                break;
            case R.id.pay:

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Returns the position of lable in TITLES, or 0 for an empty or unknown label.
     */
    private int getIndex(String lable) {
        if (TextUtils.isEmpty(lable))
            return 0;
        for (int i = 0; i < TITLES.length; i++) {
            if (lable.equals(TITLES[i]))
                return i;
        }
        return 0;
    }

}
