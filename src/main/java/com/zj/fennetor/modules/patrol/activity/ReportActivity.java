/*
 * Shows a tab bar over swipeable pages: initEventAndData gives a ReportPageAdapter to the
 * ViewPager and links the TabLayout to it.
 */
package com.zj.fennetor.modules.patrol.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.modules.patrol.adapter.ReportPageAdapter;

/*
* 工程巡检报告
* */
public class ReportActivity extends SimpleActivity {

    TabLayout tab_layout;
    ViewPager view_pager;
    ReportPageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initEventAndData() {
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        adapter = new ReportPageAdapter(getSupportFragmentManager());

        view_pager.setAdapter(adapter);
        // This runs after setAdapter, so the tabs are built from the adapter's pages and their
        // titles.
        tab_layout.setupWithViewPager(view_pager);
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, ReportActivity.class);
        activity.startActivity(intent);
    }
}
