/*
 * Shows materials in an ExpandableListView, each group expanding to its purchase records. Data is
 * pushed in through setWarehouseItem after initView has created the adapter, and materials with no
 * purchase records are dropped first. Tapping a purchase child opens PurchaseMaterialActivity with
 * that record. setUserAndCompanyId only stores the two ids.
 */
package com.zj.fennetor.modules.companybusiness.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.companybusiness.activity.PurchaseMaterialActivity;
import com.zj.fennetor.modules.companybusiness.adapter.PurchaseTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PurchaseMaterialFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {
    private static final String ARGS_TYPE = "type";
    @BindView(R.id.rv_purchase)
    ExpandableListView mRvWarehouse;
    PurchaseTypeAdapter mAdapter;
    String mUserId;
    String mCompanyId;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_material;
    }


    @Override
    protected void initView() {
        mAdapter = new PurchaseTypeAdapter();
        mRvWarehouse.setGroupIndicator(null);
        mRvWarehouse.setOnChildClickListener(this);
        mRvWarehouse.setAdapter(mAdapter);
    }

    public void setWarehouseItem(List<Material> materialList) {
        if (materialList != null){
            // Removals are collected first and applied with one removeAll, so indexes do not shift
            // during the loop. The caller's list is changed in place. For example, [A with 2
            // purchases, B with null, C with an empty list] becomes [A].
            List<Material> removeList = new ArrayList<>();
            for (int i = 0;i < materialList.size(); i++){
                Material material = materialList.get(i);
                List<MaterialPerchase> materialPerchaseList = material.getMaterialPerchaseList();
                if (materialPerchaseList == null || materialPerchaseList.size() <= 0){
                    removeList.add(material);
                }
            }
            materialList.removeAll(removeList);
        }
        // A null list skips the filter and reaches the adapter as null.
        mAdapter.setData(materialList);
    }


    public void setUserAndCompanyId(String userId,String companyId) {
        mUserId = userId;
        mCompanyId = companyId;

    }

    public static PurchaseMaterialFragment newInstance(MaterialType tabType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_TYPE, tabType);
        PurchaseMaterialFragment fragment = new PurchaseMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        MaterialPerchase material = mAdapter.getChild(i,i1);
        // A null child does nothing, but true is still returned, so the click counts as handled.
        if (material != null){
            PurchaseMaterialActivity.launchMe(mActivity,material);
        }
        return true;
    }


}
