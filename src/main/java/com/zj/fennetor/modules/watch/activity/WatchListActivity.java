package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TitleView;

import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.modules.watch.adapter.WatchAdapter;
import com.zj.fennetor.modules.watch.listener.WatchAdapterClickListener;

/**
 * 设备监测: every monitoring function of the project it is opened with (the project page shows only
 * the first six), three a row; a tap opens the function's screen.
 */
public class WatchListActivity extends SimpleActivity {
    private static final String INTENT_PROJECT = "project";

    TitleView mTitleView;
    RecyclerView mRvWatch;
    WatchAdapter mAdapter;

    public static void launchMe(Activity activity, Project project) {
        Intent intent = new Intent(activity, WatchListActivity.class);
        intent.putExtra(INTENT_PROJECT, project);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_list;
    }

    @Override
    protected void initEventAndData() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mRvWatch = (RecyclerView) findViewById(R.id.rv_watch);
        mTitleView.setText("设备监测");
        mAdapter = new WatchAdapter(false);
        mRvWatch.setLayoutManager(new GridLayoutManager(this, 3));
        mRvWatch.setAdapter(mAdapter);
        // A project that has not loaded yet (null) leaves the grid empty.
        Project project = (Project) getIntent().getSerializableExtra(INTENT_PROJECT);
        if (project != null) {
            mAdapter.setNewData(project.getMonitorFuncList());
        }
        mAdapter.setOnItemClickListener(new WatchAdapterClickListener(this, getCenter()));
    }
}
