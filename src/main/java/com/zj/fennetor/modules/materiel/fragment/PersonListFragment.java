/*
 * Lists warehouse transactions through ReceiveSendAdapter. A child click on a row dials that row's
 * phone number. A row click opens RSPersonActivity with the transaction, the warehouse id from
 * setData and the transaction's source warehouse id. setData stores the rows and the id together,
 * so clicks use the id from the latest call.
 */
package com.zj.fennetor.modules.materiel.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.materiel.activity.RSPersonActivity;
import com.zj.fennetor.modules.materiel.adapter.ReceiveSendAdapter;

import java.util.List;

public class PersonListFragment extends BaseFragment {
    @BindView(R.id.rv_person)
    RecyclerView mRvPerson;
    ReceiveSendAdapter mAdapter;
    String mWareHouseId;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_list;
    }

    @Override
    protected void initView() {
        mAdapter = new ReceiveSendAdapter();
        // The adapter is bound first because the layout-id form of setEmptyView below inflates the
        // empty view into the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRvPerson);
        mRvPerson.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child view the adapter registers for clicks leads here, and each one dials
                // the phone number of the tapped row.
                Behaviors.callPhone(getActivity(), mAdapter.getItem(position).getPhone());
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RSPersonActivity.launchMe(getActivity(), mAdapter.getItem(position), mWareHouseId, mAdapter.getItem(position).getFromWarehouseId());
            }
        });
    }

    public void setData(List<WarehouseResult.WarehouseTransaction> datas, String warehouseId) {
        mAdapter.setNewData(datas);
        mWareHouseId = warehouseId;
    }

    public static PersonListFragment newInstance() {
        return new PersonListFragment();
    }
}
