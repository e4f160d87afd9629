/*
 * Shows the trace of one warehouse item passed in the launch intent. initView reads the item,
 * shows its stock, and creates four list adapters plus a pie chart helper, all built from the same
 * unit and unit type. initData then posts the same item filter to two trace actions. The "search"
 * reply goes to the chart and three adapters, and the "getStock" reply only to the holder adapter,
 * so the two replies touch separate views and may arrive in either order. initData depends on
 * mItem and the adapters already existing.
 */
package com.zj.fennetor.modules.material_manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.warehouse.MaterialTraceInfo;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.material_manager.adapter.HistoryDetailAdapter;
import com.zj.fennetor.modules.material_manager.adapter.PieAdapter;
import com.zj.fennetor.modules.material_manager.adapter.TraceAdapter;
import com.zj.fennetor.modules.material_manager.adapter.UseTraceAdapter;
import com.zj.fennetor.modules.material_manager.chart.PieChartHelper;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Trace of one warehouse item: its use by usage (pie and legend), the use records, where it came
 * from by date, and who holds it now.
 */
public class HistoryDetailActivity extends BaseActivity {
    private static final String INTENT_ITEM = "item";

    WarehouseItem mItem;
    PieChartHelper mPieChartHelper;
    PieAdapter mPieAdapter;
    UseTraceAdapter mUseTraceAdapter;
    TraceAdapter mTraceAdapter;
    HistoryDetailAdapter mHolderAdapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_history_detail;
    }

    @Override
    public String getDynTitle() {
        // Reads the extra itself rather than mItem. A launch without the item extra ends in a
        // NullPointerException here.
        return ((WarehouseItem) getIntent().getSerializableExtra(INTENT_ITEM)).getMaterialName();
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected void initView() {
        // launchMe supplies this extra. Every later step dereferences mItem without a null check.
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_ITEM);
        ((TextView) findViewById(R.id.tv_stock)).setText(String.format("当前库存：%s", mItem.getFormatAmount()));
        mPieChartHelper = new PieChartHelper((PieChart) findViewById(R.id.pie_chart));
        // Every adapter is built from the item's unit and unit type, so all four lists work from
        // the same unit information.
        mPieAdapter = new PieAdapter(mItem.getMaterialUnit(), mItem.getUnitType());
        mUseTraceAdapter = new UseTraceAdapter(mItem.getMaterialUnit(), mItem.getUnitType());
        mTraceAdapter = new TraceAdapter(mItem.getMaterialUnit(), mItem.getUnitType());
        mHolderAdapter = new HistoryDetailAdapter(mItem.getMaterialUnit(), mItem.getUnitType());
        setList(R.id.rv_pie, mPieAdapter);
        setList(R.id.rv_use_trace, mUseTraceAdapter);
        setList(R.id.rv_trace, mTraceAdapter);
        setList(R.id.rv_holder, mHolderAdapter);
    }

    /**
     * Nested scrolling is turned off, so the list does not pass its scroll gestures to a parent as
     * nested scrolls.
     */
    private void setList(int id, RecyclerView.Adapter adapter) {
        RecyclerView rv = (RecyclerView) findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getTraceList("search");
        getTraceList("getStock");
    }

    /**
     * "search" gives the use records with their sources; "getStock" gives each holder's stock.
     */
    private void getTraceList(final String action) {
        // The body names the item by project, warehouse, name and type. A null material type
        // throws at toString before any request is sent.
        JsonObject body = new JsonObject();
        body.addProperty("projectId", getCenter().getProjectId());
        body.addProperty("warehouseId", mItem.getWarehouseId());
        body.addProperty("materialName", mItem.getMaterialName());
        body.addProperty("materialType", mItem.getMaterialType().toString());
        // The action is appended to the trace path, so the two calls differ only in that segment
        // and share the same body.
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/materialTrace/" + action
                        + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), body.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        // A reply with another code or no data changes nothing. A null trace list
                        // is replaced by an empty one, so the views are still given a list.
                        if (result.getCode() == 1 && result.getData() != null) {
                            List<MaterialTraceInfo> list = result.getData().getMaterialTraceInfoList();
                            if (list == null) list = new ArrayList<>();
                            if ("getStock".equals(action)) {
                                mHolderAdapter.setNewData(list);
                            } else {
                                // The same list object feeds the chart, the legend, the use
                                // records and the sources.
                                mPieChartHelper.setData(list);
                                mPieAdapter.setListData(list);
                                mUseTraceAdapter.setNewData(list);
                                mTraceAdapter.setNewData(list);
                            }
                        }
                    }
                });
    }

    /**
     * Puts the item under the key that initView and getDynTitle read.
     */
    public static void launchMe(Activity activity, WarehouseItem item) {
        Intent intent = new Intent(activity, HistoryDetailActivity.class);
        intent.putExtra(INTENT_ITEM, item);
        activity.startActivity(intent);
    }
}
