/*
 * Shows purchase categories as an expandable list in a RecyclerView. setData nests each category's
 * purchase entries under it as sub-items and hands only the categories to PurchaseAdapter as
 * top-level rows. initView must run before setData, because setData uses the adapter that initView
 * creates.
 */
package com.zj.fennetor.modules.material_purchase.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchaseCategory;
import com.zj.fennetor.modules.material_purchase.adapter.PurchaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class PurchaseFragment extends BaseFragment {
    @BindView(R.id.rv_purchase)
    RecyclerView mRvPurchase;
    PurchaseAdapter mAdapter;
    String mWarehouseId;

    @Override
    protected void initView() {
        mAdapter=new PurchaseAdapter();
        // The adapter is bound to the RecyclerView before setEmptyView, since inflating the empty
        // layout by id uses the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRvPurchase);
        mRvPurchase.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setEmptyView(R.layout.empty_view_purchase);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase;
    }

    public static PurchaseFragment newInstance() {
        return new PurchaseFragment();
    }

    public void setData(List<MaterialPerchaseCategory> list) {
        List<MultiItemEntity> listNew=new ArrayList<>();
        // Only categories go into listNew; their purchases hang beneath them as sub-items for
        // expansion. An empty list leaves the adapter with no rows, so the empty view shows.
        for(MaterialPerchaseCategory categoty:list){
            for(MaterialPerchase perchase:categoty.getMaterialPerchaseList()){
                categoty.addSubItem(perchase);
            }
            listNew.add(categoty);
        }
        mAdapter.setNewData(listNew);
    }

    public void setWarehouseId(String warehouseId) {
        // Stored only; nothing in this class reads it.
        mWarehouseId=warehouseId;
    }
}
