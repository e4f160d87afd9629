/*
 * Sets up a distribution-target screen with a horizontal list of structure items above a
 * three-column folder grid. initView only creates and binds the two adapters. No data request,
 * item listener or intent extra is used here, so nothing in this class supplies the lists with
 * rows.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.documentation.adapter.FolderAdapter;
import com.zj.fennetor.modules.documentation.adapter.StructureAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class DistributeActivity extends BaseActivity {

    RecyclerView rv_structure;
    StructureAdapter structureAdapter;
    RecyclerView rv_folder;
    FolderAdapter folderAdapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        rv_structure = (RecyclerView) findViewById(R.id.rv_structure);
        rv_folder = (RecyclerView) findViewById(R.id.rv_folder);

        folderAdapter = new FolderAdapter();
        // Three cells per row, the same as the folder grid in CompanyDocActivity.
        rv_folder.setLayoutManager(new GridLayoutManager(this, 3));
        folderAdapter.bindToRecyclerView(rv_folder);

        structureAdapter = new StructureAdapter();
        // Horizontal and not reversed, so items run left to right.
        rv_structure.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        structureAdapter.bindToRecyclerView(rv_structure);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_distribute;
    }

    @Override
    public String getDynTitle() {
        return "选择分发位置";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Takes no arguments, and starts the screen without extras or a result request.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, DistributeActivity.class);
        activity.startActivity(intent);
    }
}
