/*
 * Fragment that shows warehouse items in a vertical list and opens a detail screen when an item is
 * tapped. Its empty-list message depends on the material type passed to newInstance, and the owner
 * replaces the list through setWarehouseItem.
 */
package com.zj.fennetor.modules.material_manager.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.material_manager.activity.HistoryDetailActivity;
import com.zj.fennetor.modules.materiel.adapter.WarehouseAdapter;

import java.util.List;

public class HistoryFragment extends BaseFragment {
    /**
     * Bundle key that newInstance writes and initView reads.
     */
    private static final String ARGS_TYPE = "type";
    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;
    WarehouseAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected void initView() {
        mAdapter = new WarehouseAdapter();
        mAdapter.bindToRecyclerView(mRvHistory);
        mRvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped WarehouseItem to the detail screen.
                HistoryDetailActivity.launchMe(getActivity(), mAdapter.getItem(position));
            }
        });

        View view = View.inflate(getActivity(), R.layout.empty_view_warehouse, null);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        // Requires the arguments set by newInstance. Only MaterialType.TOOL gets the tools
        // message; any other value, including null, gets the materials message.
        if (MaterialType.TOOL.equals(getArguments().getSerializable(ARGS_TYPE))) {
            tvEmpty.setText("您的仓库中还没有机具");
        } else {
            tvEmpty.setText("您的仓库中还没有物料");
        }

        mAdapter.setEmptyView(view);
    }

    /**
     * Replaces all adapter rows. It must run after initView, because mAdapter is created there.
     */
    public void setWarehouseItem(List<WarehouseItem> list) {
        mAdapter.setNewData(list);
    }

    /**
     * Stores the type as a Serializable argument so initView can read it back, including after the
     * fragment is recreated.
     */
    public static HistoryFragment newInstance(MaterialType type) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_TYPE, type);
        HistoryFragment f = new HistoryFragment();
        f.setArguments(args);

        return f;
    }
}
