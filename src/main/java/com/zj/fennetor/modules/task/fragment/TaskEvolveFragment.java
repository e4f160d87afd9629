/*
 * Shows a task's progress entries in a vertical list, newest first, and lets the viewer open an
 * entry or add a new one. newInstance stores the task id in the arguments, and initView reads it
 * back and builds the list and adapter. setData and setStatus are called from outside afterwards
 * and use the adapter and views made in initView, so they need initView to have run first.
 * setStatus sets editAble, which both shows or hides the add button and is passed on to the detail
 * screen.
 */
package com.zj.fennetor.modules.task.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.task.UserTaskProgress;
import com.zj.fennetor.modules.task.activity.AddEvolveActivity;
import com.zj.fennetor.modules.task.activity.EvolveDetailActivity;
import com.zj.fennetor.modules.task.adapter.EvolveAdapter;
import com.zj.fennetor.modules.task.view.SpacesItemDecoration;

import java.util.Collections;
import java.util.List;

public class TaskEvolveFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_evolve)
    RecyclerView rv_evolve;
    @BindView(R.id.add_evolve)
    View add_evolve;

    /**
     * Created in initView and null before it, so setData must not run earlier.
     */
    private EvolveAdapter adapter;
    private String id;
    /**
     * Stays false until setStatus grants edit rights; its current value is handed to
     * EvolveDetailActivity on each item click.
     */
    private boolean editAble = false;

    /**
     * The task id goes into the fragment arguments, so it is still there when the fragment is
     * recreated; initView copies it into the id field.
     */
    public static TaskEvolveFragment newInstance(String id) {
        TaskEvolveFragment fragment = new TaskEvolveFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Without arguments id stays null, and both the add screen and the detail screen are
            // then launched with a null task id.
            id = bundle.getString("id");
        }
        rv_evolve.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        adapter = new EvolveAdapter();
        adapter.setOnItemClickListener(this);
        rv_evolve.addItemDecoration(new SpacesItemDecoration(20, 0, 0, 0));
        rv_evolve.setAdapter(adapter);
    }

    @OnClick({R.id.add_evolve})
    public void onClick(View v) {
        // This local id hides the field, which is why the launch below uses this.id for the task
        // id.
        int id = v.getId();
        switch (id) {
            case R.id.add_evolve: // 添加进度
                AddEvolveActivity.launchMe(mActivity, this.id, null);
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_evolve;
    }

    /**
     * 更新数据
     * @param list
     */
    public void setData(List<UserTaskProgress> list) {
        // A null or empty list leaves the adapter's previous rows in place, so an empty update
        // never clears the list. Collections.reverse changes the caller's list in place: [a, b, c]
        // becomes [c, b, a] and is handed to the adapter in that order.
        if(list != null && list.size() > 0) {
            Collections.reverse(list);
            adapter.setNewData(list);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserTaskProgress data = (UserTaskProgress) adapter.getItem(position);
        // Only rows of view type 1 open the detail screen; taps on other row types do nothing,
        // even though the item is cast first.
        if (adapter.getItemViewType(position) == 1) {
            EvolveDetailActivity.launchMe(mActivity, id, data, editAble);
        }
    }

    public void setStatus(int taskStatus, String publishUserId) {
        // Editing is allowed only when taskStatus is 1 and the publisher id equals the current
        // user's id. For example, status 1 with a null publisher id gives false and hides the add
        // button.
        editAble =  taskStatus == 1 && publishUserId != null && publishUserId.equals(getCenter().getUserRole().getUserId()) ;
        if(editAble) {
            add_evolve.setVisibility(View.VISIBLE);
        } else {
            add_evolve.setVisibility(View.GONE);
        }
    }
}
