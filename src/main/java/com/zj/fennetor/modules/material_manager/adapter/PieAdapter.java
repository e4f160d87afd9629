/*
 * Turns a list of trace records into pie-chart legend rows. setListData totals the amounts, groups
 * them by usage and hands one Item per usage to the list. convert then shows each Item with its
 * formatted amount, its share of the total and a color.
 */
package com.zj.fennetor.modules.material_manager.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.Constants;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialTraceInfo;
import com.zj.fennetor.widget.CircleView;
import com.zj.fennetor.util.Arith;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PieAdapter extends BaseQuickAdapter<PieAdapter.Item, BaseViewHolder> {

  private String mUnit;
  private MaterialUnit mType;

  public PieAdapter(String unit, MaterialUnit type) {
    super(R.layout.recyclerview_item_pie);
    mUnit = unit;
    mType = type;
  }

  @SuppressLint("DefaultLocale")
  @Override
  protected void convert(BaseViewHolder helper, Item item) {
    // The percent is printed with one decimal and a percent sign, for example 70.0%.
    helper.setText(R.id.tv_text,
        String.format("%s：%s(%.01f%%)", item.name, getFormatAmount(item.amount),
            item.percent));
    CircleView circleView = helper.getView(R.id.circle_view);
    // Colors repeat every ten rows, so position 12 uses entry 2, and the color array needs at
    // least ten entries.
    circleView.setColor(Constants.JOYFUL_COLORS[helper.getLayoutPosition() % 10]);
  }

  @SuppressLint("DefaultLocale")
  private String getFormatAmount(double amount) {
    return MaterialUnit.GE.equals(mType) ?
        String.format("%.0f%s", amount, mUnit) : String.format("%.02f%s", amount, mUnit);
  }

  /**
   * Example: usages A 2, B 3 and A 5 give a total of 10 and two items, A with amount 7 at 70% and
   * B with amount 3 at 30%, in that order. An empty list produces no items.
   */
  public void setListData(List<MaterialTraceInfo> list) {
    double all = 0d;
    for (MaterialTraceInfo info : list) {
      all = Arith.add(all, info.getAmount());
    }
    // sum amounts per usage, keeping first-seen order
    LinkedHashMap<String, Double> map = new LinkedHashMap<>();
    for (int i = 0; i < list.size(); i++) {
      MaterialTraceInfo info = list.get(i);
      if (map.containsKey(info.getUsage())) {
        map.put(info.getUsage(), Arith.add(map.get(info.getUsage()), info.getAmount()));
      } else {
        map.put(info.getUsage(), info.getAmount());
      }
    }

    List<Item> itemList = new ArrayList<>();
    for (String key : map.keySet()) {
      itemList.add(new Item((float) (map.get(key) / all * 100), map.get(key), key));
    }
    setNewData(itemList);
  }

  /**
   * One legend row, where percent is the share of the total on a 0 to 100 scale.
   */
  class Item {
    float percent;
    double amount;
    String name;

    public Item(float percent, double amount, String name) {
      this.percent = percent;
      this.amount = amount;
      this.name = name;
    }
  }
}
