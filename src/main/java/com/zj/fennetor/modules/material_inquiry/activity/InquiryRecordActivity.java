/*
 * Hosts four InquiryMaterialFragment pages in a ViewPager with a matching tab strip, and their
 * listeners keep the two in step. The flag extra picks the title and is handed to both the pager
 * adapter and the filter screen. The activity listens on the default EventBus between initView and
 * onDestroy. A report-filter event pushes its keyword, dates and status into each created page and
 * has that page reload.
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
import com.zj.fennetor.modules.material_inquiry.adapter.InquiryAdapter;
import com.zj.fennetor.modules.material_inquiry.fragment.InquiryMaterialFragment;
import com.zj.fennetor.util.EventManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Inquiry records by material type (flag 0), or the priced ones for price management (flag 1).
 * Filter events of type 62 are applied to every page, which then reloads.
 */
public class InquiryRecordActivity extends SimpleActivity {

    /**
     * There is one tab per title, so the tab order must match InquiryAdapter's page order for taps
     * to land on the right page.
     */
    private static final String[] TITLES = {"材料", "分包", "措施", "其他"};

    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    private InquiryAdapter mPagerAdapter;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int flag;
    private String mUserId, mCompanyId, title;

    protected void initView() {
        // The guard avoids registering twice if initView runs again, which EventBus would refuse
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        Intent intent = getIntent();
        // A missing flag means 0, the record view.
        flag = intent.getIntExtra("flag", 0);
        mCompanyId = intent.getStringExtra("companyId");
        mUserId = intent.getStringExtra("userId");
        title = flag == 1 ? "询价管理" : "询价记录";
        tv_title.setText(title);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager; onPageSelected below moves the tab back in step on
                // swipes.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Keeps all four pages alive, so a filter reaches each of them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The flag reaches the pages through this adapter.
        mPagerAdapter = new InquiryAdapter(getSupportFragmentManager(), flag);
        viewPager.setAdapter(mPagerAdapter);
    }

    public static void launchMe(Activity activity, String companyId, String userId, int requestCode, int flag) {
        Intent intent = new Intent(activity, InquiryRecordActivity.class);
        intent.putExtra("companyId", companyId);
        intent.putExtra("userId", userId);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry_record;
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    /**
     * Not an override. It acts only on iv_back and tv_filter and ignores other ids.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_filter:
                // The filter screen answers through onEvent.
                InquiryRecordFilterActivity.launchMe(getActivity(), 10, title, flag);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event arrives at a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * de.greenrobot EventBus delivers to public methods named onEvent by parameter type. Every
     * EventManager posted reaches here, but only the filter type acts.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_REPORT_FILTER) {
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                // getFragment may give null for a page not yet created; that page is skipped and
                // does not receive the filter.
                InquiryMaterialFragment fragment = (InquiryMaterialFragment) mPagerAdapter.getFragment(i);
                if (fragment != null) {
                    // Criteria are set before getData so the reload uses the new filter.
                    fragment.filter(event.getKeyWord(), event.getBeginDate(), event.getEndDate(), event.getStatus());
                    fragment.getData();
                }
            }
        }
    }
}
