/*
 * Lists the send and receive records of one tool or material through ToolMaterialAdapter, set up
 * from the arguments that newInstance stores. The integer type configures the adapter, and the
 * MaterialType's name fills the empty-view text. A click on tv_send opens SendActivity, a click on
 * tv_name dials the sender, and a click on the row opens RSListActivity.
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
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.SearchItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;
import com.zj.fennetor.modules.materiel.activity.RSListActivity;
import com.zj.fennetor.modules.materiel.activity.SendActivity;
import com.zj.fennetor.modules.materiel.adapter.ToolMaterialAdapter;

import java.util.List;

public class ToolMaterialFragment extends BaseFragment {
    private static final String ARGS_TYPE = "type";
    private static final String ARGS_MATERIAL_TYPE = "material_type";
    @BindView(R.id.rv_tool_material)
    RecyclerView mRvToolMaterial;
    ToolMaterialAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool_material;
    }

    @Override
    protected void initView() {
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance; otherwise getArguments is null and initView throws.
        mAdapter = new ToolMaterialAdapter(getArguments().getInt(ARGS_TYPE));
        mAdapter.bindToRecyclerView(mRvToolMaterial);
        mRvToolMaterial.setLayoutManager(new LinearLayoutManager(getActivity()));
        View view = View.inflate(getActivity(), R.layout.empty_view_warehouse, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty);
        // The material type's display name is placed into the empty-list sentence through the %s
        // slot.
        textView.setText(String.format("该%s没有收发记录", ((MaterialType) getArguments().getSerializable(ARGS_MATERIAL_TYPE)).getName()));
        mAdapter.setEmptyView(view);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WarehouseSubItem item = mAdapter.getItem(position);
                if (view.getId() == R.id.tv_send) {
                    // The sender id fills the second slot when the sender has no project role and
                    // the third slot when it has one, leaving the other slot empty.
                    SearchItem searchItem = new SearchItem(
                            item.getFromUserName(),
                            item.getFromUserProjectRole() == null ? item.getFromUserId() : "",
                            item.getFromUserProjectRole() != null ? item.getFromUserId() : "");
                    int type;
                    // For example, amount 3 on a TOOL item gives TYPE_RETURN_TOOL, amount 3 on any
                    // other type gives TYPE_RETURN_MATERIAL, and amount 0 or less gives TYPE_SEND.
                    if (item.getAmount() > 0) {
                        type = SendActivity.TYPE_RETURN_MATERIAL;
                        if (MaterialType.TOOL.equals(item.getMaterialType())) {
                            type = SendActivity.TYPE_RETURN_TOOL;
                        }
                    } else {
                        type = SendActivity.TYPE_SEND;
                    }
                    SendActivity.launchMe(getActivity(), searchItem, item.getWarehouseId(), item.getMaterialName(), type);
                } else if (view.getId() == R.id.tv_name) {
                    // Reads the mobile from the sender's project role, so this branch does
                    // nothing when that role is absent.
                    if (item.getFromUserProjectRole() != null) {
                        Behaviors.callPhone(getActivity(), item.getFromUserProjectRole().getUserMobile());
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RSListActivity.launchMe(getActivity(), mAdapter.getItem(position));
            }
        });
    }

    public void setData(List<WarehouseSubItem> datas) {
        mAdapter.setNewData(datas);
    }

    /**
     * Both values go into the arguments Bundle so they survive the system recreating the fragment;
     * initView reads them back.
     */
    public static ToolMaterialFragment newInstance(int type, MaterialType materialType) {
        ToolMaterialFragment fragment = new ToolMaterialFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_TYPE, type);
        args.putSerializable(ARGS_MATERIAL_TYPE, materialType);
        fragment.setArguments(args);
        return fragment;
    }
}
