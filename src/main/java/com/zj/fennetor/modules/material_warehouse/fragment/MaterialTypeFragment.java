/*
 * Shows warehouse materials of one type as an expandable list, grouped by the MaterialAdapter and
 * fully expanded after each load. Clicking a child opens its detail screen with the user and
 * company ids given earlier through setUserAndCompanyId. The type passed to newInstance only picks
 * the empty-state wording.
 */
package com.zj.fennetor.modules.material_warehouse.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.material_warehouse.activity.MaterialDetailActivity;
import com.zj.fennetor.modules.material_warehouse.adapter.MaterialAdapter;

import java.util.ArrayList;
import java.util.List;

public class MaterialTypeFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {
  private static final String ARGS_TYPE = "type";

  @BindView(R.id.rv_warehouse) ExpandableListView mRvWarehouse;

  MaterialAdapter mAdapter;
  String mUserId;
  String mCompanyId;

  @Override protected int getLayoutId() {
    return R.layout.fragment_material_type;
  }

  @Override protected void initView() {
    mAdapter = new MaterialAdapter();
    // Null hides the default expand arrow, since groups are expanded in code instead.
    mRvWarehouse.setGroupIndicator(null);
    mRvWarehouse.setOnChildClickListener(this);
    mRvWarehouse.setAdapter(mAdapter);
    View view = View.inflate(getActivity(),R.layout.empty_view_warehouse,null);
    TextView tv = (TextView) view.findViewById(R.id.tv_empty);
    if(MaterialType.TOOL.equals(getArguments().getSerializable(ARGS_TYPE))){
      tv.setText("您的仓库中还没有机具");
    }else {
      tv.setText("您的仓库中还没有物料");
    }
  }

  /**
   * Edits the caller's list in place: materials whose warehouse item list is null or empty are
   * dropped, and null entries are kept. For [A with two warehouse items, B with none, null] the
   * adapter receives [A, null].
   */
  public void setWarehouseItem(List<Material> items) {
    //剔除无仓库的物料
    List<Material> noWarehouseItems = new ArrayList<>();
    for(int i =0;i < items.size();i++){
      Material materiel = items.get(i);
      if(materiel != null){
        List<WarehouseItem> warehouseItemList = materiel.getWarehouseItemList();
        if(warehouseItemList == null || warehouseItemList.size() <= 0){
          noWarehouseItems.add(materiel);
        }
      }
    }
    // Items to drop are gathered first and removed after the loop, so the list is not changed
    // while it is walked by index.
    items.removeAll(noWarehouseItems);
    mAdapter.setData(items);

    // The group count is read after setData, so every newly loaded group is expanded.
    int groupCount = mAdapter.getGroupCount();
    for (int i = 0; i < groupCount; i++) {
      mRvWarehouse.expandGroup(i);
    }
  }

  public static MaterialTypeFragment newInstance(MaterialType type) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(ARGS_TYPE, type);
    MaterialTypeFragment fragment = new MaterialTypeFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    // The ids stay null until setUserAndCompanyId runs; returning true marks the click as handled.
    MaterialDetailActivity.launchMe(mActivity, mAdapter.getChild(groupPosition, childPosition), mUserId, mCompanyId);

    return true;
  }

  public void setUserAndCompanyId(String userId, String companyId) {
    mUserId = userId;
    mCompanyId = companyId;
  }
}
