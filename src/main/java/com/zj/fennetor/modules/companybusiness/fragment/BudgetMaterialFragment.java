/*
 * Lists MaterialBudget items for one MaterialType tab and opens BudgetMaterialActivity for a
 * tapped row. The list is pushed in from outside through setWarehouseItem, which relies on
 * initView having already created the adapter. The empty-view text depends on whether the tab
 * type, read from the arguments that newInstance sets, is TOOL. setUserAndCompanyId only stores
 * the two ids.
 */
package com.zj.fennetor.modules.companybusiness.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.companybusiness.activity.BudgetMaterialActivity;
import com.zj.fennetor.modules.companybusiness.adapter.BudgetMaterialAdapter;

import java.util.List;

public class BudgetMaterialFragment extends BaseFragment{
    private static final String ARGS_TYPE = "type";
    @BindView(R.id.rv_warehouse)
    RecyclerView mRvWarehouse;
    BudgetMaterialAdapter mAdapter;
    String mUserId;
    String mCompanyId;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_warehouse;
    }

    @Override
    protected void initView() {

        mAdapter = new BudgetMaterialAdapter();
        mAdapter.bindToRecyclerView(mRvWarehouse);
        mRvWarehouse.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Assumes every adapter item is a MaterialBudget.
                BudgetMaterialActivity.launchMe(mActivity,mAdapter.getItem(position));
            }
        });
        View headVie = View.inflate(getActivity(), R.layout.empty_view_warehouse, null);
        TextView tvTips = (TextView) headVie.findViewById(R.id.tv_empty);
        // getArguments() is dereferenced directly, so the fragment must be built through
        // newInstance. TOOL selects the tool-budget text; any other type, including a missing one,
        // gets the material-budget text.
        if (MaterialType.TOOL.equals(getArguments().getSerializable(ARGS_TYPE))){
            tvTips.setText("还没有机具预算");
        }else{
            tvTips.setText("还没有物料预算");
        }
        mAdapter.setEmptyView(headVie);
    }

    public void setWarehouseItem(List<MaterialBudget> materialList) {
        // Calling this before initView runs would hit a null mAdapter.
        mAdapter.setNewData(materialList);
    }


    public void setUserAndCompanyId(String userId,String companyId) {
        mUserId = userId;
        mCompanyId = companyId;

    }

    /**
     * Stores the tab type under ARGS_TYPE, where initView reads it back to choose the empty-view
     * text.
     */
    public static BudgetMaterialFragment newInstance(MaterialType tabType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_TYPE, tabType);
        BudgetMaterialFragment fragment = new BudgetMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


}
