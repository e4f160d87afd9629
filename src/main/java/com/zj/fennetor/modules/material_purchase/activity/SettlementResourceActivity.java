/*
 * Lists the source documents of one settlement and opens a preview of the file that is tapped. It
 * takes either a ContractCostSettlement under "settlement" or a CostSettlement under
 * "cosSettlement", depending on which launchMe overload the caller used, and shows that object's
 * source list. The screen title comes from the "title" extra through the dynamic-title hooks.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.ContractCostSettlement;
import com.zj.fennetor.bean.ne.material_new.CostSettlement;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.modules.material_purchase.adapter.SettlementResourceAdapter;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

/**
 * 结算源文档
 */
public class SettlementResourceActivity extends BaseActivity {

    RecyclerView rv_list;
    SmartRefreshLayout refresh_layout;
    SettlementResourceAdapter adapter;
    ContractCostSettlement settlement;
    CostSettlement costSettlement;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_settlement_from;
    }

    @Override
    protected void initView() {
        // Both extras are read, but each launchMe overload puts only one of them, so the other one
        // is null.
        settlement = (ContractCostSettlement) getIntent().getSerializableExtra("settlement");
        costSettlement = (CostSettlement) getIntent().getSerializableExtra("cosSettlement");
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettlementResourceAdapter();
        adapter.bindToRecyclerView(rv_list);
        // The empty view is set before any data, so an empty source list, or a launch with neither
        // settlement, shows that layout.
        adapter.setEmptyView(R.layout.empty_view_spray);
        // A ContractCostSettlement wins if both are present; with neither, the list keeps no data.
        if (settlement != null) {
            adapter.setNewData(settlement.getSourceList());
        } else if (costSettlement != null) {
            adapter.setNewData(costSettlement.getSourceList());
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads through the activity's own adapter field and skips the tap when no item
                // comes back.
                DocFile docFile = SettlementResourceActivity.this.adapter.getItem(position);
                if (docFile == null) {
                    return;
                }
                // Hands the file's stored URL to FilePreviewUtil, which decides how it is opened.
                FilePreviewUtil.FileClickOpen(getActivity(), docFile.getQiniuUrl());
            }
        });
    }

    @Override
    public String getDynTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }


    /**
     * The two overloads differ only in the settlement type and the key it is stored under, which
     * is what initView checks to choose a source.
     */
    public static void launchMe(Activity activity, int position, ContractCostSettlement settlement, String title) {
        Intent intent = new Intent(activity, SettlementResourceActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("settlement", settlement);
        intent.putExtra("title", title);
        activity.startActivity(intent);

    }

    public static void launchMe(Activity activity, int position, CostSettlement settlement, String title) {
        Intent intent = new Intent(activity, SettlementResourceActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("cosSettlement", settlement);
        intent.putExtra("title", title);
        activity.startActivity(intent);

    }

}
