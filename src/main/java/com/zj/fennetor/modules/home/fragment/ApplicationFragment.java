/*
 * Fragment whose layout holds one RecyclerView, shown as a vertical list backed by an
 * ApplicationAdapter. initView finds the list in mView, gives it a LinearLayoutManager, then binds
 * a new adapter to it. No data is passed here, so the list shows only what the adapter holds on
 * its own.
 */
package com.zj.fennetor.modules.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.adapter.ApplicationAdapter;

public class ApplicationFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_application;
    }

    ApplicationAdapter adapter;
    RecyclerView rv_application;

    @Override
    protected void initView() {
        rv_application = (RecyclerView) mView.findViewById(R.id.rv_application);
        rv_application.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ApplicationAdapter();
        adapter.bindToRecyclerView(rv_application);
    }

    public static ApplicationFragment newInstance() {
        return new ApplicationFragment();
    }
}
