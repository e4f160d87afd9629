/*
 * Hosts the four welfare tabs in a ViewPager tied to a TabLayout. TitleAdapter maps each page
 * position to a fragment built from that position's title. setupWithViewPager takes the tab labels
 * from getPageTitle.
 */
package com.zj.fennetor.modules.welfare;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zj.fennetor.R;

public class WelfareActivity extends FragmentActivity {

    private static final String[] TITLES = new String[]{"工地专送",
            "周边活动", "周边服务", "办事锦囊"};
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        ButterKnife.bind(this);
        mViewPager.setAdapter(new TitleAdapter(getSupportFragmentManager()));
        // With four pages, an offscreen limit of 3 keeps every page's fragment alive, so switching
        // tabs destroys no page's view.
        mViewPager.setOffscreenPageLimit(3);
        // Must follow setAdapter, because the tabs are built from the adapter's count and titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mTvTitle.setText("福利");
    }

    private class TitleAdapter extends FragmentPagerAdapter {

        TitleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // The pager asks only for positions 0 to getCount()-1, that is 0 to 3, so the default
            // branch that returns null is not reached.
            Fragment fragment = null;
            switch (pos) {
                case 0:
                    fragment = WelFacFragment.newInstance(TITLES[pos]);
                    break;
                case 1:
                    fragment = WelActFragment.newInstance(TITLES[pos]);
                    break;
                case 2:
                    fragment = WelSerFragment.newInstance(TITLES[pos]);
                    break;
                case 3:
                    fragment = WelPostFragment.newInstance(TITLES[pos]);
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position is always below TITLES.length here, so the modulo leaves it unchanged;
            // position 2 gives TITLES[2].
            return TITLES[position % TITLES.length];
        }
    }
}
