/*
 * Lists the source files of a business settlement passed in the intent and opens a preview of any
 * file the user taps. The title comes from the "title" extra, so launchMe is the expected entry
 * point. The adapter shows an empty view when the settlement is missing or has no source files.
 */
package com.zj.fennetor.modules.business_settlement.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.business.BusinessSettlement;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.modules.business_settlement.adapter.SettlementFromAdapter;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class SettlementFromActivity extends BaseActivity {

    SmartRefreshLayout refresh_layout;
    RecyclerView rv_list;
    SettlementFromAdapter adapter;

    int position;
    BusinessSettlement settlement;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // May be null if the screen was started without the extra; the list then shows only the
        // empty view.
        settlement = (BusinessSettlement) getIntent().getSerializableExtra("settlement");
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettlementFromAdapter();
        adapter.bindToRecyclerView(rv_list);
        // The empty view is set before the data, so an absent or empty source list shows it.
        adapter.setEmptyView(R.layout.empty_view_spray);
        if (settlement != null) {
            adapter.setNewData(settlement.getSourceList());
        }
        // Reads the item from the activity's adapter field and returns early when it gives null
        // for the tapped position.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DocFile item = SettlementFromActivity.this.adapter.getItem(position);
                if (item == null) return;
                // Opens the file by its stored URL with the shared file preview helper.
                FilePreviewUtil.FileClickOpen(getActivity(), item.getQiniuUrl());
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_settlement_from;
    }


    @Override
    public boolean isDynTitle() {
        return true;
    }


    @Override
    public String getDynTitle() {
        // The title is read from the intent each time, so a launch without the extra gives a null
        // title.
        return getIntent().getStringExtra("title");
    }

    /**
     * Puts the title and the serializable settlement into the intent that initView and getDynTitle
     * read.
     */
    public static void launchMe(Activity activity, String title, BusinessSettlement settlement) {
        Intent intent = new Intent(activity, SettlementFromActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("settlement", settlement);
        activity.startActivity(intent);
    }
}
