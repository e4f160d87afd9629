/*
 * Shows a vertical list: initView finds the RecyclerView in the inflated layout, gives it a linear
 * layout manager and binds a newly built TrainAdapter to it.
 */
package com.zj.fennetor.modules.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.adapter.TrainAdapter;

public class TrainFragment extends BaseFragment {

    TrainAdapter adapter;

    RecyclerView rv_train;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_train;
    }

    @Override
    protected void initView() {
        rv_train = (RecyclerView) mView.findViewById(R.id.rv_train);

        rv_train.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TrainAdapter();
        // The adapter is created with no data, so the list stays empty until items are supplied to
        // it.
        adapter.bindToRecyclerView(rv_train);
    }


    public static TrainFragment newInstance() {
        return new TrainFragment();
    }
}
