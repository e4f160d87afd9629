/*
 * Lists the evaluation history of one labor entry passed in the Intent in a vertical RecyclerView.
 * Tapping a row opens ViewEvaluateActivity for that evaluation. The screen only reads the data it
 * was given and makes no network calls.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.ProjectLaborEvaluate;
import com.zj.fennetor.bean.ne.user.ProjectLaborHistoryInfo;
import com.zj.fennetor.modules.labor.adapter.EditHistoryAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

public class EditHistoryActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private EditHistoryAdapter adapter;
    /**
     * Evaluations taken from the passed history entry; stays null when the extra or entry is
     * missing.
     */
    private List<ProjectLaborEvaluate> evaluateInfoList;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_edit_history;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            ProjectLaborHistoryInfo data = (ProjectLaborHistoryInfo) intent.getSerializableExtra("data");
            if (data != null) {
                // Uses the entry's full evaluation list, not just its latest evaluation, so every
                // past edit gets a row.
                evaluateInfoList = data.getEvaluateInfoList();
            }
        }
        RecyclerView recycler = (RecyclerView) findViewById(R.id.rv_history);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new EditHistoryAdapter();
        recycler.setAdapter(adapter);
        // The click listener is registered before the data is set, so every row is clickable as
        // soon as it appears.
        adapter.setOnItemClickListener(this);
        // Hands the list to the adapter as is, null included, and rows follow the list's order.
        adapter.setNewData(evaluateInfoList);
    }

    @Override
    public String getDynTitle() {
        return "编辑历史";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    public static void launchMe(Activity activity, ProjectLaborHistoryInfo data) {
        Intent intent = new Intent(activity, EditHistoryActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the field adapter, the same one passed in, so position indexes the evaluation list
        // set in initView.
        ViewEvaluateActivity.launchMe(this, this.adapter.getItem(position));
    }
}
