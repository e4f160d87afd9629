/*
 * Shows the per-device consumption series passed in by ConsumeActivity, with one tab per device.
 * initEventAndData reads the year flag, the type and the ConsumeData extra, builds the title and
 * gives the data to ConsumeDetailPagerAdapter. It then creates tab labels from the map's keys in
 * their iteration order. Two listeners keep the tab selection and the page selection in step.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TitleView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.bean.ne.watch.Device;
import com.zj.fennetor.modules.watch.adapter.ConsumeDetailPagerAdapter;
import com.zj.fennetor.modules.watch.bean.ConsumeData;

import java.util.ArrayList;

public class ConsumeDetailActivity extends SimpleActivity {

    /**
     * Extra keys that launchMe writes and initEventAndData reads.
     */
    private static final String INTENT_IS_YEAR = "is_year";
    private static final String INTENT_DATA = "data";
    private static final String INTENT_TYPE = "type";

    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    boolean isYear;
    ConsumeData mData;
    ConsumeDetailPagerAdapter mAdapter;
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consume_detail;
    }

    @Override
    protected void initEventAndData() {
        isYear = getIntent().getBooleanExtra(INTENT_IS_YEAR, false);
        String prefix = isYear ? "本年" : "本月";
        // Any type other than TYPE_WATER gets the electricity wording.
        String type = getIntent().getIntExtra(INTENT_TYPE, ConsumeActivity.TYPE_WATER) == ConsumeActivity.TYPE_WATER ? "用水量" : "用电量";
        mTitleView.setText(prefix + type);
        // This extra is required, because the loop below dereferences mData.
        mData = (ConsumeData) getIntent().getSerializableExtra(INTENT_DATA);
        mAdapter = new ConsumeDetailPagerAdapter(getSupportFragmentManager(), mData, isYear, getIntent().getIntExtra(INTENT_TYPE, ConsumeActivity.TYPE_WATER));
        mViewPager.setAdapter(mAdapter);
        // Tab labels use each device's name, taken in the map's key iteration order.
        for (Device device : mData.getData().keySet()) {
            mTabEntities.add(new TabEntity(device.getDeviceName(), 0, 0));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setIconVisible(false);
        // Selecting a tab moves the pager; the page listener below moves the tab back in step.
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
                // Keeps the highlighted tab in step when the page is swiped.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * data travels as a Serializable extra. type should be TYPE_WATER or TYPE_ELE, and isYear only
     * switches the title prefix here and is also passed to the adapter.
     */
    public static void launchMe(Activity activity, boolean isYear, ConsumeData data, int type) {
        Intent intent = new Intent(activity, ConsumeDetailActivity.class);
        intent.putExtra(INTENT_IS_YEAR, isYear);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_DATA, data);
        activity.startActivity(intent);
    }

}
