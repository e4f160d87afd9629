/*
 * Backs an ExpandableListView with an internal copy of Material groups, each expanding into its
 * own purchase list. It reuses the settlement and contract-child row layouts, putting the material
 * category in the number slot and the formatted purchase total in the child's second text. Ids are
 * plain positions and hasStableIds is false.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list: each group is a material, and its children are its purchase records with the
 * amount bought.
 */
public class PurchaseTypeAdapter extends BaseExpandableListAdapter {
    /**
     * Never reassigned, so the counts are zero before the first setData.
     */
    private List<Material> data = new ArrayList<>();

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MaterialPerchase> list = data.get(groupPosition).getMaterialPerchaseList();
        // A material without a purchase list has no children.
        return list == null ? 0 : list.size();
    }

    @Override
    public Material getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public MaterialPerchase getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getMaterialPerchaseList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settlement, parent, false);
        }
        // The group row reuses item_settlement: the name goes on the left and the category goes
        // where that layout shows its number.
        Material material = data.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.settlement_name)).setText(material.getName());
        ((TextView) convertView.findViewById(R.id.settlement_num)).setText(material.getMaterialCategory());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract_type_child, parent, false);
        }
        // The child row shows the material name, then 采购总量： followed by the total as formatted by
        // MaterialPerchase.
        MaterialPerchase perchase = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.single_contract_name)).setText(perchase.getMaterialName());
        ((TextView) convertView.findViewById(R.id.single_contract_num)).setText("采购总量：" + perchase.getFormatAmount(perchase.getTotalPerchaseAmount()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * A null list empties the view.
     */
    public void setData(List<Material> list) {
        // Copies the given entries, so later edits to the caller's list need another setData.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }
}
