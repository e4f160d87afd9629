/*
 * Hosts a four-tab pay screen where each tab holds a PurchasePayFragment for one type code.
 * TITLES, TYPES and mFragments line up by index, so tab i shows the fragment built from TYPES[i].
 * loadFragment builds and attaches the fragments, and reloadFragment refills the array. The tab
 * listener swaps the visible fragment and records the current tab in prePosition, which the filter
 * click also passes on.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.modules.material_purchase.fragment.PurchasePayFragment;
import com.zj.fennetor.permission.Authority;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

public class PurchasePayActivity extends SimpleActivity implements View.OnClickListener {
    CommonTabLayout tab_layout;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Each title must sit at the same index as its type code in TYPES; for example, the third tab
     * pairs with MEASURE.
     */
    private static final String[] TITLES = {"材料", "分包", "措施", "其他"};
    private static final String[] TYPES = {"MATERIEL", "LABOUR_SERVICE", "MEASURE", "OTHER"};
    private SupportFragment[] mFragments = new SupportFragment[4];

    /**
     * Starts at 0 to match the fragment that loadMultipleRootFragment shows first.
     */
    int prePosition = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_pay;
    }

    @Override
    protected void initEventAndData() {
        tab_layout = findViewById(R.id.tab_layout);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching from tab 0 to tab 2 shows mFragments[2] and hides mFragments[0].
                // prePosition is updated afterwards so the next switch hides the right fragment.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                prePosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    protected void loadFragment() {
        for (int i = 0; i < TITLES.length; i++) {
            mFragments[i] = PurchasePayFragment.newInstance(TYPES[i], i);
        }
        // Exactly four fragments are passed, matching the array length and the tab count, and
        // index 0 is shown first.
        loadMultipleRootFragment(R.id.fl_container, 0, mFragments[0], mFragments[1], mFragments[2], mFragments[3]);

    }

    @Override
    protected void reloadFragment() {
        for (int i = 0; i < TITLES.length; i++) {
            mFragments[i] = findFragment(PurchasePayFragment.class);
        }
    }

    // Permission check is woven in by PermissionAspect
    @Authority(50061)
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, PurchasePayActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_filter) {
            // The filter screen receives the index of the current tab.
            ContractFilterActivity.launchMe(getActivity(), 0, prePosition, "成本管理-付款");
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
