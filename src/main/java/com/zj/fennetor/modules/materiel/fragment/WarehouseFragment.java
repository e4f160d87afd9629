/*
 * Lists warehouse items of one material type through WarehouseAdapter. Tapping an item opens
 * ToolMaterialActivity with the item and the user and company ids stored by setUserAndCompanyId.
 * The type given to newInstance only chooses the empty-view text, tools or materials.
 */
package com.zj.fennetor.modules.materiel.fragment;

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
import com.zj.fennetor.modules.materiel.activity.ToolMaterialActivity;
import com.zj.fennetor.modules.materiel.adapter.WarehouseAdapter;

import java.util.List;

public class WarehouseFragment extends BaseFragment {
    private static final String ARGS_TYPE = "type";

    @BindView(R.id.rv_warehouse)
    RecyclerView mRvWarehouse;
    WarehouseAdapter mAdapter;
    /**
     * These ids stay null until setUserAndCompanyId runs, and a click passes whatever values are
     * stored at that moment.
     */
    String mUserId;
    String mCompanyId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_warehouse;
    }

    @Override
    protected void initView() {
        mAdapter = new WarehouseAdapter();
        mAdapter.bindToRecyclerView(mRvWarehouse);
        mRvWarehouse.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToolMaterialActivity.launchMe(getActivity(), mAdapter.getItem(position), mUserId,mCompanyId);
            }
        });
        View view = View.inflate(getActivity(), R.layout.empty_view_warehouse, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty);
        // Only TOOL gets the tool text; any other type, including null, gets the material text.
        if (MaterialType.TOOL.equals(getArguments().getSerializable(ARGS_TYPE))) {
            textView.setText("您的仓库中还没有机具");
        } else {
            textView.setText("您的仓库中还没有物料");
        }
        mAdapter.setEmptyView(view);
    }

    public void setWarehouseItem(List<WarehouseItem> datas) {
        mAdapter.setNewData(datas);
    }

    /**
     * Only stores fields and touches no view, so unlike setWarehouseItem it may run before
     * initView.
     */
    public void setUserAndCompanyId(String userId, String companyId) {
        mUserId = userId;
        mCompanyId = companyId;
    }

    /**
     * The type is stored as a Serializable argument so it survives recreation, and initView
     * compares it with MaterialType.TOOL.
     */
    public static WarehouseFragment newInstance(MaterialType type) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_TYPE, type);
        WarehouseFragment fragment = new WarehouseFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
