/*
 * Backs an ExpandableListView with an internal copy of CategoryEntry groups; child rows come
 * straight from each entry's contract list. setData replaces the copy and refreshes. Group and
 * child ids are their positions and hasStableIds is false, so the list view keeps no ids across
 * updates.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.CategoryEntry;
import com.zj.fennetor.bean.ne.materiel.ContractEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list: each group is a material category with its total supply, and its children are
 * the contracts of that category.
 */
public class ContractTypeAdapter extends BaseExpandableListAdapter {
    /**
     * Starts empty and is never reassigned, so the counts work before the first setData.
     */
    private List<CategoryEntry> data = new ArrayList<>();

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ContractEntry> list = data.get(groupPosition).getContractList();
        // A category with no contract list has no children.
        return list == null ? 0 : list.size();
    }

    @Override
    public CategoryEntry getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public ContractEntry getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getContractList().get(childPosition);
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
        CategoryEntry entry = data.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.settlement_name)).setText(entry.getMaterialCategory());
        // A missing unit prints nothing after the number. For example, a total of 12.5 with unit 吨
        // gives 供货总量：12.50吨.
        String unit = entry.getUnitType() == null ? "" : entry.getUnitType().getName();
        ((TextView) convertView.findViewById(R.id.settlement_num)).setText(String.format("供货总量：%.2f%s", entry.getTotalPerchaseAmount(), unit));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract_type_child, parent, false);
        }
        // Type 1 is labelled 结算 and every other type 合同, so a type-1 entry named A shows 结算：A. The
        // contract code goes in the second text.
        ContractEntry entry = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.single_contract_name)).setText((entry.getType() == 1 ? "结算：" : "合同：") + entry.getName());
        ((TextView) convertView.findViewById(R.id.single_contract_num)).setText(entry.getCode());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not show until setData runs
     * again.
     */
    public void setData(List<CategoryEntry> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }
}
