/*
 * Fragment showing the project's monitor functions as a three-column grid of WatchAdapter cells.
 * initView reads the project from getCenter(). When the project is present, its monitor function
 * list becomes the adapter data, and taps go to a WatchAdapterClickListener built from the
 * activity and the center.
 */
package com.zj.fennetor.modules.home.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.modules.home.adapter.WatchAdapter;
import com.zj.fennetor.modules.watch.listener.WatchAdapterClickListener;

/**
 * 物联手表
 */

public class IotFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_iot;
    }

    RecyclerView rv_watch;
    WatchAdapter adapter;

    @Override
    protected void initView() {
        rv_watch = (RecyclerView) mView.findViewById(R.id.rv_watch);
        rv_watch.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new WatchAdapter();
        rv_watch.setAdapter(adapter);
        Project projectInfo = getCenter().getProjectInfo();
        // With no project info the grid stays empty and its items get no click listener.
        if (projectInfo != null) {
            adapter.setNewData(projectInfo.getMonitorFuncList());
            adapter.setOnItemClickListener(new WatchAdapterClickListener(getActivity(),getCenter()));
        }


    }

    public static IotFragment newInstance() {
        return new IotFragment();
    }


}
