/*
 * Fragment showing a vertical list backed by a ProjectAdapter. setData hands a Permission list to
 * the adapter's createData, and the rows are read back as TrainItem objects. A tap opens
 * OnTrialActivity for items with status 1, and otherwise starts the item's own activity class with
 * its bundle.
 */
package com.zj.fennetor.modules.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.Permission;
import com.zj.fennetor.modules.home.adapter.ProjectAdapter;
import com.zj.fennetor.modules.labor.activity.OnTrialActivity;
import com.zj.fennetor.util.ActivityUtil;

import java.util.List;

/**
 * 工程管理
 */

public class ProjectFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView projectRecycler;

    private ProjectAdapter projectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_project;
    }

    @Override
    protected void initView() {
        projectRecycler = (RecyclerView) mView.findViewById(R.id.project_recycler);
        projectAdapter = new ProjectAdapter();
        // Item clicks come back to this fragment's onItemClick.
        projectAdapter.setOnItemClickListener(this);
        projectRecycler.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false));
        projectRecycler.setAdapter(projectAdapter);
    }

    /**
     * Must be called after initView, because projectAdapter is created there and is null before
     * that.
     */
    public void setData(List<Permission> list) {
        projectAdapter.createData(list);
    }

    public static ProjectFragment newInstance() {
        return new ProjectFragment();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProjectAdapter.TrainItem item = projectAdapter.getItem(position);
        if (item != null) {
            // Status 1 items go to OnTrialActivity with the item's trial value instead of their
            // own screen. Any other status passes getClazz and getBundle to
            // ActivityUtil.startActivity.
            if (item.getStatus() == 1) {
                OnTrialActivity.launchMe(mActivity, item.getTrial());
            } else {
                Class clazz = item.getClazz();
                ActivityUtil.startActivity(mActivity, clazz, item.getBundle());
            }
        }
    }
}
