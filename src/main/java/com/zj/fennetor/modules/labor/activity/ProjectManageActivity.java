/*
 * Shows a three-column grid of module entries passed in through the "modules" extra. The "flag"
 * extra goes to the adapter with them, and the screen title comes from the "title" extra.
 */
package com.zj.fennetor.modules.labor.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.labor.adapter.ProjectManageAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

public class ProjectManageActivity extends BaseActivity {

    RecyclerView rv_project_manage;
    ProjectManageAdapter adapter;
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        rv_project_manage = findViewById(R.id.rv_project_manage);
        Intent intent = getIntent();
        // Raw list taken from the "modules" extra, passed to the adapter unchanged.
        List moduleSubs = (List) intent.getSerializableExtra("modules");
        // The flag defaults to 0 when the extra is absent.
        int flag = intent.getIntExtra("flag", 0);
        adapter = new ProjectManageAdapter(flag, moduleSubs);
        rv_project_manage.setLayoutManager(new GridLayoutManager(this, 3));
        // bindToRecyclerView attaches the adapter to the grid.
        adapter.bindToRecyclerView(rv_project_manage);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_project_manage;
    }

    @Override
    public String getDynTitle() {
        // The title is null if the launching intent did not set "title".
        return getIntent().getStringExtra("title");
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
