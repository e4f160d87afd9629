/*
 * Shows a list that starts with OwnerDepartAdapter holding the ten strings "0" to "9". Tapping any
 * of those rows swaps the RecyclerView's adapter to ExitPersonAdapter, and no network request is
 * made here.
 */
package com.zj.fennetor.modules.labor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.labor.adapter.ExitPersonAdapter;
import com.zj.fennetor.modules.labor.adapter.OwnerDepartAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 标走人员
 */

public class ExitPersonFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private OwnerDepartAdapter ownerDepartAdapter;
    private ExitPersonAdapter exitPersonAdapter;
    private List<String> data;
    /**
     * Kept as a field so onItemClick can swap its adapter.
     */
    private RecyclerView rv_exit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exit_person;
    }

    /**
     * The arguments bundle is created but left empty.
     */
    public static ExitPersonFragment newInstance() {
        Bundle bundle = new Bundle();
        ExitPersonFragment fragment = new ExitPersonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_exit = (RecyclerView) view.findViewById(R.id.rv_exit);
        ownerDepartAdapter = new OwnerDepartAdapter();
        exitPersonAdapter = new ExitPersonAdapter();
        rv_exit.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Only this adapter gets the click listener, so once ExitPersonAdapter is shown its rows
        // do not reach onItemClick.
        ownerDepartAdapter.setOnItemClickListener(this);
        rv_exit.setAdapter(ownerDepartAdapter);
        data = new ArrayList<>();
        // Fills the first list with "0" through "9".
        for (int i = 0; i < 10; i++) {
            data.add(String.valueOf(i));
        }
        ownerDepartAdapter.setNewData(data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Matches the adapter by identity and ignores the position, so any row triggers the swap
        // while keeping the same layout manager.
        if (adapter == ownerDepartAdapter) {
            rv_exit.setAdapter(exitPersonAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
