/*
 * Shows one row per trace record, with its date and a nested three-column grid of the record's
 * trace entries drawn by TraceInsideAdapter.
 */
package com.zj.fennetor.modules.material_manager.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialTraceInfo;
import com.zj.fennetor.modules.material_manager.itemDecoration.DividerGridItemDecoration;

public class TraceAdapter extends BaseQuickAdapter<MaterialTraceInfo, BaseViewHolder> {

  private String mUnit;
  private MaterialUnit mType;

  public TraceAdapter(String unit, MaterialUnit type) {
    super(R.layout.recyclerview_item_trace);
    mUnit = unit;
    mType = type;
  }

  @SuppressLint("DefaultLocale")
  @Override
  protected void convert(BaseViewHolder helper, MaterialTraceInfo info) {
    RecyclerView trace = helper.getView(R.id.rv_trace_inside);
    // A fresh layout manager and adapter are set on every bind, so a recycled row never shows the
    // previous record's grid.
    trace.setLayoutManager(new GridLayoutManager(mContext, 3));
    TraceInsideAdapter adapter = new TraceInsideAdapter(mUnit, mType);
    trace.setAdapter(adapter);
    // Item decorations accumulate, so the tag marks a recycled RecyclerView that already has its
    // divider and stops it from getting a second one.
    if (trace.getTag(R.id.rv_trace_inside) == null) {
      trace.addItemDecoration(new DividerGridItemDecoration(mContext));
      trace.setTag(R.id.rv_trace_inside, Boolean.TRUE);
    }
    adapter.setNewData(info.getRecyclerViewData());

    // The year goes on the first line and the month and day on the second.
    helper.setText(R.id.tv_date, String.format("%d年\n%d月%d日", info.getYear(),
        info.getMonth(), info.getDay()));
  }
}
