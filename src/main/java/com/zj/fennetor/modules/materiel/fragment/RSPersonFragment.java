/*
 * Shows one person's send and receive items through RSPersonAdapter and can filter them by
 * direction. setData keeps the full list in mAll and shows it, and setType then shows all, only
 * received or only sent rows built from mAll without changing it. A child click opens SendActivity
 * aimed at the item's sender, and a row click opens RSListActivity for that item.
 */
package com.zj.fennetor.modules.materiel.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.SearchItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;
import com.zj.fennetor.modules.materiel.activity.RSListActivity;
import com.zj.fennetor.modules.materiel.activity.SendActivity;
import com.zj.fennetor.modules.materiel.adapter.RSPersonAdapter;

import java.util.ArrayList;
import java.util.List;

public class RSPersonFragment extends BaseFragment {

    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    RSPersonAdapter mAdapter;
    /**
     * The full, unfiltered list from the last setData. The filtered views are new lists built from
     * it, so calling setType(3) brings back every row.
     */
    private List<WarehouseSubItem> mAll;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rs_person;
    }

    @Override
    protected void initView() {
        mAdapter = new RSPersonAdapter();
        mAdapter.bindToRecyclerView(mRvDetail);
        mRvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 去发货
                WarehouseSubItem item = mAdapter.getItem(position);
                // The sender id goes into exactly one of two SearchItem slots: the second when the
                // sender has no project role and the third when it has one. The other slot gets an
                // empty string.
                SearchItem searchItem = new SearchItem(
                        item.getFromUserName(),
                        item.getFromUserProjectRole() == null ? item.getFromUserId() : "",
                        item.getFromUserProjectRole() != null ? item.getFromUserId() : "");
                int type;
                // A positive amount means a return: TOOL items use TYPE_RETURN_TOOL and all other
                // types use TYPE_RETURN_MATERIAL. Zero or below opens a plain send. For example,
                // amount 5 on a TOOL item gives TYPE_RETURN_TOOL, and amount 0 gives TYPE_SEND.
                if (item.getAmount() > 0) {
                    type = SendActivity.TYPE_RETURN_MATERIAL;
                    if (MaterialType.TOOL.equals(item.getMaterialType())) {
                        type = SendActivity.TYPE_RETURN_TOOL;
                    }
                } else {
                    type = SendActivity.TYPE_SEND;
                }
                SendActivity.launchMe(getActivity(), searchItem, item.getWarehouseId(), item.getMaterialName(), type);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RSListActivity.launchMe(getActivity(), mAdapter.getItem(position));
            }
        });
    }

    /**
     * 3 shows everything, 1 shows received rows (not isSend), and any other value shows sent rows.
     * Before setData has run, only 3 changes the list.
     */
    public void setType(int type) {
        if (type == 3) { // 默认全部
            mAdapter.setNewData(mAll);
        } else if (mAll == null) {
            return;
        } else if (type == 1) {// 收货
            // Keeps the rows with isSend false; for example, rows flagged false, true and false
            // give two rows.
            List<WarehouseSubItem> datas = new ArrayList<>();
            for (WarehouseSubItem item : mAll) {
                if (!item.isSend()) {
                    datas.add(item);
                }
            }
            mAdapter.setNewData(datas);
        } else {
            // Keeps only the rows with isSend true, so 2 and any value other than 1 and 3 both
            // land here.
            List<WarehouseSubItem> datas = new ArrayList<>();
            for (WarehouseSubItem item : mAll) {
                if (item.isSend()) {
                    datas.add(item);
                }
            }
            mAdapter.setNewData(datas);
        }
    }

    public void setData(List<WarehouseSubItem> warehouseSubItems) {
        mAll = warehouseSubItems;
        mAdapter.setNewData(mAll);
    }
}
