/*
 * Binds each stock trace record to a list row that shows who holds the material and how much stock
 * they have. Amounts are formatted with the unit text and unit type given at construction.
 */
package com.zj.fennetor.modules.material_manager.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.warehouse.MaterialTraceInfo;

public class HistoryDetailAdapter extends BaseQuickAdapter<MaterialTraceInfo, BaseViewHolder> {

  private String unit;
  private MaterialUnit unitType;

  public HistoryDetailAdapter(String unit, MaterialUnit unitType) {
    super(R.layout.recyclerview_item_history_detail);
    this.unit = unit;
    this.unitType = unitType;
  }

  @Override
  protected void convert(BaseViewHolder helper, MaterialTraceInfo item) {
    // Construction-company owners show only their name. Any other user type shows the type name,
    // with the owner name on a second line.
    if (UserType.CONSTRUCTIONCOMPANY.equals(item.getUserType())) {
      helper.setText(R.id.tv_name, item.getOwnerName());
    } else {
      helper.setText(R.id.tv_name,
          String.format("%s\n%s", item.getUserTypeName(), item.getOwnerName()));
    }
    helper.setText(R.id.tv_stock, String.format("当前库存：%s", getFormatAmount(item.getAmount())));
  }

  @SuppressLint("DefaultLocale")
  public String getFormatAmount(double amount) {
    return MaterialUnit.GE.equals(unitType) ?
        String.format("%.0f%s", amount, unit) : String.format("%.02f%s", amount, unit);
  }
}
