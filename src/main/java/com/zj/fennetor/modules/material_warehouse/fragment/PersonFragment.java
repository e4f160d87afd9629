/*
 * Lists warehouse transactions by person: a child tap calls the person's phone, and a row tap
 * opens their record screen. setData swaps the list and stores the warehouse id that later row
 * taps pass on.
 */
package com.zj.fennetor.modules.material_warehouse.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_warehouse.activity.PersonRecordActivity;
import com.zj.fennetor.modules.material_warehouse.adapter.PersonAdapter;

import java.util.List;

public class PersonFragment extends BaseFragment {

  @BindView(R.id.rv_person) RecyclerView mRvPerson;

  PersonAdapter mAdapter;
  String mWareHouseId;

  @Override protected int getLayoutId() {
    return R.layout.fragment_person_list;
  }

  @Override protected void initView() {
    mAdapter = new PersonAdapter();
    // Binding first gives the adapter its RecyclerView, which setEmptyView with a layout id needs
    // in order to inflate into it.
    mAdapter.bindToRecyclerView(mRvPerson);
    mRvPerson.setLayoutManager(new LinearLayoutManager(getActivity()));
    mAdapter.setEmptyView(R.layout.empty_view);
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Behaviors.callPhone(getActivity(), mAdapter.getItem(position).getPhone());
      }
    });
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WarehouseResult.WarehouseTransaction item = mAdapter.getItem(position);
        // For a null item the source warehouse id falls back to an empty string, while the null
        // item itself is still passed on.
        PersonRecordActivity.launchMe(getActivity(), item, mWareHouseId,
            item == null ? "" : item.getFromWarehouseId());
      }
    });

  }

  public static PersonFragment newInstance() {
    return new PersonFragment();
  }

  public void setData(List<WarehouseResult.WarehouseTransaction> data, String wareHouseId) {
    mAdapter.setNewData(data);
    // The id is read at tap time, so rows opened after this call use the newest warehouse id.
    mWareHouseId = wareHouseId;
  }
}
