/*
 * Fills one grid cell per trace entry of a record with its formatted amount and its source name.
 */
package com.zj.fennetor.modules.material_manager.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialTraceInfo;

public class TraceInsideAdapter extends BaseQuickAdapter<MaterialTraceInfo.Trace, BaseViewHolder> {
  private String mUnit;
  private MaterialUnit mType;

  public TraceInsideAdapter(String unit, MaterialUnit type) {
    super(R.layout.recyclerview_item_trace_inside);
    mUnit = unit;
    mType = type;
  }

  @Override
  protected void convert(BaseViewHolder helper, MaterialTraceInfo.Trace item) {
    // Null entries are skipped, and their cell text is left unset.
    if (item != null) {
      helper.setText(R.id.tv_count, getFormatAmount(item.amount));
      helper.setText(R.id.tv_come_from, item.name);
    }
  }

  @SuppressLint("DefaultLocale")
  public String getFormatAmount(double amount) {
    return MaterialUnit.GE.equals(mType) ?
        String.format("%.0f%s", amount, mUnit) : String.format("%.02f%s", amount, mUnit);
  }
}
