/*
 * Screen showing pricing plans in two tabs, material and tools, backed by a ViewPager whose pages
 * come from PriceAdapter. The tab bar and the pager are kept in step in both directions: choosing
 * a tab moves the pager, and swiping the pager highlights the matching tab. It is opened for a
 * result through launchMe and closed by its back button.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.modules.material_inquiry.adapter.PriceAdapter;

import java.util.ArrayList;

public class PriceRecordActivity extends SimpleActivity {

    /**
     * TITLES, SELECTED_ICONS and UNSELECTED_ICONS are parallel arrays read at the same index, so
     * they must have the same length; TITLES.length drives the loop.
     */
    private static final String[] TITLES = {"物料", "机具"};
    private static final int[] SELECTED_ICONS = {
            R.drawable.material_material, R.drawable.material_tool};
    private static final int[] UNSELECTED_ICONS = {
            R.drawable.material_material_unselect, R.drawable.material_tool_unselect};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout tabLayout;

    private PriceAdapter mPagerAdapter;
    private ViewPager viewPager;

    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("定价方案");
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        mPagerAdapter = new PriceAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], SELECTED_ICONS[i], UNSELECTED_ICONS[i]));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab index is used directly as the page index, so the tab order must match
                // the adapter's page order.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab on the page reached by swiping.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void launchMe(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PriceRecordActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry_record;
    }

    @Override
    protected void initEventAndData() {
        // All setup lives in initView and runs from this base-class hook.
        initView();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon closes the screen without setting a result.
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
