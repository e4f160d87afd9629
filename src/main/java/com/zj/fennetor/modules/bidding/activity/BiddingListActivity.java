/*
 * Shows the bidding lists for one stage, chosen by the launch flag, in a ViewPager of four
 * category tabs kept in step with a tab bar. A click on the filter view opens the filter screen.
 * The activity is registered on the default EventBus from initView until onDestroy. When the
 * filter screen posts its event, the criteria are applied to every page that BiddingAdapter holds.
 */
package com.zj.fennetor.modules.bidding.activity;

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
import com.zj.fennetor.modules.bidding.adapter.BiddingAdapter;
import com.zj.fennetor.modules.bidding.fragment.BiddingFragment;
import com.zj.fennetor.util.EventManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class BiddingListActivity extends SimpleActivity {

    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    private BiddingAdapter mPagerAdapter;
    private int flag;
    private static final String[] TITLES = {
            "材料", "分包", "措施","其他"
    };
    private static final int[] SELECTED_ICONS = {R.drawable.material_material, R.drawable.material_tool};
    private static final int[] UNSELECTED_ICONS = {R.drawable.material_material_unselect,
            R.drawable.material_tool_unselect};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String mUserId, mCompanyId, title;

    protected void initView() {
        // Guarded so that a repeated initView cannot register this activity twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        Intent intent = getIntent();
        if(intent != null){
            flag = intent.getIntExtra("flag", 0);
            mCompanyId = intent.getStringExtra("companyId");
            mUserId = intent.getStringExtra("userId");
        }
        // Flags 0 to 3 pick the stage heading. Any other value leaves title null and keeps the
        // layout's heading text.
        if(flag == 0){
            title = "招标";
            tv_title.setText(title);
        }else if(flag == 1){
            title = "投标";
            tv_title.setText(title);
        }else if(flag == 2){
            title = "评标";
            tv_title.setText(title);
        }else if(flag == 3){
            title = "定标";
            tv_title.setText(title);
        }
        // One text-only tab per title, with 0 for both icon resources.
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        tabLayout.setTabData(mTabEntities);
        // Tab bar and pager drive each other: choosing a tab moves the pager, and swiping moves
        // the tab highlight in onPageSelected.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // A limit of 3 pages on each side of the current one keeps all four pages retained once
        // they are created.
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

        // The flag read from the intent is passed on to the adapter that builds the pages.
        mPagerAdapter = new BiddingAdapter(getSupportFragmentManager(), flag);
        viewPager.setAdapter(mPagerAdapter);
    }


    public static void launchMe(Activity activity, int requestCode, int flag){
        Intent intent = new Intent(activity, BiddingListActivity.class);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bidding_list;
    }

    @Override
    protected void initEventAndData() {
        initView();
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_filter:
                // Request code 10. The title goes along as the filter screen's heading, and the
                // criteria come back through onEvent.
                BiddingFilterActivity.launchMe(getActivity(), 10, title);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is destroyed so the default bus no longer holds it.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus subscriber for EventManager posts; it acts only on TYPE_REPORT_FILTER events. The
     * same keyword, date bounds and status are passed to every page, not just the visible one, and
     * each page is cast to BiddingFragment.
     */
    public void onEvent(EventManager event){
        if(event.getType() == EventManager.TYPE_REPORT_FILTER){
            String status = event.getStatus();
            long beginDate = event.getBeginDate();
            long endDate = event.getEndDate();
            String keyWord = event.getKeyWord();
            tabLayout.getCurrentTab();
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                BiddingFragment fragment = (BiddingFragment)mPagerAdapter.getFragment(i);
                fragment.filter(keyWord, beginDate, endDate, status);
            }
        }
    }
}
