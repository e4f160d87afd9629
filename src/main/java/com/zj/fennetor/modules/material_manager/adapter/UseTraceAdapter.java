/*
 * Binds each trace record to a row that shows its name, its usage and its amount formatted with
 * the unit given at construction.
 */
package com.zj.fennetor.modules.material_manager.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialTraceInfo;

public class UseTraceAdapter extends BaseQuickAdapter<MaterialTraceInfo, BaseViewHolder> {

  private String mUnit;
  private MaterialUnit mType;

  public UseTraceAdapter(String unit, MaterialUnit type) {
    super(R.layout.recyclerview_item_use_trace);
    mUnit = unit;
    mType = type;
  }

  @Override
  protected void convert(BaseViewHolder helper, MaterialTraceInfo item) {
    helper.setText(R.id.tv_name, item.getName());
    helper.setText(R.id.tv_usage, item.getUsage());
    helper.setText(R.id.tv_count, getFormatAmount(item.getAmount()));
  }

  @SuppressLint("DefaultLocale")
  public String getFormatAmount(double amount) {
    return MaterialUnit.GE.equals(mType) ?
        String.format("%.0f%s", amount, mUnit) : String.format("%.02f%s", amount, mUnit);
  }
}
