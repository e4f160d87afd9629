/*
 * Lists one material's send/receive records with a SendReceiveAdapter and shows a per-type empty
 * message when there are none. A tap on a row's value area opens the full record list, and a tap
 * on its title dials the sender if the sender has a project role. Arguments come from newInstance,
 * and records arrive through setData once the view exists.
 */
package com.zj.fennetor.modules.material_warehouse.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;
import com.zj.fennetor.modules.material_warehouse.activity.RSListActivity;
import com.zj.fennetor.modules.material_warehouse.adapter.SendReceiveAdapter;

import java.util.List;

/**
 * 物料详情-- 收发记录
 */
public class MaterialDetailFragment extends BaseFragment {
  private static final String ARGS_TYPE = "type";
  private static final String ARGS_MATERIAL_TYPE = "material_type";
  @BindView(R.id.rv_tool_material) RecyclerView mRvToolMaterial;

  SendReceiveAdapter mAdapter;

  @Override protected int getLayoutId() {
    return R.layout.fragment_tool_material;
  }

  @Override protected void initView() {

    mAdapter = new SendReceiveAdapter();
    mAdapter.bindToRecyclerView(mRvToolMaterial);
    mRvToolMaterial.setLayoutManager(new LinearLayoutManager(getActivity()));
    View view = View.inflate(getActivity(), R.layout.empty_view_warehouse,null);
    TextView tv = (TextView)view.findViewById(R.id.tv_empty);
    // The "material_type" key is the same string as ARGS_MATERIAL_TYPE, so this works only for
    // fragments made by newInstance; the type's name fills the message.
    tv.setText(String.format("该%s没有收发记录", ((MaterialType) getArguments().getSerializable("material_type")).getName()));
    mAdapter.setEmptyView(view);
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        WarehouseSubItem subItem = mAdapter.getItem(position);
        // Dispatch is by view id, matching the two areas SendReceiveAdapter registers; the role
        // check keeps getUserMobile off a null role.
        if(view.getId()== R.id.rl_item_value){
          //跳到收发记录列表
          RSListActivity.launchMe(getActivity(),mAdapter.getItem(position));
        }else if(view.getId()== R.id.rl_item_title){
          if(subItem.getFromUserProjectRole()!=null){
            Behaviors.callPhone(getActivity(),subItem.getFromUserProjectRole().getUserMobile());
          }
        }
      }
    });
  }

  public static MaterialDetailFragment newInstance(int type,MaterialType mMaterialType) {
    MaterialDetailFragment toolMaterialFragment = new MaterialDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(ARGS_TYPE, type);
    bundle.putSerializable(ARGS_MATERIAL_TYPE, mMaterialType);
    toolMaterialFragment.setArguments(bundle);
    return toolMaterialFragment;
  }

  /**
   * setNewData replaces the whole list, and an empty list brings up the empty view built in
   * initView.
   */
  public void setData(List<WarehouseSubItem> data) {
    mAdapter.setNewData(data);
  }
}
