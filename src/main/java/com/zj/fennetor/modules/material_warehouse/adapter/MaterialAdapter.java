/*
 * Feeds an expandable list in which each group is a material category with its budget and each
 * child is a warehouse item under it. A child row shows the item's name, current stock and total
 * purchase amount. setData copies the data into an internal list, and every view and lookup reads
 * that list by position. A child row switches to a red warning style when low-stock alerting is on
 * and stock is below the alert minimum.
 */
package com.zj.fennetor.modules.material_warehouse.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;

import java.util.ArrayList;
import java.util.List;

public class MaterialAdapter extends BaseExpandableListAdapter {

  /**
   * Owned copy of the caller's list; setData replaces its contents and never the reference.
   */
  private List<Material> data = new ArrayList<>();

  @Override
  public int getGroupCount() {
    return data == null ? 0 : data.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // A group with a null item list counts as having no children, so only its header is shown.
    List<WarehouseItem> list = data.get(groupPosition).getWarehouseItemList();
    return list == null ? 0 : list.size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return data.get(groupPosition);
  }

  @Override
  public WarehouseItem getChild(int groupPosition, int childPosition) {
    // Assumes the group has a non-null item list that contains childPosition.
    return data.get(groupPosition).getWarehouseItemList().get(childPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {
    // Ids are plain positions, which shift whenever the data changes, which matches hasStableIds
    // returning false.
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public View getGroupView(
      int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    // A recycled view is reused as is, and every field below is rewritten so nothing from the
    // previous group remains.
    if (convertView == null) {
      convertView =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_material_parent, parent, false);
    }

    TextView name = (TextView) convertView.findViewById(R.id.material_name);
    TextView budgetAmount = (TextView) convertView.findViewById(R.id.budgetAmount);
    Material materiel = data.get(groupPosition);
    name.setText(materiel.getMaterialCategory());
    budgetAmount.setText("预算：" + materiel.getFormatBudgetAmount());
    return convertView;
  }

  @Override
  public View getChildView(
      int groupPosition, int childPosition, boolean isLastChild, View convertView,
      ViewGroup parent) {
    if (convertView == null) {
      convertView =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_material_child, parent, false);
    }
    WarehouseItem item = data.get(groupPosition).getWarehouseItemList().get(childPosition);
    TextView material_name = (TextView) convertView.findViewById(R.id.material_name);
    material_name.setText(item.getMaterialName());
    TextView current_value = (TextView) convertView.findViewById(R.id.material_current_value);
    current_value.setText(item.getFormatAmount());
    TextView current_status = (TextView) convertView.findViewById(R.id.material_current_status);
    TextView buy_count = (TextView) convertView.findViewById(R.id.material_buy_count);
    // A missing purchase total is written back into the item as zero. This changes the item
    // itself, so later reads see 0.0 instead of null.
    if (item.getTotalPerchaseAmount() == null) {
      item.setTotalPerchaseAmount(0.00);
    }

    buy_count.setText(item.getFormatAmountByNum(item.getTotalPerchaseAmount()));
    // Each bind starts from the neutral grey style, because a recycled row may still carry the red
    // alert style.
    current_status.setText("当前库存");
    current_status.setTextColor(
        current_status.getResources().getColor(R.color.color_999999));
    current_value.setTextColor(
        current_value.getResources().getColor(R.color.color_999999));

    // The alert applies only when it is enabled (value 1) and stock is strictly below the minimum.
    // With amount 3 and minimum 5, the row turns red and reads "库存低于" plus the formatted minimum;
    // with amount 5 it stays grey.
    if (item.getEnableAlertAmount() == 1 && item.getAmount() < item.getAlertMinAmount()) {
      current_status.setText(String.format("库存低于%s", item.getAlertMinFormatAmount()));
      current_status.setTextColor(
          current_status.getResources().getColor(R.color.color_ff706c));
      current_value.setTextColor(
          current_value.getResources().getColor(R.color.color_ff706c));
    }
    return convertView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * A null list is ignored, leaving the current data and views unchanged. A non-null list, even an
   * empty one, replaces everything and refreshes the list.
   */
  public void setData(List<Material> data) {
    if (data != null) {
      this.data.clear();
      this.data.addAll(data);
      notifyDataSetChanged();
    }
  }
}
