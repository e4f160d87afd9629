/*
 * Shows several workflows passed together as an ArrayList, one row each in a vertical list drawn
 * by ApprovalAdapter.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.modules.material_inquiry.adapter.ApprovalAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;

/**
 * 领用通用审批流界面 兼容多条领用合单
 */
public class ApprovalMultipleDetailActivity extends BaseActivity {

    RecyclerView rv_list;
    ApprovalAdapter adapter;

    /**
     * ArrayList is Serializable, so the whole list travels in one extra, under the same "workFlow"
     * key that the single-workflow screen uses.
     */
    public static void launchMe(Activity activity, int request, ArrayList<WorkFlow> workFlows) {
        Intent intent = new Intent(activity, ApprovalMultipleDetailActivity.class);
        intent.putExtra("workFlow", workFlows);
        activity.startActivityForResult(intent, request);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_approval_multiple_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        adapter = new ApprovalAdapter();
        adapter.bindToRecyclerView(rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // The cast expects the list put by launchMe. A missing extra yields null, which is passed
        // to setNewData as is.
        ArrayList<WorkFlow> list = (ArrayList<WorkFlow>) getIntent().getSerializableExtra("workFlow");
        adapter.setNewData(list);
    }

    @Override
    public String getDynTitle() {
        return "审批详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
